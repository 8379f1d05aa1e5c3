/*
 * Dialog for blocking a number typed in by hand. The Block button reads the number and an optional
 * name and rejects an empty number with a toast. Otherwise, when BlockerDatabase.isNumberBlocked
 * reports the number as new, it appends a BlockEntry to the caller's list, stores a CallEntry
 * stamped with the current time and rebuilds the list view's adapter. Every path that closes the
 * dialog also calls BlockListView.hideBlockView.
 */
package app.blocker.calllog;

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

import adapter.BlockListAdapter;

import app.blocker.storage.BlockerDatabase;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class AddBlockDialog extends Dialog {
	public Activity activity;
	public List<BlockEntry> blockEntries;
	public TextView blockedView;
	public TextView cancelView;
	public EditText nameEdit;
	public EditText numberEdit;
	public BlockerDatabase handler;
	public ListView blockList;

	// Note: this is the manual entry block number dialog

	public AddBlockDialog(Activity _callerContext, BlockerDatabase db,
			ListView list, List<BlockEntry> entries) {
		super(_callerContext);
		activity = _callerContext;
		handler = db;
		blockList = list;
		// The list is kept by reference, so entries appended on Block go into the caller's own
		// list.
		blockEntries = entries;
	}

	@Override
	public void onBackPressed() {
		// The back key gets the same hideBlockView cleanup as the two buttons.
		super.onBackPressed();
		BlockListView.hideBlockView();
		System.out.println("00000.....11111");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since a window feature cannot be requested once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.blocker_custom_enter_blocklayout);

		nameEdit = (EditText) findViewById(R.id.frg_name);
		numberEdit = (EditText) findViewById(R.id.frg_number);
		cancelView = (TextView) findViewById(R.id.cancel);
		blockedView = (TextView) findViewById(R.id.blocked);

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard before the dialog closes so it does not stay up over the
				// screen beneath.
				imm.hideSoftInputFromWindow(cancelView.getWindowToken(), 0);
				BlockListView.hideBlockView();
				AddBlockDialog.this.dismiss();
			}
		});

		blockedView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(blockedView.getWindowToken(), 0);

				String phoneNumber = numberEdit.getText().toString();
				String phoneName = null;
				// An empty number only shows a toast; the dialog stays open for another try.
				if (phoneNumber.length() <= 0) {
					Toast.makeText(activity, "Please enter the number",
							Toast.LENGTH_SHORT).show();
				} else {
					// A blank name is stored as Unknown.
					if (nameEdit.getText().length() <= 0) {
						phoneName = "Unknown";
					} else {
						phoneName = nameEdit.getText().toString();
					}
					// A number already present is not added again; a toast reports it, and the
					// dialog still closes below.
					if (!BlockerDatabase.isNumberBlocked(phoneNumber, handler)) {
						blockEntries.add(new BlockEntry(phoneNumber, phoneName));
						Calendar c = Calendar.getInstance();
					    // Uses a 24-hour clock with seconds, so a quarter past two in the
					    // afternoon is written as 14:15:00 after the day, month and year.
					    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					    String formattedDate = df.format(c.getTime());
						
						CallEntry contact = new CallEntry(phoneName, phoneNumber, formattedDate);
						handler.addContact(contact);
						if (blockEntries.size() > 0) {
							// A new adapter is built over blockEntries and set on the list view
							// instead of notifying an existing one.
							BlockListAdapter adapter = new BlockListAdapter(activity, blockEntries);
							blockList.setAdapter(adapter);
							// Hides the empty-list placeholder now that the list holds at least
							// one entry.
							if (BlockListView.emptyTextLayout.getVisibility() == View.VISIBLE)
								BlockListView.emptyTextLayout.setVisibility(View.GONE);

						}
					} else {
						Toast.makeText(activity, "Contact Is Already Added",
								Toast.LENGTH_SHORT).show();
					}
					BlockListView.hideBlockView();
					AddBlockDialog.this.dismiss();
				}
			}
		});
	}
}
