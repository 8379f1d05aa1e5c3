/*
 * A settings screen that loads stored preferences through PrefsHelper into switches, a spinner, a
 * seek bar, choice buttons and three radio buttons. Each change is written back through one shared
 * callback per widget kind. onCreate registers recordingPathReceiver and onDestroy unregisters it.
 * When a writable folder arrives, the receiver stores it and moveRecordings carries existing
 * recordings there on a background task behind a progress dialog, then sends a list-refresh local
 * broadcast. The static contactsChanged flag is checked and cleared in onResume to reload the
 * contact-count texts. Several rows open other activities, such as password change, folder choice,
 * contact choice and backup.
 */
package app.recordings.ui2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.ChangePasswordActivity;
import com.app.autocallrecorder.activities.SelectFolderActivity;
import com.app.autocallrecorder.activities.SelectedContactActivity;
import com.app.dashboardnew.activity.ShowFragmentToolsActivity;

import app.fragment.BaseFragment;
import app.model.NavItem;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;

import ads.config.AppSettings;
import app.analytics.AnalyticsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own listener for switches, radio buttons, the spinner and the seek bar, so each
 * callback tells widgets apart by comparing view ids against these fields.
 */
public class SettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static, so it outlives any one fragment instance; onResume reads it, and when it is true it
     * reloads both contact texts and resets it to false.
     */
    public static boolean contactsChanged = false;
    public Button changePasswordButton;
    public Button upgradeNowButton;
    public View hideIconLayout;
    public View premiumLayout;
    public CompoundButton notificationSwitch;
    public CompoundButton passwordSwitch;
    public CompoundButton callRecordSwitch;
    public CompoundButton noCallLimitSwitch;
    public CompoundButton incomingToastSwitch;
    public CompoundButton outgoingToastSwitch;
    public CompoundButton volumeSwitch;
    public CompoundButton soundFileSwitch;
    public Spinner audioSourceSpinner;
    public Button audioFormatButton, callDeleteButton, callerIdButton;
    public Button backupButton;
    public SeekBar maxDurationSeekBar;
    public TextView recordingDescText, durationText, recordingPathText, hiddenFileText,
            selectedContactText, nonSelectedContactText;
    public LinearLayout bannerTopLayout;
    public RelativeLayout recordingPathLayout;
    public LinearLayout recordAllLayout;
    public LinearLayout recordSelectedLayout;
    public LinearLayout recordNonSelectedLayout;
    public RadioButton recordAllRadio;
    public RadioButton recordSelectedRadio;
    public RadioButton recordNonSelectedRadio;
    public ProgressDialog progressDialog;
    public View rootView;
    public CardView backHistoryLayout;
    /**
     * Handles ACTION_SELECT_PATH broadcasts whose "path" extra is the newly chosen recording
     * folder; it is registered in onCreate, before any view exists, which is why it checks
     * recordingPathText first.
     */
    public BroadcastReceiver recordingPathReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("path");

            if (recordingPathText != null) {
                File selectedPath = new File(path);
                // An unwritable folder only shows a snackbar; neither the text, the stored path
                // nor any files change.
                if (!selectedPath.canWrite()) {
                    CallRecordingUtils.showSnackbar(recordingPathText, getResources().getString(R.string.cannot_write));
                    return;
                }
                recordingPathText.setText(path);
                // The old path is read before the new one is stored, because moveRecordings needs
                // both the source and the target folder.
                String prevPath = PrefsHelper.getStringPref(getContext(), "PREF_RECORDING_PATH");
                // This runs before the pref is updated, so if it unchecks soundFileSwitch, the
                // rename in onCheckedChanged works on the previous folder.
                updateHiddenFileState(selectedPath, true);
                PrefsHelper.setStringPref(getContext(), "PREF_RECORDING_PATH", path);
                moveRecordings(prevPath, path);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_settings_new, container, false);
    }

    /**
     * Shared by moveRecordings, its background task and showMoveProgress; it is cleared at the
     * start of each move, and its size becomes the progress dialog's maximum.
     */
    public List<File> files = new ArrayList<>();

    /**
     * A setting of "5" hides the caller-id card and "6" shows it; any other value leaves it as it
     * is. Any exception, including a null setting, is swallowed.
     */
    public void updateCallerIdVisibility(View view) {
        try {
            if (AppSettings.callerIdSetting.equals("5")) {
                CardView callerIdLayout = (CardView) view.findViewById(R.id.callerid_layout);
                callerIdLayout.setVisibility(View.GONE);
            }

            if (AppSettings.callerIdSetting.equals("6")) {
                CardView callerIdLayout = (CardView) view.findViewById(R.id.callerid_layout);
                callerIdLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backHistoryLayout = view.findViewById(R.id.back_history_layout);

        changePasswordButton = view.findViewById(R.id.btn_change_password);
        upgradeNowButton = view.findViewById(R.id.btn_upgrade_now);
        hideIconLayout = view.findViewById(R.id.rl_hide_icon);
        premiumLayout = view.findViewById(R.id.cv_premium_layout);
        // The premium card is only ever made visible here; without a connection it keeps its
        // layout visibility.
        if (isNetworkConnected()) {
            premiumLayout.setVisibility(View.VISIBLE);
        }
        // The hide-icon row is shown only on KitKat and earlier.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            hideIconLayout.setVisibility(View.GONE);
        }
        rootView = view;
        callerIdButton = view.findViewById(R.id.btn_caller_id);
        backupButton = view.findViewById(R.id.btn_backup_id);
        notificationSwitch = view.findViewById(R.id.sw_shownotification);
        passwordSwitch = view.findViewById(R.id.sw_password);
        callRecordSwitch = view.findViewById(R.id.sw_callrecord);
        noCallLimitSwitch = view.findViewById(R.id.sw_no_call_limit);
        incomingToastSwitch = view.findViewById(R.id.sw_incoming);
        outgoingToastSwitch = view.findViewById(R.id.sw_outgoing);
        soundFileSwitch = view.findViewById(R.id.sw_show_sound_file);
        volumeSwitch = view.findViewById(R.id.sw_volume);
        audioSourceSpinner = view.findViewById(R.id.sp_audio_source);
        audioFormatButton = view.findViewById(R.id.sp_audio_format);
        callDeleteButton = view.findViewById(R.id.sp_call_delete);
        maxDurationSeekBar = view.findViewById(R.id.sb_max_value);
        durationText = view.findViewById(R.id.tv_record_durcation);
        recordingPathText = view.findViewById(R.id.tv_recording_path);
        hiddenFileText = view.findViewById(R.id.tv_hidden_file);
        selectedContactText = view.findViewById(R.id.tv_selected);
        nonSelectedContactText = view.findViewById(R.id.tv_non_selected);
        recordingDescText = view.findViewById(R.id.tv_recording_desc);
        recordingPathText.setText(PrefsHelper.getStringPref(getContext(), "PREF_RECORDING_PATH"));
        recordingPathLayout = view.findViewById(R.id.ll_recording_path);
        recordAllLayout = view.findViewById(R.id.ll_record_all);
        recordSelectedLayout = view.findViewById(R.id.ll_record_selected);
        recordNonSelectedLayout = view.findViewById(R.id.ll_record_non_selected);
        recordAllRadio = view.findViewById(R.id.rbtn_record_all);
        recordSelectedRadio = view.findViewById(R.id.rbtn_record_selected);
        recordNonSelectedRadio = view.findViewById(R.id.rbtn_record_non_selected);
        CardView callSetting = view.findViewById(R.id.iv_call_setting);
        // On Android P and later the call-setting card is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            callSetting.setVisibility(View.GONE);
        }
        // When nothing is stored, the text defaults to "0 " followed by the localized message, so
        // the row reads as zero contacts.
        String selectedContacts = PrefsHelper.getStringPrefOrDefault(getContext(),
                "PREF_SELECTED_CONTACT_TXT", "0 " + getResources().getString(R.string.selected_contacts_msg));
        selectedContactText.setText(selectedContacts);
        String nonSelectedCon = PrefsHelper.getStringPrefOrDefault(getContext(),
                "PREF_IGNORED_CONTACT_TXT", "0 " + getResources().getString(R.string.ignore_contacts_msg));
        nonSelectedContactText.setText(nonSelectedCon);
        // The seek bar runs from 0 to 60 and defaults to 30; for example, a stored 1 shows the
        // singular min string, and 30 shows "30 " plus the plural.
        maxDurationSeekBar.setOnSeekBarChangeListener(null);
        int maxVal = 60;
        maxDurationSeekBar.setMax(maxVal);
        int maxDuration = PrefsHelper.getIntPref(getContext(), "PREF_RECORD_DURATION", 30);
        durationText.setText(maxDuration + " " + (maxDuration == 1 ? getResources().getString(R.string.min) : getResources().getString(R.string.mins)));
        maxDurationSeekBar.setProgress(maxDuration);
        maxDurationSeekBar.setOnSeekBarChangeListener(this);
        // The spinner gets its listener back only after setSelection, so the stored source is not
        // written back again.
        audioSourceSpinner.setOnItemSelectedListener(null);
        audioFormatButton.setOnClickListener(view1 -> showAudioFormatDialog(view1));
        callDeleteButton.setOnClickListener(view1 -> showCallDeleteDialog(view1));
        // Listeners are detached while the saved state is applied
        notificationSwitch.setOnCheckedChangeListener(null);
        passwordSwitch.setOnCheckedChangeListener(null);
        callRecordSwitch.setOnCheckedChangeListener(null);
        incomingToastSwitch.setOnCheckedChangeListener(null);
        outgoingToastSwitch.setOnCheckedChangeListener(null);
        soundFileSwitch.setOnCheckedChangeListener(null);
        // Unlike the other switches, these two get this listener before their setChecked calls.
        // When the stored value differs from the current state, onCheckedChanged runs during
        // setup, rewrites the same pref and, for the no-limit switch, sets the seek bar's enabled
        // state.
        noCallLimitSwitch.setOnCheckedChangeListener(this);
        volumeSwitch.setOnCheckedChangeListener(this);

        // The stored audio source is used directly as the spinner position, defaulting to 0.
        audioSourceSpinner.setSelection(PrefsHelper.getIntPref(getContext(), "PREF_AUDIO_SOURCE", 0));
        int format = PrefsHelper.getIntPref(getContext(), "PREF_AUDIO_FORMAT", 0);
        int delete = PrefsHelper.getIntPref(getContext(), "PREF_RECORD_DELETE", 4);
        // Each button's tag holds its current array index (format defaults to 0, delete to 4);
        // showSingleChoiceDialog reads the tag to preselect the item, and the same index picks the
        // label.
        audioFormatButton.setTag(format);
        callDeleteButton.setTag(delete);
        callDeleteButton.setText(getResources().getStringArray(R.array.call_delete_options)[delete]);
        audioFormatButton.setText(getResources().getStringArray(R.array.audio_format_options)[format]);
        notificationSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_NOTIFICATION", true));
        callRecordSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_RECORD_CALLS", true));
        noCallLimitSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_NO_CALL_LIMIT", true));
        volumeSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_INCREASE_CALL_VOLUME", true));
        incomingToastSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_SHOW_INCOMING_TOAST", true));
        outgoingToastSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_SHOW_OUTGOING_TOAST", false));
        soundFileSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_SHOW_SOUND_FILE", false));
        audioSourceSpinner.setOnItemSelectedListener(this);
        notificationSwitch.setOnCheckedChangeListener(this);
        passwordSwitch.setOnCheckedChangeListener(this);
        callRecordSwitch.setOnCheckedChangeListener(this);
        incomingToastSwitch.setOnCheckedChangeListener(this);
        outgoingToastSwitch.setOnCheckedChangeListener(this);
        soundFileSwitch.setOnCheckedChangeListener(this);
        // The radio listeners are attached before the stored choice is applied below, so each
        // setChecked runs onCheckedChanged, which saves the id again and calls refreshAds.
        recordAllRadio.setOnCheckedChangeListener(this);
        recordSelectedRadio.setOnCheckedChangeListener(this);
        recordNonSelectedRadio.setOnCheckedChangeListener(this);
        // 0 means record all, 1 only selected contacts and 2 ignore contacts; any other value
        // leaves every radio unchecked. An analytics event is logged each time the view is
        // created.
        int id = PrefsHelper.getIntPref(getContext(), "PREF_CONTACT_RECORD_ID", 0);
        if (id == 0) {
            AnalyticsKt.logEventBundle(getActivity(), "Setting_Page_Contact_To_Record", "RecordAllCall", "AN_Select_Record_All_Calls");
            recordAllRadio.setChecked(true);
            recordSelectedRadio.setChecked(false);
            recordNonSelectedRadio.setChecked(false);
            recordingDescText.setText(getString(R.string.call_recording_msg));
        }
        if (id == 1) {
            AnalyticsKt.logEventBundle(getActivity(), "Setting_Page_Contact_To_Record", "RecordOnlySelectedContact", "AN_Record_Only_Selected_Contact");
            recordSelectedRadio.setChecked(true);
            recordingDescText.setText(getString(R.string.selected_recording_new));
            recordAllRadio.setChecked(false);
            recordNonSelectedRadio.setChecked(false);
        }
        // This branch does not set recordingDescText, and neither does the radio's own callback.
        if (id == 2) {
            AnalyticsKt.logEventBundle(getActivity(), "Setting_Page_Contact_To_Record", "IngoreContacts", "AN_Select_Ignore_Contact");
            recordNonSelectedRadio.setChecked(true);
            recordSelectedRadio.setChecked(false);
            recordAllRadio.setChecked(false);
        }
        callerIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Manage_Caller_Id", "ManageCallerIdSettingPage", "AN_SettingPage_Manage_Caller_Id");
                // Reapplies the caller-id visibility rule to the whole fragment view.
                updateCallerIdVisibility(rootView);
            }
        });
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
        upgradeNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
        // A chosen folder comes back to this fragment only as an ACTION_SELECT_PATH broadcast
        // handled by recordingPathReceiver.
        recordingPathLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SelectFolderActivity.class);
                startActivity(intent);
            }
        });

        // At startup the hidden-folder state is applied without the snackbar.
        File recordingPath = new File(PrefsHelper.getStringPref(getContext(), "PREF_RECORDING_PATH"));
        updateHiddenFileState(recordingPath, false);
        recordSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SelectedContactActivity.class));
            }
        });
        recordNonSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same contact screen opens with isIgnored true for the list of contacts to
                // ignore.
                startActivity(new Intent(getContext(), SelectedContactActivity.class).putExtra("isIgnored", true));
            }
        });
        // The history card and the backup button both open the backup screen with isBackup false.
        backHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBackupScreen(false);
            }
        });
        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBackupScreen(false);
            }
        });

        // The incoming and outgoing toast rows are hidden when the utility reports the device as
        // outside India.
        if (CallRecordingUtils.isOutsideIndia(getActivity())) {
            rootView.findViewById(R.id.rl_incoming).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_outgoing).setVisibility(View.GONE);
        }
        updateCallerIdVisibility(view);
        // The banner is shown only when the section_number argument is present and equals 0.
        if (getArguments() != null && getArguments().getInt("section_number") == 0) {
            showRemoveAdsBanner();
        }
    }

    /**
     * Opens the tools activity for the backup item, passing the enum name as "type" and the flag
     * as "NOTI".
     */
    public final void openBackupScreen(boolean isBackup) {
        Intent intent = new Intent(getContext(), ShowFragmentToolsActivity.class);
        intent.putExtra("type", NavItem.BACKUP.name());
        intent.putExtra("NOTI", isBackup);
        startActivity(intent);
    }

    /**
     * Pairs a dialog title with its string array; the clicked button is passed on so the choice
     * lands on it.
     */
    private void showAudioFormatDialog(View view) {
        String heading = "Select Audio Format";
        int rArray = R.array.audio_format_options;
        Button button = (Button) view;
        showSingleChoiceDialog(button, heading, rArray);
    }

    private void showCallDeleteDialog(View view) {
        String heading = "Select Auto Call Delete";
        int rArray = R.array.call_delete_options;
        Button button = (Button) view;
        showSingleChoiceDialog(button, heading, rArray);
    }

    /**
     * The preselected index comes from the button's Integer tag, which onViewCreated or
     * saveDialogChoice set. A tap calls saveDialogChoice with the tapped position, and the ad
     * native view is added as the dialog's custom view.
     */
    public final void showSingleChoiceDialog(final Button button, String heading, int rArray) {
        int index = (int) button.getTag();
        FragmentActivity activity = getActivity();
        final String[] formats = getResources().getStringArray(rArray);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, R.layout.recording_select_dialog_singlechoice, formats);
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity)
                .setTitle(heading).setSingleChoiceItems(arrayAdapter, index, (dialog, which) -> saveDialogChoice(button, formats, dialog, which));
        builderSingle.setView(getNativeView());
        builderSingle.create().show();
    }

    /**
     * Closes the dialog, then keeps tag, label and pref in step. For example, tapping position 2
     * in the delete dialog sets the tag to 2, shows the third label and stores PREF_RECORD_DELETE
     * as 2.
     */
    private void saveDialogChoice(Button button, String[] formats, DialogInterface dialog, int which) {
        dialog.cancel();
        button.setTag(which);

        button.setText(formats[which]);
        // Buttons are matched by view id, so only the delete and format buttons persist a choice.
        if (button.getId() == callDeleteButton.getId()) {
            PrefsHelper.setIntPref(getContext(), "PREF_RECORD_DELETE", which);
        } else if (button.getId() == audioFormatButton.getId()) {
            PrefsHelper.setIntPref(getContext(), "PREF_AUDIO_FORMAT", which);
        }
    }

    /**
     * The positive button leads to showExitDialog.
     */
    public final void showUpgradeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.upgrade_msg);
        builder.setPositiveButton(R.string.download_now, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showExitDialog();
            }
        });
        builder.create().show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the audio-source spinner is persisted, with its position as the stored value.
        if (parent.getId() == audioSourceSpinner.getId()) {
            PrefsHelper.setIntPref(getContext(), "PREF_AUDIO_SOURCE", position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Each branch is chosen by comparing the sender's id against the fields above, and most write
     * isChecked straight to the matching boolean pref.
     */
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == notificationSwitch.getId()) {
            PrefsHelper.setBooleanPref(getContext(), "PREF_NOTIFICATION", isChecked);
        } else if (compoundButton.getId() == passwordSwitch.getId()) {
            if (isChecked) {
                AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Password_Protection_switch", "SettingPagePasswordProtectionSelected", "AN_Password_Protection_Switch_Enable");

                // With a connection, turning protection on shows the upgrade dialog and turns the
                // switch back off. The listener is detached for that reset so the disable branch
                // does not run, which would log a disable event and clear the stored password.
                if (isNetworkConnected()) {
                    showUpgradeDialog();
                    passwordSwitch.setOnCheckedChangeListener(null);
                    passwordSwitch.setChecked(false);
                    passwordSwitch.setOnCheckedChangeListener(this);
                    return;
                }
                String password = PrefsHelper.getStringPrefOrDefault(getContext(),
                        "PREF_SAVE_PASSWORD", "");

                // With no stored password the switch is reset while the listener is still
                // attached, so the else branch below also runs and clears the password pref. The
                // user is then sent to set a password, and onResume later checks the switch again
                // if one was saved.
                if (TextUtils.isEmpty(password)) {
                    passwordSwitch.setChecked(false);
                    Intent intent = new Intent(getContext(), ChangePasswordActivity.class);
                    startActivity(intent);
                    refreshAds();
                    PrefsHelper.setBooleanPref(getContext(), "PREF_SHOW_PASSWORD", false);
                    return;
                } else {
                    changePasswordButton.setVisibility(View.VISIBLE);
                    PrefsHelper.setBooleanPref(getContext(), "PREF_SHOW_PASSWORD", true);
                }
            } else {
                AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Password_Protection_switch", "SettingPagePasswordProtectionDisable", "AN_Password_Protection_Switch_Disable");
                PrefsHelper.setBooleanPref(getContext(), "PREF_SHOW_PASSWORD", false);
                changePasswordButton.setVisibility(View.GONE);
                PrefsHelper.saveStringPref(getContext(), "PREF_SAVE_PASSWORD", "");
            }
        } else if (compoundButton.getId() == callRecordSwitch.getId()) {
            if(isChecked) {
                AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Call_Recording", "CallRecordingOn", "AN_CallRecordingSwitch_On");
            }else {
                AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Call_Recording", "CallRecordingOff", "AN_CallRecordingSwitch_Off");
            }
            PrefsHelper.setBooleanPref(getContext(), "PREF_RECORD_CALLS", isChecked);
        } else if (compoundButton.getId() == noCallLimitSwitch.getId()) {
            if(isChecked) {
                AnalyticsKt.logEventBundle(getContext(), "Setting_Page_NO_Limit", "NoLimitOn", "AN_NOLimitSwitch_ON");
            }else {
                AnalyticsKt.logEventBundle(getContext(), "Setting_Page_NO_Limit", "NoLimitOff", "AN_NoLimitSwitch_Off");
            }

            PrefsHelper.setBooleanPref(getContext(), "PREF_NO_CALL_LIMIT", isChecked);
            // With no limit the duration seek bar is disabled, and it becomes usable again when
            // the limit is back on.
            maxDurationSeekBar.setEnabled(!isChecked);
        } else if (compoundButton.getId() == volumeSwitch.getId()) {
            PrefsHelper.setBooleanPref(getContext(), "PREF_INCREASE_CALL_VOLUME", isChecked);
        } else if (compoundButton.getId() == incomingToastSwitch.getId()) {
            PrefsHelper.setBooleanPref(getContext(), "PREF_SHOW_INCOMING_TOAST", isChecked);
        } else if (compoundButton.getId() == outgoingToastSwitch.getId()) {
            PrefsHelper.setBooleanPref(getContext(), "PREF_SHOW_OUTGOING_TOAST", isChecked);
        } else if (compoundButton.getId() == soundFileSwitch.getId()) {
            PrefsHelper.setBooleanPref(getContext(), "PREF_SHOW_SOUND_FILE", isChecked);
            // Reads back the value just written, so it equals isChecked.
            boolean showSoundFile = PrefsHelper.getBooleanPref(getContext(), "PREF_SHOW_SOUND_FILE", false);
            String recordingPath = PrefsHelper.getStringPref(getContext(), "PREF_RECORDING_PATH");
            // A leading dot hides the folder from media scanners
            String folderName = (showSoundFile ? "" : ".") + "Recordings";
            // The old name is the opposite of the new one. For example, turning the switch on
            // renames path/.Recordings to path/Recordings, then media-scans the file names in the
            // new folder.
            String oldFolderName = (!showSoundFile ? "" : ".") + "Recordings";
            File file = new File(recordingPath + File.separator + oldFolderName);
            File newFile = new File(recordingPath + File.separator + folderName);
            if (file.renameTo(newFile))
                CallRecordingUtils.scanMediaFiles(getContext(), newFile.list());
            // The refresh broadcast is sent whether or not the rename worked.
            Intent intent = new Intent("custom-event-name");
            intent.putExtra("listRefresh", true);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } else if (compoundButton.getId() == recordAllRadio.getId()) {
            refreshAds();
            if (isChecked) {
                // The three radio buttons are kept mutually exclusive by hand. Each one that turns
                // on unchecks the other two, and their callbacks then run with isChecked false and only
                // call refreshAds.
                PrefsHelper.setIntPref(getContext(), "PREF_CONTACT_RECORD_ID", 0);
                recordSelectedRadio.setChecked(false);
                recordNonSelectedRadio.setChecked(false);
                recordingDescText.setText(getString(R.string.call_recording_msg));
            }
        } else if (compoundButton.getId() == recordSelectedRadio.getId()) {
            refreshAds();
            if (isChecked) {
                recordingDescText.setText(getString(R.string.selected_recording_new));
                PrefsHelper.setIntPref(getContext(), "PREF_CONTACT_RECORD_ID", 1);
                recordAllRadio.setChecked(false);
                recordNonSelectedRadio.setChecked(false);
            }
        } else if (compoundButton.getId() == recordNonSelectedRadio.getId()) {
            // Choosing ignore contacts leaves recordingDescText as it was.
            refreshAds();
            if (isChecked) {
                PrefsHelper.setIntPref(getContext(), "PREF_CONTACT_RECORD_ID", 2);
                recordAllRadio.setChecked(false);
                recordSelectedRadio.setChecked(false);
            }
        }
    }

    /**
     * Progress is held between 1 and 60. A 0 is pushed up to 1, and that setProgress(1) calls this
     * method again with 1, while the current call also shows 1.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress == 0) {
            seekBar.setProgress(1);
            progress = 1;
        }
        durationText.setText(progress + " " + (progress == 1 ? getResources().getString(R.string.min) : getResources().getString(R.string.mins)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The duration is stored only when a drag ends, so a value set by code is not saved here.
        PrefsHelper.setIntPref(getContext(), "PREF_RECORD_DURATION", seekBar.getProgress());
    }

    /**
     * The receiver is registered for the whole fragment lifetime rather than the view's, and it
     * stays registered until onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SELECT_PATH");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.recordingPathReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(recordingPathReceiver);
    }

    /**
     * The source folder name is ".Recordings" when PREF_SHOW_SOUND_FILE is false and "Recordings"
     * when it is true. Files are gathered from that folder and from " Audio Recorder", with its
     * leading space, under folderPath, and with no files nothing is shown or started.
     */
    public final void moveRecordings(String folderPath, String targetPath) {
        files.clear();
        boolean showSoundFile = !PrefsHelper.getBooleanPref(getContext(), "PREF_SHOW_SOUND_FILE", false);
        final String folderName = (showSoundFile ? "." : "") + "Recordings";
        try {
            // listFiles returns null for a missing or unreadable folder, and that folder is
            // skipped.
            File[] recordingFiles = new File(folderPath + File.separator + folderName).listFiles();
            if (recordingFiles != null) files.addAll(Arrays.asList(recordingFiles));
            File[] recorderFiles = new File(folderPath + File.separator + " Audio Recorder").listFiles();
            if (recorderFiles != null) files.addAll(Arrays.asList(recorderFiles));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (files.size() <= 0) return;
        showMoveProgress(targetPath);
        final AsyncTask<String, Integer, String> mTask = new AsyncTask<String, Integer, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public String doInBackground(String... strings) {
                if (files.size() > 0) {
                    String targetPath = strings[0];
                    String newfolder2 = targetPath + File.separator + folderName;
                    String newfolder = targetPath + File.separator + " Audio Recorder";

                    new File(newfolder2).mkdirs();
                    new File(newfolder).mkdirs();
                    int progress = 0;
                    for (File file : files) {
                        File targetFile = null;
                        // Files whose names contain channelId go to the recordings folder and
                        // those containing filePrefix go to the recorder folder. Any other file
                        // stays put but still counts toward progress, so the bar reaches its
                        // maximum.
                        if (file.getName().contains(CallRecordingUtils.channelId)) {
                            targetFile = new File(newfolder2 + File.separator + file.getName());
                        } else if (file.getName().contains(CallRecordingUtils.filePrefix)) {
                            targetFile = new File(newfolder + File.separator + file.getName());
                        }
                        if (targetFile != null) {
                            // renameTo fails across storage volumes, so the util's moveFile is the
                            // fallback.
                            boolean isSuccess = file.renameTo(targetFile);
                            if (!isSuccess) {
                                CallRecordingUtils.moveFile(file, targetFile);
                            }
                        }
                        progress++;
                        // One step per file matches the dialog maximum of files.size(); the 10 ms
                        // sleep paces the updates.
                        publishProgress(progress);
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }

            @Override
            public void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (progressDialog != null) {
                    progressDialog.incrementProgressBy(1);
                }
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                // Exceptions are swallowed, for instance if the fragment no longer has an activity
                // when the task ends.
                try {
                    progressDialog.dismiss();
                    Intent intent = new Intent("custom-event-name");
                    // Adding some data
                    intent.putExtra("listRefresh", true);
                    // Send local broadcast
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } catch (Exception e) {
                }
            }
        };
        // The thread pool executor lets the move run alongside other AsyncTasks; the target path
        // arrives as strings[0].
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{targetPath});
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so it stays until onPostExecute
     * dismisses it.
     */
    public void showMoveProgress(String targetPath) {
        int max = files.size();
        if (max > 0) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(null);
            progressDialog.setMessage(getResources().getString(R.string.moving) + " " + targetPath);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMax(max);
            progressDialog.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The switch's listener is attached here, so a state change runs onCheckedChanged with the
        // same branches as a user tap.
        if (passwordSwitch != null) {
            String password = PrefsHelper.getStringPrefOrDefault(getContext(),
                    "PREF_SAVE_PASSWORD", "");
            passwordSwitch.setChecked(!TextUtils.isEmpty(password));
        }
        // The flag is reset before the texts reload, and the texts use the same "0 " defaults as
        // onViewCreated.
        if (contactsChanged) {
            contactsChanged = false;
            if (selectedContactText != null) {
                String selectedContacts = PrefsHelper.getStringPrefOrDefault(getContext(),
                        "PREF_SELECTED_CONTACT_TXT", "0 " + getResources().getString(R.string.selected_contacts_msg));
                selectedContactText.setText(selectedContacts);
            }

            if (nonSelectedContactText != null) {
                String nselectedContacts = PrefsHelper.getStringPrefOrDefault(getContext(),
                        "PREF_IGNORED_CONTACT_TXT", "0 " + getResources().getString(R.string.ignore_contacts_msg));
                nonSelectedContactText.setText(nselectedContacts);
            }
        }
    }

    /**
     * A hidden recording folder disables and unchecks the sound-file switch; once its listener is
     * attached, that uncheck runs the rename branch of onCheckedChanged. A visible folder
     * re-enables the switch but leaves its checked state alone.
     */
    public final void updateHiddenFileState(File recordingPath, boolean showToast) {
        if (recordingPath.isHidden()) {
            soundFileSwitch.setEnabled(false);
            soundFileSwitch.setChecked(false);
            hiddenFileText.setVisibility(View.VISIBLE);
            if (showToast) {
                CallRecordingUtils.showSnackbar(recordingPathText, getResources().getString(R.string.hidden_folder));
            }
        } else {
            soundFileSwitch.setEnabled(true);
            hiddenFileText.setVisibility(View.GONE);
        }
    }

    /**
     * Works only with a connection: the top banner is cleared and filled with the native ad view,
     * the two other ad containers are emptied, and the remove-ads text opens the exit dialog.
     */
    public void showRemoveAdsBanner() {
        if (isNetworkConnected()) {

            View mFragmentView = getView();
            bannerTopLayout = mFragmentView.findViewById(R.id.bannertop);
            LinearLayout bannernativeads2 = (LinearLayout) mFragmentView.findViewById(R.id.bannernativeads2);
            LinearLayout bannernativeads3 = (LinearLayout) mFragmentView.findViewById(R.id.bannernativeads3);
            TextView new_action_removeads = mFragmentView.findViewById(R.id.new_action_removeads);
            bannerTopLayout.setVisibility(View.VISIBLE);

            try {
                bannerTopLayout.removeAllViews();
            } catch (Exception ex) {
            }
            bannerTopLayout.addView(getNativeView());
            new_action_removeads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showExitDialog();
                }
            });
            bannernativeads2.removeAllViews();
            bannernativeads3.removeAllViews();
        }
    }
}
