/*
 * Shows the block history of one phone number, passed in through the launching Intent's "name" and
 * "number" extras. onCreate reads that number's records from BlockerDatabase, turns each record's
 * timestamp into a Timestamp row for HistoryListAdapter, and shows the record count beside the
 * name and number. It then resolves the number to a contact id with lookupContactId and asks
 * getContactPhotoUri for a photo URI. When there is no photo URI, or the image fails to load,
 * showInitials draws initials or a placeholder image. A bottom banner ad is added only when ads
 * are enabled and the environment check passes.
 */
package com.app.autocallrecorder.callblocker.callblocking;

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

import adapter.HistoryListAdapter;

import app.blocker.calllog.CallEntry;
import app.blocker.calllog.Timestamp;

import app.blocker.storage.BlockerDatabase;

import app.ads.AdManager;
import ads.config.AppSettings;
import app.promo.AppPromoHelper;

import java.util.ArrayList;
import java.util.List;

public class BlockListHistory extends AppCompatActivity {
    public ListView blockList;
    public ImageView backButton;
    public HistoryListAdapter blockAdapter;
    public BlockerDatabase historyDao;
    public String contactName = null;
    public String contactNumber = null;
    public TextView countText, nameText, numberText;
    public CircleImageView avatarView;
    public long contactId;
    public TextView initialsText;
    public List<Timestamp> historyItems = null;
    public List<CallEntry> blockRecords = null;
    public TextView noDataText;
    public AdManager adsManager;

    /**
     * Queries the contacts Data table for a photo-type row of the given contact and builds the
     * contact's photo URI only if such a row exists. It returns null when the cursor is null, has
     * no rows, or the query throws.
     */
    public static Uri getContactPhotoUri(Context context, String phoneNumber, long contactId) {
        try {
            Cursor inputCursor = context.getContentResolver()
                    .query(ContactsContract.Data.CONTENT_URI,
                            null, "contact_id=" + contactId + " AND "
                                    + ContactsContract.Data.MIMETYPE + "='"
                                    + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null);
            if (inputCursor == null || !inputCursor.moveToFirst()) {
                if (inputCursor != null) {
                    inputCursor.close();
                }
                return null;
            }
            // The cursor only proves that a photo row exists; none of its columns are read, so it
            // is closed before the URI is built.
            inputCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The result is the contact's URI with the Contacts photo directory appended to it.
        Uri contactUri = ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, contactId);
        Uri contactPhotoUri = Uri.withAppendedPath(contactUri,
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        return contactPhotoUri;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.blocker_block_unblock_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.block_deatils));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        historyDao = new BlockerDatabase(this);
        adsManager = AdManager.getInstance();

        LinearLayout linearAdsBottom = (LinearLayout) findViewById(R.id.linearadsbottom);
        // When ads are off or the environment check fails, the container is set to GONE so it
        // takes no space.
        if (AppPromoHelper.isAdEnabled(this) && !AppSettings.isEnvironmentUnsafe(BlockListHistory.this)) {

            linearAdsBottom.setVisibility(View.VISIBLE);
            linearAdsBottom.addView(adsManager.getBannerAd(this));
        } else {
            linearAdsBottom.setVisibility(View.GONE);
        }
        avatarView = (CircleImageView) findViewById(R.id.immagviewuser);
        initialsText = (TextView) findViewById(R.id.immagNameknown);
        countText = (TextView) findViewById(R.id.blockcount);
        nameText = (TextView) findViewById(R.id.block_name);
        numberText = (TextView) findViewById(R.id.block_number);
        blockList = (ListView) findViewById(R.id.block_list);
        backButton = (ImageView) findViewById(R.id.blockback);
        noDataText = (TextView) findViewById(R.id.nodata);
        // Hidden until the history turns out to be empty.
        noDataText.setVisibility(View.GONE);
        Intent i = getIntent();

