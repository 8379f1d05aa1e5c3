/*
 * Asks the user to confirm blocking one contact whose name and number are passed in. Block hands
 * the number, name, list view and shared entry list to BlockListView.addBlockedContact, pops the
 * fragment back stack when the dialog was opened from a fragment, then hides the block view and
 * closes. Cancel sets a delete flag in BlockPrefs before closing the same way. The back key does
 * the same cleanup without setting the flag.
 */
package app.blocker.calllog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

import java.util.List;

public class BlockConfirmDialog extends Dialog {
	public ListView blockList;
	public List<BlockEntry> blockEntries;
	public TextView blockView;
	public TextView cancelView;
	public TextView nameView;
	public TextView numberView;
	public Activity activity;
	public String contactNumber;
	public String contactName;
	public boolean fromFragment;
	public BlockPrefs handler;

	public BlockConfirmDialog(Activity _callerContext, boolean _fromFragment,
			String _contactName, String _contactNumber, ListView _blockList,
			List<BlockEntry> _blockEntries) {
		super(_callerContext);
		activity = _callerContext;
		fromFragment = _fromFragment;
		contactName = _contactName;
		contactNumber = _contactNumber;
		blockList = _blockList;
		blockEntries = _blockEntries;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BlockListView.hideBlockView();
		System.out.println("00000.....3333");
	}

	// Note: this is the confirm dialog which is shown when attempting to block a number

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.blocker_custom_layout_block);

		// BlockPrefs is created only once the dialog is shown, so handler stays null until
		// onCreate runs.
		handler = new BlockPrefs(activity);

		nameView = (TextView) findViewById(R.id.frg_name);
		numberView = (TextView) findViewById(R.id.frg_number);
		cancelView = (TextView) findViewById(R.id.cancel);
		blockView = (TextView) findViewById(R.id.blocked);

		numberView.setText(contactNumber);
		nameView.setText(contactName);

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the cancel path sets this flag; blocking and the back key leave it
				// untouched.
				handler.setDelete(true);
				BlockListView.hideBlockView();
				BlockConfirmDialog.this.dismiss();
			}
		});

		blockView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BlockListView.addBlockedContact(contactNumber, contactName,
						blockList, blockEntries, activity);
				// Set by the caller when the dialog was opened from a fragment; popping the back
				// stack after the contact is added returns to the previous screen.
				if (fromFragment) {
					activity.getFragmentManager().popBackStack();
				}
				BlockListView.hideBlockView();
				BlockConfirmDialog.this.dismiss();
			}
		});
	}
}
