/*
 * Confirmation dialog for blocking one known contact whose name and number are passed in and shown
 * read-only. Block hands them to BlockListView.addBlockedContact along with the caller's ListView
 * and list, optionally pops the activity's fragment back stack, then hides the block layout and
 * dismisses. Cancel instead sets the delete-enabled flag in CallLogPrefs. The preferences object
 * is created in onCreate, so the button handlers rely on the dialog having been shown.
 */
package app.blocker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.dashboardnew.callblocker.callblocking.BlockListView;

import java.util.List;

public class BlockDialog extends Dialog {

    public Activity activity;
    public TextView nameView, numberView, cancelView, blockView;
    public String contactName, contactNumber;
    /**
     * When true, Block also pops one entry off the activity's fragment back stack.
     */
    public boolean popOnBlock = false;
    public ListView blockList = null;
    public CallLogPrefs repository;
    public List<BlockEntry> blockEntries = null;

    public BlockDialog(Activity a, boolean popOnBlock, String name, String num, ListView blockList, List<BlockEntry> blockEntries) {
        super(a);
        this.activity = a;
        this.popOnBlock = popOnBlock;
        this.contactName = name;
        this.contactNumber = num;
        this.blockList = blockList;
        this.blockEntries = blockEntries;
    }


    @Override
    public void onBackPressed() {
        // super dismisses the dialog; the block layout is then hidden as with the buttons, but the
        // CallLogPrefs flag is left unchanged.
        super.onBackPressed();
        BlockListView.hideBlockLayout();
        System.out.println("00000.....3333");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.blocker_custom_layout_block);
        repository = new CallLogPrefs(activity);
        nameView = (TextView) findViewById(R.id.frg_name);
        numberView = (TextView) findViewById(R.id.frg_number);
        cancelView = (TextView) findViewById(R.id.cancel);
        blockView = (TextView) findViewById(R.id.blocked);
        numberView.setText(contactNumber);
        nameView.setText(contactName);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Cancel re-enables deletion through CallLogPrefs; neither Block nor Back
                // touches this flag.
                repository.setDeleteEnabled(true);
                BlockListView.hideBlockLayout();
                dismiss();
            }
        });

        blockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking is delegated to BlockListView; this dialog stores nothing itself.
                BlockListView.addBlockedContact(contactNumber, contactName, blockList, blockEntries, activity);
                if (popOnBlock) {
                    activity.getFragmentManager().popBackStack();
                }
                BlockListView.hideBlockLayout();
                dismiss();
            }
        });

    }
}
