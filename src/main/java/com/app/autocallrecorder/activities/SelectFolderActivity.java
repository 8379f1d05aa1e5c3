/*
 * Shows a directory chooser dialog and reports the user's choice. onCreate shows a new
 * non-cancelable chooser whose suggested new folder is "Call Recording", or reuses the one found
 * by tag after recreation. Picking a directory sends the local broadcast "ACTION_SELECT_PATH" with
 * the path in the "path" extra, and cancelling sends nothing. Both outcomes dismiss the dialog and
 * finish the activity.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;

import com.app.autocallrecorder.R;

import net.rdrei.android.dirchooser.DirectoryChooserConfig;
import net.rdrei.android.dirchooser.DirectoryChooserFragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SelectFolderActivity extends BaseActivity implements DirectoryChooserFragment.OnFragmentInteractionListener {
    public DirectoryChooserFragment directoryChooserDialog;

    @Override
    public void onCancelChooser() {
        directoryChooserDialog.dismiss();
        finish();
    }

    @Override
    public void onSelectDirectory(final String path) {

        directoryChooserDialog.dismiss();
        Intent intent = new Intent("ACTION_SELECT_PATH");
        intent.putExtra("path", path);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtity_select_directory);

        final DirectoryChooserConfig config = DirectoryChooserConfig.builder().newDirectoryName("Call Recording")
                .allowReadOnlyDirectory(true).allowNewDirectoryNameModification(true).build();
        // After recreation the framework restores the fragment, so it is looked up by tag to avoid
        // showing a second chooser.
        if (savedInstanceState != null) {
            directoryChooserDialog = (DirectoryChooserFragment) getFragmentManager().findFragmentByTag("directoryChooser");
        }
        if (directoryChooserDialog == null) {
            directoryChooserDialog = DirectoryChooserFragment.newInstance(config);
            directoryChooserDialog.show(getFragmentManager(), "directoryChooser");
        }
        // Non-cancelable, so back or an outside touch cannot close it without one of the two
        // callbacks running.
        directoryChooserDialog.setCancelable(false);
    }
}
