/*
 * Lists call recordings in a pull-to-refresh list and lets the user sort, filter, search, play,
 * share, upload and delete them. Loading goes through reloadRecords. On the first run it scans
 * external storage with ScanTask and moves matching files with MoveTask; loadRecordings then fills
 * the recordings list from RecordingList, and onRecordsChanged reapplies the current sort through
 * FilterTask, whose result the adapter shows. A long press starts an action mode for multi-select,
 * and ShareTask, DriveShareTask and DeleteTask read the adapter's selection array before that mode
 * is finished. The loading flag, set by startRefreshing and cleared by stopRefreshing, blocks row
 * taps, long presses and the sort dialog while work is running.
 */
package app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.AddNoteActivity;
import com.app.autocallrecorder.activities.BaseActivity;
import com.app.autocallrecorder.activities.CallPlayerActivity;
import com.app.autocallrecorder.activities.HomeActivity;
import com.app.autocallrecorder.activities.ShowFragmentActivity;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.sample.driveapimigration.GoogleSignInActivity;

import app.ui.adapters.CallRecordAdapter;
import app.callback.FileSelectListener;
import app.callback.FileListListener;
import app.model2.DriveFileItem;
import app.model.CallFilter;
import app.model.NavItem;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import app.callrecord.util.RecordingList;
import app.analytics.AnalyticsKt;
import ads.config.AppSettings;
import app.drive.shared.CloudLoginFragment;
import app.drive.shared.DriveFilesFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordingsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, FileSelectListener {
    /**
     * Static so other code can ask for a reload while this fragment is off screen.
     * applyPendingRefresh consumes it on resume or when the fragment becomes visible.
     */
    public static boolean refreshPending = false;
    /**
     * Single colour for the pull-to-refresh spinner, passed to setColorSchemeColors in
     * onViewCreated.
     */
    private final int[] accentColors = new int[]{Color.parseColor("#0068C1")};
    /**
     * Kept so toggleItemSelection can reach the select-all check box of the current action mode
     * and keep its listener quiet.
     */
    private ActionModeCallback actionCallback;
    public CallRecordAdapter adapter;
    /**
     * Non-null only while the contextual action mode is showing. The share, upload and delete
     * tasks finish it when their work is done, and exitSelectionMode sets it back to null.
     */
    public ActionMode actionMode;

    private View noDataView;
    private ImageView noDataImage;
    private TextView callTextView;
    private TextView dialView;
    private Button sortButton;
    private TextView recordingCountView;
    private SwipeRefreshLayout swipeRefresh;
    private ListView recordingList;
    private MenuItem searchItem;
    private SearchView searchView;
    private ProgressDialog progressDialog;
    /**
     * Number of rows picked in selection mode. toggleItemSelection adds or subtracts one,
     * selectAll recounts it, and the action mode title is built from it.
     */
    private int selectedCount;

    /**
     * Master list of loaded recordings. loadRecordings fills it, ClearDeletedTask rewrites it, and
     * FilterTask reads it to build what the adapter shows. The adapter therefore holds either a
     * filtered subset or, for the no-query case, this same list.
     */
    public List<DriveFileItem> recordings = new ArrayList<DriveFileItem>();

    /**
     * Set from the loader callback; when true, onRecordsChanged offers to remove old recordings or
     * to open settings.
     */
    private boolean hasOldFiles = false;

    /**
     * True from the long press that starts selection until exitSelectionMode. While it is set, row
     * taps toggle selection instead of opening the player.
     */
    private boolean selectionMode = false;

    /**
     * Busy flag set by startRefreshing and reloadRecords and cleared by stopRefreshing. While it
     * is set, row taps show a wait message, long presses are not consumed and the sort button does
     * nothing.
     */
    private boolean loading = false;

    /**
     * Size of the loaded list. It is published as the total when no query is active and drops by
     * one when the player reports a deletion.
     */
    private int recordingCount = 0;

    /**
     * Files collected by the storage scan for MoveTask to move; reloadRecords clears it before
     * each scan.
     */
    List<File> filesToMove = new ArrayList<>();

    /**
     * Positive-button handler of the delete confirmation: it closes the dialog and then starts
     * DeleteTask on the current selection.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int id) {
        if (dialog != null) {
            dialog.dismiss();
        }
        deleteSelected();
    }

    /**
     * Stores sectionNumber under section_number in the argument bundle, which the framework keeps
     * when the fragment is recreated.
     */
    public static RecordingsFragment newInstance(int sectionNumber) {

        RecordingsFragment fragment = new RecordingsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets the user send the selected rows to Drive through DriveShareTask or to another app
     * through ShareTask. Each button starts its task and then closes the dialog. Back dismisses
     * the dialog, but a touch outside it does not.
     */
    private void showShareDialog() {

        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_option, null, false);
        view.findViewById(R.id.btn_google_drive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToDrive();
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFiles();
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

    /**
     * Opens a single-choice list of sort options with the current one checked. Picking an entry
     * closes the dialog and applies that filter at once.
     */
    private void showSortDialog() {

        // The button tag holds the position of the active option, written by showSortLabel. The
        // int cast needs that tag to exist, and onViewCreated sets it.
        int selected = (int) sortButton.getTag();

        Context insideContext = getActivity();


        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(insideContext, R.layout.recording_select_dialog_singlechoice, getResources().getStringArray(R.array.sort_recording));

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(insideContext)
                .setTitle(getString(R.string.sort_by))
                .setSingleChoiceItems(adapter, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.cancel();
                        selectSortOption(item);
                    }
                }).setView(getNativeView());

        builder.create().show();


    }

    /**
     * Maps a list position to a filter by enum order, so the sort_recording array must list its
     * entries in the same order as CallFilter's constants. For example, position 1 picks the
     * second constant. The label is updated before the background filter starts.
     */
    private void selectSortOption(int position) {
        CallFilter sort = CallFilter.values()[position];
        showSortLabel(sort, position);
        runSortTask(sort);
    }

    /**
     * Runs FilterTask with no query on the shared thread pool executor. Its result replaces the
     * adapter's records when it finishes.
     */
    private void runSortTask(CallFilter sort) {
        new FilterTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sort);
    }

    /**
     * Builds the sort button text as a grey sort-by prefix followed by the underlined name of the
     * chosen filter. It also logs an analytics event for that filter and stores position in the
     * button tag. Any exception is caught and printed.
     */
    private void showSortLabel(CallFilter sort, int position) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The two trailing spaces separate the grey prefix from the underlined value.
            String txtSortBy = getResources().getString(R.string.sort_by) + "  ";
            SpannableString label = new SpannableString(txtSortBy);
            label.setSpan(new ForegroundColorSpan(Color.GRAY), 0, label.length(), 0);
            builder.append(label);
            // Stays empty for any constant not matched below, which leaves the underlined part
            // blank.
            String value = "";
            switch (sort) {
                case RECENT_CALL:
                    AnalyticsKt.logEventBundle(getActivity(), "Recording_Fragments_Filter", "RECENT_CALL", "AN_Filter_Recent_Call");
                    value = getString(R.string.recent_call);
                    break;
                case OLDEST_CALL:
                    AnalyticsKt.logEventBundle(getActivity(), "Recording_Fragments_Filter", "OLDEST_CALL", "AN_Filter_Oldest_Call");
                    value = getString(R.string.oldest_call);
                    break;
                case ONLY_RECEIVED_CALL:
                    AnalyticsKt.logEventBundle(getActivity(), "Recording_Fragments_Filter", "ONLY_RECEIVED_CALL", "AN_Filter_Received_Call");
                    value = getString(R.string.only_received_call);
                    break;

                case ONLY_DIALED_CALL:
                    AnalyticsKt.logEventBundle(getActivity(), "Recording_Fragments_Filter", "ONLY_DIALED_CALL", "AN_Filter_Dialed_Call");
                    value = getString(R.string.only_dialed_call);
                    break;
                case ONLY_FAVORITE_CALL:
                    AnalyticsKt.logEventBundle(getActivity(), "Recording_Fragments_Filter", "ONLY_FAVORITE_CALL", "AN_Filter_Favorite_Call");
                    value = getString(R.string.only_fav_call);
                    break;
            }
            SpannableString valueText = new SpannableString(value);
            valueText.setSpan(new UnderlineSpan(), 0, valueText.length(), 0);
            builder.append(valueText);
            // This tag is what showSortDialog preselects and what onRecordsChanged reapplies after
            // each load.
            sortButton.setTag(position);
            sortButton.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the fragment's context to DriveShareTask, which uses it to look up contact names for
     * the selected rows.
     */
    private void shareToDrive() {
        new DriveShareTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext());
    }

    /**
     * ShareTask does not read its string argument; it takes the selection straight from the
     * adapter.
     */
    private void shareFiles() {
        new ShareTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Asks for confirmation before deleting the selected rows. Only the yes button leads to
     * deleteSelected; no or back just closes the dialog.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.delete_item));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.yes), (confirmDialog, which) -> onDeleteConfirmed(confirmDialog, which));

        builder.setNegativeButton(getResources().getString(R.string.no), (cancelDialog, which) -> {
            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }
        });


        AlertDialog deleteDialog = builder.create();
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
    }

    /**
     * Sets loading immediately but posts the spinner change to the refresh layout, so the view
     * update runs on the UI thread through the view's queue.
     */
    public void startRefreshing() {
        loading = true;
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
    }

    /**
     * Mirror of startRefreshing: it clears loading at once and hides the spinner through the
     * view's queue.
     */
    public void stopRefreshing() {
        loading = false;
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Collects a scanned file for moving only when its absolute path contains call-channel1-;
     * every other file is skipped.
     */
    private void addCallFile(File file) {

        if (file.getAbsolutePath().contains("call-channel1-")) {
            filesToMove.add(file);
        }
    }

    /**
     * Runs one refresh when refreshPending is set. The flag is cleared before onRefresh, so calls
     * from both onResume and setUserVisibleHint reload only once.
     */
    private void applyPendingRefresh() {
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    /**
     * DeleteTask reads the adapter's selection array, so this must run before the action mode ends
     * and clears the selection.
     */
    public void deleteSelected() {
        new DeleteTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Deletes the recording file and then passes it to CallRecordingUtils.clearFileSuffix. Rows
     * without a file are skipped.
     */
    public void deleteRecord(DriveFileItem callRecordInfo) {
        if (callRecordInfo.file != null) {
            callRecordInfo.file.delete();
            CallRecordingUtils.clearFileSuffix(callRecordInfo.file);
        }
    }

    /**
     * Started from the old-recordings dialog. ClearDeletedTask drops the rows flagged as folder
     * and deletes their files.
     */
    private void deleteMarkedRecords() {
        new ClearDeletedTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Undoes enterSelectionMode and runs from onDestroyActionMode however the action mode ends.
     */
    private void exitSelectionMode() {
        CloudLoginFragment.busy = false;
        selectedCount = 0;
        adapter.setSelectionMode(false);
        adapter.setAllSelected(false);
        selectionMode = false;
        actionMode = null;
        swipeRefresh.setEnabled(true);
        Activity activity = getActivity();
        if (activity instanceof TabbedActivity) {
            ((TabbedActivity) activity).unlockNavigation();
        }
    }

    /**
     * Runs when a file has been picked elsewhere. It hides the keyboard, clears the search text
     * without submitting it, and reloads the whole list.
     */
    @Override
    public void onFileSelected(DriveFileItem item) {
        hideKeyboard(searchView);
        searchView.setQuery("", false);
        reloadRecords();
    }

    /**
     * Flags CloudLoginFragment as busy, turns on check boxes in the adapter and starts the
     * contextual action mode. It also disables pull-to-refresh, so a reload cannot replace the
     * rows the positional selection array refers to, and locks navigation when the host is
     * TabbedActivity.
     */
    private void enterSelectionMode() {
        CloudLoginFragment.busy = true;
        adapter.setSelectionMode(true);
        actionCallback = new ActionModeCallback(this, R.menu.contextual_list_view);
        actionMode = getActivity().startActionMode(actionCallback);
        swipeRefresh.setEnabled(false);

        Activity activity = getActivity();
        if (activity instanceof TabbedActivity) {
            ((TabbedActivity) activity).lockNavigation();
        }

        // Sets the title at once. selectedCount is still 0 here and becomes 1 when the long-press
        // handler toggles the first row.
        updateActionTitle(selectedCount);
    }

    /**
     * Runs only with a network connection. The launch counter goes up once per call, that is once
     * per onViewCreated. AppSettings.removeAdsBannerType selects: 1 a native view, 2 a banner view, 3 a
     * loaded banner, anything else hides the layout. A value that fails to parse falls into the
     * catch and gets the native view.
     */
    private void showRemoveAdsBanner(View view) {

        if (isNetworkConnected()) {
            LinearLayout removeAdLayout = view.findViewById(R.id.removeadslayout);

            try {
                // The counter is written before the banner type is checked, so it also counts
                // launches where the layout ends up hidden.
                int launchCount = PrefsHelper.getIntPref(getActivity(),
                        "PREF_APP_LAUNCH_COUNT", 0);
                launchCount++;
                PrefsHelper.setIntPref(getActivity(),
                        "PREF_APP_LAUNCH_COUNT", launchCount);
                if (Integer.parseInt(AppSettings.removeAdsBannerType) == 1) {
                    removeAdLayout.addView(getNativeView());
                    removeAdLayout.setVisibility(View.VISIBLE);

                } else if (Integer.parseInt(AppSettings.removeAdsBannerType) == 2) {

                    removeAdLayout.addView(getBannerView());
                    removeAdLayout.setVisibility(View.VISIBLE);

                } else if (Integer.parseInt(AppSettings.removeAdsBannerType) == 3) {
                    loadBannerAd(removeAdLayout);
                    removeAdLayout.setVisibility(View.VISIBLE);
                } else {
                    removeAdLayout.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                removeAdLayout.addView(getNativeView());
                removeAdLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Asks the shared RecordingList to refresh and registers a one-shot listener. The listener
     * copies the delivered files into recordings, stores the old-records flag and the count, calls
     * onRecordsChanged and then unregisters itself, so each call to this method gets one update.
     */
    private void loadRecordings() {


        RecordingList.getInstance().refresh(getContext());
        RecordingList.getInstance().addListener(new FileListListener() {
            @Override
            public void onFilesLoaded(List<DriveFileItem> files, boolean hasOldRecords) {
                hasOldFiles = hasOldRecords;
                recordingCount = files.size();
                if (recordingCount > 0) {
                    // When setting197 is 1, recordings is built through fillListWithItems instead
                    // of a plain copy of the delivered files.
                    if (AppSettings.setting197.equals("1")) {
                        CallRecordingUtils.fillListWithItems(files, recordings, DriveFileItem.class);
                    } else {
                        recordings.clear();
                        recordings.addAll(files);
                    }
                } else {
                    // An empty result clears the old rows so that the empty view is shown.
                    recordings.clear();
                }

                onRecordsChanged(null);
                RecordingList.getInstance().removeListener(this);
            }
        });
    }

    /**
     * After a scan, this either loads at once when nothing matched, or shows a progress dialog and
     * moves the files first; MoveTask then calls loadRecordings. For example, a recording path of
     * /sdcard/Rec with sound files not shown gives /sdcard/Rec/.Recordings as the target folder.
     */
    private void moveRecordingsAndLoad() {
        if (filesToMove.size() <= 0) {
            loadRecordings();
            return;
        }

        String rootPath = PrefsHelper.getStringPref(getContext(), "PREF_RECORDING_PATH");

        // Recordings go into a hidden folder unless sound files are to be shown
        boolean showHidden = !PrefsHelper.getBooleanPref(getContext(), "PREF_SHOW_SOUND_FILE", false);
        // The progress message shows the root path, while the task receives the full folder path
        // as its argument.
        showMoveProgress(rootPath);
        new MoveTask(this, rootPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, rootPath + File.separator + (showHidden ? "." : "") + "Recordings");
    }

    /**
     * Public entry for playing a row: it opens the player with the row and its position in the
     * list.
     */
    public void openRecording(DriveFileItem callRecordInfo, int position) {
        openPlayer(callRecordInfo, position);
    }

    /**
     * Runs when loading or clearing finishes. It stops the spinner, switches between the empty
     * view and the sort button with the count, and then reapplies the active sort. The output
     * argument is not read.
     */
    private void onRecordsChanged(String output) {
        stopRefreshing();
        noDataView.setVisibility(View.GONE);
        noDataImage.setVisibility(View.GONE);
        if (recordings != null && recordings.size() > 0) {
            sortButton.setVisibility(View.VISIBLE);
            recordingCountView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.VISIBLE);
            sortButton.setVisibility(View.GONE);
            recordingCountView.setVisibility(View.GONE);
        }
        // Reapplying the tagged sort is what moves the new data into the adapter; without it, the
        // list would keep showing the previous result.
        selectSortOption((int) sortButton.getTag());

        // Shown after each load that reports old recordings. OK clears hasOldFiles before the
        // cleanup, so the onRecordsChanged call at the end of ClearDeletedTask does not show the
        // dialog again.
        if (this.hasOldFiles) {
            try {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                        getActivity());
                builder.setMessage(
                        getResources().getString(R.string.delete_old_Recording))
                        .setCancelable(false)
                        .setNegativeButton(getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Settings opens only when the host is HomeActivity; with any
                                // other host, the button just closes the dialog.
                                if (getActivity() instanceof HomeActivity) {
                                    ((HomeActivity) getActivity()).openSettingScreen();
                                }
                            }
                        }).setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                hasOldFiles = false;
                                deleteMarkedRecords();
                            }
                        });

                Dialog oldFilesDialog = builder.create();
                // Calling setCancelable on the created dialog overrides the builder's false, so
                // back can close it. Outside touches still do not.
                oldFilesDialog.setCancelable(true);
                oldFilesDialog.setCanceledOnTouchOutside(false);
                oldFilesDialog.show();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Shows a horizontal progress dialog with one step per file to move. Nothing appears when the
     * list is empty or the fragment has no activity. MoveTask also calls this if the dialog is
     * still missing.
     */
    public void showMoveProgress(String filePath) {
        int max = filesToMove.size();
        if (max > 0) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle(null);
                progressDialog.setMessage(getResources().getString(R.string.moving) + " " + filePath);
                progressDialog.setProgressStyle(progressDialog.STYLE_HORIZONTAL);
                progressDialog.setProgress(0);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMax(max);
                progressDialog.show();
            }
        }
    }

    /**
     * Starts the player for a result with request code 1001, so onActivityResult can remove the
     * row when the player reports a delete at pos.
     */
    private void openPlayer(DriveFileItem callRecordInfo, int pos) {
        Intent intent = new Intent(getActivity(), CallPlayerActivity.class);
        intent.putExtra("call_data", callRecordInfo);
        intent.putExtra("pos", pos);
        startActivityForResult(intent, 1001);
    }

    /**
     * Walks folders depth first and hands each regular file to addCallFile. A null argument, or a
     * folder whose listFiles returns null, is skipped.
     */
    private void scanFolder(File file) {
        if (file == null)
            return;
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File nestedFile : files) {
                if (nestedFile.isDirectory()) {
                    scanFolder(nestedFile);
                } else {
                    addCallFile(nestedFile);
                }
            }
        }
    }

    /**
     * Loads from RecordingList directly once the IS_FILE_MOVED preference is true. Otherwise it
     * runs the one-time storage scan, whose results MoveTask moves before loading.
     */
    public void reloadRecords() {
        loading = true;
        if (PrefsHelper.getBooleanPref(getContext(), "IS_FILE_MOVED", false)) {
            loadRecordings();
            return;
        }
        // First run: move old recordings found on storage into the recording folder
        PrefsHelper.setBooleanPref(getContext(), "IS_FILE_MOVED", true);
        // Cleared so that files found by an earlier scan are not moved again.
        filesToMove.clear();
        // The flag is stored before the scan starts, so a scan that is cut short is not repeated
        // on later reloads.
        new ScanTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

    }

    /**
     * Handles the player's result. When it returns RESULT_OK with type delete and a valid pos, the
     * row leaves the adapter and the total drops by one. For example, 3 recordings and a delete at
     * pos 1 leave a count of 2. When the count reaches 0, onRefresh runs so the empty view
     * appears.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if ("delete".equals(data.getStringExtra("type"))) {
                    int pos = data.getIntExtra("pos", -1);
                    if (pos > -1) {
                        adapter.removeRecord(pos);
                        recordingCount -= 1;
                        showRecordingCount(recordingCount);
                    }

                    if (recordingCount == 0) {
                        onRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the search and backup items of this fragment's menu to be created.
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the search and backup menu and connects the search view to this fragment's query
     * callbacks.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_recording, menu);
        searchItem = menu.findItem(R.id.action_search);
        Activity activity = getActivity();
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        searchView.setOnQueryTextListener(this);
        // Consumes the Enter key release and cancels any pending long press on the view; other
        // keys pass through.
        searchView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                v.cancelLongPress();
                return true;
            }
            return false;
        });
        // Collapsing the search restores the unfiltered list by running the recent-call sort with
        // no query. Expanding is allowed without any other work.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                runSortTask(CallFilter.RECENT_CALL);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_record_list, container, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the stored notification count to 0 when the fragment is destroyed.
        PrefsHelper.setIntPref(getContext(), "PREF_NOTICICATION_COUNT", 0);
    }

    /**
     * Handles only the backup history item here, opening ShowFragmentActivity on the backup
     * screen. Every item is also passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_action_backup_history) {
            AnalyticsKt.logEventBundle(getActivity(), "Drive_Click", "RecordingFragmentDrive", "AN_Click_On_Drive_From_Recording");
            Intent intent = new Intent(getContext(), ShowFragmentActivity.class);
            intent.putExtra("type", NavItem.BACKUP.name());
            getActivity().startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Searches live only once the text is longer than three characters, and restores the full list
     * when the text is cleared. For example, typing ab does nothing, abcd filters, and deleting
     * back to empty shows all rows. Lengths of 1 to 3 keep the previous result.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (query.length() > 3) {
            searchRecords(query);
        } else if (query.length() == 0) {
            searchRecords("");
        }
        return true;
    }

    /**
     * An explicit submit searches at any length and hides the banner first.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        hideBanner();
        searchRecords(query);
        return true;
    }

    /**
     * Each search resets the label to recent call at position 0. The query is trimmed here and
     * lowercased by FilterTask, so matching ignores case.
     */
    private void searchRecords(String query) {
        CallFilter sort = CallFilter.RECENT_CALL;
        showSortLabel(sort, 0);
        new FilterTask(this, query.trim()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sort);
    }

    /**
     * A refresh during an active search reruns that search instead of reloading, so the filtered
     * view survives. With no query, or with the search collapsed, everything is reloaded.
     */
    @Override
    public void onRefresh() {
        if (searchItem != null) {
            String query = String.valueOf(((SearchView) searchItem.getActionView()).getQuery());
            if (!TextUtils.isEmpty(query) && searchItem.isActionViewExpanded()) {
                onQueryTextSubmit(query);
                return;
            }
        }
        reloadRecords();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up refresh requests made while this fragment was paused.
        applyPendingRefresh();
    }

    /**
     * Binds the views, builds the adapter, installs the click handlers, then starts loading and
     * shows the ad banner. When the host intent came from a notification with a file path and
     * type, it also opens the note editor or the player for that file.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectionMode = false;

        callTextView = view.findViewById(R.id.calltextv);
        dialView = view.findViewById(R.id.dial);
        sortButton = view.findViewById(R.id.btn_sort_recording);
        sortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(getContext(), R.drawable.ic_arrow_drop_down), null);
        noDataView = view.findViewById(R.id.rl_no_data);
        noDataImage = view.findViewById(R.id.iv_not_data);
        recordingCountView = view.findViewById(R.id.tv_recording_count);
        recordingList = view.findViewById(R.id.play_file_list);
        swipeRefresh = view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(accentColors);

        // An instance of DriveFilesFragment reuses this screen in play-only mode, without a sort
        // button.
        boolean modePlayOnly = this instanceof DriveFilesFragment;

        adapter = new CallRecordAdapter(this, modePlayOnly);
        recordingList.setAdapter(adapter);
        recordingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                DriveFileItem info = (DriveFileItem) parent.getItemAtPosition(position);
                // Rows of type 1 are never opened or toggled by a tap.
                if (info.getType() == 1) {
                    return;
                }
                // Selection mode is checked before loading, so rows can still be toggled while a
                // reload is running.
                if (actionMode != null && selectionMode) {
                    toggleItemSelection(view, position);
                } else if (loading) {
                    CallRecordingUtils.showSnackbar(callTextView, "Please wait...");
                } else {
                    openRecording(info, position);
                }
            }
        });
        recordingList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // A long press is consumed for a null row and not consumed for type 1 rows or
                // while loading.
                DriveFileItem item = (DriveFileItem) parent.getItemAtPosition(position);
                if (item == null) {
                    return true;
                }

                if (item.getType() == 1) {
                    return false;
                }

                if (loading) {
                    return false;
                }


                // Only the first long press starts selection mode and selects its row; later long
                // presses are consumed but change nothing.
                if (!selectionMode) {
                    selectionMode = true;
                    enterSelectionMode();
                    toggleItemSelection(view, position);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sort dialog opens only outside selection mode and when nothing is loading.
                if (!selectionMode && !loading) {
                    showSortDialog();
                }
            }
        });
        dialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes ads and then opens the system dialer. Failures, such as no app
                // handling ACTION_DIAL, are caught and printed.
                try {
                    refreshAds();
                    Intent intentCall = new Intent(Intent.ACTION_DIAL);
                    startActivity(intentCall);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        reloadRecords();
        showRemoveAdsBanner(view);
        // Gives the sort button its initial tag of 0, which showSortDialog and onRecordsChanged
        // read.
        showSortLabel(CallFilter.RECENT_CALL, 0);

        // Notification launches carry the file path and type in the host activity's intent. Both
        // must be present, along with PARAM_FROM_NOTI, for anything to open.
        String filePath = getActivity().getIntent().getStringExtra("PARAM_FILE_PATH");
        String fileType = getActivity().getIntent().getStringExtra("PARAM_FILE_TYPE");
        boolean fromNotification = getActivity().getIntent().hasExtra("PARAM_FROM_NOTI");
        if (fromNotification && filePath != null && fileType != null) {
            // The type is compared without case: PARAM_FILE_NOTE opens the note editor and
            // PARAM_FILE_PLAYER the player. Any other type opens nothing but still reaches the ad
            // manager call.
            if (fileType.equalsIgnoreCase("PARAM_FILE_NOTE")) {
                Intent intent = new Intent(getActivity(), AddNoteActivity.class);
                intent.putExtra("PARAM_FILE_PATH", filePath);
                intent.putExtra("PARAM_FROM_NOTI", fromNotification);
                startActivity(intent);
            } else if (fileType.equalsIgnoreCase("PARAM_FILE_PLAYER")) {
                Intent intent = new Intent(getActivity(), CallPlayerActivity.class);
                intent.putExtra("PARAM_FILE_PATH", filePath);
                intent.putExtra("PARAM_FROM_NOTI", fromNotification);
                startActivity(intent);
            }
            ((BaseActivity) getActivity()).getAdManager().handleNotificationOpen(getActivity());
        }
        if (modePlayOnly) {
            sortButton.setVisibility(View.GONE);
        }

    }

    /**
     * Selecting all counts only type 0 rows; clearing sets the count to 0. For example, 5 rows
     * with one of type 1 give the title 4 Selected.
     */
    private void selectAll(boolean selectAll) {
        if (selectAll) {
            selectedCount = 0;
            for (DriveFileItem rec : adapter.getRecords()) {
                if (rec.getType() == 0) {
                    selectedCount++;
                }
            }
        } else {
            selectedCount = 0;
        }
        updateActionTitle(selectedCount);
        adapter.setAllSelected(selectAll);
    }

    /**
     * Flips the row's selector through the view holder kept in the row view's tag, mirrors the new
     * state into the adapter's selection array at position, and adjusts the count. For example,
     * with 3 of 3 rows picked the select-all box is checked; unticking one gives 2 and unchecks
     * it.
     */
    private void toggleItemSelection(View convertView, int position) {
        CallRecordAdapter.CallRecordViewHolder holder = (CallRecordAdapter.CallRecordViewHolder) convertView.getTag();
        boolean selected = !holder.selector.isSelected();
        adapter.selection[position] = selected;
        holder.selector.setSelected(selected);
        if (selected) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        updateActionTitle(selectedCount);
        // Sync the "select all" box without triggering its listener
        if (actionMode != null && actionCallback != null && actionCallback.selectAllBox != null) {
            actionCallback.ignoreCheckChange = true;
            // Compares against adapter.getCount, which counts rows of every type.
            actionCallback.selectAllBox.setChecked(selectedCount < adapter.getCount() ? false : true);
            actionCallback.ignoreCheckChange = false;
        }
    }

    /**
     * Writes a grey total label followed by the count, coloured with the accent and underlined.
     * The singular string is used only for exactly 1; 0 and 2 get the plural. Nothing happens
     * before the view is bound, and errors are printed.
     */
    public void showRecordingCount(int count) {
        try {
            if (recordingCountView != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder();

                SpannableString label = new SpannableString(getString(R.string.total) + " ");
                label.setSpan(new ForegroundColorSpan(Color.GRAY), 0, label.length(), 0);
                builder.append(label);

                SpannableString countText = new SpannableString(count + " " + getString(count == 1 ? R.string.recording : R.string.recordings));
                countText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent)), 0, countText.length(), 0);
                countText.setSpan(new UnderlineSpan(), 0, countText.length(), 0);
                builder.append(countText);
                recordingCountView.setText(builder, TextView.BufferType.SPANNABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager visibility callback: when the page becomes visible and the fragment is shown, any
     * pending refresh runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            applyPendingRefresh();
        }
    }

    /**
     * Hands a filter result to the adapter once one has been built.
     */
    private void updateAdapter(List<DriveFileItem> records) {
        if (adapter != null) {
            adapter.setRecords(records);
        }
    }

    /**
     * The title is built from the selectedCount field plus Selected, for example 3 Selected, and
     * is skipped when no action mode is open.
     */
    private void updateActionTitle(int count) {
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(selectedCount) + " Selected");
        }
    }

    /**
     * Puts text into the search field without submitting it. onQueryTextChange still fires, so the
     * list filters once the text is longer than three characters.
     */
    public void setSearchQuery(String query) {
        hideBanner();
        if (searchView != null) {
            searchView.setQuery(query, false);
        }
    }


    /**
     * Contextual action bar for multi-select. It inflates the given menu, wires the select-all
     * check box to selectAll, and routes the share, download and delete items to the fragment.
     */
    private static class ActionModeCallback implements ActionMode.Callback {
        private final int menuLayout;
        private CheckBox selectAllBox;
        /**
         * Set by toggleItemSelection around its own setChecked call, so that a programmatic change
         * does not select or clear every row.
         */
        private boolean ignoreCheckChange = false;
        private RecordingsFragment fragmentRef;

        public ActionModeCallback(RecordingsFragment fragmentRef, int menu_lauout) {
            this.fragmentRef = fragmentRef;
            ignoreCheckChange = false;
            this.menuLayout = menu_lauout;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.action_share) {
                fragmentRef.showShareDialog();
            } else if (item.getItemId() == R.id.select_all) {
                // handled by the check box listener
            } else if (item.getItemId() == R.id.download_item) {
                // Reachable only in DriveFilesFragment, where onPrepareActionMode makes this item
                // visible.
                DriveFilesFragment callRecordFragment = (DriveFilesFragment) fragmentRef;
                callRecordFragment.startExistingFilesCheck();
            } else {
                fragmentRef.showDeleteDialog();
            }

            // Returning false does not close the mode; the tasks finish it when their work is
            // done.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(menuLayout, menu);
            // The select-all entry is a check box action view. Its listener resets
            // ignoreCheckChange after every change, so one suppressed change never silences the
            // next.
            selectAllBox = (CheckBox) menu.findItem(R.id.select_all).getActionView();
            selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!ignoreCheckChange) {
                        fragmentRef.selectAll(isChecked);
                    }
                    ignoreCheckChange = false;

                }
            });
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            fragmentRef.exitSelectionMode();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // DriveFilesFragment hides share and shows download; other lists keep the menu as
            // inflated.
            if (fragmentRef instanceof DriveFilesFragment) {
                menu.findItem(R.id.action_share).setVisible(false);
                menu.findItem(R.id.download_item).setVisible(true);
            }
            return false;
        }
    }

    /**
     * Removes rows flagged as folder from recordings and deletes their files, keeping every other
     * row in its original order. onPostExecute then redraws the screen through onRecordsChanged.
     */
    private static class ClearDeletedTask extends AsyncTask<String, DriveFileItem, String> {

        private final WeakReference<RecordingsFragment> fragmentRef;

        public ClearDeletedTask(RecordingsFragment fragmentRef) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragmentRef.get().startRefreshing();
        }

        @Override
        protected String doInBackground(String... params) {
            RecordingsFragment activity = fragmentRef.get();
            List<DriveFileItem> temp = new ArrayList<>();
            // Works from a copy, so the loop can clear and refill recordings without iterating
            // over the list it changes.
            temp.addAll(activity.recordings);
            activity.recordings.clear();
            for (DriveFileItem map : temp) {
                if (map.folder) {
                    map.file.delete();
                    activity.recordings.remove(map);
                } else {
                    activity.recordings.add(map);
                }
            }
            temp.clear();
            return "delete";
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            fragmentRef.get().onRecordsChanged(status);
        }
    }

    /**
     * Builds the list the adapter shows from recordings, using a CallFilter and an optional query.
     * It publishes the result size, followed by -10 when that size is 0, so the count text or an
     * empty message appears. It then hands the list to the adapter.
     */
    private static class FilterTask extends AsyncTask<CallFilter, Integer, List<DriveFileItem>> {
        private final WeakReference<RecordingsFragment> fragmentRef;
        private String query;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragmentRef.get().startRefreshing();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int count = values[0];
            // -10 marks an empty result
            if (count == -10) {
                fragmentRef.get().showMessage(R.string.no_call_record_found);
            } else {
                fragmentRef.get().showRecordingCount(count);
            }
        }

        @Override
        protected void onPostExecute(List<DriveFileItem> filtered) {
            super.onPostExecute(filtered);
            fragmentRef.get().stopRefreshing();
            fragmentRef.get().updateAdapter(filtered);
            if (filtered.size() == 0)
                fragmentRef.get().showToast("No Recording Found");
        }

        public FilterTask(RecordingsFragment fragmentRef) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }

        public FilterTask(RecordingsFragment fragmentRef, String query) {
            this(fragmentRef);
            this.query = query.toLowerCase();
        }

        @Override
        protected List<DriveFileItem> doInBackground(CallFilter... filters) {
            RecordingsFragment fragment = fragmentRef.get();
            List<DriveFileItem> result = new ArrayList<DriveFileItem>();
            switch (filters[0]) {
                // Keeps type 0 rows and reverses their order, the opposite of the recent-call
                // order.
                case OLDEST_CALL:
                    for (DriveFileItem act : fragment.recordings) {
                        if (act.getType() == 0) {
                            result.add(act);
                        }
                    }
                    Collections.reverse(result);
                    break;
                // Shared rows keep their current selected value. Other rows get selected set to
                // true unless the file name marks an outgoing call. Received keeps rows with
                // selected true and dialed keeps those with false, so the two filters split the
                // type 0 rows between them.
                case ONLY_RECEIVED_CALL:

                    for (DriveFileItem item : fragment.recordings) {
                        if (item.getType() == 0) {
                            if (!item.shared) {
                                item.selected = !CallRecordingUtils.isOutgoingFromName(item.file.getName());
                            }
                            if (item.selected) {
                                result.add(item);
                            }
                        }
                    }
                    break;
                case ONLY_DIALED_CALL:
                    for (DriveFileItem item : fragment.recordings) {
                        if (item.getType() == 0) {
                            if (!item.shared) {
                                item.selected = !CallRecordingUtils.isOutgoingFromName(item.file.getName());
                            }
                            if (!item.selected) {
                                result.add(item);
                            }
                        }

                    }
                    break;
                // The favourite state read from the file name is stored in the trashed field,
                // which then decides whether the row is kept.
                case ONLY_FAVORITE_CALL:
                    for (DriveFileItem item : fragment.recordings) {
                        if (item.getType() == 0) {
                            item.trashed = CallRecordingUtils.isFavoriteFromName(item.file.getName());
                            if (item.trashed) {
                                result.add(item);
                            }
                        }
                    }
                    break;
                // RECENT_CALL and any unmatched constant land here. With no query, it publishes
                // recordingCount and returns recordings itself, skipping the size and fill steps
                // below.
                default:
                    if (TextUtils.isEmpty(query)) {
                        publishProgress(new Integer[]{fragment.recordingCount});
                        return fragment.recordings;
                    }
                    // Each type 0 row, after populateRecordInfo for non-shared rows, is matched on
                    // its title, mimeType and thumbnailLink joined together and lowercased. A row
                    // is added when any space-separated word of the query occurs in that text. For
                    // example, the query john 555 matches a row whose joined text contains john or
                    // 555.
                    for (DriveFileItem item : fragment.recordings) {
                        if (item.getType() == 0) {
                            StringBuilder builder = new StringBuilder();
                            if (!item.shared) {
                                item = CallRecordingUtils.populateRecordInfo(fragment.getContext(), item);
                            }
                            builder.append(item.title);
                            builder.append(item.mimeType);
                            builder.append(item.thumbnailLink);
                            for (String s : query.split(" ")) {
                                if (builder.toString().toLowerCase().contains(s)) {
                                    result.add(item);
                                    break;
                                }
                            }
                        }
                    }
                    break;
            }
            // For example, 0 matches publishes 0 and then -10, so the count text is set before the
            // no-record message.
            int size = result.size();
            publishProgress(new Integer[]{size});
            if (size == 0)
                publishProgress(new Integer[]{-10});
            // When setting197 is 1, the result goes through fillListWithItems into a new list, as
            // loadRecordings does for the master list.
            if (!AppSettings.setting197.equals("1")) {
                return result;
            }
            List<DriveFileItem> itemList = new ArrayList<>();
            CallRecordingUtils.fillListWithItems(result, itemList, DriveFileItem.class);
            return itemList;
        }
    }

    /**
     * Collects file URIs of the selected rows, then ends the action mode and hands the URIs to
     * CallRecordingUtils.shareRecordings.
     */
    private static class ShareTask extends AsyncTask<String, Void, ArrayList<Uri>> {
        private final WeakReference<RecordingsFragment> fragmentRef;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragmentRef.get().showRateDialog();
        }

        public ShareTask(RecordingsFragment fragmentRef) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }

        @Override
        protected ArrayList<Uri> doInBackground(String... params) {
            ArrayList<Uri> files = new ArrayList<Uri>();
            RecordingsFragment fragment = fragmentRef.get();
            List<DriveFileItem> adapterList = fragment.adapter.getRecords();
            // Walks the adapter's records by index alongside the selection array; rows without a
            // file are skipped.
            for (int i = 0; i < adapterList.size(); i++) {
                if (fragment.adapter.selection[i]) {
                    DriveFileItem info = adapterList.get(i);
                    if (info != null && info.file != null) {
                        files.add(Uri.fromFile(info.file));
                    }
                }
            }
            return files;
        }

        @Override
        protected void onPostExecute(ArrayList<Uri> files) {
            super.onPostExecute(files);
            fragmentRef.get().dismissLoading();
            // Finishing the mode runs exitSelectionMode, which clears every selection, so it has
            // to come after the collection in doInBackground.
            if (fragmentRef.get().actionMode != null) {
                fragmentRef.get().actionMode.finish();
            }
            CallRecordingUtils.shareRecordings(fragmentRef.get().getContext(), files);
        }
    }

    /**
     * Gathers the selected rows for Drive upload, filling a missing number from the file name and
     * a missing title from contacts, and passes them to GoogleSignInActivity.
     */
    private static class DriveShareTask extends AsyncTask<Context, Void, ArrayList<DriveFileItem>> {
        private final WeakReference<RecordingsFragment> fragmentRef;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragmentRef.get().showRateDialog();
        }

        public DriveShareTask(RecordingsFragment fragmentRef) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }

        @Override
        protected ArrayList<DriveFileItem> doInBackground(Context... params) {
            ArrayList<DriveFileItem> files = new ArrayList<DriveFileItem>();
            RecordingsFragment fragment = fragmentRef.get();
            List<DriveFileItem> adapterList = fragment.adapter.getRecords();
            for (int i = 0; i < adapterList.size(); i++) {
                if (fragment.adapter.selection[i]) {
                    DriveFileItem info = adapterList.get(i);
                    if (info != null && info.file != null) {
                        // The number taken from the file name is stored in mimeType, and the
                        // contact lookup then uses it to fill title.
                        if (TextUtils.isEmpty(info.mimeType)) {
                            info.mimeType = CallRecordingUtils.extractNumber(info.file.getName());
                        }
                        if (TextUtils.isEmpty(info.title)) {
                            info.title = CallRecordingUtils.getContactName(params[0], info.mimeType);
                        }
                        files.add(info);
                    }
                }
            }
            return files;
        }

        @Override
        protected void onPostExecute(ArrayList<DriveFileItem> files) {
            super.onPostExecute(files);
            fragmentRef.get().dismissLoading();
            // GoogleSignInActivity starts only when at least one selected row has a file.
            if (files != null && files.size() > 0) {
                Intent intent = new Intent(fragmentRef.get().getContext(), GoogleSignInActivity.class);
                // The list goes into the intent as a Serializable ArrayList, so every
                // DriveFileItem in it has to be serializable.
                intent.putExtra("PARAM_EXTRA_LIST", files);
                intent.putExtra("FolderName", "Auto Call Recorder Files");
                fragmentRef.get().startActivity(intent);
            }
            // The action mode is finished whether or not the sign-in screen was opened.
            if (fragmentRef.get().actionMode != null) {
                fragmentRef.get().actionMode.finish();
            }
        }
    }

    /**
     * Deletes the files of selected type 0 rows. It then ends selection, shows a snackbar, scrolls
     * to the top and reloads, so the list matches storage.
     */
    private static class DeleteTask extends AsyncTask<String, Void, String> {
        private final WeakReference<RecordingsFragment> fragmentRef;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragmentRef.get().showRateDialog();
        }

        public DeleteTask(RecordingsFragment fragmentRef) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }

        @Override
        protected String doInBackground(String... params) {
            RecordingsFragment activity = fragmentRef.get();
            List<DriveFileItem> adapterList = activity.adapter.getRecords();
            for (int i = 0; i < adapterList.size(); i++) {
                if (activity.adapter.selection[i]) {
                    DriveFileItem callRecordInfo = adapterList.get(i);
                    if (callRecordInfo.getType() == 0) {
                        fragmentRef.get().deleteRecord(callRecordInfo);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            fragmentRef.get().dismissLoading();
            if (fragmentRef.get().actionMode != null) {
                fragmentRef.get().actionMode.finish();
            }
            CallRecordingUtils.showSnackbar(fragmentRef.get().callTextView, R.string.item_deleted);
            fragmentRef.get().recordingList.setSelection(0);
            // reloadRecords rebuilds recordings from RecordingList instead of removing rows here.
            fragmentRef.get().reloadRecords();
        }
    }

    /**
     * Moves every file in filesToMove into the folder given as the first argument, creating it if
     * needed, and reports one progress step per file. When it finishes, it closes the progress
     * dialog and loads the recordings.
     */
    private static class MoveTask extends AsyncTask<String, Integer, String> {
        private final WeakReference<RecordingsFragment> fragmentRef;

        private final String destination;

        @Override
        protected String doInBackground(String... params) {
            RecordingsFragment activity = fragmentRef.get();

            if (activity.filesToMove.size() > 0) {
                String rootPath = params[0];
                File outputDir = new File(rootPath);
                outputDir.mkdirs();
                int progress = 0;
                for (File file : activity.filesToMove) {
                    File nFile = new File(rootPath + File.separator + file.getName());
                    // A rename is tried first. When it fails, as it does across storage volumes,
                    // CallRecordingUtils.moveFile does the move.
                    if (!file.renameTo(nFile)) {
                        CallRecordingUtils.moveFile(file, nFile);
                    }
                    publishProgress(++progress);
                    try {
                        // The 10 ms pause comes after every file, so 200 files add about 2
                        // seconds.
                        Thread.sleep(10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            try {
                fragmentRef.get().progressDialog.dismiss();
            } catch (Exception e) {
            }
            // Loading starts only after the move, so the list includes the moved files.
            fragmentRef.get().loadRecordings();

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if (fragmentRef.get() == null) {
                return;
            }

            // Creates the dialog on the first update if moveRecordingsAndLoad did not show it,
            // using the stored destination as its message.
            if (fragmentRef.get().progressDialog == null) {
                fragmentRef.get().showMoveProgress(destination);
            }

            if (fragmentRef.get().progressDialog != null) {
                fragmentRef.get().progressDialog.incrementProgressBy(1);
            }
        }

        public MoveTask(RecordingsFragment fragmentRef, String dest) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
            this.destination = dest;
        }
    }

    /**
     * Walks the top level of external storage, recursing into folders through scanFolder, to fill
     * filesToMove. When done, it hides the spinner and continues with moveRecordingsAndLoad.
     */
    private static class ScanTask extends AsyncTask<String, Void, String> {
        private final WeakReference<RecordingsFragment> fragmentRef;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is posted to the view's queue as in startRefreshing, but loading is not
            // changed here because reloadRecords has already set it.
            fragmentRef.get().swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    fragmentRef.get().swipeRefresh.setRefreshing(true);
                }
            });
        }

        public ScanTask(RecordingsFragment fragmentRef) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }

        @Override
        protected String doInBackground(String... params) {
            RecordingsFragment activity = fragmentRef.get();
            File dir = Environment.getExternalStorageDirectory();
            File[] files = new File(dir.getAbsolutePath()).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        activity.scanFolder(file);
                    } else {
                        activity.addCallFile(file);
                    }
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            fragmentRef.get().swipeRefresh.setRefreshing(false);
            fragmentRef.get().moveRecordingsAndLoad();
        }
    }
}
