/*
 * Shows the device call log in a list that can be searched by caller name and refreshed by swipe.
 * A LoadCallLogsTask, started on every resume and every swipe, reads the call log off the main
 * thread through queryCallLogs, stores the rows in callItems and sets a fresh adapter. As the
 * search text changes, filterItems builds searchResults from callItems. A tap opens a BlockDialog
 * only while the shared "delete" preference is on, and the tapped position is read from
 * searchResults or callItems depending on which list is on screen. setBlockData supplies the
 * activity and block-list objects that the dialog and keyboard code use.
 */
package app.blocker.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.blocker.adapter.CallLogAdapter;
import app.blocker.callback.TypeSelectionListener;

import com.app.autocallrecorder.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallLogFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private ListView listView;
    private CallLogAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private static RelativeLayout emptyView;
    private EditText searchText;
    private ImageView searchButton;
    private Activity activity = null;
    private List<BlockEntry> blockListItems = null;
    private CallLogPrefs prefs;
    private ListView blockList;
    private ArrayList<CallRecord> cachedItems = new ArrayList<CallRecord>();
    /**
     * Last list read by a load task. It is written on the background thread in doInBackground and
     * read by the search and tap handlers on the main thread, and it is null until the first load
     * finishes.
     */
    private ArrayList<CallRecord> callItems;
    int durationColumn;
    String number;
    String callerName;
    /**
     * Matches for the current query; while the search box has text and this list is non-empty,
     * tapped positions refer to it instead of callItems.
     */
    private ArrayList<CallRecord> searchResults = new ArrayList<CallRecord>();
    private ArrayList<CallRecord> filteredItems;
    private TypeSelectionListener countListener;

    /**
     * Turns milliseconds into HH:MM:SS by whole seconds: 3725000 gives 3725 s, shown as 01:02:05.
     * Hours are taken modulo a day, so 90000 s shows as 01:00:00.
     */
    public static final String formatDuration(long originalNum) {
        long now = originalNum / 1000L;
        return String.format("%02d:%02d:%02d", now % 86400L / 3600L, now % 3600L / 60L, now % 60L);
    }

    /**
     * Reads every call-log row, newest first because of the DATE DESC order, into CallRecord
     * objects. It is synchronized on the fragment, so overlapping load tasks from onResume and
     * onRefresh query one at a time. It needs an attached activity for the content resolver.
     */
    private synchronized ArrayList<CallRecord> queryCallLogs() {

        System.out.println("ListRecent.onCreateView....3333");
        ArrayList<CallRecord> listRecent = new ArrayList<CallRecord>();

        Cursor cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC");
        int c_number = cursor.getColumnIndex(CallLog.Calls.NUMBER);
        int c_name = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
        int c_type = cursor.getColumnIndex(CallLog.Calls.TYPE);
        int c_date = cursor.getColumnIndex(CallLog.Calls.DATE);
        int c_img = cursor.getColumnIndex(CallLog.Calls.CACHED_PHOTO_URI);
        int c_duration = cursor.getColumnIndex(CallLog.Calls.DURATION);
        int c_imageuri = cursor.getColumnIndex(CallLog.Calls.CACHED_PHOTO_URI);
        durationColumn = cursor.getColumnIndex(CallLog.Calls.DURATION);
        System.out.println("ListRecent.onCreateView...44444");

        while (cursor.moveToNext()) {
            String recentNumber = cursor.getString(c_number);
            number = recentNumber;
            String recentType = cursor.getString(c_type);
            String recentDate = cursor.getString(c_date);
            Date callDayTime;
            // On KitKat and older, the name comes from a contacts lookup of the number; newer
            // releases use the name cached in the call-log row, which can be null for unknown
            // callers.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                callerName = lookupContactName(number, getActivity());
                callerName.trim();
                System.out.println("my name in kitkat version " + callerName);
            } else {
                callerName = cursor.getString(c_name);
            }

            String recentDuration = cursor.getString(durationColumn);
            callDayTime = new Date(Long.valueOf(recentDate));
            System.out.println("my call duration  " + recentDuration);

            System.out.println("my call name  " + callerName);
            // DURATION holds seconds, which are scaled to milliseconds before formatDuration, so
            // 65 becomes 65000 and shows as 00:01:05.
            long onLongDuration = Long.parseLong(String.valueOf(Integer.parseInt(recentDuration) * 1000));
            String hmsCall = formatDuration(onLongDuration);
            String callType = null;
            int callTyPe = Integer.parseInt(recentType);
            // Only incoming, outgoing and missed calls get a label; any other type code leaves the
            // status null.
            switch (callTyPe) {
                case CallLog.Calls.OUTGOING_TYPE /*2*/:
                    callType = "OUTGOING";
                    break;
                case CallLog.Calls.INCOMING_TYPE /*1*/:
                    callType = "INCOMING";
                    break;
                case CallLog.Calls.MISSED_TYPE /*3*/:
                    callType = "MISSED";
                    break;
            }
            CallRecord listRecord = new CallRecord();
            listRecord.setNumber(number);
            listRecord.setDate(callDayTime);
            listRecord.setName(callerName);
            listRecord.setStatus(callType);
            listRecord.setDuration(hmsCall);
            listRecent.add(listRecord);


        }
        cursor.close();
        return listRecent;

    }

    /**
     * Queries the contacts PhoneLookup filter URI for the number and takes the first display name.
     * It returns null when the query gives no cursor, and the unchanged initial value when no
     * contact matches.
     */
    public String lookupContactName(final String origNumber, Context context) {
        String name = "";

        // The number is URI-encoded so characters such as '+' or '#' stay inside one path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(origNumber));
        String[] projection = {ContactsContract.Data.DISPLAY_NAME};

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        } else
            return null;


        return name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.blocker_listview_call, null);
        getActivity().setTitle("Call Logs");
        this.prefs = new CallLogPrefs(getActivity());

        this.listView = (ListView) view.findViewById(R.id.listview_calllog);
        refreshLayout = view.findViewById(R.id.swiperefresh_list);

        searchResults.clear();
        searchText = (EditText) view.findViewById(R.id.search_text);
        searchButton = (ImageView) view.findViewById(R.id.search1);
        // The no-results view starts hidden; filterItems decides when to show it.
        emptyView = (RelativeLayout) view.findViewById(R.id.nocntcts);
        emptyView.setVisibility(View.GONE);

        System.out.println("ListRecent.onCreateView....1111");
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the hint when the box is tapped; onTextChanged puts "Search" back once
                // the box is emptied.
                searchText.setHint("");
                searchText.setCursorVisible(true);
            }
        });
        this.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textlength;
                textlength = s.length();
                if (textlength <= 0) {
                    searchText.setHint("Search");
                }
                // Every keystroke reruns the whole filter over callItems.
                filterItems(textlength, s.toString());
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setCursorVisible(true);
                // performClick runs the box's own click listener, which clears the hint.
                searchText.performClick();
                // Uses the activity passed to setBlockData, so that method must be called before
                // the search button is tapped.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
                int textlength1;
                textlength1 = searchText.getText().length();
                filterItems(textlength1, searchText.getText().toString());
            }
        });

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                // A tap acts only while the "delete" preference is on, and the flag is switched
                // off once the dialog is shown, so each enable allows one dialog.
                if (prefs.isDeleteEnabled()) {
                    System.out.println("ListRecent.onItemClick" +
                            callItems.get(position).getName() + "   " + position + "  ");


                        // Positions index searchResults only while text is typed and matches
                        // exist, matching when filterItems shows that list; otherwise they index
                        // callItems. A null or empty name is passed as "Unknown".
                        if (searchText.getText().length() > 0 && searchResults.size() > 0) {
                            BlockDialog dialog = new BlockDialog(getActivity(), true,
                                    (searchResults.get(position).getName() == null
                                            || searchResults.get(position).getName().length() <= 0) ? "Unknown"
                                            : searchResults.get(position).getName(),
                                    searchResults.get(position).getNumber(), blockList, blockListItems);
                            dialog.show();
                        } else {
                            BlockDialog dialog = new BlockDialog(getActivity(), true,
                                    (callItems.get(position).getName() == null
                                            || callItems.get(position).getName().length() <= 0) ? "Unknown"
                                            : callItems.get(position).getName(),
                                    callItems.get(position).getNumber(), blockList, blockListItems);
                            dialog.show();
                        }

                        prefs.setDeleteEnabled(false);
                }
            }
        });

        refreshLayout.setOnRefreshListener(this);//implement OnsefreshListener
        // Posted so it runs after layout, leaving the swipe spinner off when the view first
        // appears.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Matches the query as a case-insensitive substring of the name. A null name is treated as
     * "Unknown", so typing "unk" finds unnamed callers. It does nothing until a finished load has
     * set callItems.
     */
    private void filterItems(int textlength, String query) {

        searchResults.clear();
        if (callItems == null) {
            return;
        }
        for (CallRecord item : callItems) {

            System.out.println("BlockListView.search_BlockList" +
                    item.getName() + "  " + item.getNumber() + "  " + query.toString());
            String name = item.getName();
            if (name == null)
                name = "Unknown";
            if (name.toLowerCase().contains(query.toLowerCase())) {

                searchResults.add(item);
            }

        }
        // Chooses what to show: the matches if there are any; for an empty query, the full list or
        // the empty view; for a query with no matches, an empty adapter plus the empty view.
        if (searchResults.size() != 0) {
            adapter = new CallLogAdapter(getActivity(), searchResults);
            listView.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
        } else if (callItems.size() == 0 && query.length() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (callItems.size() > 0 && query.length() <= 0) {
            adapter = new CallLogAdapter(getActivity(), callItems);
            listView.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);

        } else if (searchResults.size() == 0 && query.length() > 0) {
            adapter = new CallLogAdapter(getActivity(), searchResults);
            listView.setAdapter(adapter);
            emptyView.setVisibility(View.VISIBLE);
        } else {

            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Each swipe starts a new load on the shared thread pool; the spinner is stopped in
        // onPostExecute.
        new LoadCallLogsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so calls made while the fragment was away appear.
        new LoadCallLogsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        super.onResume();
    }

    public void setBlockData(Activity activity, List<BlockEntry> blocklist, ListView listview) {
        this.activity = activity;
        this.blockListItems = blocklist;
        this.blockList = listview;

        System.out.println("ListRecent.onCreateView....2222");
    }

    /**
     * Loads the call log off the main thread, between a spinner dialog shown in onPreExecute and
     * the list update in onPostExecute.
     */
    private class LoadCallLogsTask extends AsyncTask<Void, Void, ArrayList<CallRecord>> {

        private ProgressDialog
                progressDialog;

        private LoadCallLogsTask() {

        }


        @Override
        public ArrayList<CallRecord> doInBackground(Void... args) {
            // Also stores the result in callItems, so search and taps see the new list.
            callItems = queryCallLogs();
            return callItems;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please Wait...");
            progressDialog.setProgressStyle(0); // STYLE_SPINNER = 0
            progressDialog.show();
        }

        @Override
        public void onPostExecute(ArrayList<CallRecord> filter) {
            super.onPostExecute(filter);

            // The list is refreshed even if the progress dialog was already cancelled
            if (progressDialog != null) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                // A copy of the loaded list, used here only for the count passed to countListener.
                filteredItems = new ArrayList<>();
                System.out.println("my bean size " + filter.size());
                for (CallRecord bean : filter) {

                    System.out.println("my filter array list size is : " + filter.size());
                    filteredItems.add(bean);
                }
                System.out.println("here is my count missed " + filteredItems.size());
                // countListener, when set, receives the number of loaded calls.
                if (countListener != null) {
                    countListener.onTypeSelected(filteredItems.size());
                }
                System.out.println("my oppo list size 3 " + filter.size());

                adapter = new CallLogAdapter(getActivity(), filter);
                listView.setAdapter(adapter);
                // The full list is shown now, so taps must index callItems.
                searchResults.clear();
                // Stops the swipe spinner that onRefresh started.
                refreshLayout.setRefreshing(false);
            }
        }

    }
}
