/*
 * Inflates the tools layout and sends all four buttons to one click handler. That handler maps the
 * clicked id to a ToolType and passes the type's name to ShowFragmentToolsActivity in the "type"
 * extra.
 */
package app.recordings.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.autocallrecorder.R;

import app.fragment.BaseFragment;
import callrec.app.recorder.type.ToolType;

/**
 * The dashboard's tools tab: one button per tool screen, each opening ShowFragmentToolsActivity
 * with its ToolType name in the "type" extra.
 */
public class DialedFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        view.findViewById(R.id.btn_recordings).setOnClickListener(this);
        view.findViewById(R.id.btn_caller_id).setOnClickListener(this);
        view.findViewById(R.id.btn_backup_id).setOnClickListener(this);
        view.findViewById(R.id.btn_callblocker).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        ToolType type;
        // Any id other than the first three, btn_callblocker included, falls through to
        // CALLBLOCKER. FAQ is never chosen from here.
        switch (view.getId()) {
            case R.id.btn_recordings:
                type = ToolType.VOICERECORDING;
                break;
            case R.id.btn_caller_id:
                type = ToolType.MOBILE_LOCATOR;
                break;
            case R.id.btn_backup_id:
                type = ToolType.BACKUP;
                break;
            default:
                type = ToolType.CALLBLOCKER;
                break;
        }
        // The target is named by a class-name string, so renaming that activity is not caught at
        // compile time; startActivity would then throw ActivityNotFoundException.
        Intent intent = new Intent().setClassName(getActivity(), "com.app.dashboardnew.activity.ShowFragmentToolsActivity");
        // name() gives the constant's exact text, for example "MOBILE_LOCATOR", which
        // ToolType.valueOf can turn back into the enum.
        intent.putExtra("type", type.name());
        startActivity(intent);
    }
}
