/*
 * Shows the device call log in a list that can be searched by name and refreshed by swiping. Each
 * resume or swipe starts LoadCallLogsTask, which reads the log on a pool thread through
 * readCallLogs into callLogs, then on the UI thread builds the adapter, reports the count to
 * countListener and reapplies any search text. filterCalls rebuilds searchResults from callLogs
 * and swaps the adapter, and an item click reads searchResults or callLogs depending on whether a
 * search is active. A click opens a block confirmation only while the "delete" preference is on,
 * and then turns it off.
 */
package app.blocker.calllog;

import adapter.CallLogAdapter;
import listener.OnPositionSelectedListener;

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

import com.app.autocallrecorder.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallLogFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	

	public ArrayList<CallRecord> callLogs;
	public static RelativeLayout noCallsLayout;

	public BlockPrefs prefs;
	public CallLogAdapter adapter;
	public ListView callLogList;
	public EditText searchText;
	public ImageView searchIcon;
	public ArrayList<CallRecord> emptyList = new ArrayList<CallRecord>();
	public ArrayList<CallRecord> searchResults = new ArrayList<CallRecord>();
	public Activity activity;

	public List<BlockEntry> blockListItems;
	public ListView blockList;

	public OnPositionSelectedListener countListener;
	public ArrayList<CallRecord> missedCalls;

	public SwipeRefreshLayout refreshLayout;

	public String phoneNumber, contactName;

	public int duration_col;

	/**
	 * Splits milliseconds into hours, minutes and seconds; the % 86400 makes hours wrap each day,
	 * so 25 hours prints as "01:00:00". Example: 3,725,000 ms gives 3725 s, which is 1 h, 2 min, 5
	 * s, or "01:02:05".
	 */
	public static final String formatDuration(final long milliseconds) {
		final String hms;

		final long totalSeconds = milliseconds / 1000;
		final long seconds = totalSeconds % 60;
		final long minutes = totalSeconds % 3600 / 60;
		final long hours = totalSeconds % 86400 / 3600;

		hms = String.format("%02d:%02d:%02d", hours, minutes, seconds);

		return hms;
	}

	/**
	 * Queries the system call log newest first and turns each row into a CallRecord holding
	 * number, date, name, direction and formatted duration. synchronized makes overlapping load
	 * tasks on this fragment read one after another, since the method also writes the shared
	 * fields phoneNumber, contactName and duration_col.
	 */
	public final synchronized ArrayList<CallRecord> readCallLogs() {
		System.out.println("ListRecent.onCreateView....3333");
		final ArrayList<CallRecord> result = new ArrayList<CallRecord>();
		// getActivity() must be non-null here, so the fragment has to stay attached while the
		// background task runs.
		Cursor managedCursor = getActivity().getContentResolver()
				.query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
		final int numberColumn = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
		final int nameColumn = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
		final int typeColumn = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
		final int dateColumn = managedCursor.getColumnIndex(CallLog.Calls.DATE);
		managedCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);
		managedCursor.getColumnIndex(CallLog.Calls.DURATION);
		managedCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);
		duration_col = managedCursor.getColumnIndex(CallLog.Calls.DURATION);

		System.out.println("ListRecent.onCreateView...44444");
		while (managedCursor.moveToNext()) {
			phoneNumber = managedCursor.getString(numberColumn);
			final String callType = managedCursor.getString(typeColumn);
			final String callDate = managedCursor.getString(dateColumn);
			// On KitKat and older the name is looked up in the contacts
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				// getContactName returns "" when the lookup finds no row, and null only if the
				// query returns no cursor.
				contactName = getContactName(phoneNumber, getActivity());
				contactName.trim();
				System.out.println("my name in kitkat version "+contactName);
			} else {
				// Newer versions use the name cached in the call log row, which can be null for
				// numbers that are not contacts; filterCalls and the click handler show "Unknown"
				// for it.
				contactName = managedCursor.getString(nameColumn);
			}

			String callduration = managedCursor.getString(duration_col);
			// DATE holds epoch milliseconds as text.
			final Date callDayTime = new Date(Long.valueOf(callDate));
			System.out.println("my call duration  "+callduration);
			System.out.println("my call name  "+contactName);
			// DURATION is in seconds and is scaled to milliseconds for formatDuration. Example:
			// "125" gives 125000 ms, which formats as "00:02:05".
			final String callDuration = formatDuration(Long.parseLong(String.valueOf(Integer.parseInt(callduration) * 1000)));
			String dir = null;
			final int dircode = Integer.parseInt(callType);
			// Call types other than outgoing, incoming and missed match no case, which leaves dir
			// null and the record's status null.
			switch (dircode) {
			case CallLog.Calls.OUTGOING_TYPE:
				dir = "OUTGOING";
				break;

			case CallLog.Calls.INCOMING_TYPE:
				dir = "INCOMING";
				break;

			case CallLog.Calls.MISSED_TYPE:
				dir = "MISSED";
				break;
			}

			CallRecord rec = new CallRecord();

			rec.setNumber(phoneNumber);
			rec.setCallDate(callDayTime);
			rec.setName(contactName);
			rec.setStatus(dir);
			rec.setDuration(callDuration);
			result.add(rec);
		}
		managedCursor.close();
		return result;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.blocker_listview_call, null);
		getActivity().setTitle("Call Logs");

		// Gives access to the "delete" flag that gates the block dialog on item click.
		prefs = new BlockPrefs(getActivity());

		callLogList = (ListView) rootView.findViewById(R.id.listview_calllog);
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh_list);

		// searchResults outlives the view, so results from an earlier view are cleared here.
		searchResults.clear();
		searchText = (EditText) rootView.findViewById(R.id.search_text);
		searchIcon = (ImageView) rootView.findViewById(R.id.search1);
		// The field is static, so it is shared by all instances and points at the layout of the
		// most recently created view.
		noCallsLayout = (RelativeLayout) rootView.findViewById(R.id.nocntcts);
		noCallsLayout.setVisibility(View.GONE);
		System.out.println("ListRecent.onCreateView....1111");
		searchText.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchText.setHint("");
				searchText.setCursorVisible(true);
			}
		});
		/*
		 * Filter the call logs as per the search text.
		 */
		searchText.addTextChangedListener(new TextWatcher() {

			// Runs on each edit. An empty field restores the hint, and filterCalls then shows the
			// full list again.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int textlength = s.length();
				if (textlength <= 0) {
					searchText.setHint("Search");
				}
				filterCalls(textlength, s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		/*
		 * Search icon: hide the soft keyboard and filter the call logs
		 * as per the search text.
		 */
		searchIcon.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchText.setCursorVisible(true);
				searchText.performClick();
				// activity is set only by attach, so this click needs attach to have run first.
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchIcon.getWindowToken(), 0);
				int textlength = searchText.getText().length();
				filterCalls(textlength, searchText.getText().toString());
			}
		});

		// Shown in the block dialog when a row has a null or empty name.
		String temp = "Unknown";

		callLogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click does nothing unless the "delete" flag is on; the flag is cleared after
				// one dialog, so each further block needs it set again.
				if (prefs.isDelete()) {
					System.out.println("ListRecent.onItemClick" + callLogs.get(position).getName() + "   " + position + "  ");

					int textlength = searchText.getText().length();
					// While a search is active the adapter was built from searchResults, so the
					// position indexes that list; otherwise it indexes callLogs.
					if (textlength > 0 && searchResults.size() > 0) {

						BlockConfirmDialog dialog = new BlockConfirmDialog(getActivity(), true, searchResults.get(position).getName() != null && searchResults.get(position).getName().length() > 0 ? searchResults.get(position).getName() : temp,
								searchResults.get(position).getNumber(), blockList, blockListItems);
						dialog.show();
					} else {

						BlockConfirmDialog dialog = new BlockConfirmDialog(getActivity(), true, callLogs.get(position).getName() != null && callLogs.get(position).getName().length() > 0 ? callLogs.get(position).getName() : temp, callLogs
								.get(position).getNumber(), blockList, blockListItems);
						dialog.show();
					}
					prefs.setDelete(false);
				}

			}
		});

		refreshLayout.setOnRefreshListener(this);
		// Posted so it runs after layout, which makes sure the refresh spinner is off when the
		// view first appears.
		refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				refreshLayout.setRefreshing(false);
			}
		});
		return rootView;
	}
	/**
	 * Shows a spinner dialog, reads the log off the UI thread, then rebuilds the list and the
	 * count on the UI thread.
	 */
	public class LoadCallLogsTask extends AsyncTask<Void, Void, ArrayList<CallRecord>> {
		public ProgressDialog progressDialog;

		@Override
		public ArrayList<CallRecord> doInBackground(Void... params) {
			// callLogs stays null until the first load ends; filterCalls does nothing till then.
			callLogs = readCallLogs();
			return callLogs;
		}

		@Override
		public void onPostExecute(ArrayList<CallRecord> result) {
			super.onPostExecute(result);
			// This task's own dialog is dismissed if it is still showing, then the list is updated.
			if (progressDialog != null) {
				if (progressDialog.isShowing()) progressDialog.dismiss();
				// Every record is copied regardless of its status, so the count passed to
				// countListener is the total number of calls.
				missedCalls = new ArrayList<CallRecord>();
				System.out.println("my bean size "+result.size());
				for (CallRecord call : result){
					System.out.println("my filter array list size is : "+result.size());
					missedCalls.add(call);
				}
				System.out.println("here is my count missed "+missedCalls.size());
				if (countListener != null) {
					countListener.onPositionSelected(missedCalls.size());
				}
				System.out.println("my oppo list size 3 "+result.size());
				// The adapter gets the full result even mid-search; the filterCalls call below
				// then replaces it with the filtered list.
				adapter = new CallLogAdapter(getActivity(), result);

				callLogList.setAdapter(adapter);
				if (searchText.getText().length() > 0) {
					filterCalls(searchText.getText().length(), searchText.getText().toString());
				}

				// Stops the swipe spinner, whether this load came from a swipe or from onResume.
				refreshLayout.setRefreshing(false);
			}
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle("Please Wait...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}
	}

	@Override
	public void onRefresh() {
		// Each swipe starts a new task on the thread pool, so several can run at once; their reads
		// take turns because readCallLogs is synchronized.
		new LoadCallLogsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onResume() {
		// Reloads each time the fragment resumes, so calls made while it was hidden appear on
		// return.
		new LoadCallLogsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		super.onResume();
	}
	/**
	 * Looks the number up through PhoneLookup and returns the first display name, "" when nothing
	 * matches, or null if the query yields no cursor.
	 */
	public String getContactName(final String phoneNumber, Context context) {
		// Encoding keeps characters such as '+' or '#' in the number intact inside the URI path.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};

		String contactName = null;
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

		if (cursor != null) {
			contactName = "";
			if (cursor.moveToFirst()) {
				contactName = cursor.getString(0);
			}
			cursor.close();
		}

		return contactName;
	}
	/**
	 * Matches the search text anywhere in the name, ignoring case; numbers are not searched. An
	 * empty query restores the full list, or shows the no-calls layout if there are no logs. A
	 * query with no match shows an empty list together with the no-calls layout. It does nothing
	 * until a finished load has set callLogs.
	 */
	public final void filterCalls(int textlength, String searchText) {
		// Clearing comes before the null check, so a search typed before the first load leaves no
		// stale results.
		searchResults.clear();
		if (callLogs == null) {
			return;
		}

		// filter the call logs based on search text
		for (CallRecord logs : callLogs) {
			// Null names are matched as "Unknown", so searching "unk" finds calls that have no
			// name.
			String name1 = logs.getName() == null ? "Unknown" : logs.getName();
			String name = logs.getName();
			String number = logs.getNumber();
			System.out.println("BlockListView.search_BlockList" + name + "  " + number + "  " + searchText.toString());
			// Both sides are lower-cased, so "ali" matches "Alice", and an empty query matches
			// every record.
			if (name1.toLowerCase().contains(searchText.toLowerCase())) {
				searchResults.add(logs);
			}
		}

		if (searchResults.size() != 0) {
			adapter = new CallLogAdapter(getActivity(), searchResults);
			callLogList.setAdapter(adapter);
			noCallsLayout.setVisibility(View.GONE);
		} else {
			// With no match and an empty query, callLogs is either empty (layout shown) or the
			// full list is restored.
			if (callLogs.size() == 0 && searchText.length() <= 0) {
				noCallsLayout.setVisibility(View.VISIBLE);
			} else if (callLogs.size() > 0 && searchText.length() <= 0) {
				adapter = new CallLogAdapter(getActivity(), callLogs);
				callLogList.setAdapter(adapter);
				noCallsLayout.setVisibility(View.GONE);
			} else if (searchResults.size() == 0 && searchText.length() > 0) {
				adapter = new CallLogAdapter(getActivity(), searchResults);
				callLogList.setAdapter(adapter);
				noCallsLayout.setVisibility(View.VISIBLE);
			} else {
				noCallsLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stores the host activity, which the search icon click uses for the keyboard service, and the
	 * block list view and its items, which are handed to each BlockConfirmDialog.
	 */
	public void attach(Activity activity, List<BlockEntry> blockListItems, ListView blockList) {
		this.activity = activity;
		this.blockListItems = blockListItems;
		this.blockList = blockList;
		System.out.println("ListRecent.onCreateView....2222");
	}

}
