/*
 * Dialog for blocking a number typed by hand, backed by a caller-supplied ContactDatabase and a
 * shared list of BlockEntry rows shown in a ListView. The Block button checks the number and
 * defaults the name. It skips numbers the database already reports as blocked; otherwise it
 * appends to the list and stores a timestamped CallLogEntry, then rebuilds the list's adapter.
 * Back, Cancel and a completed Block each also call BlockListView.hideBlockLayout.
 */
package app.blocker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.autocallrecorder.R;
import com.app.dashboardnew.callblocker.callblocking.BlockListView;

import app.blocker.adapter.BlockListAdapter;
import app.callblock.db.ContactDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class AddBlockDialog extends Dialog {

    public Activity activity;
    public EditText nameInput, numberInput;
    public TextView cancelView, blockView;
    /**
     * store and blockEntries belong to the caller, and this dialog writes to both, so the caller
     * sees the changes.
     */
    public ContactDatabase store;
    public ListView blockList = null;
    public List<BlockEntry> blockEntries = null;

    public AddBlockDialog(Activity a, ContactDatabase daHandler1, ListView blockList, List<BlockEntry> blockListItems) {
        super(a);
        this.activity = a;
        this.store = daHandler1;
        this.blockList = blockList;
        this.blockEntries = blockListItems;
    }

    @Override
    public void onBackPressed() {
        // super dismisses the dialog, and hideBlockLayout then runs, so Back has the same effect
        // as Cancel except that it does not hide the keyboard.
        super.onBackPressed();
        BlockListView.hideBlockLayout();
        System.out.println("00000.....11111");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.blocker_custom_enter_blocklayout);
        nameInput = (EditText) findViewById(R.id.frg_name);
        numberInput = (EditText) findViewById(R.id.frg_number);
        cancelView = (TextView) findViewById(R.id.cancel);
        blockView = (TextView) findViewById(R.id.blocked);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden through the activity's InputMethodManager, using this
                // view's window token, before the dialog is dismissed.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cancelView.getWindowToken(), 0);
                BlockListView.hideBlockLayout();
                dismiss();
            }
        });

        blockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(blockView.getWindowToken(), 0);
                String num = numberInput.getText().toString();
                // An empty number only shows a toast: the dialog stays open and nothing is stored.
                // An empty name field is stored as "Unknown".
                if (num.length() <= 0) {
                    Toast.makeText(activity, "Please enter the number", Toast.LENGTH_SHORT).show();
                } else {
                    String name;
                    if (nameInput.getText().length() <= 0) {
                        name = "Unknown";
                    } else {
                        name = nameInput.getText().toString();
                    }
                    // ContactDatabase.isBlocked checks for duplicates against the store; a
                    // duplicate shows a toast and is not added, but the dialog still closes.
                    if (!ContactDatabase.isBlocked(num, store)) {
                        BlockEntry entry = new BlockEntry(num, name);

                        // The entry goes into the shared list before the adapter is rebuilt, so
                        // the new adapter includes it. The database row is written separately with
                        // the current time formatted as dd/MM/yyyy HH:mm:ss.
                        blockEntries.add(entry);
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        String date = sdf.format(cal.getTime());
                        CallLogEntry contact = new CallLogEntry(name, num, date);
                        store.addContact(contact);
                        if (blockEntries.size() > 0) {
                            // A fresh BlockListAdapter replaces the old one instead of notifying
                            // it, and the static empty-state layout on BlockListView is hidden
                            // once the list has rows.
                            BlockListAdapter adapter = new BlockListAdapter(activity, blockEntries);
                            blockList.setAdapter(adapter);
                            if (BlockListView.emptyLayout.getVisibility() == View.VISIBLE) {
                                BlockListView.emptyLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(activity, "Contact Is Already Added", Toast.LENGTH_SHORT).show();
                    }
                    BlockListView.hideBlockLayout();
                    dismiss();
                }
            }
        });
    }
}
