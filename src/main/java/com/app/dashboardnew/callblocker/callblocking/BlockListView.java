/*
 * Lists the blocked numbers stored in ContactDatabase and lets the user add, search and open them.
 * onCreate loads every stored record into blockItems and the adapter. The floating button offers
 * two ways to add a number: pick a phone contact, which passes through the READ_CONTACTS request
 * and onActivityResult into BlockDialog, or type one into AddBlockDialog. Both dialogs receive the
 * same ListView and blockItems list, and addBlockedContact writes to the database and rebuilds the
 * adapter. Each keystroke in either search field reloads blockItems from the database and passes
 * it to filterBlockItems, which swaps in a filtered adapter and toggles the empty and no-match
 * layouts. Tapping a row opens BlockListHistory for that number.
 */
package com.app.dashboardnew.callblocker.callblocking;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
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

import app.ads.AdManager;
import app.analytics.AnalyticsKt;
import app.blocker.adapter.BlockListAdapter;
import app.blocker.dialog.AddBlockDialog;
import app.blocker.dialog.BlockDialog;
import app.blocker.dialog.BlockEntry;
import app.blocker.dialog.BlockOptionsDialog;
import app.blocker.dialog.CallLogEntry;
import app.blocker.dialog.CallLogFragment;
import app.blocker.dialog.CallLogPrefs;
import app.callblock.db.ContactDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BlockListView extends AppCompatActivity {
    public CallLogPrefs contactPicker;
    public EditText searchText;
    public ImageView searchButton;
    public ListView blockListView;
    /**
     * Each onCreate overwrites these static fields, so static helpers such as hideBlockLayout and
     * addBlockedContact act on the views and database of the most recently created instance.
     * Before any onCreate they are null.
     */
    public static LinearLayout blockLayout;
    public static LinearLayout dialogColorLayout;
    public LinearLayout adsContainer;
    public String pickedNumber = null, pickedName = null;
    /**
     * Rows backing the unfiltered adapter; they are cleared and rebuilt from blockRecords on each
     * search keystroke.
     */
    public List<BlockEntry> blockItems = null;
    public List<CallLogEntry> blockRecords = null;
    public BlockListAdapter blockItemAdapter;
    public AdManager adManager;
    public static ContactDatabase blockDatabase;
    public Handler handler;
    /**
     * Chooses what a granted request code 1 does: 1 picks a contact, 2 opens CallLogFragment, and
     * 3 opens AddBlockDialog.
     */
    public int pendingAction;
    public boolean isLoading;
    public static RelativeLayout emptyLayout, noContactsLayout;
    /**
     * Reset to false in onCreate and set to true when CallLogFragment is opened after a grant.
     */
    public static boolean fragmentOpened;
    public ImageView backButton;
    public ImageView fabOpen;
    public static void hideBlockLayout() {
        blockLayout.setVisibility(View.GONE);
    }

    /**
     * A number that ContactDatabase.isBlocked already reports is refused with a toast. A new
     * number is appended to the caller's list and saved with the current time, formatted as
     * day/month/year with 24-hour time. The list view then gets a new adapter built from that
     * list. The size check always passes after the add, so the empty layout is always hidden.
     */
    public static void addBlockedContact(String number, String name, ListView listView, List<BlockEntry> blockItems, Activity activity) {
        if (!ContactDatabase.isBlocked(number, blockDatabase)) {
            blockItems.add(new BlockEntry(number, name));
            Calendar c_data = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String dateformat = sdf.format(c_data.getTime());
            CallLogEntry adding = new CallLogEntry(name, number, dateformat);
            blockDatabase.addContact(adding);
            System.out.println("BlockListView.onActivityResult  " + blockDatabase + "  " + number);


            if (blockItems.size() > 0) {
                listView.setAdapter(new BlockListAdapter(activity, blockItems));
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(activity, "Contact Is Already Added", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code 100 is answered in onRequestPermissionsResult, which opens the picker itself on
     * a grant. When the system says a rationale is due, the request waits for the Ok action of an
     * indefinite Snackbar attached to the app_icon view.
     */
    public final void requestContactPermission(final String permission, String rationale) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            Snackbar.make(findViewById(R.id.app_icon), rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(BlockListView.this, new String[]{permission}, 100);
                        }
                    }).show();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 100);
        }
    }

    /**
     * Without READ_CONTACTS, the permission callback opens the picker after a grant. With it, the
     * phone-number picker starts under request code 1001, whose result onActivityResult reads.
     */
    public final void pickContact() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestContactPermission(Manifest.permission.READ_CONTACTS, "Allows an application to read the user's contacts data.");

        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * Case-insensitive substring match on name or number. An entry whose name is shorter than the
     * query length is kept only if its number matches. An empty query matches every
     * entry, because contains("") is always true.
     */
    public final void filterBlockItems(int length, String query) {
        // Matches are collected in temp, so blockItems itself is never narrowed; the text watchers
        // refill it before each call.
        List<BlockEntry> temp = new ArrayList<BlockEntry>();
        query = query.toLowerCase();
        for (BlockEntry entry : blockItems) {
            //check whether filter text is present in the list
            if (length <= entry.getName().length() || entry.getNumber().toLowerCase().contains(query)) {
                if (entry.getName().toLowerCase().contains(query) || entry.getNumber().toLowerCase().contains(query)) {
                    temp.add(entry);
                }

            }

        }
        // Any match shows only the matches and hides both empty-state layouts.
        if (temp.size() != 0) {
            blockItemAdapter = new BlockListAdapter(BlockListView.this, temp);
            blockListView.setAdapter(blockItemAdapter);
            noContactsLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);

        } else if (blockItems.size() == 0 && query.length() <= 0) {
            noContactsLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else if (blockItems.size() > 0 && query.length() <= 0) {
            blockItemAdapter = new BlockListAdapter(BlockListView.this, blockItems);
            blockListView.setAdapter(blockItemAdapter);
            noContactsLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        } else if (temp.size() == 0 && query.length() > 0) {
            blockItemAdapter = new BlockListAdapter(BlockListView.this, temp);
            blockListView.setAdapter(blockItemAdapter);
            noContactsLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            noContactsLayout.setVisibility(View.VISIBLE);
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The positive button runs the given listener; "NO" finishes the whole activity.
     */
    public final void showPermissionDialog(String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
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

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        Cursor cursor = null;
        System.out.println("BlockListView.onActivityRequestttcode...." + reqCode + "  " + resultCode);

        // Only a successful contact pick under code 1001 is handled; cancels and other codes fall
        // through.
        if (resultCode == Activity.RESULT_OK && reqCode == 1001) {
            ContentResolver cr = getContentResolver();
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            cur.moveToFirst();
            cur.close();
            try {
                // The returned URI points at one phone row, so its NUMBER and DISPLAY_NAME columns
                // are read from the first row.
                Uri result = data.getData();
                cursor = getContentResolver().query(result, null, null, null, null);
                if (cursor.moveToFirst()) {
                    int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    pickedNumber = cursor.getString(phoneIdx);
                    pickedName = cursor.getString(nameIdx);
                    // An empty display name is passed to the dialog as "Unknown".
                    Dialog dialog = new BlockDialog(BlockListView.this, false, pickedName.length() > 0 ? pickedName : "Unknown", pickedNumber, blockListView, blockItems);
                    // blockLayout stays visible while the dialog is up; the dismiss listener hides
                    // it however the dialog closes.
                    blockLayout.setVisibility(View.VISIBLE);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            hideBlockLayout();
                        }
                    });
                    dialog.show();

                } else {
                    Toast.makeText(BlockListView.this, " Sorry!! unable to add, please enter name and numner for block this contact ", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocker_contact_block);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.block_list));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        blockListView = (ListView) findViewById(R.id.block_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptytxt);
        noContactsLayout = (RelativeLayout) findViewById(R.id.nocntcts);
        noContactsLayout.setVisibility(View.GONE);
        adManager = AdManager.getInstance();
        contactPicker = new CallLogPrefs(BlockListView.this);
        blockDatabase = new ContactDatabase(BlockListView.this);
        adsContainer = (LinearLayout) findViewById(R.id.adsbanner);
        adsContainer.addView(adManager.getBannerView(BlockListView.this));
        dialogColorLayout = findViewById(R.id.dialogcolorlayout);
        blockLayout = (LinearLayout) findViewById(R.id.blckview);
        blockLayout.setVisibility(View.GONE);
        isLoading = false;
        blockItems = new ArrayList<BlockEntry>();
        blockRecords = new ArrayList<CallLogEntry>();
        // Every stored blocked record is read once at start, replacing the empty list created just
        // above.
        blockRecords = blockDatabase.getAllContacts();
        fragmentOpened = false;
        searchText = (EditText) findViewById(R.id.search_text);
        searchButton = (ImageView) findViewById(R.id.search);
        backButton = (ImageView) findViewById(R.id.blockback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        handler = new Handler();
        fabOpen = (ImageView) findViewById(R.id.openfab);
        fabOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Option 1 goes through the contacts permission and picker. Option 2 opens
                // AddBlockDialog with the shared database, list view and rows. Each choice logs an
                // analytics event first.
                new BlockOptionsDialog(BlockListView.this, new BlockOptionsDialog.OptionListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        if (position == 1) {
                            AnalyticsKt.logEventBundle(view.getContext(), "Click_On_CallBlock_Type", "CallBlockTypeContact", "AN_BlocK_Contact_In_CallBlocker");
                            pickContact();
                        } else if (position == 2) {
                            AnalyticsKt.logEventBundle(view.getContext(), "Click_On_CallBlock_Type", "CallBlockTypeEnterNumber", "AN_BlocK_EnterNumber_In_CallBlocker");
                            new AddBlockDialog(BlockListView.this, blockDatabase, blockListView, blockItems).show();
                        }
                    }
                }).show();
            }
        });

        // emptyLayout is hidden here only when records exist; otherwise it keeps its state from
        // the layout.
        if (blockRecords.size() > 0) {
            for (int i = 0; i < blockRecords.size(); i++) {
                blockItems.add(new BlockEntry(blockRecords.get(i).getPhoneNumber(), blockRecords.get(i).getName()));
            }
            blockItemAdapter = new BlockListAdapter(BlockListView.this, blockItems);
            blockListView.setAdapter(blockItemAdapter);
            emptyLayout.setVisibility(View.GONE);
        }
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint clears on tap; the text watcher restores "Search" when the text is
                // emptied.
                searchText.setHint("");
                searchText.setCursorVisible(true);
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                //filter the list with entered text
                blockItems.clear();
                // Reloading from the database on every change lets a shorter query widen the
                // results again, and picks up numbers blocked since the last load.
                blockRecords = blockDatabase.getAllContacts();
                for (int j = 0; j < blockRecords.size(); j++) {
                    blockItems.add(new BlockEntry(blockRecords.get(j).getPhoneNumber(), blockRecords.get(j).getName()));
                }
                // The length is passed with the string; filterBlockItems compares it with each
                // name's length.
                int length = text.length();
                if (length <= 0) {
                    searchText.setHint("Search");
                }
                filterBlockItems(length, text.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                searchText.setVisibility(View.VISIBLE);
                searchText.setCursorVisible(true);
                // performClick runs the search field's own click listener, which clears its hint.
                searchText.performClick();

                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard and reapplies the current text as a filter without reloading
                // from the database, so it filters whatever blockItems holds.
                inputManager.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
                int length = searchText.getText().length();
                filterBlockItems(length, searchText.getText().toString());
            }
        });
        blockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, int position, long id) {
                // An ad may show before the history screen opens.
                adManager.showAd(BlockListView.this, false);
                // The adapter holds the list on screen, which is the filtered one while a search
                // is active.
                BlockEntry entry = ((BlockListAdapter) adapterView.getAdapter()).blocklist.get(position);
                String name = entry.getName();
                String number = entry.getNumber();
                Intent intent = new Intent(BlockListView.this, BlockListHistory.class);
                // BlockListHistory reads these exact extra keys.
                intent.putExtra("name", name);
                intent.putExtra("number", number);
                startActivity(intent);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_block, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // search_src_text is the SearchView's inner EditText. It is styled white and wired to the
        // same reload-and-filter logic as searchText, so either field drives the list.
        final EditText searchViewEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchViewEditText.setTextColor(Color.WHITE);
        searchViewEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchViewEditText.setCursorVisible(true);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT only requests the keyboard; the system may decline.
        imm.showSoftInput(searchViewEditText, InputMethodManager.SHOW_IMPLICIT);
        searchViewEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                //filter the list with entered text
                blockItems.clear();
                blockRecords = blockDatabase.getAllContacts();
                for (int j = 0; j < blockRecords.size(); j++) {
                    blockItems.add(new BlockEntry(blockRecords.get(j).getPhoneNumber(), blockRecords.get(j).getName()));
                }
                int length = text.length();
                if (length <= 0) {
                    searchViewEditText.setHint("Search");
                }
                filterBlockItems(length, text.toString());
            }
        });
        // Returning true makes the inflated menu visible.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 100 comes from requestContactPermission, and a grant opens the picker directly.
            case 100:
                // contacts permission asked before picking a contact
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // The phone_v2 type limits the picker to phone-number rows, as the Phone URI
                    // does in pickContact. The result therefore carries the NUMBER column that
                    // onActivityResult reads.
                    intent.setType("vnd.android.cursor.dir/phone_v2");
                    startActivityForResult(intent, 1001);
                }
                break;
            // Code 1 is the READ_PHONE_STATE plus CALL_PHONE pair requested in the dialog below.
            // grantResults[1] relies on both results being present, in request order.
            case 1:
                if (grantResults.length > 0) {
                    boolean approved = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    boolean agreed = (grantResults[1] == PackageManager.PERMISSION_GRANTED);

                    // When both are granted, the action stored in pendingAction runs.
                    if (approved && agreed) {
                        if (pendingAction == 1) {
                            pickContact();
                        } else if (pendingAction == 2) {
                            adManager.showAd(BlockListView.this, false);
                            fragmentOpened = true;
                            contactPicker.setDeleteEnabled(true);

                            // The fragment gets the shared rows and list view, replaces
                            // content_main, and goes on the back stack so Back closes it.
                            CallLogFragment myFragment = new CallLogFragment();
                            myFragment.setBlockData(BlockListView.this, blockItems, blockListView);
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.content_main, myFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();

                        } else if (pendingAction == 3) {
                            adManager.showAd(BlockListView.this, false);
                            new AddBlockDialog(this, blockDatabase, blockListView, blockItems).show();
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                            || shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE))) {
                        showPermissionDialog(getResources().getString(R.string.pindi_open_permission_msg),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                                                    Manifest.permission.CALL_PHONE}, 1);
                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }

}
