/*
 * Shows the block history of one number, passed in as the "name" and "number" extras. onCreate
 * reads the stored block events for that number from ContactDatabase, turns each event's timestamp
 * into a row for BlockHistoryAdapter, and shows the count beside the name, or a no-data view when
 * there are none. It then looks the number up in the phone's contacts to get a contact id, and
 * uses that id to look for a contact photo. When there is no photo, or the photo does not load,
 * showInitials draws initials or a placeholder instead.
 */
package com.app.dashboardnew.callblocker.callblocking;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.views.CircleImageView;

import app.ads.AdManager;
import app.blocker.adapter.BlockHistoryAdapter;
import app.blocker.dialog.CallLogEntry;
import app.blocker.dialog.Timestamp;
import app.callblock.db.ContactDatabase;

import java.util.ArrayList;
import java.util.List;

public class BlockListHistory extends AppCompatActivity {

    public TextView initialsView, nameView, countView, numberView, noDataView;
    public String contactName = null, contactNumber = null;
    public CircleImageView userImage;
    public List<Timestamp> historyItems = null;
    public List<CallLogEntry> blockedRecords = null;
    public BlockHistoryAdapter historyAdapter;
    public ListView blockList;
    public ContactDatabase blockDatabase;
    public ImageView backButton;
    public AdManager adManager;
    /**
     * Contact id found by lookupContactId; it is 0 when the number matches no contact or the
     * lookup fails.
     */
    public long contactId;


    /**
     * Returns the contact's photo subpath, such as Contacts.CONTENT_URI plus "/42/photo" for id
     * 42. It does so only after confirming that a Data row of photo type exists for that contact.
     * No such row, a null cursor or any query error gives null.
     */
    public static Uri getContactPhotoUri(Context context, String phoneNumber, long contactId) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // Only the existence of a row matters here: the cursor is closed without reading any
            // column.
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + "=" + contactId + " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null);
            if (cursor != null) {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return null; // no photo
                }
            } else {
                return null; // error in cursor process
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The URI is built without checking that the image bytes decode; onCreate checks the
        // drawable after loading it.
        Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        return Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocker_block_unblock_history);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.block_deatils));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        blockDatabase = new ContactDatabase(BlockListHistory.this);
        adManager = AdManager.getInstance();
        ((LinearLayout) findViewById(R.id.linearadsbottom)).addView(adManager.getBannerView(BlockListHistory.this));
        userImage = findViewById(R.id.immagviewuser);
        initialsView = findViewById(R.id.immagNameknown);
        countView = findViewById(R.id.blockcount);
        nameView = findViewById(R.id.block_name);
        numberView = findViewById(R.id.block_number);
        blockList = findViewById(R.id.block_list);
        backButton = findViewById(R.id.blockback);
        noDataView = findViewById(R.id.nodata);
        noDataView.setVisibility(View.GONE);
        Intent intent = getIntent();

        final String name = intent.getStringExtra("name");
        final String number = intent.getStringExtra("number");


        // Back starts a fresh list screen, which reloads blocked contacts from the database, and
        // closes this one.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BlockListHistory.this, BlockListView.class);
                startActivity(intent);
                finish();
            }
        });
        historyItems = new ArrayList<Timestamp>();
        blockedRecords = new ArrayList<CallLogEntry>();
        // The list created just above is replaced by the database result; the size checks below
        // rely on getHistory returning a list.
        blockedRecords = blockDatabase.getHistory(number);
        System.out.println("BlockListHistory.onCreate...." + blockedRecords.size());
        if (blockedRecords.size() > 0) {
            for (int i = 0; i < blockedRecords.size(); i++) {
                // Each stored event's timestamp becomes one row in string form, so three stored
                // events give three rows.
                historyItems.add(new Timestamp(blockedRecords.get(i).getTimestamp().toString()));
            }
            historyAdapter = new BlockHistoryAdapter(BlockListHistory.this, historyItems);
            blockList.setAdapter(historyAdapter);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

        String count = String.valueOf(blockedRecords.size());
        nameView.setText(name);
        numberView.setText(number);
        // The count shows in parentheses, e.g. "(3)", and is blank when nothing is recorded.
        if (blockedRecords.size() > 0) {
            countView.setText("(" + count + ")");
        } else {
            countView.setText("");
        }


        // The id must be found before the photo query, which selects Data rows by contact id.
        contactId = lookupContactId(number);


        Uri uri = getContactPhotoUri(BlockListHistory.this, number, contactId);
        if (uri != null) {
            initialsView.setVisibility(View.GONE);
            userImage.setImageURI(uri);
            userImage.setVisibility(View.VISIBLE);
            // setImageURI leaves no drawable when the URI cannot be decoded, so initials are drawn
            // instead.
            if (userImage.getDrawable() == null) {
                showInitials(name);
            }

        } else {
            showInitials(name);


        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * "Unknown", in any letter case, and a blank name show the placeholder image. Any other name
     * shows the uppercased first letters of at most its first two words. The name must be
     * non-null.
     */
    public void showInitials(String contactName) {
        String initials = null;
        String chars[];
        if (!contactName.equalsIgnoreCase("Unknown") && !contactName.trim().isEmpty()) {
            userImage.setVisibility(View.GONE);
            // Runs of spaces collapse to one before the split, so "ann   lee" yields ["ann","lee"]
            // and initials "AL". "ann b lee" uses only its first two words and gives "AB"; a
            // one-word name gives one letter.
            chars = contactName.replaceAll("( +)", " ").trim().split(" ");
            int min = 2;

            if (chars.length <= 2) {
                min = chars.length;
            }
            for (int i = 0; i < min; i++) {
                if (initials == null) {
                    initials = String.valueOf(chars[i].charAt(0));

                } else {

                    initials = initials + chars[i].charAt(0);
                }

            }

            initialsView.setText(initials.toUpperCase());
            initialsView.setVisibility(View.VISIBLE);
        } else {
            initialsView.setVisibility(View.GONE);
            userImage.setImageDrawable(getResources().getDrawable(R.drawable.blocker_ic_cloud_login_blockunblock));
            userImage.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Asks PhoneLookup for contacts whose numbers match. The number is URI-encoded so characters
     * like + survive as a path segment. With several matches, the last row's id wins; no match, a
     * null cursor or any exception leaves 0.
     */
    public long lookupContactId(String number) {
        long id = 0l;
        try {
            String number1 = Uri.encode(number);
            Cursor contactLookup = getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, number1),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID},
                    null, null, null);
            while (contactLookup.moveToNext()) {
                id = contactLookup.getLong(contactLookup.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
            }
            contactLookup.close();
            return id;
        } catch (Exception e) {
        }
        return id;
    }
}
