/*
 * Keeps a saved list of phone contacts: the selected set, or the ignored set when the "isIgnored"
 * intent extra is true. That extra picks the preference keys used for both loading and saving.
 * Contacts are added through the system contact picker and removed through a multi-select
 * contextual action mode that a long press starts. Every change goes through saveContacts, which
 * sorts the list, refreshes the adapter, stores a summary line and the list, and raises
 * SettingsFragment's contactsChanged flag. The activity and its action-mode callback share the
 * actionMode field, the adapter's checked count and the suppressCheckEvents flag.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.autocallrecorder.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.recordings.ui2.SettingsFragment;
import app.ui.adapters.ContactListAdapter;
import app.model2.PhoneKey;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SelectedContactActivity extends BaseActivity {
    /**
     * True when editing the ignored list. It is set from the intent in onCreate and read by
     * loadContacts and saveContacts to choose the preference keys and the summary wording.
     */
    public boolean ignoredMode;
    public ContactListAdapter adapter;
    /**
     * The in-memory list that the adapter shows and that saveContacts writes back. The delete
     * action rebuilds it in place rather than replacing it.
     */
    public ArrayList<PhoneKey> selectedContacts;
    public ContactActionCallback actionModeCallback;
    /**
     * Non-null only while the contextual mode is showing; onDestroyActionMode sets it back to
     * null.
     */
    public ActionMode actionMode;
    public ListView listView;
    public TextView emptyView;
    public FloatingActionButton fab;
    public LinearLayout adsBanner;

    public SelectedContactActivity() {
        selectedContacts = new ArrayList<>();
        ignoredMode = false;
    }

    /**
     * Fills selectedContacts from the stored list for the current mode. A missing or empty stored
     * list leaves selectedContacts as it was, which is empty on first load, so the empty view is
     * shown and the adapter is not given a list.
     */
    public final void loadContacts() {
        ArrayList<PhoneKey> list = PrefsHelper.getRecordList(this, ignoredMode ? "PREF_LIST_IGNORED" : "PREF_LIST_SELECTED");
        if (list != null && list.size() > 0) {
            selectedContacts.clear();
            selectedContacts.addAll(list);
        }
        if (selectedContacts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.setContacts(selectedContacts);
        }
    }

    /**
     * Reads the contact the picker returned and adds one of its phone numbers. The contact's
     * has_phone_number value must equal "1"; otherwise, or when the number is empty, a "not valid"
     * snackbar is shown. A result cursor with no rows does nothing.
     */
    public final void addContactFromPicker(Intent intent) {
        Cursor managedQuery = managedQuery(intent.getData(), null, null, null, null);
        if (managedQuery.moveToFirst()) {
            String contactId = managedQuery.getString(managedQuery.getColumnIndexOrThrow("_id"));
            if (managedQuery.getString(managedQuery.getColumnIndex("has_phone_number")).equalsIgnoreCase("1")) {
                // Looks up the phone rows by contact_id and reads data1 from the first row only,
                // so a contact with several numbers adds just one. The cursor is closed in finally
                // even if reading fails.
                Cursor query = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId, null, null);
                String number;
                try {
                    query.moveToFirst();
                    number = query.getString(query.getColumnIndex("data1"));
                } finally {
                    query.close();
                }
                String displayName = managedQuery.getString(managedQuery.getColumnIndex("display_name"));
                if (TextUtils.isEmpty(number)) {
                    CallRecordingUtils.showSnackbar(emptyView, R.string.number_not_valid);
                    return;
                }
                String name = displayName;
                // When the display name equals the number, for example both "5551234", the name is
                // stored empty, which sorts the contact to the end of the list.
                if (displayName.equalsIgnoreCase(number)) {
                    name = "";
                }
                PhoneKey phoneKey = new PhoneKey();
                phoneKey.phoneNumber = number;
                phoneKey.displayName = name;
                // Duplicates are found with contains, which uses PhoneKey's equals. They are
                // rejected with a snackbar and not added twice.
                if (selectedContacts.contains(phoneKey)) {
                    CallRecordingUtils.showSnackbar(emptyView, R.string.number_exits);
                    return;
                }
                selectedContacts.add(phoneKey);
                // Saves straight away, so a picked contact is stored with no further step.
                saveContacts();
                return;
            }
            CallRecordingUtils.showSnackbar(emptyView, R.string.number_not_valid);
        }
    }

    /**
     * Flips the row and keeps the contextual action mode in step. The first checked row starts the
     * mode and hides the add button, and the last unchecked row finishes it. The title then shows
     * the count, e.g. "3 selected".
     */
    public final void toggleItemSelection(int position) {
        ContactListAdapter contactListAdapter = (ContactListAdapter) listView.getAdapter();
        contactListAdapter.toggleChecked(position);
        if (contactListAdapter.getCheckedCount() > 0) {
            if (actionMode == null) {
                ContactActionCallback contactActionCallback = new ContactActionCallback(this);
                actionModeCallback = contactActionCallback;
                actionMode = startActionMode(contactActionCallback);
                fab.setVisibility(View.GONE);
            }
        } else if (actionMode != null) {
            actionMode.finish();
            fab.setVisibility(View.VISIBLE);
        }
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            ContactActionCallback contactActionCallback2 = this.actionModeCallback;
            if (!(contactActionCallback2 == null || contactActionCallback2.selectAllCheckBox == null)) {
                // Raised before setChecked so the select-all listener treats this sync as a code
                // change and does not check or uncheck every row.
                this.actionModeCallback.suppressCheckEvents = true;
                CheckBox checkBox = this.actionModeCallback.selectAllCheckBox;
                // The box is checked only when every row is checked. For example, 4 of 4 checks it
                // and 3 of 4 unchecks it.
                boolean allChecked = contactListAdapter.getCheckedCount() >= contactListAdapter.getCount();
                checkBox.setChecked(allChecked);
                this.actionModeCallback.suppressCheckEvents = false;
            }
        }
        // Runs only while the mode is active. Once onDestroyActionMode has cleared the field, this
        // block and the one above are skipped.
        if (actionMode != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(contactListAdapter.getCheckedCount());
            stringBuilder.append(" selected");
            actionMode.setTitle(stringBuilder.toString());
        }
    }

    /**
     * Called by the select-all box. It sets the adapter's checked count to all rows or zero, sets
     * the title (e.g. "7 selected" for 7 rows), then marks or unmarks every row. actionMode must
     * be non-null here, which holds because the box is created inside the action mode.
     */
    public final void selectAll(boolean bol) {
        if (bol) {
            adapter.setCheckedCount(adapter.getCount());
        } else {
            adapter.setCheckedCount(0);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(adapter.getCheckedCount());
        stringBuilder.append(" selected");
        actionMode.setTitle(stringBuilder.toString());
        adapter.setAllChecked(bol);
    }

    /**
     * Sorts the list, shows it, and stores both the summary text and the list under the current
     * mode's keys. It also marks SettingsFragment's contact summaries as changed.
     */
    public final void saveContacts() {
        StringBuilder stringBuilder;
        // contacts without a name are sorted last
        Collections.sort(selectedContacts, new Comparator<PhoneKey>() {
            @Override
            public int compare(PhoneKey record1, PhoneKey record2) {
                if (record1.displayName.isEmpty()) {
                    return record2.displayName.isEmpty() ? 0 : Integer.MAX_VALUE;
                }
                if (record2.displayName.isEmpty()) {
                    return Integer.MIN_VALUE;
                }
                // Two named contacts are compared with String.compareTo, which is case-sensitive,
                // so "Zoe" sorts before "adam".
                return record1.displayName.compareTo(record2.displayName);
            }

        });
        // An empty list stores a fixed "0 Contacts ..." summary and does not pass the empty list
        // to the adapter.
        if (selectedContacts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (ignoredMode) {
                PrefsHelper.saveStringPref(this, "PREF_IGNORED_CONTACT_TXT", "0 Contacts Ignored");
            } else {
                PrefsHelper.saveStringPref(this, "PREF_SELECTED_CONTACT_TXT", "0 Contacts Selected");
            }
        } else {
            emptyView.setVisibility(View.GONE);
            adapter.setContacts(selectedContacts);
            // The summary is the first sorted name plus a count of the rest. For example, Ann, Bob
            // and Cy give "Ann + 2 " followed by the selected or ignored message string, and a
            // single contact gives just its name.
            stringBuilder = new StringBuilder(((PhoneKey) selectedContacts.get(0)).displayName);
            if (selectedContacts.size() > 1) {
                stringBuilder.append(" + " + (selectedContacts.size() - 1) + " " + (ignoredMode ? getResources().getString(R.string.ignore_contacts_msg) : getResources().getString(R.string.selected_contacts_msg)));
            }
            if (ignoredMode) {
                PrefsHelper.saveStringPref(this, "PREF_IGNORED_CONTACT_TXT", stringBuilder.toString());
            } else {
                PrefsHelper.saveStringPref(this, "PREF_SELECTED_CONTACT_TXT", stringBuilder.toString());
            }
        }
        SettingsFragment.contactsChanged = true;
        // The list is written last, under the same mode key that loadContacts reads.
        PrefsHelper.saveRecordList(this, ignoredMode ? "PREF_LIST_IGNORED" : "PREF_LIST_SELECTED", selectedContacts);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 matches the picker started by the add button.
        if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
            addContactFromPicker(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_selected_contact);

        adsBanner = findViewById(R.id.adsbanner);
        loadAdInto(adsBanner);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Decides which stored list this screen edits. The default, false, edits the selected
        // list.
        ignoredMode = getIntent().getBooleanExtra("isIgnored", false);
        if (ignoredMode) {
            setTitle("Ignored Contacts");
        }

        fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });
        listView = findViewById(R.id.ls_view);
        emptyView = findViewById(R.id.tv_no_data);
        adapter = new ContactListAdapter(this);
        listView.setAdapter(adapter);

        // A long press always toggles a row, so it can start the action mode.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                SelectedContactActivity.this.toggleItemSelection(pos);
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain tap toggles a row only while the action mode is open; otherwise it does
                // nothing.
                if (actionMode != null) {
                    SelectedContactActivity.this.toggleItemSelection(position);
                }
            }
        });
        // Runs last because it needs adapter and emptyView, which are bound above.
        loadContacts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item other than this id gets the default handling; this one closes the screen.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    public static class ContactActionCallback implements ActionMode.Callback {
        public SelectedContactActivity activity;
        // set while the select-all box is changed from code, so its listener ignores the change
        public boolean suppressCheckEvents;
        public CheckBox selectAllCheckBox;

        public ContactActionCallback(SelectedContactActivity activity) {
            this.suppressCheckEvents = false;
            this.activity = activity;
            suppressCheckEvents = false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            // The select-all item is driven by its checkbox listener, so a click on the item
            // itself does nothing here.
            if (item.getItemId() == R.id.select_all) {
                return false;
            }
            // Any other item deletes. Only entries whose checked flag is false are copied back, so
            // checking 2 of 5 leaves 3, which saveContacts then sorts and stores.
            ArrayList<PhoneKey> list = new ArrayList<>();
            int i = 0;
            while (i < activity.selectedContacts.size()) {
                if (!((PhoneKey) activity.selectedContacts.get(i)).checked) {
                    list.add(activity.selectedContacts.get(i));
                }
                i++;
            }
            activity.selectedContacts.clear();
            activity.selectedContacts.addAll(list);
            activity.saveContacts();
            CallRecordingUtils.showSnackbar(activity.emptyView, R.string.item_deleted);
            // Ending the mode runs onDestroyActionMode, which clears the checks and shows the add
            // button again.
            actionMode.finish();
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.contextual_list_view, menu);
            // The menu's share item is hidden. The select-all item's action view must be a
            // CheckBox, because it is cast directly.
            menu.findItem(R.id.action_share).setVisible(false);
            selectAllCheckBox = (CheckBox) menu.findItem(R.id.select_all).getActionView();
            selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // A change made from code is ignored once and the flag is reset. A change made
                    // by the user checks or unchecks every row.
                    if (suppressCheckEvents) {
                        suppressCheckEvents = false;
                    } else {
                        activity.selectAll(isChecked);

                        suppressCheckEvents = false;
                    }
                }
            });
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            ((ContactListAdapter) activity.listView.getAdapter()).clearChecked();
            // Clearing the field lets the next checked row start a fresh mode in
            // toggleItemSelection.
            activity.actionMode = null;
            activity.fab.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework that the menu was not changed.
            return false;
        }
    }

}
