/*
 * Shows the loaded call recordings and audio files, and lets the user sort, filter, search, play,
 * share and delete them. Loading runs reloadList, then ScanStorageTask and MoveFilesTask on the
 * first run only, then loadRecordings. The RecordingList callback in loadRecordings fills
 * recordings and calls onDeleteFinished, which re-applies the current sort through
 * SearchRecordingsTask into the adapter. A long-press opens an action mode in which
 * toggleSelection and selectAll keep selectedCount in step with adapter.checkedStates, and the
 * share and delete tasks later read those flags index by index against adapter.getItems().
 * Background work runs in static AsyncTask subclasses that reach the fragment through a
 * WeakReference, and the refreshing flag blocks sorting, new selections and opening call records
 * while a load or search runs.
 */
package app.recordings.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.AddNoteActivity;
import com.app.autocallrecorder.activities.BaseActivity;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.app.autocallrecorder.services.MyAccessibilityService;
import com.app.dashboardnew.activity.CallPlayerActivityNew;
import com.app.dashboardnew.activity.HomeActivityNew;
import com.app.dashboardnew.activity.PlayerActivity;
import com.sample.driveapimigration.GoogleSignInActivity;

import app.callback.FileSelectListener;
import app.fragment.BaseFragment;
import app.model2.DriveFileItem;
import app.model2.TypeHolder;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.DebugLog;
import app.callrecord.util.PrefsHelper;
import app.recordings.ui.CallRecordAdapter;
import app.recording.model.AudioFile;
import dashboard.cloud.CloudFragment;
import dashboard.cloud.DriveFilesFragment;
import app.recording.listener.AudioDataModel;
import app.recording.listener.OnCallAndAudioListener;
import app.recording.RecordingList;
import app.callrecord.recordings.sort.SortOrder2;
import app.analytics.AnalyticsKt;
import ads.config.AppSettings;
import app.ads.AdManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own pull-to-refresh, search-query and file-selection listener. Subclasses such as
 * DriveFilesFragment are recognised with instanceof checks, which change long-press and
 * action-mode behaviour.
 */
public class RecordedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, FileSelectListener {


    public Button sortButton;
    public TextView callText;
    public TextView dialText;
    public ListView fileList;
    /**
     * Number of rows marked in the action mode. toggleSelection raises and lowers it by one,
     * selectAll recomputes it, and exitSelectionModeInternal resets it to 0; share and delete show
     * a toast instead of running while it is 0.
     */
    public int selectedCount;
    public CallRecordAdapter adapter;
    public View noDataView;
    public Button accessButton;
    public ActionMode actionMode;
    public MenuItem searchItem;
    /**
     * Callback of the open action mode; toggleSelection reaches its selectAllBox through it to
     * keep the header checkbox in step with single-row changes.
     */
    public SelectionCallback actionCallback;
    public SearchView searchView;
    /**
     * Size of the last data set delivered by RecordingList. onActivityResult lowers it by one per
     * deletion and refreshes when it reaches 0, and an unfiltered search reports it as the total.
     */
    public int recordingCount = 0;
    /**
     * Single colour handed to the pull-to-refresh spinner.
     */
    public final int[] colorScheme = {Color.parseColor("#0068C1")};
    public ImageView noDataImage;
    public TextView recordingCountText;
    public RelativeLayout accessibilityLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Horizontal dialog for the file move: showMoveProgress creates it,
     * MoveFilesTask.onProgressUpdate steps it and MoveFilesTask.onPostExecute dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set by reloadList and startRefreshing and cleared by stopRefreshing. While it is true, the
     * sort button and long-press do nothing and tapping a call record only shows a wait message.
     */
    public boolean refreshing = false;
    /**
     * Files found by the storage scan. scanDirectory fills it on the scan's worker thread, and
     * moveCallFiles and MoveFilesTask read it once the scan has finished.
     */
    public List<File> pendingMoveFiles = new ArrayList<>();
    /**
     * Copied from RecordingList.hasDueDeletion on every load; while true, onDeleteFinished asks
     * whether to remove old recordings.
     */
    public boolean showDeleteOldDialog = false;
    /**
     * Master copy of everything loaded. Every sort and search filters this list rather than the
     * adapter's rows, so one filter is never applied on top of another.
     */
    public List<AudioDataModel> recordings = new ArrayList<>();
    /**
     * Last listRefresh flag received by refreshReceiver.
     */
    public boolean refreshList;
    /**
     * Static so code outside this instance can ask for a reload; refreshIfPending consumes it on
     * resume or when the tab becomes visible.
     */
    public static boolean pendingRefresh = false;
    /**
     * Set when the user is sent to the system accessibility settings, so onResume knows to check
     * the service again and hide the banner.
     */
    public boolean accessibilityPending = false;
    /**
     * True between entering and leaving multi-select; a tap toggles a row only when this flag is
     * true and actionMode is set.
     */
    public boolean selectionMode = false;

