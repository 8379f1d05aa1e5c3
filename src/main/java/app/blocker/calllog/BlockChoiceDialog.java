/*
 * Dialog offering two ways to add a block and reporting the pick to a ChoiceListener: 1 for the
 * contact_blocked view, 2 for the input_number view. Each tap dismisses the dialog before the
 * callback runs.
 */
package app.blocker.calllog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class BlockChoiceDialog extends Dialog {
	public LinearLayout contactBlockedView;
	public LinearLayout inputNumberView;
    public ChoiceListener callback;
    public BlockListView blockListView;

	/**
	 * The caller supplies both the context, as a BlockListView, and the listener to notify.
	 */
	public BlockChoiceDialog(BlockListView _callerContext, ChoiceListener _callback) {
		super(_callerContext);
        blockListView = _callerContext;
        callback = _callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blocker_blockedlayout);

		contactBlockedView = (LinearLayout) findViewById(R.id.contact_blocked);

		inputNumberView = (LinearLayout) findViewById(R.id.input_number);

		contactBlockedView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				BlockChoiceDialog.this.dismiss();
				BlockChoiceDialog.this.callback.onChoiceSelected(1);
			}
		});

		inputNumberView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				BlockChoiceDialog.this.dismiss();
				BlockChoiceDialog.this.callback.onChoiceSelected(2);
			}
		});

	}
  /**
   * Receives the choice code after dismiss has been called on the dialog.
   */
  public static interface ChoiceListener{
    public void onChoiceSelected(int choice);
  }
}
