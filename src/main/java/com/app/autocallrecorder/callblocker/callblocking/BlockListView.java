/*
 * Manages the list of blocked numbers. onCreate loads every stored contact from BlockerDatabase
 * into blockListItems as BlockEntry name and number pairs and shows them through BlockListAdapter.
 * The floating button opens a choice dialog: one choice picks a phone contact (pickContact, then
 * onActivityResult, then BlockConfirmDialog), and the other opens AddBlockDialog for manual entry.
 * Two search fields, one in the layout and one SearchView in the toolbar, each rebuild
 * blockListItems from the database on every text change and then call filterContacts. Tapping an
 * entry opens BlockListHistory. Several fields are static and are assigned in onCreate, so the
 * static helpers that use them need an instance to have been created first.
 */
package com.app.autocallrecorder.callblocker.callblocking;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.autocallrecorder.R;
import com.google.android.material.snackbar.Snackbar;

import adapter.BlockListAdapter;

import app.blocker.calllog.AddBlockDialog;
import app.blocker.calllog.BlockChoiceDialog;
import app.blocker.calllog.BlockConfirmDialog;
import app.blocker.calllog.BlockEntry;
import app.blocker.calllog.BlockPrefs;
import app.blocker.calllog.CallEntry;
import app.blocker.calllog.CallLogFragment;

import app.blocker.storage.BlockerDatabase;