    /**
     * Local broadcast hook, registered for "custom-event-name" in onViewCreated and removed in
     * onDestroyView. A true listRefresh extra reloads through onRefresh, and a true
     * RemoveContextualMenu extra ends an open action mode and clears the selection state.
     * Exceptions thrown while handling are swallowed.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Boolean listRefresh = intent.getBooleanExtra("listRefresh", false);
                Boolean removeContextualMenu = intent.getBooleanExtra("RemoveContextualMenu", false);
                DebugLog.logDebug("RecordedFragmentnew", "12345 got the message for listRefresh" + listRefresh + "  " + removeContextualMenu + "  " + actionMode);
                refreshList = listRefresh;
                if (refreshList) {
                    onRefresh();
                }
                if (removeContextualMenu) {
                    if (actionMode != null) {
                        actionMode.finish();
                        exitSelectionModeInternal();
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Returns true if the Accessibility Service is enabled
     */
    public static Boolean isAccessibilityServiceEnabled(Context context) {
        // The service only counts as enabled when this exact "package/canonical class name" string
        // appears as an entry of the enabled-services setting.
        String service = context.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        int accessibilityEnabled = 0;
        try {
            // A missing ACCESSIBILITY_ENABLED setting leaves the value at 0, so the method returns
            // false without reading the service list.
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);

        } catch (Settings.SettingNotFoundException e) {
            String errorMessage = "Error finding setting, default accessibility to not found: "
                    + e.getMessage();
            accessibilityEnabled = 0;
        }
        // The enabled-services setting is a colon-separated list: "a/b.S:c/d.T" yields the entries
        // "a/b.S" and "c/d.T", and each is compared in full.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        // The service list is read only when the global accessibility switch is 1, and a null list
        // also gives false.
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    if (accessibilityService.equals(service)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_call_record_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selectionMode = false;


        accessibilityLayout = view.findViewById(R.id.rl_accessibility);
        accessButton = view.findViewById(R.id.buttonAccess);
        // The banner asking for accessibility access appears only on Android 10 (API 29) and
        // newer, and only while the service is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (isAccessibilityServiceEnabled(getActivity())) {
                accessibilityLayout.setVisibility(View.GONE);
            } else {
                accessibilityLayout.setVisibility(View.VISIBLE);
            }
        } else {
            accessibilityLayout.setVisibility(View.GONE);
        }
        accessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag lets onResume check the service again after the user comes back from
                // the settings screen.
                accessibilityPending = true;
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivity(intent);
            }
        });

        callText = (TextView) view.findViewById(R.id.calltextv);
        dialText = (TextView) view.findViewById(R.id.dial);
        sortButton = (Button) view.findViewById(R.id.btn_sort_recording);
        // Puts a drop-down arrow on the right side of the sort button text.
        sortButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                AppCompatResources.getDrawable(getContext(), R.drawable.ic_arrow_drop_down), null);

        noDataView = view.findViewById(R.id.rl_no_data);
        noDataImage = view.findViewById(R.id.iv_not_data);
        recordingCountText = (TextView) view.findViewById(R.id.tv_recording_count);

        fileList = (ListView) view.findViewById(R.id.play_file_list);
        swipeRefresh = view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(colorScheme);

        adapter = new CallRecordAdapter(this, false);
        fileList.setAdapter(adapter);
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose getType() is 1 ignore taps. In selection mode a tap toggles the row
                // instead of opening it. Call records also refuse to open while refreshing is
                // true; audio files do not check that flag.
                AudioDataModel item = (AudioDataModel) parent.getItemAtPosition(position);
                if (item != null) {
                    if (item instanceof DriveFileItem) {
                        DriveFileItem callRecordInfo = (DriveFileItem) item;
                        if (callRecordInfo.getType() == 1)
                            return;
                        if (actionMode != null && selectionMode) {
                            toggleSelection(view, position);
                            return;
                        }
                        if (refreshing) {
                            CallRecordingUtils.showSnackbar(callText, "Please wait...");
                            return;
                        }
                        openRecording(item, position);
                    } else if (item instanceof AudioFile) {
                        AudioFile callRecordInfo = (AudioFile) item;
                        if (callRecordInfo.getType() == 1)
                            return;
                        if (actionMode != null && selectionMode) {
                            toggleSelection(view, position);
                            return;
                        }
                        openRecording(item, position);
                    }

                }
            }
        });
        // A long-press does nothing in DriveFilesFragment, and it returns false for rows of type 1
        // or while a load runs, so in those cases the press is not consumed.
        fileList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long arg3) {
                if (RecordedFragment.this instanceof DriveFilesFragment)
                    return false;
                AudioDataModel item = (AudioDataModel) parent.getItemAtPosition(position);
                if (item instanceof DriveFileItem) {
                    TypeHolder callRecordInfo = (DriveFileItem) item;
                    if (callRecordInfo == null)
                        return true;
                    if (callRecordInfo.getType() == 1)
                        return false;
                    if (refreshing) {
                        return false;
                    }
                    // Starts selection with the pressed row marked. If selection is already on,
                    // the press is consumed but changes nothing, because taps do the toggling
                    // then.
                    if (!selectionMode) {
                        selectionMode = true;
                        enterSelectionModeInternal();
                        toggleSelection(view, position);
                        // Redraws every row so each shows the selection control switched on by
                        // enterSelectionModeInternal.
                        adapter.notifyDataSetChanged();
                    }
                } else if (item instanceof AudioFile) {
                    TypeHolder callRecordInfo = (AudioFile) item;
                    if (callRecordInfo == null)
                        return true;
                    if (callRecordInfo.getType() == 1)
                        return false;
                    if (refreshing) {
                        return false;
                    }
                    if (!selectionMode) {
                        selectionMode = true;
                        enterSelectionModeInternal();
                        toggleSelection(view, position);
                        adapter.notifyDataSetChanged();
                    }
                }

                return true;
            }
        });
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorting is ignored during selection and while a load or search runs.
                if (!selectionMode && !refreshing) {
                    showSortDialog();
                }
            }
        });
        dialText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Refreshes the ads, then opens the dialer with no number; a failure to start
                    // it is printed, not thrown.
                    refreshAds();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });

        // Starts the load chain. The label starts at recent order with tag 0, which showSortDialog
        // and onDeleteFinished later read back as the current sort index.
        reloadList();
        updateSortLabel(SortOrder2.RECENT_CALL, 0);

        // When opened from a notification that carries both a path and a type, goes straight to
        // the note editor or the player, unless the _from_notification_play preference is already
        // true. Any other type value does nothing.
        String filePath = getActivity().getIntent().getStringExtra("PARAM_FILE_PATH");
        String fileType = getActivity().getIntent().getStringExtra("PARAM_FILE_TYPE");
        boolean isFromNoti = getActivity().getIntent().hasExtra("PARAM_FROM_NOTI");
        if (isFromNoti && filePath != null && fileType != null && !PrefsHelper.getBooleanPref(getActivity(), "_from_notification_play", false)) {
            if (fileType.equalsIgnoreCase("PARAM_FILE_NOTE")) {
                Intent intent = new Intent(getActivity(), AddNoteActivity.class);
                intent.putExtra("PARAM_FILE_PATH", filePath);
                intent.putExtra("PARAM_FROM_NOTI", isFromNoti);
                startActivity(intent);
                AdManager.getInstance().showInterstitialAd(getActivity());


            } else if (fileType.equalsIgnoreCase("PARAM_FILE_PLAYER")) {
                Intent intent = new Intent(getActivity(), CallPlayerActivityNew.class);
                intent.putExtra("PARAM_FILE_PATH", filePath);
                intent.putExtra("PARAM_FROM_NOTI", isFromNoti);
                startActivity(intent);
            }


        }

        // Registration is paired with the unregister in onDestroyView, so the receiver only acts
        // while the view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver,
                new IntentFilter("custom-event-name"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1001 matches openCallPlayer. The player reports a deletion with type
        // "delete" and the list position it was opened from.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                String type = data.getStringExtra("type");

                if ("delete".equals(type)) {
                    int pos = data.getIntExtra("pos", -1);
                    // Removes the row at once so the list reflects the deletion before the reload
                    // finishes. With 5 recordings and pos 2, four rows remain and the count text
                    // reads 4.
                    if (pos > -1) {
                        adapter.removeItemAt(pos);
                        --recordingCount;
                        updateCountText(recordingCount);
                    }
                    // When the last recording is gone, onRefresh runs as well; the reloadList call
                    // below runs in every delete case.
                    if (recordingCount == 0) {
                        onRefresh();
                    }
                    reloadList();
                }
            }
        }
    }

    /**
     * Call records open in the call player for a result, so a deletion made there can be applied
     * here. Plain audio files open in PlayerActivity by path, followed by a full-screen ad, with
     * no result.
     */
    public void openRecording(AudioDataModel item, int pos) {
        if(item instanceof DriveFileItem){
            openCallPlayer((DriveFileItem) item, pos);
        }else if(item instanceof AudioFile){
            AudioFile audioFile = (AudioFile) item;
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("key_file_path", audioFile.getFilePath());
            startActivity(intent);
            AdManager.getInstance().showFullScreenAd(getActivity(), false);
        }

    }

    /**
     * Sets the shared static CloudFragment.clickLocked, switches the adapter to selection rows,
     * starts the contextual action bar, disables pull-to-refresh and locks tab navigation;
     * exitSelectionModeInternal reverses each of these steps.
     */
    public final void enterSelectionModeInternal() {
        CloudFragment.clickLocked = true;
        adapter.setSelectionMode(true);
        FragmentActivity activity = getActivity();
        String message = "Test enableSelection.." + activity;
        actionCallback = new SelectionCallback(this, R.menu.contextual_list_view);
        actionMode = getActivity().startActionMode(actionCallback);
        swipeRefresh.setEnabled(false);

        if (activity instanceof TabbedActivity) {
            ((TabbedActivity) activity).lockNavigation();
        }
        // Shows the count before the first row is toggled, which is 0 after any earlier exit.
        updateActionTitle(selectedCount);

    }

    /**
     * Called from onDestroyActionMode and from the broadcast receiver. It clears every selection
     * flag in the adapter along with the count and the actionMode reference, then turns refresh
     * and navigation back on.
     */
    public final void exitSelectionModeInternal() {
        CloudFragment.clickLocked = false;

        selectedCount = 0;
        adapter.setSelectionMode(false);
        adapter.selectAll(false);

        selectionMode = false;
        actionMode = null;
        swipeRefresh.setEnabled(true);
        FragmentActivity activity = getActivity();
        if (activity instanceof TabbedActivity) {
            ((TabbedActivity) activity).unlockNavigation();
        }
    }

    /* ================= SELECTION LOGIC ================= */

    public final void toggleSelection(View v, int index) {

        // Reads the row's view holder from its tag, so v must be a row built by CallRecordAdapter.
        // The new state is the opposite of what the row shows, and it is written both to the row
        // and to checkedStates[index], which the share and delete tasks read later.
        CallRecordAdapter.CallRecordViewHolder callRecordViewHolder = (CallRecordAdapter.CallRecordViewHolder) v.getTag();
        boolean newState = !callRecordViewHolder.rowSelector.isSelected();
        adapter.checkedStates[index] = newState;

        callRecordViewHolder.rowSelector.setSelected(newState);
        if (newState) {
            selectedCount += 1;
        } else {
            selectedCount -= 1;
        }
        updateActionTitle(selectedCount);


        // ignoreChange keeps the checkbox listener from calling selectAll. With 4 rows, marking
        // the fourth checks the box and unmarking any row clears it. setChecked fires the listener
        // only on a real change, so the flag is also cleared afterwards.
        if (actionMode != null && actionCallback != null && actionCallback.selectAllBox != null) {
            actionCallback.ignoreChange = true;
            actionCallback.selectAllBox.setChecked(selectedCount < adapter.getCount() ? false : true);
            actionCallback.ignoreChange = false;
        }


    }

    /**
     * Counts only items whose getType() is 0. With 6 rows, one of type 1, the title reads "5
     * Selected"; the adapter then marks or clears its own rows.
     */
    public final void selectAll(boolean ischecked) {
        if (ischecked) {
            this.selectedCount = 0;
            List<AudioDataModel> sel = adapter.getItems();
            for (AudioDataModel item : sel) {

                if (item instanceof DriveFileItem) {
                    TypeHolder callRecordInfo = (DriveFileItem) item;
                    if (callRecordInfo.getType() == 0) {
                        this.selectedCount += 1;
                    }
                } else if (item instanceof AudioFile) {
                    AudioFile callRecordInfo = (AudioFile) item;
                    if (callRecordInfo.getType() == 0) {
                        this.selectedCount += 1;
                    }
                }

            }
        } else {
            this.selectedCount = 0;
        }
        updateActionTitle(this.selectedCount);
        adapter.selectAll(ischecked);
    }

    /**
     * The title is built from the selectedCount field; the size argument is not read.
     */
    public final void updateActionTitle(int size) {
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(selectedCount) + " Selected");
        }
    }

    /**
     * With nothing selected, only a toast appears. Otherwise a dialog offers Google Drive upload
     * or the system share path, and each button starts its task and then closes the dialog.
     */
    public final void showShareOptions() {
        if (selectedCount > 0) {
            final androidx.appcompat.app.AlertDialog shareDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity()).create();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_option, null, false);
            view.findViewById(R.id.btn_google_drive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareViaDrive();
                    shareDialog.dismiss();
                }
            });
            view.findViewById(R.id.btn_other).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareViaOther();
                    shareDialog.dismiss();
                }
            });
            shareDialog.setView(view);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(false);
            shareDialog.show();
        } else {
            showToast(getResources().getString(R.string.no_item_selected));
        }

    }

    /**
     * The button tag holds the current sort index, which pre-checks that row. Picking a row closes
     * the dialog and applies its position, so the string array's order must follow SortOrder2's
     * constants, because applySortIndex uses the position as an ordinal. The view from
     * getNativeView is set as the dialog's custom view.
     */
    public final void showSortDialog() {
        int selectedIndex = (Integer) sortButton.getTag();
        FragmentActivity activity = getActivity();
        ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(activity, R.layout.recording_select_dialog_singlechoice,
                getResources().getStringArray(R.array.sort_recording_new));
        new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(getString(R.string.sort_by))
                .setSingleChoiceItems(sortAdapter, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        dialog.cancel();
                        applySortIndex(position);
                    }
                }).setView(getNativeView()).create().show();
    }

    public final void shareViaDrive() {
        // The context passed here is used on the worker thread to look up contact names.
        new RecordedFragment.ShareDriveTask(RecordedFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext());
    }

    public final void shareViaOther() {
        // The empty string argument is not read by the task.
        new RecordedFragment.ShareUriTask(RecordedFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Deletion only starts from the Yes button. A touch outside does not close the dialog, but
     * back does, because it is cancelable.
     */
    public final void showDeleteConfirm() {
        String message = "Test onActionItemClicked..." + selectedCount;
        if (selectedCount > 0) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage(getResources().getString(R.string.delete_item));
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), (di, i) -> {

                this.onConfirmDelete(di, i);
            });

            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no), (dialog, id) -> {
                if (dialog != null) {
                    dialog.dismiss();
                }

            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        } else {
            showToast(getResources().getString(R.string.no_item_selected));
        }
    }

    /**
     * Closes the dialog, then starts DeleteSelectedTask, which reads the checked rows.
     */
    private void onConfirmDelete(DialogInterface dialog, int id) {
        if (dialog != null) {
            dialog.dismiss();
        }
        deleteSelected();
    }

    /**
     * Gathers the files of the checked rows on a worker thread and passes them, with a fixed
     * folder name, to GoogleSignInActivity for upload. The host activity's loading dialog is shown
     * before the work and dismissed after it.
     */
    public static class ShareDriveTask extends AsyncTask<Context, Void, ArrayList<File>> {
        public final WeakReference<RecordedFragment> fragmentRef;

        public ShareDriveTask(RecordedFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ((BaseActivity) fragmentRef.get().getActivity()).showProgressDialog();
        }

        @Override
        public ArrayList<File> doInBackground(Context... params) {
            ArrayList<File> newList = new ArrayList<>();
            RecordedFragment fragment = fragmentRef.get();
            List<AudioDataModel> _DataModels = fragment.adapter.getItems();
            System.out.println("Audio file path jhjhjhj " + _DataModels.size());
            for (int i = 0; i < _DataModels.size(); i++) {
                // checkedStates is read by the same index as getItems(), so the adapter's rows
                // must stay unchanged while this loop runs.
                if (fragment.adapter.checkedStates[i]) {
                    AudioDataModel item = _DataModels.get(i);
                    if (item instanceof DriveFileItem) {
                        DriveFileItem info = (DriveFileItem) item;
                        if (info != null) {
                            File file = info.file;
                            if (file != null) {
                                // Missing display fields of a call record are filled from its file
                                // name before upload: mimeType receives the number extracted from
                                // the name, and title the contact name looked up from that value.
                                if (TextUtils.isEmpty(info.mimeType)) {
                                    info.mimeType = CallRecordingUtils.extractNumber(info.file.getName());
                                }
                                if (TextUtils.isEmpty(info.title)) {
                                    info.title = CallRecordingUtils.getContactName(params[0], info.mimeType);
                                }

                                newList.add(file);
                            }

                        }
                    } else if (item instanceof AudioFile) {
                        AudioFile info = (AudioFile) item;
                        System.out.println("Audio file path " + info.getFilePath());
                        // Audio files are added by path with no existence check.
                        newList.add(new File(info.getFilePath()));

                    }

                }
            }
            return newList;
        }

        @Override
        public void onPostExecute(ArrayList<File> list) {
            super.onPostExecute(list);
            fragmentRef.get().dismissLoading();
            // The upload screen opens only for a non-empty list; the action mode closes either
            // way.
            if (list != null && list.size() > 0) {
                Intent intent = new Intent(fragmentRef.get().getContext(), GoogleSignInActivity.class);
                intent.putExtra("PARAM_EXTRA_LIST", list);
                intent.putExtra("FolderName", "Auto Call Recorder Files");
                String message = "Test onPostExecutegoogle..." + list.size() + "  " + intent + "   " + fragmentRef.get() + "  " + fragmentRef.get().getContext();
                fragmentRef.get().startActivity(intent);
            }
            if (fragmentRef.get().actionMode != null) {
                fragmentRef.get().actionMode.finish();
            }
        }
    }

    /**
     * Builds Uris for the checked rows on a worker thread, closes the action mode, and hands the
     * list to CallRecordingUtils.shareRecordings.
     */
    public static class ShareUriTask extends AsyncTask<String, Void, ArrayList<Uri>> {
        public final WeakReference<RecordedFragment> fragmentRef;

        public ShareUriTask(RecordedFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ((BaseActivity) fragmentRef.get().getActivity()).showProgressDialog();
        }

        @Override
        public ArrayList<Uri> doInBackground(String... params) {
            ArrayList<Uri> newList = new ArrayList<>();
            RecordedFragment fragment = fragmentRef.get();
            List<AudioDataModel> _DataModels = fragment.adapter.getItems();
            for (int i = 0; i < _DataModels.size(); i++) {
                if (fragment.adapter.checkedStates[i]) {
                    AudioDataModel item = _DataModels.get(i);
                    if (item instanceof DriveFileItem) {
                        DriveFileItem info = (DriveFileItem) item;
                        if (info != null) {
                            File file = info.file;
                            if (file != null) {
                                // Uri.fromFile produces a file-scheme Uri from the record's file.
                                newList.add(Uri.fromFile(file));
                            }
                        }

                    } else if (item instanceof AudioFile) {
                        AudioFile info = ((AudioFile) item);
                        if (item != null) {
                            newList.add(Uri.fromFile(new File(info.getFilePath())));
                        }

                    }
                }
            }
            return newList;
        }

        @Override
        public void onPostExecute(ArrayList<Uri> list) {
            super.onPostExecute(list);
            fragmentRef.get().dismissLoading();
            if (fragmentRef.get().actionMode != null) {
                fragmentRef.get().actionMode.finish();
            }
            CallRecordingUtils.shareRecordings(fragmentRef.get().getContext(), list);
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting hides the banner, then runs the same search as typing.
        hideBanner();
        searchRecordings(query);


        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // One- and two-character queries are skipped: "jo" does nothing, "joh" searches, and
        // clearing the box restores the full list.
        if (newText.length() > 2) {
            searchRecordings(newText);
        } else if (newText.length() == 0) {
            searchRecordings("");
        }
        return true;
    }

    /**
     * Search always runs in recent order, resets the label to that order with tag 0 and trims the
     * query; the task then lowercases it.
     */
    public final void searchRecordings(String query) {
        SortOrder2 sortOrder = SortOrder2.RECENT_CALL;
        updateSortLabel(sortOrder, 0);
        new RecordedFragment.SearchRecordingsTask(RecordedFragment.this, query.trim()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sortOrder);
    }


    /**
     * Builds a grey "Sort by" prefix followed by the underlined name of the order, and stores
     * selectionPos in the button tag for showSortDialog and onDeleteFinished. An analytics event
     * for the order is logged on every call, including searches and the first load; any exception
     * is printed and the label stays as it was.
     */
    public final void updateSortLabel(SortOrder2 sortOrder, int selectionPos) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString text1 = new SpannableString(getResources().getString(R.string.sort_by) + "  ");
            text1.setSpan(new ForegroundColorSpan(Color.GRAY), 0, text1.length(), 0);
            builder.append(text1);
            String value = "";
            switch (sortOrder) {
                case RECENT_CALL:
                    AnalyticsKt.logEventBundle(getActivity(), "Recording_Fragments_Filter", "RECENT_CALL", "AN_Filter_Recent_Call");
                    value = getString(R.string.recent_recording_new);
                    break;
                case OLDEST_CALL:
                    AnalyticsKt.logEventBundle(getActivity(), "Recording_Fragments_Filter", "OLDEST_CALL", "AN_Filter_Oldest_Call");
                    value = getString(R.string.oldest_call_new);
                    break;
                case ONLY_RECEIVED_CALL:
                    AnalyticsKt.logEventBundle(getActivity(), "Recording_Fragments_Filter", "ONLY_RECEIVED_CALL", "AN_Filter_Received_Call");
                    value = getString(R.string.only_received_call_new);

                    break;
                case ONLY_DIALED_CALL:
                    AnalyticsKt.logEventBundle(getActivity(), "Recording_Fragments_Filter", "ONLY_DIALED_CALL", "AN_Filter_Dialed_Call");
                    value = getString(R.string.only_dialed_call_new);
                    break;
                case ONLY_FAVORITE_CALL:
                    AnalyticsKt.logEventBundle(getActivity(), "Recording_Fragments_Filter", "ONLY_FAVORITE_CALL", "AN_Filter_Favorite_Call");
                    value = getString(R.string.only_fav_call_new);
                    break;
                case ONLY_AUDIO:
                    AnalyticsKt.logEventBundle(getActivity(), "Recording_Fragments_Filter", "ONLY_AUDIO", "AN_Filter_Only_Audio");
                    value = getString(R.string.only_audio);

                    break;
                case ONLY_CALL_RECORD:
                    AnalyticsKt.logEventBundle(getActivity(), "Recording_Fragments_Filter", "ONLY_CALL_RECORD", "AN_Filter_Only_Call_Record");
                    value = getString(R.string.only_call_record);
                    break;


            }
            SpannableString text2 = new SpannableString(value);
            text2.setSpan(new UnderlineSpan(), 0, text2.length(), 0);
            builder.append(text2);
            sortButton.setTag(selectionPos);
            sortButton.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Renders "Total N recording(s)" with the number part in the accent colour and underlined. The
     * singular word is used only when size is 1, so 0 reads as plural; the null check skips the
     * call when the view is not yet bound.
     */
    public void updateCountText(int size) {
        try {
            if (null != recordingCountText) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString string1message = new SpannableString(getString(R.string.total) + " ");
                string1message.setSpan(new ForegroundColorSpan(Color.GRAY), 0, string1message.length(), 0);
                builder.append(string1message);
                SpannableString string1bold = new SpannableString(size + " " + (size == 1 ? getString(R.string.recording) : getString(R.string.recordings)));
                string1bold.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent)), 0, string1bold.length(), 0);
                string1bold.setSpan(new UnderlineSpan(), 0, string1bold.length(), 0);
                builder.append(string1bold);
                recordingCountText.setText(builder, TextView.BufferType.SPANNABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the adapter's rows; does nothing before onViewCreated creates the adapter.
     */
    public final void updateList(List<AudioDataModel> list) {
        if (adapter != null) {
            adapter.setItems(list);
        }
    }

    public void stopRefreshing() {
        // The flag changes at once, but the spinner change is posted to the view's message queue.
        refreshing = false;
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });

    }

    public void startRefreshing() {
        // Raising the flag here blocks sorting, long-press and opening call records until
        // stopRefreshing runs.
        refreshing = true;
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });

    }

    /**
     * Filters the fragment's recordings by one SortOrder2 and, in recent order, by a free-text
     * query. It reports the count through progress and hands the result to the adapter; the
     * one-argument constructor leaves query null, which the recent-order case treats like an empty
     * search.
     */
    public static class SearchRecordingsTask extends AsyncTask<SortOrder2, Integer, List<AudioDataModel>> {

        public String query;
        public final WeakReference<RecordedFragment> fragmentRef;

        public SearchRecordingsTask(RecordedFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        public SearchRecordingsTask(RecordedFragment fragment, String query) {
            this(fragment);
            // Lowercased once here, so the match below can compare it with each item's lowercased
            // text.
            this.query = query.toLowerCase();
        }

        @Override
        public List<AudioDataModel> doInBackground(SortOrder2... params) {
            RecordedFragment fragment = fragmentRef.get();
            List<AudioDataModel> list = new ArrayList<>();
            // Each filter case keeps only items whose getType() is 0. The call-record cases skip
            // AudioFile items, and ONLY_AUDIO skips call records.
            switch (params[0]) {
                case OLDEST_CALL:
                    for (AudioDataModel item : fragment.recordings) {
                        if (item instanceof DriveFileItem) {
                            TypeHolder callRecordInfo = (DriveFileItem) item;
                            if (callRecordInfo.getType() == 0) {
                                list.add((DriveFileItem) callRecordInfo);
                            }
                        }

                    }
                    // Oldest order is the call records in reverse of the order recordings holds
                    // them.
                    Collections.reverse(list);
                    break;
                case ONLY_RECEIVED_CALL:
                    for (AudioDataModel item : fragment.recordings) {
                        if (item instanceof DriveFileItem) {
                            DriveFileItem callRecordInfo = (DriveFileItem) item;
                            if (callRecordInfo.getType() == 0) {
                                // For unshared records the direction is worked out from the file
                                // name and cached in the selected field, which this case and the
                                // dialed case read as "received". Shared records keep the value
                                // they already hold.
                                if (!callRecordInfo.shared) {
                                    callRecordInfo.selected = !CallRecordingUtils.isOutgoingFromName(callRecordInfo.file.getName());
                                }
                                if (callRecordInfo.selected) {
                                    list.add(callRecordInfo);
                                }
                            }
                        }


                    }
                    break;
                case ONLY_DIALED_CALL:
                    for (AudioDataModel item : fragment.recordings) {
                        if (item instanceof DriveFileItem) {
                            DriveFileItem callRecordInfo = (DriveFileItem) item;
                            if (callRecordInfo.getType() == 0) {
                                if (!callRecordInfo.shared) {
                                    callRecordInfo.selected = !CallRecordingUtils.isOutgoingFromName(callRecordInfo.file.getName());
                                }
                                // Dialed calls are the records for which the received test above
                                // gave false.
                                if (!callRecordInfo.selected) {
                                    list.add(callRecordInfo);
                                }
                            }
                        }


                    }
                    break;
                case ONLY_FAVORITE_CALL:
                    for (AudioDataModel item : fragment.recordings) {
                        if (item instanceof DriveFileItem) {
                            DriveFileItem callRecordInfo = (DriveFileItem) item;
                            if (callRecordInfo.getType() == 0) {
                                // The favourite result from the file name is stored in the trashed
                                // field, and that field decides whether the row is kept.
                                callRecordInfo.trashed = CallRecordingUtils.isFavoriteFromName(callRecordInfo.file.getName());
                                if (callRecordInfo.trashed) {
                                    list.add(callRecordInfo);
                                }
                            }
                        }

                    }
                    break;
                case ONLY_AUDIO:
                    String message = "Test onPostExecute SearchRecordingAsyncTask  " + fragment.recordings;
                    for (AudioDataModel item : fragment.recordings) {
                        if (item instanceof AudioFile) {
                            AudioFile callRecordInfo = (AudioFile) item;
                            if (callRecordInfo.getType() == 0) {
                                list.add(callRecordInfo);
                            }
                        }

                    }
                    break;
                case ONLY_CALL_RECORD:
                    for (AudioDataModel item : fragment.recordings) {
                        if (item instanceof DriveFileItem) {
                            TypeHolder callRecordInfo = (DriveFileItem) item;
                            if (callRecordInfo.getType() == 0) {
                                list.add((DriveFileItem) callRecordInfo);
                            }
                        }

                    }
                    break;
                default:
                    // Recent order and free-text search: an empty query returns the full list
                    if (TextUtils.isEmpty(query)) {
                        // Returns the fragment's own recordings list, not a copy, and reports
                        // recordingCount as the total; the setting197 step below is skipped on
                        // this path.
                        publishProgress(fragment.recordingCount);
                        return fragment.recordings;
                    }

                    for (AudioDataModel item : fragment.recordings) {
                        if (item instanceof DriveFileItem) {
                            DriveFileItem callRecordInfo = (DriveFileItem) item;
                            if (callRecordInfo.getType() == 0) {
                                StringBuilder queryBuilder = new StringBuilder();
                                if (!callRecordInfo.shared) {
                                    // Unshared records are filled in before matching, and the
                                    // object returned by populateRecordInfo is the one added to
                                    // the result.
                                    callRecordInfo = CallRecordingUtils.populateRecordInfo(fragment.getContext(), callRecordInfo);
                                }
                                queryBuilder.append(callRecordInfo.title);
                                queryBuilder.append(callRecordInfo.mimeType);
                                queryBuilder.append(callRecordInfo.thumbnailLink);
                                // An item matches when any space-separated word of the query
                                // occurs in its joined text. "ann 555" matches a record titled
                                // "Ann Lee" even when its number lacks 555.
                                String[] ignoreWords = query.split(" ");
                                for (String ignoreWord : ignoreWords) {
                                    if (queryBuilder.toString().toLowerCase().contains(ignoreWord)) {
                                        list.add(callRecordInfo);
                                        break;
                                    }
                                }
                            }
                        } else if (item instanceof AudioFile) {
                            AudioFile callRecordInfo = (AudioFile) item;
                            if (callRecordInfo.getType() == 0) {
                                StringBuilder queryBuilder = new StringBuilder();
                                queryBuilder.append(callRecordInfo.getName());
                                queryBuilder.append(callRecordInfo.getFilePath());


                                String[] ignoreWords = query.split(" ");
                                for (String ignoreWord : ignoreWords) {
                                    if (queryBuilder.toString().toLowerCase().contains(ignoreWord)) {
                                        list.add(callRecordInfo);
                                        break;
                                    }
                                }
                            }
                        }


                    }
                    break;

            }
            // The count is published before the optional step below, so the count text shows the
            // number of matches. The extra -10 after an empty result is ignored by
            // onProgressUpdate.
            int size = list.size();
            publishProgress(size);
            if (size == 0) {
                publishProgress(-10);
            }

            // Unless AppSettings.setting197 is "1", the filtered list is returned as is; otherwise
            // it is copied through fillListWithItems into a new list.
            if(!AppSettings.setting197.equals("1"))
                return list;

            List<AudioDataModel> data = new ArrayList<>();
            if (list.size() > 0) {
                CallRecordingUtils.fillListWithItems(list, data, AudioDataModel.class);

            }

            return data;

        }

        @Override
        public void onPostExecute(List<AudioDataModel> list) {
            super.onPostExecute(list);
            RecordedFragment fragment = fragmentRef.get();
            fragment.stopRefreshing();
            fragment.updateList(list);
            // An empty result still replaces the rows, then a toast reports it.
            if (list.size() == 0) {
                fragment.showToast("No Recording Found");
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int size = values[0];
            // -10 is the marker sent after an empty result and leaves the count text unchanged.
            if (size == -10) {
                return;
            }
            fragmentRef.get().updateCountText(size);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Raises the refreshing flag and spinner for the length of the search.
            fragmentRef.get().startRefreshing();
        }


    }

    /**
     * Moves every collected call file into the folder given as the first parameter, steps the
     * progress dialog once per file, then starts the normal load. The destination field only
     * labels the dialog if it has to be created here.
     */
    public static class MoveFilesTask extends AsyncTask<String, Integer, String> {
        public final WeakReference<RecordedFragment> fragmentRef;
        public final String destination;

        public MoveFilesTask(RecordedFragment fragment, String destination) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.destination = destination;
        }


        @Override
        public String doInBackground(String... params) {


            if (fragmentRef.get().pendingMoveFiles.size() > 0) {
                String dest = params[0];
                File newDir = new File(dest);
                // Creates the target folder and any parent folders; an existing folder is left as
                // it is.
                newDir.mkdirs();
                int count = 0;
                for (File file : fragmentRef.get().pendingMoveFiles) {
                    File newFile = new File(dest + File.separator + file.getName());
                    // renameTo cannot move a file across storage volumes, so a failed rename falls
                    // back to CallRecordingUtils.moveFile. The count rises for every file whatever
                    // the outcome, so the dialog always reaches its maximum.
                    boolean success = file.renameTo(newFile);
                    if (!success) {
                        CallRecordingUtils.moveFile(file, newFile);
                    }
                    count++;
                    publishProgress(count);

                    try {
                        // Waits 10 ms after each file before the next one.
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
            if (fragmentRef.get() == null)
                return;
            // Creates the dialog here if moveCallFiles did not, for example when there was no
            // activity at that moment.
            if (fragmentRef.get().progressDialog == null) {
                fragmentRef.get().showMoveProgress(destination);
            }
            if (fragmentRef.get().progressDialog != null) {
                fragmentRef.get().progressDialog.incrementProgressBy(1);
            }

        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Any error while dismissing is swallowed, so loadRecordings still runs.
                fragmentRef.get().progressDialog.dismiss();
            } catch (Exception e) {

            }

            fragmentRef.get().loadRecordings();

        }
    }

    /**
     * Deletes the files of checked rows whose getType() is 0 on a worker thread. It then closes
     * the action mode, confirms with a snackbar, scrolls to the top and reloads.
     */
    public static class DeleteSelectedTask extends AsyncTask<String, Void, String> {
        public final WeakReference<RecordedFragment> fragmentRef;

        public DeleteSelectedTask(RecordedFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ((BaseActivity) fragmentRef.get().getActivity()).showProgressDialog();
        }

        @Override
        public String doInBackground(String... params) {
            RecordedFragment fragment = fragmentRef.get();
            List<AudioDataModel> dataModels = fragment.adapter.getItems();
            for (int i = 0; i < dataModels.size(); i++) {
                // The checked flags are read by the same index as the adapter's rows, so the rows
                // must not change during the loop.
                if (fragment.adapter.checkedStates[i]) {
                    AudioDataModel item = dataModels.get(i);
                    if (item instanceof DriveFileItem) {
                        DriveFileItem callRecordInfo = (DriveFileItem) item;
                        if (callRecordInfo.getType() == 0) {
                            fragmentRef.get().deleteCallRecord(callRecordInfo);
                        }
                    } else if (item instanceof AudioFile) {
                        AudioFile callRecordInfo = (AudioFile) item;
                        if (callRecordInfo.getType() == 0) {
                            fragmentRef.get().deleteAudioFile(callRecordInfo);
                        }
                    }

                }
            }

            return null;
        }

        @Override
        public void onPostExecute(String list) {
            super.onPostExecute(list);
            fragmentRef.get().dismissLoading();
            if (fragmentRef.get().actionMode != null) {
                fragmentRef.get().actionMode.finish();
            }
            CallRecordingUtils.showSnackbar(fragmentRef.get().callText, R.string.item_deleted);
            fragmentRef.get().fileList.setSelection(0);
            fragmentRef.get().reloadList();

        }
    }


    @Override
    public void onRefresh() {
        // While the search box is open and holds text, pull-to-refresh re-runs that search instead
        // of reloading, so the filtered view stays.
        if (searchItem != null) {
            String query = String.valueOf(((SearchView) searchItem.getActionView()).getQuery());
            if (!TextUtils.isEmpty(query) && searchItem.isActionViewExpanded()) {
                onQueryTextSubmit(query);
                return;
            }
        }
        reloadList();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_fragment_recording_new, menu);

        searchItem = menu.findItem(R.id.action_search);
        Activity activity = getActivity();
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setPadding(16, 0, 0, 0);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        searchView.setOnQueryTextListener(this);
        // The release of the Enter key is consumed here rather than passed on.
        searchView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                v.cancelLongPress();
                return true;
            }
            return false;
        });
        // Closing the search view loads recent order with no query, which shows all recordings
        // again.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                loadSorted(SortOrder2.RECENT_CALL);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the stored PREF_NOTICICATION_COUNT value to 0 when the fragment is destroyed.
        PrefsHelper.setIntPref(getContext(), "PREF_NOTICICATION_COUNT", 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        String message = "Test onResume111.." + pendingRefresh;
        // Handles a reload requested through the static flag while this fragment was in the
        // background.
        refreshIfPending();


        // Only after a trip to the accessibility settings is the service checked again; the banner
        // is hidden if it is now on and otherwise stays visible.
        if (accessibilityPending) {
            accessibilityPending = false;
            if (isAccessibilityServiceEnabled(getActivity())) {
                accessibilityLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Clears the static flag before refreshing, so a second resume does not refresh again.
     */
    public final void refreshIfPending() {
        if (pendingRefresh) {
            pendingRefresh = false;
            onRefresh();

        }
    }


    /**
     * Ends every load: loadRecordings calls it with null and DeleteMarkedTask with "delete", and
     * the argument is not read. It stops the spinner, shows the empty-state views or the list
     * controls depending on whether recordings is empty, and re-runs the sort stored in the button
     * tag so the adapter receives the new data.
     */
    public final void onDeleteFinished(String errorMsg) {

        stopRefreshing();
        if (recordings == null || recordings.size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.VISIBLE);
            sortButton.setVisibility(View.GONE);
            recordingCountText.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.GONE);
            sortButton.setVisibility(View.VISIBLE);
            recordingCountText.setVisibility(View.VISIBLE);
        }

        applySortIndex((Integer) (sortButton.getTag()));
        // Prompt about old recordings. Settings switches to the settings tab when the host is
        // HomeActivityNew. OK clears the flag before starting DeleteMarkedTask, so when that task
        // ends back here the prompt does not appear a second time.
        if (showDeleteOldDialog) {
            try {
                androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(getActivity());

                builder1.setMessage(getResources().getString(R.string.delete_old_Recording)).setCancelable(false).
                        setNegativeButton(getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                if (RecordedFragment.this.getActivity() instanceof HomeActivityNew) {
                                    ((HomeActivityNew) RecordedFragment.this.getActivity()).showSettingsTab();
                                }
                            }
                        }).setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                showDeleteOldDialog = false;
                                startDelete();
                            }
                        });

                Dialog alert11 = builder1.create();

                alert11.setCancelable(true);
                alert11.setCanceledOnTouchOutside(false);
                alert11.show();
            } catch (Exception e) {

            }
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pending flag is checked only when the tab becomes visible while the fragment is
        // already showing.
        if (isVisibleToUser && isVisible()) {
            refreshIfPending();
        }
    }

    public final void applySortIndex(int index) {
        // index is used as an ordinal, so it must lie within SortOrder2.values(); otherwise an
        // ArrayIndexOutOfBoundsException is thrown.
        SortOrder2 sortEnum = SortOrder2.values()[index];
        updateSortLabel(sortEnum, index);
        loadSorted(sortEnum);
    }

    public void showAudioOnly() {
        SortOrder2 type = SortOrder2.ONLY_AUDIO;
        // Stores 5 as the tag, so the sort dialog checks row 5 and a later onDeleteFinished
        // re-applies index 5.
        updateSortLabel(type, 5);
        loadSorted(type);


    }

    public final void loadSorted(SortOrder2 se) {
        // No query is passed, so recent order returns the full recordings list.
        new RecordedFragment.SearchRecordingsTask(RecordedFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, se);
    }

    // The first time, storage is scanned for call files to move before the list is loaded
    public void reloadList() {
        // Only stopRefreshing lowers this flag again, which happens through onDeleteFinished or a
        // finished search.
        refreshing = true;
        if (!PrefsHelper.getBooleanPref(getContext(), "IS_FILE_MOVED", false)) {
            // The preference is written before the scan starts, so the scan and move run once,
            // whatever their outcome.
            PrefsHelper.setBooleanPref(getContext(), "IS_FILE_MOVED", true);
            pendingMoveFiles.clear();
            new RecordedFragment.ScanStorageTask(RecordedFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            loadRecordings();
        }
    }

    public final void loadRecordings() {
        // The listener is added after the scan has been started and removes itself on its first
        // callback, so each call handles at most one result.
        RecordingList.getInstance().scanRecordings(getContext());
        RecordingList.getInstance().addOnCallAndAudioListener(new OnCallAndAudioListener() {
            @Override
            public void onCallsAndAudioLoaded(List<AudioDataModel> data) {

                RecordedFragment.this.showDeleteOldDialog = RecordingList.getInstance().hasDueDeletion;
                recordingCount = data.size();
                // With data, recordings is either filled through fillListWithItems when setting197
                // is "1" or replaced outright; with no data it is emptied.
                if (recordingCount > 0) {
                    if(AppSettings.setting197.equals("1"))
                        CallRecordingUtils.fillListWithItems(data, recordings, AudioDataModel.class);
                    else {
                        recordings.clear();
                        recordings.addAll(data);
                    }
                } else {
                    recordings.clear();
                }

                onDeleteFinished(null);
                RecordingList.getInstance().removeListener(this);

            }
        });
    }

    /**
     * With nothing collected, it goes straight to loading. Otherwise the target is
     * PREF_RECORDING_PATH plus "Recordings", with a dot before the folder name unless
     * PREF_SHOW_SOUND_FILE is true: path "/p" with the preference unset gives "/p/.Recordings".
     */
    public final void moveCallFiles() {
        if (this.pendingMoveFiles.size() <= 0) {
            loadRecordings();
            return;
        }

        String path = PrefsHelper.getStringPref(getContext(), "PREF_RECORDING_PATH");
        boolean dot = !PrefsHelper.getBooleanPref(getContext(), "PREF_SHOW_SOUND_FILE", false);
        showMoveProgress(path);
        new RecordedFragment.MoveFilesTask(RecordedFragment.this, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path + File.separator + (dot ? "." : "") + "Recordings");
    }

    /**
     * Walks the whole external storage tree on a worker thread, collecting matching files into
     * pendingMoveFiles, then calls moveCallFiles on the main thread. The spinner is shown for the
     * length of the scan.
     */
    public static class ScanStorageTask extends AsyncTask<String, Void, String> {
        public final WeakReference<RecordedFragment> fragmentRef;

        public ScanStorageTask(RecordedFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (fragmentRef.get() != null && fragmentRef.get().swipeRefresh != null) {
                fragmentRef.get().swipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        fragmentRef.get().swipeRefresh.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        public String doInBackground(String... params) {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            // listFiles returns null for a folder that cannot be read, and then nothing is
            // collected.
            File fList[] = dir.listFiles();
            if (fragmentRef.get() != null && fList != null) {
                for (File file : fList) {
                    if (file.isDirectory()) {
                        fragmentRef.get().scanDirectory(file);
                    } else {
                        fragmentRef.get().collectCallFileIfMatch(file);
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String list) {
            super.onPostExecute(list);
            if (fragmentRef.get() != null) {
                fragmentRef.get().swipeRefresh.setRefreshing(false);
                fragmentRef.get().moveCallFiles();
            }
        }
    }

    /**
     * Depth-first walk through each subfolder; unreadable and empty folders are passed over.
     */
    public final void scanDirectory(File dir) {
        if (dir != null) {
            File fList[] = dir.listFiles();
            if (fList != null && fList.length > 0) {
                for (File file : fList) {

                    if (file.isDirectory()) {
                        scanDirectory(file);
                    } else {

                        collectCallFileIfMatch(file);
                    }
                }
            }
        }

    }

    // Collects channel-1 call files that are to be moved into the recordings folder
    public final void collectCallFileIfMatch(File file) {
        // The marker is matched anywhere in the absolute path, so a file under a folder whose name
        // contains it also matches.
        if (file.getAbsolutePath().contains("call-channel1-")) {
            pendingMoveFiles.add(file);
        }

    }

    public void deleteCallRecord(DriveFileItem info) {
        File file = info.file;
        if (file != null) {
            file.delete();
            // The same File is handed to clearFileSuffix after its deletion.
            CallRecordingUtils.clearFileSuffix(info.file);
        }
    }

    public void deleteAudioFile(AudioFile info) {
        // Audio files with a null path are skipped.
        if (info.getFilePath() != null) {
            new File(info.getFilePath()).delete();
        }


    }

    public void deleteSelected() {
        new RecordedFragment.DeleteSelectedTask(RecordedFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public final void startDelete() {
        new RecordedFragment.DeleteMarkedTask(RecordedFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    @Override
    public void onFileSelected(DriveFileItem file) {
        // Clears the search text without submitting it, then reloads the full list.
        hideKeyboard(searchView);
        searchView.setQuery("", false);
        reloadList();
    }

    // Deletes call records flagged for deletion
    public static class DeleteMarkedTask extends AsyncTask<String, DriveFileItem, String> {
        public final WeakReference<RecordedFragment> fragmentRef;

        public DeleteMarkedTask(RecordedFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            fragmentRef.get().startRefreshing();
        }

        @Override
        public String doInBackground(String... params) {
            // Runs on a worker thread and rewrites the fragment's recordings list in place. Call
            // records whose folder field is true have their file deleted and are left out.
            RecordedFragment fragment = fragmentRef.get();
            List<AudioDataModel> allItems = new ArrayList<>();
            // The working copy is taken before recordings is cleared. Unmarked call records and
            // voice recordings are re-added in their original order.
            allItems.addAll(fragment.recordings);
            fragment.recordings.clear();
            for (AudioDataModel item : allItems) {
                if (item instanceof DriveFileItem) {
                    DriveFileItem callRecordInfo = (DriveFileItem) item;
                    if (callRecordInfo.folder) {
                        callRecordInfo.file.delete();
                        fragment.recordings.remove(callRecordInfo);
                        continue;
                    }
                    fragment.recordings.add(callRecordInfo);
                    continue;
                }
                fragment.recordings.add(item);
            }
            allItems.clear();
            // The "delete" result goes to onDeleteFinished, which does not read it.
            return "delete";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Goes through the normal end-of-load path, so the sort is re-applied to the remaining
            // recordings.
            fragmentRef.get().onDeleteFinished(result);
        }

    }

    /**
     * Creates the dialog only when files are pending and the activity exists. Its maximum equals
     * the file count, matching the one step per file that MoveFilesTask sends.
     */
    public void showMoveProgress(String message) {
        int count = pendingMoveFiles.size();
        if (count > 0) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle(null);
                progressDialog.setMessage(getResources().getString(R.string.moving) + " " + message);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setProgress(0);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMax(count);
                progressDialog.show();
            }
        }
    }

    public final void openCallPlayer(DriveFileItem callRecord, int pos) {
        // Passes the row position with request code 1001, so onActivityResult can remove that row
        // when the player reports a deletion.
        Intent playIntent = new Intent(getActivity(), CallPlayerActivityNew.class);
        playIntent.putExtra("call_data", callRecord);
        playIntent.putExtra("pos", pos);
        startActivityForResult(playIntent, 1001);

    }


    /**
     * Drives the contextual action bar. Share and delete call back into the fragment, the
     * select-all checkbox is the select_all item's action view, and destroying the mode resets the
     * selection.
     */
    public static class SelectionCallback implements ActionMode.Callback {

        public final int menuLayoutRes;

        public RecordedFragment fragment;
        public CheckBox selectAllBox;
        /**
         * Set by toggleSelection so that a checkbox change made in code does not run selectAll.
         */
        public boolean ignoreChange = false;

        public SelectionCallback(RecordedFragment fragment, int menuLayoutRes) {
            this.fragment = fragment;
            this.ignoreChange = false;
            this.menuLayoutRes = menuLayoutRes;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode,
                                           MenuItem item) {

            // Every item returns false. select_all is handled by its checkbox listener, download
            // only exists for DriveFilesFragment, and any other item is treated as delete.
            if (item.getItemId() == R.id.action_share) {
                fragment.showShareOptions();
                return false;
            }if (item.getItemId() == R.id.select_all) {
                return false;
            } else if (item.getItemId() == R.id.download_item) {
                ((DriveFilesFragment) fragment).checkExistingFiles();
                return false;
            } else {
                fragment.showDeleteConfirm();
                return false;
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(menuLayoutRes, menu);
            // The menu resource must contain select_all with a CheckBox as its action view.
            selectAllBox = (CheckBox) menu.findItem(R.id.select_all).getActionView();

            selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A tap by the user selects or clears all rows; a change made by
                    // toggleSelection is skipped, and the flag is cleared either way.
                    if (!ignoreChange) {
                        fragment.selectAll(isChecked);
                    }
                    ignoreChange = false;
                }
            });
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, whether by back, the close button or a call to finish,
            // so the selection state is reset each time.
            fragment.exitSelectionModeInternal();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The Drive listing swaps the share item for download.
            if (fragment instanceof DriveFilesFragment) {
                menu.findItem(R.id.action_share).setVisible(false);
                menu.findItem(R.id.download_item).setVisible(true);
            }
            return false;
        }

    }

}