        // BlockListView's list item click sets these extras.
        String name = i.getStringExtra("name");
        String number = i.getStringExtra("number");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instead of going back, this starts BlockListView again and then finishes, so the
                // list is rebuilt from the database.
                Intent navIntent = new Intent(BlockListHistory.this, BlockListView.class);
                startActivity(navIntent);
                finish();
            }
        });
        historyItems = new ArrayList<Timestamp>();
        blockRecords = new ArrayList<CallEntry>();
        // The empty list created just above is replaced by the database result. Its size() is read
        // at once, so a null return would throw here.
        blockRecords = historyDao.getHistory(number);
        System.out.println("BlockListHistory.onCreate...." + blockRecords.size());
        if (blockRecords.size() > 0) {
            for (int j = 0; j < blockRecords.size(); j++) {

                // Each history row is built from the record's timestamp rendered with toString, in
                // the order the database returned the records.
                historyItems.add(new Timestamp(blockRecords.get(j).getTimestamp().toString()));
            }
            blockAdapter = new HistoryListAdapter(this, historyItems);

            blockList.setAdapter(blockAdapter);
        } else {

            noDataText.setVisibility(View.VISIBLE);
        }

        String count = String.valueOf(blockRecords.size());

        nameText.setText(name);
        numberText.setText(number);

        // Three records show as "(3)". No records show as empty text rather than "(0)".
        if (blockRecords.size() > 0) {
            countText.setText("(" + count + ")");


        } else {
            countText.setText("");
        }
        // lookupContactId returns 0 when the number has no matching contact.
        contactId = lookupContactId(number);

        Uri uri = getContactPhotoUri(BlockListHistory.this, number, contactId);
        if (uri != null) {
            initialsText.setVisibility(View.GONE);
            avatarView.setImageURI(uri);
            avatarView.setVisibility(View.VISIBLE);
            // setImageURI can leave no drawable when the photo cannot be decoded, so initials are
            // shown instead of an empty circle.
            if (avatarView.getDrawable() == null) {
                showInitials(name);
            }
        } else {
            showInitials(name);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();

        // The Up arrow only finishes this screen and returns to whatever launched it. The back
        // button, by contrast, starts BlockListView anew.
        if (i == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * "Unknown", in any letter case, and a blank name get the placeholder image instead of
     * initials. Any other name becomes up to two uppercase initials.
     */
    public void showInitials(String contactName) {
        // contactName must not be null, because equalsIgnoreCase is called on it directly.
        if (!contactName.equalsIgnoreCase("Unknown") && !contactName.trim().isEmpty()) {
            avatarView.setVisibility(View.GONE);

            String name = contactName;
            String matches = "( +)";

            // Runs of spaces collapse to one, so split yields no empty parts. For example, "  john
            // smith doe " becomes "john smith doe", splits into three parts, and gives "js", shown
            // as "JS".
            name = name.replaceAll(matches, " ").trim();
            String initials = null;
            String[] nameSplit = name.split(" ");

            // Use the first letters of at most two name parts
            int maxIndex = nameSplit.length > 2 ? 2 : nameSplit.length;
            for (int s = 0; s < maxIndex; s++) {
                if (initials == null) {
                    initials = String.valueOf(nameSplit[s].charAt(0));
                } else {
                    initials += nameSplit[s].charAt(0);
                }
            }

            initialsText.setText(initials.toUpperCase());
            initialsText.setVisibility(View.VISIBLE);
        } else {

            initialsText.setVisibility(View.GONE);
            // The placeholder replaces whatever image the view held before, such as a contact
            // photo that failed to load.
            avatarView.setImageDrawable(getResources().
                    getDrawable(R.drawable.blocker_ic_cloud_login_blockunblock));
            avatarView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Looks the number up through the PhoneLookup filter URI and reads only the _ID column of each
     * match.
     */
    public long lookupContactId(String number) {
        Cursor cursor;
        long id = 0;
        try {
            // Encoding keeps characters such as '+' or '#' inside the single path segment appended
            // to the filter URI.
            String queryString = Uri.encode(number);
            cursor = getContentResolver()
                    .query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, queryString), new String[]{
                                    ContactsContract.PhoneLookup.DISPLAY_NAME,
                                    ContactsContract.PhoneLookup._ID},
                            null, null, null);
            while (cursor.moveToNext()) {


                // Keeps the last matching row's _ID. With no match, or if the query throws or
                // returns a null cursor, the id stays 0, which no contact has.
                id = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));


            }


            // Any exception from the query or the loop is swallowed, and the method then returns
            // the current id.
            cursor.close();


        } catch (Exception ec) {

        }
        return id;
    }
}
