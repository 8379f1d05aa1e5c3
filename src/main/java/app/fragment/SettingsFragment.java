/*
 * Drives the call-recording settings screen. In onViewCreated, each switch, radio button, spinner,
 * seek bar and option button is loaded from PrefsHelper, and the fragment's own listener callbacks
 * write each control's key back when it changes. Most listeners are detached while stored values
 * are applied and attached afterwards, so restoring state does not save it again or log analytics.
 * A new recording folder arrives as a local broadcast; the receiver stores the path and moves
 * existing recordings in a background task. recordingFiles is shared by the file listing, the
 * progress dialog's maximum and that task.
 */
package app.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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
import com.app.autocallrecorder.activities.ShowFragmentActivity;

import app.analytics.AnalyticsKt;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import app.model.NavItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the single listener for every switch and radio button, the audio-source spinner and
 * the duration seek bar, telling them apart by comparing view ids. Every view field below is null
 * until onViewCreated runs.
 */
public class SettingsFragment extends BaseFragment implements
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {

    public SeekBar durationSeekBar;
    public CompoundButton noCallLimitSwitch;
    public CompoundButton callRecordSwitch;
    public CompoundButton incomingToastSwitch;
    public CompoundButton outgoingToastSwitch;
    public CompoundButton showNotificationSwitch;
    public CompoundButton showSoundFileSwitch;
    public Spinner audioSourceSpinner;
    public Button audioFormatButton;
    public Button callDeleteButton;
    public CompoundButton volumeSwitch;
    public TextView durationText;
    public TextView nonSelectedContactsText;
    public TextView recordingDescText;
    /**
     * Static, so it is shared by all instances. onResume clears it and reloads both contact-count
     * texts only when it is true.
     */
    public static boolean contactsChanged = false;
    public LinearLayout recordAllLayout;
    public LinearLayout recordSelectedLayout;
    public LinearLayout recordNonSelectedLayout;
    public RadioButton recordAllRadio;
    public RadioButton recordSelectedRadio;
    public RadioButton recordNonSelectedRadio;
    public RelativeLayout recordingPathLayout;
    public Button callerIdButton;
    /**
     * Created fresh by showMoveProgress for each move, then advanced and dismissed by the move
     * task's callbacks.
     */
    public ProgressDialog progressDialog;
    public TextView selectedContactsText;
    public TextView recordingPathText;
    public TextView hiddenFileText;
    public CompoundButton passwordSwitch;
    public Button changePasswordButton;
    public View rootView;
    public Button backupButton;
    public Button btnUpgradeNow;
    public View hideIconLayout;
    public LinearLayout bannerTop;
    public View premiumLayout;
    public CardView backHistoryLayout;

    /**
     * Registered in onCreate for "ACTION_SELECT_PATH" local broadcasts and removed in onDestroy.
     * It expects the chosen folder in the "path" extra.
     */
    public BroadcastReceiver pathReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("path");
            // A broadcast that arrives before onViewCreated has bound the views is ignored, and
            // the stored path stays unchanged.
            if (recordingPathText == null)
                return;
            File dest = new File(path);
            // A folder that cannot be written keeps the previous path; only a snackbar is shown.
            if (!dest.canWrite()) {
                CallRecordingUtils.showSnackbar(recordingPathText, getResources().getString(R.string.cannot_write));
                return;
            }
            recordingPathText.setText(path);
            // The old path must be read before the new one is saved, because moveRecordings needs
            // both.
            String oldPath = PrefsHelper.getStringPref(getContext(), "PREF_RECORDING_PATH");
            // Passing true shows the hidden-folder snackbar when the new folder is hidden.
            updateHiddenFolderState(dest, true);
            PrefsHelper.setStringPref(getContext(), "PREF_RECORDING_PATH", path);
            moveRecordings(oldPath, path);
        }
    };

    /**
     * Filled by moveRecordings and read by showMoveProgress for the bar's maximum and by the
     * background loop. Each move clears it first.
     */
    public List<File> recordingFiles = new ArrayList<File>();

    /**
     * Stores the section number in the arguments. onViewCreated shows banner ads only when it is
     * 0.
     */
    public static SettingsFragment newInstance(int sectionNumber) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public SettingsFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once onViewCreated has attached the listener, this setChecked goes through
        // onCheckedChanged's password branch whenever the checked state actually changes. For
        // example, it can flip to on after ChangePasswordActivity has saved a password.
        if (passwordSwitch != null) {
            String savedPassword = PrefsHelper.getStringPrefOrDefault(getContext(), "PREF_SAVE_PASSWORD", "");
            passwordSwitch.setChecked(!TextUtils.isEmpty(savedPassword));
        }

        if (contactsChanged) {
            contactsChanged = false;
            if (selectedContactsText != null) {
                // With nothing stored, the text starts with "0 " followed by the localized
                // message, e.g. "0 " plus selected_contacts_msg.
                String contactsTxt = PrefsHelper.getStringPrefOrDefault(getContext(), "PREF_SELECTED_CONTACT_TXT", "0 " + getResources().getString(R.string.selected_contacts_msg));
                selectedContactsText.setText(contactsTxt);
            }
            if (nonSelectedContactsText != null) {
                String nonSelectedContactsTxt = PrefsHelper.getStringPrefOrDefault(getContext(), "PREF_IGNORED_CONTACT_TXT", "0 " + getResources().getString(R.string.ignore_contacts_msg));
                nonSelectedContactsText.setText(nonSelectedContactsTxt);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered for the fragment's whole lifetime, not just while the view
        // exists; that is why onReceive checks for a null view.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("ACTION_SELECT_PATH");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pathReceiver, mFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver is released when the fragment
        // is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pathReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    /**
     * Closes the dialog, then keeps the chosen index in the button's tag so the next
     * showOptionsDialog preselects it. For example, picking item 2 for audio format sets the tag
     * to 2, the label to array[2], and PREF_AUDIO_FORMAT to 2.
     */
    private void onOptionSelected(final Button options, final String[] array, DialogInterface dialog, final int which) {
        dialog.cancel();
        options.setTag(which);
        options.setText(array[which]);
        // Buttons are matched by view id. A button that is neither of these two updates its label
        // and tag but saves nothing.
        if (options.getId() == callDeleteButton.getId())
            PrefsHelper.setIntPref(getContext(), "PREF_RECORD_DELETE", which);
        else if (options.getId() == audioFormatButton.getId())
            PrefsHelper.setIntPref(getContext(), "PREF_AUDIO_FORMAT", which);
    }

    /**
     * Opens the single-choice list from R.array.call_delete_options, preselecting the index held
     * in the button's tag.
     */
    private void onCallDeleteClick(final View tag) {
        showOptionsDialog((Button) tag, "Select Auto Call Delete", R.array.call_delete_options);
    }

    /**
     * Opens the single-choice list from R.array.audio_format_options, preselecting the index held
     * in the button's tag.
     */
    private void onAudioFormatClick(final View tag) {
        showOptionsDialog((Button) tag, "Select Audio Format", R.array.audio_format_options);
    }

    /**
     * Moves every entry of the recordings folder under old into the same-named folder under path.
     * The progress dialog is shown on the UI thread and the file work runs on the thread pool.
     */
    public final void moveRecordings(String old, String path) {
        recordingFiles.clear();
        // The name of the flag is the inverse of the stored value. With PREF_SHOW_SOUND_FILE
        // false, the folder name is ".Recordings"; with it true, the name is "Recordings". This
        // matches the rename done by the show-sound-file switch.
        boolean isShowSoundFile = !PrefsHelper.getBooleanPref(getContext(), "PREF_SHOW_SOUND_FILE", false);
        final String dirName = (isShowSoundFile ? "." : "") + "Recordings";
        try {
            // If the folder is missing, listFiles returns null and Arrays.asList throws. The catch
            // swallows this, so the list stays empty.
            recordingFiles.addAll(Arrays.asList(new File(old + File.separator + dirName).listFiles()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With nothing to move, no dialog is shown and no task is started.
        if (recordingFiles.size() <= 0)
            return;
        showMoveProgress(path);
        // The task receives one parameter, the destination folder: the new path plus the same
        // hidden or visible folder name as the source.
        new AsyncTask<String, Integer, String>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public String doInBackground(final String... params) {
                if (recordingFiles.size() > 0) {
                    int index = 0;
                    File mNewRecordingDir = new File(params[0]);
                    // Creates the destination folder and any missing parents. If the folder
                    // already exists, this does nothing.
                    mNewRecordingDir.mkdirs();
                    for (File mSourceFile : recordingFiles) {
                        File mDestinationFile = new File(params[0] + File.separator + mSourceFile.getName());
                        // A rename works only on the same filesystem. When it fails,
                        // CallRecordingUtils.moveFile is used instead, and the loop continues
                        // whatever that returns.
                        boolean isRenamed = mSourceFile.renameTo(mDestinationFile);
                        if (!isRenamed)
                            CallRecordingUtils.moveFile(mSourceFile, mDestinationFile);
                        index++;
                        // Each file publishes one update, and onProgressUpdate adds 1. With 3
                        // files the bar's max is 3 and it ends at 3/3.
                        publishProgress(index);
                        try {
                            // Pauses for 10 ms after each file. An interrupt is only printed and
                            // the loop goes on.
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
                // The dialog is null only if showMoveProgress never built one; it is always built
                // when the list is non-empty.
                if (progressDialog != null)
                    progressDialog.incrementProgressBy(1);
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                // Any exception from dismissing the dialog is swallowed, so the task always ends
                // quietly.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path + File.separator + dirName);
    }

    /**
     * Opens the backup screen in ShowFragmentActivity by NavItem name. The "NOTI" extra carries
     * isFromNotification.
     */
    public final void startBackupActivity(boolean isFromNotification) {
        Intent i = new Intent(getContext(), ShowFragmentActivity.class);
        i.putExtra("type", NavItem.BACKUP.name());
        i.putExtra("NOTI", isFromNotification);
        startActivity(i);
    }

    /**
     * Builds a horizontal, non-cancelable dialog whose maximum is the number of files listed. The
     * task moves the bar one step per file.
     */
    public void showMoveProgress(String path) {
        int size = recordingFiles.size();
        if (size > 0) {
            Resources res = getResources();
            String message = res.getString(R.string.moving) + " " + path;
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(null);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMax(size);
            progressDialog.show();
        }
    }

    /**
     * On Android, a folder is hidden when its name starts with a dot. Such a folder disables the
     * show-sound-file switch and turns it off, and the hidden-file note is shown.
     */
    public final void updateHiddenFolderState(File mNewRecordingDir, boolean showAlert) {
        if (mNewRecordingDir.isHidden()) {
            showSoundFileSwitch.setEnabled(false);
            // After onViewCreated has attached listeners, turning the switch off here also runs
            // onCheckedChanged. If the switch was on, that updates the preference and tries the
            // folder rename.
            showSoundFileSwitch.setChecked(false);
            hiddenFileText.setVisibility(View.VISIBLE);
            if (showAlert)
                CallRecordingUtils.showSnackbar(recordingPathText, getResources().getString(R.string.hidden_folder));
        } else {
            // Re-enables the switch but keeps its current checked state.
            showSoundFileSwitch.setEnabled(true);
            hiddenFileText.setVisibility(View.GONE);
        }
    }

    /**
     * The button's tag must already hold an Integer index; onViewCreated sets both option buttons'
     * tags before their click listeners can fire.
     */
    public final void showOptionsDialog(Button tag, String title, int arrayId) {
        final Button options = tag;
        int position = (int) options.getTag();

        FragmentActivity context = getActivity();
        final String items[] = getResources().getStringArray(arrayId);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.recording_select_dialog_singlechoice, items);


        // Each tap goes to onOptionSelected with the tapped index. The view from getNativeView is
        // placed below the list.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(adapter, position, (dialog, which) -> onOptionSelected(options, items, dialog, which))
                .setView(getNativeView())
                .create();
        alertDialog.show();

    }

    /**
     * Binds every view, fills it from preferences, and only then attaches the change listeners.
     * After that it wires the click actions and, if needed, opens the backup screen or shows
     * banner ads.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backHistoryLayout = view.findViewById(R.id.back_history_layout);
        changePasswordButton = view.findViewById(R.id.btn_change_password);
        btnUpgradeNow = view.findViewById(R.id.btn_upgrade_now);
        hideIconLayout = view.findViewById(R.id.rl_hide_icon);
        premiumLayout = view.findViewById(R.id.cv_premium_layout);

        // The premium card stays in its layout state unless isNetworkConnected returns true.
        if (isNetworkConnected())
            premiumLayout.setVisibility(View.VISIBLE);

        // The hide-icon row stays visible only on API 19 (KITKAT) and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
            hideIconLayout.setVisibility(View.GONE);

        rootView = view;
        callerIdButton = view.findViewById(R.id.btn_caller_id);
        backupButton = view.findViewById(R.id.btn_backup_id);
        showNotificationSwitch = view.findViewById(R.id.sw_shownotification);
        passwordSwitch = view.findViewById(R.id.sw_password);
        callRecordSwitch = view.findViewById(R.id.sw_callrecord);
        noCallLimitSwitch = view.findViewById(R.id.sw_no_call_limit);
        incomingToastSwitch = view.findViewById(R.id.sw_incoming);
        outgoingToastSwitch = view.findViewById(R.id.sw_outgoing);
        showSoundFileSwitch = view.findViewById(R.id.sw_show_sound_file);
        volumeSwitch = view.findViewById(R.id.sw_volume);
        audioSourceSpinner = view.findViewById(R.id.sp_audio_source);
        audioFormatButton = view.findViewById(R.id.sp_audio_format);
        callDeleteButton = view.findViewById(R.id.sp_call_delete);
        durationSeekBar = view.findViewById(R.id.sb_max_value);
        durationText = view.findViewById(R.id.tv_record_durcation);
        recordingPathText = view.findViewById(R.id.tv_recording_path);
        hiddenFileText = view.findViewById(R.id.tv_hidden_file);
        selectedContactsText = view.findViewById(R.id.tv_selected);
        nonSelectedContactsText = view.findViewById(R.id.tv_non_selected);
        recordingDescText = view.findViewById(R.id.tv_recording_desc);
        recordingPathText.setText(PrefsHelper.getStringPref(getContext(), "PREF_RECORDING_PATH"));
        recordingPathLayout = view.findViewById(R.id.ll_recording_path);
        recordAllLayout = view.findViewById(R.id.ll_record_all);
        recordSelectedLayout = view.findViewById(R.id.ll_record_selected);
        recordNonSelectedLayout = view.findViewById(R.id.ll_record_non_selected);
        recordAllRadio = view.findViewById(R.id.rbtn_record_all);
        recordSelectedRadio = view.findViewById(R.id.rbtn_record_selected);
        recordNonSelectedRadio = view.findViewById(R.id.rbtn_record_non_selected);

        String contactsTxt = PrefsHelper.getStringPrefOrDefault(getContext(), "PREF_SELECTED_CONTACT_TXT", "0 " + getResources().getString(R.string.selected_contacts_msg));
        selectedContactsText.setText(contactsTxt);

        String nonSelectedContactsTxt = PrefsHelper.getStringPrefOrDefault(getContext(), "PREF_IGNORED_CONTACT_TXT", "0 " + getResources().getString(R.string.ignore_contacts_msg));
        nonSelectedContactsText.setText(nonSelectedContactsTxt);
// set defaults and listeners

        durationSeekBar.setOnSeekBarChangeListener(null);
        // Removing the listener first keeps setProgress from running onProgressChanged. The range
        // is 0–60, and onProgressChanged clamps 0 to 1.
        durationSeekBar.setMax(60);
        int value = PrefsHelper.getIntPref(getContext(), "PREF_RECORD_DURATION", 30);
        // Singular unit only for 1. The default 30 shows "30" plus the mins string.
        durationText.setText(value + " " + getResources().getString(value == 1 ? R.string.min : R.string.mins));
        durationSeekBar.setProgress(value);
        durationSeekBar.setOnSeekBarChangeListener(this);


        // The spinner's listener is attached only after setSelection has restored the stored
        // index.
        audioSourceSpinner.setOnItemSelectedListener(null);
        audioFormatButton.setOnClickListener(v -> onAudioFormatClick(v));
        callDeleteButton.setOnClickListener(v->onCallDeleteClick(v));

        showNotificationSwitch.setOnCheckedChangeListener(null);
        passwordSwitch.setOnCheckedChangeListener(null);
        callRecordSwitch.setOnCheckedChangeListener(null);
        incomingToastSwitch.setOnCheckedChangeListener(null);
        outgoingToastSwitch.setOnCheckedChangeListener(null);
        showSoundFileSwitch.setOnCheckedChangeListener(null);
        recordAllRadio.setOnCheckedChangeListener(null);
        recordSelectedRadio.setOnCheckedChangeListener(null);
        recordNonSelectedRadio.setOnCheckedChangeListener(null);

        // These two listeners are attached before their setChecked calls. If the stored value
        // differs from the layout's initial state, onCheckedChanged runs, writes the same value
        // back, logs, and for the no-limit switch sets whether the seek bar is enabled.
        noCallLimitSwitch.setOnCheckedChangeListener(this);
        volumeSwitch.setOnCheckedChangeListener(this);

        audioSourceSpinner.setSelection(PrefsHelper.getIntPref(getContext(), "PREF_AUDIO_SOURCE", 0));
        int formatId = PrefsHelper.getIntPref(getContext(), "PREF_AUDIO_FORMAT", 0);
        // The stored values are indices into the string arrays; the call-delete default of 4 needs
        // that array to hold at least five items.
        int callDeleteId = PrefsHelper.getIntPref(getContext(), "PREF_RECORD_DELETE", 4);
        audioFormatButton.setTag(formatId);
        callDeleteButton.setTag(callDeleteId);
        callDeleteButton.setText(getResources().getStringArray(R.array.call_delete_options)[callDeleteId]);
        audioFormatButton.setText(getResources().getStringArray(R.array.audio_format_options)[formatId]);

        showNotificationSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_NOTIFICATION", true));
        callRecordSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_RECORD_CALLS", true));
        noCallLimitSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_NO_CALL_LIMIT", true));
        volumeSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_INCREASE_CALL_VOLUME", true));
        boolean isFirstTime = PrefsHelper.getBooleanPref(getContext(), "PREF_SHOW_INCOMING_TOAST", true);
        incomingToastSwitch.setChecked(isFirstTime);
        outgoingToastSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_SHOW_OUTGOING_TOAST", false));
        showSoundFileSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_SHOW_SOUND_FILE", false));

        // 0 means all calls, 1 only selected contacts, and 2 all except ignored contacts. Each
        // time the view is built, the current mode is logged.
        int recordingType = PrefsHelper.getIntPref(getContext(), "PREF_CONTACT_RECORD_ID", 0);
        if (recordingType == 0) {
            AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Contact_To_Record", "RecordAllCall", "AN_Select_Record_All_Calls");
            recordAllRadio.setChecked(true);
            recordingDescText.setText(getString(R.string.call_recording_msg));
        }
        if (recordingType == 1) {
            AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Contact_To_Record", "RecordOnlySelectedContact", "AN_Record_Only_Selected_Contact");
            recordSelectedRadio.setChecked(true);
            recordingDescText.setText(getString(R.string.selected_recording));
        }
        if (recordingType == 2) {
            AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Contact_To_Record", "IngoreContacts", "AN_Select_Ignore_Contact");
            recordNonSelectedRadio.setChecked(true);
        }

// Add onCheckedListener  after updating switches Radios

        audioSourceSpinner.setOnItemSelectedListener(this);
        // Attached only now, so the setChecked calls above did not save preferences or log switch
        // events.
        showNotificationSwitch.setOnCheckedChangeListener(this);
        passwordSwitch.setOnCheckedChangeListener(this);
        callRecordSwitch.setOnCheckedChangeListener(this);
        incomingToastSwitch.setOnCheckedChangeListener(this);
        outgoingToastSwitch.setOnCheckedChangeListener(this);
        showSoundFileSwitch.setOnCheckedChangeListener(this);
        recordAllRadio.setOnCheckedChangeListener(this);
        recordSelectedRadio.setOnCheckedChangeListener(this);
        recordNonSelectedRadio.setOnCheckedChangeListener(this);

        callerIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Manage_Caller_Id", "ManageCallerIdSettingPage", "AN_SettingPage_Manage_Caller_Id");
                // Runs the overridable hook again with the root view saved earlier in this method.
                onSettingsViewReady(rootView);
                refreshAds();
            }
        });
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ChangePasswordActivity.class));
                refreshAds();
            }
        });
        btnUpgradeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upgrade button, the remove-ads link and the upgrade dialog's positive button
                // all call showExitDialog.
                showExitDialog();
            }
        });
        recordingPathLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SelectFolderActivity.class));
            }
        });
        // Passing false applies the hidden-folder state for the stored path without a snackbar.
        updateHiddenFolderState(new File(PrefsHelper.getStringPref(getContext(), "PREF_RECORDING_PATH")), false);
        recordSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SelectedContactActivity.class));
            }
        });
        recordNonSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same contact picker, but with "isIgnored" true, to edit the ignored
                // list.
                startActivity(new Intent(getContext(), SelectedContactActivity.class).putExtra("isIgnored", true));
            }
        });
        backHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBackupActivity(false);
            }
        });
        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBackupActivity(false);

            }
        });

        // When CallRecordingUtils.isOutsideIndia returns true, the incoming and outgoing toast
        // rows are hidden.
        if (CallRecordingUtils.isOutsideIndia(getActivity())) {
            View incoming = view.findViewById(R.id.rl_incoming);
            View outgoing = view.findViewById(R.id.rl_outgoing);
            incoming.setVisibility(View.GONE);
            outgoing.setVisibility(View.GONE);
        }
        onSettingsViewReady(view);

        // When the hosting activity was started with a "type" extra equal to "backup" (any case),
        // the backup screen opens at once with the notification flag set.
        String type = getActivity().getIntent().getStringExtra("type");

        if (type != null && type.equalsIgnoreCase("backup")) {
            startBackupActivity(true);
        }

        // Banner ads load only for the instance created with section number 0.
        if (getArguments() != null && getArguments().getInt("section_number") == 0) {
            showBannerAds();
        }
    }

    /**
     * Has a single positive button; the dialog closes on the system's usual dismiss actions
     * without running anything.
     */
    public final void showUpgradeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.upgrade_msg);
        builder.setPositiveButton(R.string.download_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                showExitDialog();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Does nothing offline. Online, it replaces the top banner's contents with the view from
     * getNativeView and clears both native-ad containers.
     */
    public void showBannerAds() {

        if (isNetworkConnected()) {
            View v = getView();
            bannerTop = (LinearLayout) v.findViewById(R.id.bannertop);
            LinearLayout nativeAds = (LinearLayout) v.findViewById(R.id.bannernativeads2);
            LinearLayout nativeAds2 = (LinearLayout) v.findViewById(R.id.bannernativeads3);
            TextView removeAds = v.findViewById(R.id.new_action_removeads);
            bannerTop.setVisibility(View.VISIBLE);


            try {
                // Any exception from clearing the old banner content is ignored, so the new view
                // is still added.
                bannerTop.removeAllViews();
            } catch (Exception e) {
            }
            bannerTop.addView(getNativeView());
            removeAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitDialog();
                }
            });

            nativeAds.removeAllViews();
            nativeAds2.removeAllViews();
        }

    }

    /**
     * Only the audio-source spinner is handled; its position is stored as PREF_AUDIO_SOURCE.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        if (parent.getId() == audioSourceSpinner.getId())
            PrefsHelper.setIntPref(getContext(), "PREF_AUDIO_SOURCE", position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Only updates the label; the value is saved in onStopTrackingTouch. Progress 0 is pushed back
     * to 1, so the shown and saved range is 1–60. Dragging to 0 shows "1" plus the min string.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
        if (value == 0) {
            value = 1;
            bar.setProgress(value);
        }
        durationText.setText(value + " " + getResources().getString(value == 1 ? R.string.min : R.string.mins));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Saves once when a drag ends, not on every step. Programmatic setProgress calls are therefore
     * never saved here.
     */
    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        PrefsHelper.setIntPref(getContext(), "PREF_RECORD_DURATION", bar.getProgress());
    }

    /**
     * Re-reads the stored recording flag into the switch. When this changes the checked state,
     * onCheckedChanged runs, logs the change, and writes the same value back.
     */
    public void  refreshCallRecordSwitch(){
        if (callRecordSwitch!=null)
            callRecordSwitch.setChecked(PrefsHelper.getBooleanPref(getContext(), "PREF_RECORD_CALLS", true));
    }
    /**
     * Finds the changed control by comparing ids in order. Each branch saves its own key; some
     * also log analytics or update related views.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.getId() == showNotificationSwitch.getId()) {
            PrefsHelper.setBooleanPref(getContext(), "PREF_NOTIFICATION", isChecked);

        } else if (buttonView.getId() == passwordSwitch.getId()) {


            if (isChecked) {
                AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Password_Protection_switch", "SettingPagePasswordProtectionSelected", "AN_Password_Protection_Switch_Enable");

                // While online, turning protection on opens the upgrade dialog. The switch is set
                // back to off with the listener detached, so the off branch does not run.
                if (isNetworkConnected()) {
                    showUpgradeDialog();
                    passwordSwitch.setOnCheckedChangeListener(null);
                    passwordSwitch.setChecked(false);
                    passwordSwitch.setOnCheckedChangeListener(this);

                } else {
                    String savedPassword = PrefsHelper.getStringPrefOrDefault(getContext(), "PREF_SAVE_PASSWORD", "");
                    if (TextUtils.isEmpty(savedPassword)) {
                        // The listener is still attached here, so this call re-enters the off
                        // branch, which logs the disable event and clears the saved password. The
                        // password screen then opens, and onResume later turns the switch on only
                        // if a password was saved.
                        passwordSwitch.setChecked(false);
                        startActivity(new Intent(getContext(), ChangePasswordActivity.class));
                        refreshAds();
                        PrefsHelper.setBooleanPref(getContext(), "PREF_SHOW_PASSWORD", false);

                    } else {
                        changePasswordButton.setVisibility(View.VISIBLE);
                        PrefsHelper.setBooleanPref(getContext(), "PREF_SHOW_PASSWORD", true);

                    }
                }
            } else {
                AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Password_Protection_switch", "SettingPagePasswordProtectionDisable", "AN_Password_Protection_Switch_Disable");

                PrefsHelper.setBooleanPref(getContext(), "PREF_SHOW_PASSWORD", false);
                changePasswordButton.setVisibility(View.GONE);

                // Clearing the saved password is what onResume checks, so the switch stays off on
                // return.
                PrefsHelper.saveStringPref(getContext(), "PREF_SAVE_PASSWORD", "");

            }

        } else if (buttonView.getId() == callRecordSwitch.getId()) {

            if (isChecked) {
                AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Call_Recording", "CallRecordingOn", "AN_CallRecordingSwitch_On");

            } else {
                AnalyticsKt.logEventBundle(getContext(), "Setting_Page_Call_Recording", "CallRecordingOff", "AN_CallRecordingSwitch_Off");

            }
            PrefsHelper.setBooleanPref(getContext(), "PREF_RECORD_CALLS", isChecked);
        } else if (buttonView.getId() == noCallLimitSwitch.getId()) {
            if (isChecked) {
                AnalyticsKt.logEventBundle(getActivity(), "Setting_Page_NO_Limit", "NoLimitOn", "AN_NOLimitSwitch_ON");
            } else {
                AnalyticsKt.logEventBundle(getActivity(), "Setting_Page_NO_Limit", "NoLimitOff", "AN_NoLimitSwitch_Off");
            }
            PrefsHelper.setBooleanPref(getContext(), "PREF_NO_CALL_LIMIT", isChecked);
            // The duration seek bar can be used only while the no-limit switch is off.
            durationSeekBar.setEnabled(!isChecked);
        } else if (buttonView.getId() == volumeSwitch.getId()) {
            PrefsHelper.setBooleanPref(getContext(), "PREF_INCREASE_CALL_VOLUME", isChecked);
        } else if (buttonView.getId() == incomingToastSwitch.getId()) {
            PrefsHelper.setBooleanPref(getContext(), "PREF_SHOW_INCOMING_TOAST", isChecked);
        } else if (buttonView.getId() == outgoingToastSwitch.getId()) {
            PrefsHelper.setBooleanPref(getContext(), "PREF_SHOW_OUTGOING_TOAST", isChecked);
        } else if (buttonView.getId() == showSoundFileSwitch.getId()) {

            PrefsHelper.setBooleanPref(getContext(), "PREF_SHOW_SOUND_FILE", isChecked);
            // Reads back the value just stored, so it equals isChecked. Turning the switch on
            // renames ".Recordings" to "Recordings"; turning it off renames the other way.
            boolean isShowSoundFile = PrefsHelper.getBooleanPref(getContext(), "PREF_SHOW_SOUND_FILE", false);
            String oldRecordingPath = PrefsHelper.getStringPref(getContext(), "PREF_RECORDING_PATH");
            String oldRecordingDirName = (isShowSoundFile ? "." : "") + "Recordings";
            String destRecordingDirName = (isShowSoundFile ? "" : ".") + "Recordings";
            File oldRecordingDir = new File(oldRecordingPath + File.separator + oldRecordingDirName);
            File destRecorderingDir = new File(oldRecordingPath + File.separator + destRecordingDirName);
            // Media files are rescanned only when the rename succeeds. A failed rename leaves the
            // preference changed and the folder name unchanged.
            if (oldRecordingDir.renameTo(destRecorderingDir))
                CallRecordingUtils.scanMediaFiles(getContext(), destRecorderingDir.list());
        } else if (buttonView.getId() == recordAllRadio.getId()) {

            // The three radio buttons are kept exclusive by hand. The setChecked(false) calls
            // re-enter this method with isChecked false, which every radio branch ignores.
            if (isChecked) {
                PrefsHelper.setIntPref(getContext(), "PREF_CONTACT_RECORD_ID", 0);
                recordSelectedRadio.setChecked(false);
                recordNonSelectedRadio.setChecked(false);
                recordingDescText.setText(getString(R.string.call_recording_msg));
            }
        } else if (buttonView.getId() == recordSelectedRadio.getId()) {

            if (isChecked) {
                recordingDescText.setText(getString(R.string.selected_recording));
                PrefsHelper.setIntPref(getContext(), "PREF_CONTACT_RECORD_ID", 1);
                recordAllRadio.setChecked(false);
                recordNonSelectedRadio.setChecked(false);
            }
        } else if (buttonView.getId() == recordNonSelectedRadio.getId()) {
            if (isChecked) {
                PrefsHelper.setIntPref(getContext(), "PREF_CONTACT_RECORD_ID", 2);
                recordAllRadio.setChecked(false);
                recordSelectedRadio.setChecked(false);
            }

        }

    }

    /**
     * Called at the end of onViewCreated with the new view, and again with rootView on each
     * caller-id button click.
     */
    public void onSettingsViewReady(View view) {
        // can be overridden
    }


}