import app.ads.AdManager;
import ads.config.AppSettings;
import app.promo.AppPromoHelper;
import app.analytics.AnalyticsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BlockListView extends AppCompatActivity {
    public ListView blockList;
    public BlockPrefs blockHelper;
    public BlockListAdapter listAdapter;
    /**
     * These static layouts are assigned in onCreate and read by the static helpers, so they refer
     * to the views of the most recently created instance.
     */
    public static RelativeLayout emptyTextLayout;
    public static RelativeLayout noContactsLayout;
    public Handler handler;
    public EditText searchText;
    public ImageView searchIcon;
    public ImageView fabButton;
    public String contactName = null;
    public static LinearLayout dialogColorLayout;
    /**
     * Holds the complete unfiltered entry list. It is passed by reference, along with blockList,
     * to AddBlockDialog, BlockConfirmDialog and CallLogFragment.
     */
    public List<BlockEntry> blockListItems = null;
    public ImageView backButton;
    public List<CallEntry> blockedRecords = null;
    public static LinearLayout blockViewLayout;
    /**
     * This code covers the two-permission request handled in onRequestPermissionsResult. Code 100
     * covers the contacts permission for picking. The picker activity itself uses result code
     * 1001.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 1;
    private static final int REQUEST_PERMISSION_CONTACT_PICK = 100;
    public String contactNumber = null;
    /**
     * Reset to false in onCreate and set to true when CallLogFragment is shown after permission is
     * granted.
     */
    public static boolean fragmentShown;
    /**
     * Static so that addBlockedContact and getBlockDatabase can reach it without an instance. It
     * is null until onCreate runs.
     */
    public static BlockerDatabase blockDatabase;
    /**
     * Read after the two-permission request is granted: 1 picks a contact, 2 shows the call log
     * fragment, and 3 opens the manual add dialog. Any other value does nothing.
     */
    public int pendingAction;
    public boolean hasPendingAction;
    public LinearLayout adsLayout;
    public AdManager adManager;

    /**
     * The text watchers and click listeners reach fields and filterContacts through these static
     * accessors, which take the activity as an argument.
     */
    public static EditText getSearchText(BlockListView view) {
        return view.searchText;
    }

    public static List getBlockedRecords(BlockListView view) {
        return view.blockedRecords;
    }

    /**
     * Replaces the stored records and returns the same list it was given.
     */
    public static List setBlockedRecords(BlockListView view, List records) {
        view.blockedRecords = records;
        return records;
    }

    public static void applyFilter(BlockListView view, int textLength, String text) {
        view.filterContacts(textLength, text);
    }

    public static ImageView getSearchIcon(BlockListView view) {
        return view.searchIcon;
    }

    /**
     * Throws if no instance has run onCreate, because blockViewLayout is only assigned there.
     */
    public static void hideBlockView() {
        BlockListView.blockViewLayout.setVisibility(View.GONE);
    }

    /**
     * "Yes" runs the caller's listener. "NO" closes this whole activity, not just the dialog.
     */
    public final void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Yes", listener)
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                })
                .create()
                .show();
    }

    /**
     * If the number is not already stored, this appends a BlockEntry to the given list, saves a
     * CallEntry stamped with the current time in day/month/year hour:minute:second form, and
     * rebinds the list with a new adapter. A number that is already blocked only shows a toast,
     * and nothing is stored or added.
     */
    public static void addBlockedContact(String number, String name, ListView list, List<BlockEntry> itemList, Activity activity) {
        if (!BlockerDatabase.isNumberBlocked(number, blockDatabase)) {
            itemList.add(new BlockEntry(number, name));
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String date = sdf.format(cal.getTime());
            CallEntry item = new CallEntry(name, number, date);

            blockDatabase.addContact(item);
            System.out.println("BlockListView.onActivityResult  " + blockDatabase + "  " + number);
            if (itemList.size() > 0) {
                BlockListView.emptyTextLayout.setVisibility(View.GONE);
                BlockListAdapter adapter = new BlockListAdapter(activity, itemList);
                list.setAdapter(adapter);
            }
        } else {
            Toast.makeText(activity,
                    "Contact Is Already Added", Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.blocker_contact_block);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.block_list));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        blockList = (ListView) findViewById(R.id.block_list);
        emptyTextLayout = (RelativeLayout) findViewById(R.id.emptytxt);
        noContactsLayout = (RelativeLayout) findViewById(R.id.nocntcts);
        noContactsLayout.setVisibility(View.GONE);
        adManager = AdManager.getInstance();
        blockHelper = new BlockPrefs(this);
        // Must be assigned before any static helper such as addBlockedContact or getBlockDatabase
        // is used.
        blockDatabase = new BlockerDatabase(BlockListView.this);
        adsLayout = findViewById(R.id.linearadsbottom);
        if (AppPromoHelper.isAdEnabled(this) && !AppSettings.isEnvironmentUnsafe(BlockListView.this)) {
            adsLayout.setVisibility(View.VISIBLE);
            adsLayout.addView(adManager.getBannerAd(this));
        } else {
            adsLayout.setVisibility(View.GONE);
        }
        dialogColorLayout = (LinearLayout) findViewById(R.id.dialogcolorlayout);
        blockViewLayout = (LinearLayout) findViewById(R.id.blckview);
        // Stays hidden until onActivityResult shows it alongside BlockConfirmDialog. hideBlockView
        // hides it again.
        blockViewLayout.setVisibility(View.GONE);
        hasPendingAction = false;
        blockListItems = new ArrayList<BlockEntry>();
        blockedRecords = new ArrayList<CallEntry>();
        // Replaces the empty list created just above with every stored contact.
        blockedRecords = blockDatabase.getAllContacts();
        fragmentShown = false;
        searchText = (EditText) findViewById(R.id.search_text);
        searchIcon = (ImageView) findViewById(R.id.search);

        backButton = (ImageView) findViewById(R.id.blockback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        handler = new Handler();

        fabButton = (ImageView) findViewById(R.id.openfab);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View anchor) {

                final BlockChoiceDialog dialog = new BlockChoiceDialog(
                        BlockListView.this, new BlockChoiceDialog.ChoiceListener() {
                    @Override
                    public void onChoiceSelected(int selected) {
                        // Both choices show a full-screen ad first. Choice 1 picks from contacts
                        // and choice 2 enters a number by hand. Any other value does nothing.
                        if (selected == 1) {
                            AnalyticsKt.logEventBundle(anchor.getContext(), "Click_On_CallBlock_Type", "CallBlockTypeContact", "AN_BlocK_Contact_In_CallBlocker");

                            adManager.showFullAds(BlockListView.this, false);

                            // This goes through pickContact, which may request READ_CONTACTS
                            // before the picker opens.
                            startContactPick(BlockListView.this);

                        } else if (selected == 2) {
                            AnalyticsKt.logEventBundle(anchor.getContext(), "Click_On_CallBlock_Type", "CallBlockTypeEnterNumber", "AN_BlocK_EnterNumber_In_CallBlocker");

                            adManager.showFullAds(BlockListView.this, false);
                            AddBlockDialog dialogs = null;

                            dialogs = new AddBlockDialog(BlockListView.this,
                                    blockDatabase, blockList, blockListItems);
                            dialogs.show();
                        }

                    }
                });
                dialog.show();
            }
        });


        // With no stored records, no adapter is set and emptyTextLayout keeps the visibility given
        // in the layout.
        if (blockedRecords.size() > 0) {

            for (int i = 0; i < blockedRecords.size(); i++) {
                blockListItems.add(new BlockEntry(
                        blockedRecords.get(i).getPhoneNumber(),
                        blockedRecords.get(i).getName()));
            }
            listAdapter = new BlockListAdapter(this, blockListItems);
            blockList.setAdapter(listAdapter);
            emptyTextLayout.setVisibility(View.GONE);

        }

        searchText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the field clears the hint and shows the cursor. The hint comes back only
                // when the text becomes empty.
                searchText.setHint("");
                searchText.setCursorVisible(true);

            }
        });

        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The full list is reloaded from the database on each change, so filterContacts
                // works on the whole set rather than on the previous search result, and it also
                // picks up entries stored since the last change.
                blockListItems.clear();
                blockedRecords = BlockListView.getBlockDatabase()
                        .getAllContacts();
                for (int i = 0; i < BlockListView.getBlockedRecords(BlockListView.this)
                        .size(); i++) {
                    blockListItems
                            .add(new BlockEntry(((CallEntry) BlockListView
                                    .getBlockedRecords(BlockListView.this).get(i))
                                    .getPhoneNumber(), ((CallEntry) BlockListView
                                    .getBlockedRecords(BlockListView.this).get(i))
                                    .getName()));
                }

                int textlength = s.length();
                if (textlength <= 0) {

                    BlockListView.getSearchText(BlockListView.this)
                            .setHint("Search");

                }

                BlockListView.applyFilter(BlockListView.this, textlength,
                        s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reveals the search field, hides the keyboard, and reapplies the filter for
                // whatever text is already typed.
                searchText.setVisibility(View.VISIBLE);
                searchText.setCursorVisible(true);
                searchText.performClick();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(BlockListView.getSearchIcon(BlockListView.this).getWindowToken(), 0);
                int textLength = BlockListView.getSearchText(BlockListView.this)
                        .getText().length();
                BlockListView.applyFilter(BlockListView.this, textLength,
                        BlockListView.getSearchText(BlockListView.this).getText()
                                .toString());
            }
        });
        blockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos,
                                    long id) {
                // A full-screen ad is requested before the history screen opens.
                adManager.showFullAds(BlockListView.this, false);

                // The adapter holds the list on screen, which is the filtered one while a search
                // is active.
                BlockEntry entry = ((BlockListAdapter) av.getAdapter()).blockList.get(pos);
                String name = entry.getBlockName();
                String number = entry.getBlockNumber();
                Intent i = new Intent(BlockListView.this,
                        BlockListHistory.class);
                // BlockListHistory reads these two extras to load and label the history.
                i.putExtra("name", name);
                i.putExtra("number", number);

                startActivity(i);
            }
        });
    }


    /**
     * Sets up the toolbar SearchView. Its inner text field repeats the layout field's logic:
     * reload from the database, restore the hint when the text is empty, then filter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_block, menu);
        SearchView searchView = (SearchView) menu.findItem(
                R.id.action_search).getActionView();
        final EditText searchEditText = (EditText) searchView
                .findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchEditText.setCursorVisible(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                blockListItems.clear();
                blockedRecords = BlockListView.getBlockDatabase()
                        .getAllContacts();
                for (int i = 0; i < BlockListView.getBlockedRecords(BlockListView.this)
                        .size(); i++) {
                    blockListItems
                            .add(new BlockEntry(((CallEntry) BlockListView
                                    .getBlockedRecords(BlockListView.this).get(i))
                                    .getPhoneNumber(), ((CallEntry) BlockListView
                                    .getBlockedRecords(BlockListView.this).get(i))
                                    .getName()));
                }

                int textlength = s.length();
                if (textlength <= 0) {

                    searchEditText.setHint("Search");
                }
                BlockListView.applyFilter(BlockListView.this, textlength,
                        s.toString());
            }
        });


        // Returning true makes the menu show.
        return true;


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * If the system says a rationale should be shown, an indefinite Snackbar asks first and its
     * "Ok" button sends the request. Otherwise the request is made at once. Both paths use
     * REQUEST_PERMISSION_CONTACT_PICK, so the result arrives in the first case of
     * onRequestPermissionsResult.
     */
    public final void requestPermissionWithRationale(final String permission,
                                                     String rationale) {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            Snackbar.make(findViewById(R.id.app_icon), rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(BlockListView.this, new String[]{permission}, REQUEST_PERMISSION_CONTACT_PICK);
                        }
                    })
                    .show();
        } else {

            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_CONTACT_PICK);
        }
    }

    /**
     * With READ_CONTACTS granted, this opens the phone-number picker directly. Without it, it asks
     * for the permission, and on a grant onRequestPermissionsResult opens the picker. Both paths
     * use result code 1001.
     */
    public final void pickContact() {


        final int permission = ContextCompat.checkSelfPermission(
                getApplicationContext(), Manifest.permission.READ_CONTACTS);

        if (permission != PackageManager.PERMISSION_GRANTED) {

            final String permissionRequest = Manifest.permission.READ_CONTACTS;
            final String rationale = "Allows an application to read the user's contacts data.";
            requestPermissionWithRationale(permissionRequest, rationale);
        } else {

            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, 1001);
        }
    }


    /**
     * Matching is a case-insensitive substring test on name or number.
     */
    public final void filterContacts(int textlength, String searchString) {
        // Matches are collected in the order of blockListItems. For example, with ("Alice",
        // "555-1234") and ("Bob", "555-9876"), the search "AL" becomes "al" and keeps only Alice,
        // while "555" keeps both. An empty search string is contained in every name, so when
        // entries exist they are all listed through the first branch.
        List<BlockEntry> adapterList = new ArrayList<BlockEntry>();
        String blockSearchText = searchString.toLowerCase();
        for (BlockEntry item : blockListItems) {
            String name = item.getBlockName().toLowerCase();
            String number = item.getBlockNumber().toLowerCase();
            if (name.contains(blockSearchText) || number.contains(blockSearchText)) {

                adapterList.add(item);
            }

        }
        // Any match shows the matches and hides both message layouts.
        if (adapterList.size() != 0) {

            listAdapter = new BlockListAdapter(this, adapterList);
            blockList.setAdapter(listAdapter);
            noContactsLayout.setVisibility(View.GONE);
            emptyTextLayout.setVisibility(View.GONE);
        } else if (blockListItems.size() == 0 && blockSearchText.length() <= 0) {
            noContactsLayout.setVisibility(View.GONE);
            emptyTextLayout.setVisibility(View.VISIBLE);
        } else if (blockListItems.size() > 0 && blockSearchText.length() <= 0) {
            listAdapter = new BlockListAdapter(this, blockListItems);
            blockList.setAdapter(listAdapter);
            noContactsLayout.setVisibility(View.GONE);
            emptyTextLayout.setVisibility(View.GONE);
        } else if (adapterList.size() == 0 && blockSearchText.length() > 0) {
            listAdapter = new BlockListAdapter(this, adapterList);
            blockList.setAdapter(listAdapter);
            noContactsLayout.setVisibility(View.VISIBLE);
            emptyTextLayout.setVisibility(View.GONE);
        } else {
            noContactsLayout.setVisibility(View.VISIBLE);
            if (emptyTextLayout.getVisibility() == View.VISIBLE) {
                emptyTextLayout.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        System.out.println("BlockListView.onActivityRequestttcode...." + requestCode + "  " + resultCode);

        // Only a successful result from the picker launched with code 1001 is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, null);
            cursor.moveToFirst();
            cursor.close();
            Cursor c = null;
            try {

                Uri contactData = intent.getData();

                c = getContentResolver().query(contactData, null, null, null, null);

                // The picked URI is a phone row, so it carries both the number and the display
                // name columns.
                if (c.moveToFirst()) {
                    int nameidx = c
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int phonenameidx = c
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    contactNumber = c.getString(nameidx);
                    contactName = c.getString(phonenameidx);

                    // An empty display name is passed on as "Unknown". The dialog gets the list
                    // view and the shared entry list, and the block view layout is shown with it.
                    BlockConfirmDialog dialog = new BlockConfirmDialog(BlockListView.this, false, contactName.length() > 0 ? contactName : "Unknown",
                            contactNumber, blockList,
                            blockListItems);
                    blockViewLayout.setVisibility(View.VISIBLE);
                    dialog.show();
                } else {
                    // Shown when the picked URI returns no row.
                    Toast.makeText(BlockListView.this, " Sorry!! unable to add, please enter name and numner for block this contact ", Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The picked-row cursor is closed whether reading it succeeded or threw.
                if (c != null) {
                    c.close();
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // For the contact-pick code, a grant opens the picker and a denial does nothing. For the
        // two-permission code, both of the first two results must be granted before pendingAction
        // is acted on.
        switch (requestCode) {
            case REQUEST_PERMISSION_CONTACT_PICK: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This picker is restricted by MIME type to phone entries, so onActivityResult
                    // can read the number and name columns.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, 1001);


                }
                return;
            }
            case REQUEST_PERMISSIONS_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    boolean readContactsPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readCallLogPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (readContactsPermission && readCallLogPermission) {
                        if (pendingAction == 1) {
                            adManager.showFullAds(this, false);
                            pickContact();
                        } else if (pendingAction == 2) {
                            adManager.showFullAds(this, false);
                            fragmentShown = true;
                            // Replacing content_main and adding the transaction to the back stack
                            // lets Back return to the list.
                            blockHelper.setDelete(true);
                            FragmentTransaction transaction;
                            CallLogFragment fragment = new CallLogFragment();
                            fragment.attach(BlockListView.this, blockListItems, blockList);
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_main, fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } else if (pendingAction == 3) {

                            adManager.showFullAds(this, false);
                            AddBlockDialog dialogs = null;

                            dialogs = new AddBlockDialog(
                                    BlockListView.this,
                                    blockDatabase, blockList, blockListItems);
                            dialogs.show();
                        }
                    } else {
                        // On a denial, if a rationale should be shown for READ_PHONE_STATE or
                        // CALL_PHONE, a confirm dialog's "Yes" requests both under the same code.
                        // Its "NO" closes the activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                                    || shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                                showConfirmDialog(
                                        getResources()
                                                .getString(
                                                        R.string.pindi_open_permission_msg),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                                    requestPermissions(
                                                            new String[]{
                                                                    Manifest.permission.READ_PHONE_STATE,
                                                                    Manifest.permission.CALL_PHONE},
                                                            REQUEST_PERMISSIONS_REQUEST_CODE);
                                            }
                                        });
                            }
                        }
                    }
                }
            }
        }
    }

    public static ListView getBlockList(BlockListView view) {
        return view.blockList;
    }

    public static List getBlockListItems(BlockListView view) {
        return view.blockListItems;
    }

    public static BlockerDatabase getBlockDatabase() {
        return blockDatabase;
    }

    /**
     * The floating button's contact choice calls this static entry to pickContact.
     */
    public static void startContactPick(BlockListView view) {
        view.pickContact();
    }
}
