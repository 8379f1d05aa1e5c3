/*
 * Dialog offering two ways to add a block, reporting the choice as an int through OptionListener.
 * Each option dismisses the dialog first and then calls the listener, so this dialog is already
 * closing when the listener runs.
 */
package app.blocker.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.autocallrecorder.R;
import com.app.dashboardnew.callblocker.callblocking.BlockListView;

public class BlockOptionsDialog extends Dialog {

    public BlockListView blockListView;
    public LinearLayout contactBlockedLayout = null, inputNumberLayout = null;
    public OptionListener listener;

    /**
     * The BlockListView is passed to Dialog's constructor, so it must be a Context; the listener
     * must be non-null because both clicks call it without a check.
     */
    public BlockOptionsDialog(BlockListView a, OptionListener mCallBack) {
        super(a);
        this.blockListView = a;
        this.listener = mCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocker_blockedlayout);
        contactBlockedLayout = (LinearLayout) findViewById(R.id.contact_blocked);
        inputNumberLayout = (LinearLayout) findViewById(R.id.input_number);
        // option 1: block from contacts, option 2: enter a number
        contactBlockedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onOptionSelected(1);
            }
        });
        inputNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onOptionSelected(2);
            }
        });
    }

    /**
     * Receives 1 or 2 from the two clicks above; no other value is sent.
     */
    public interface OptionListener {
        void onOptionSelected(int option);
    }
}
