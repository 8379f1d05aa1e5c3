/*
 * Binds a list of BlockEntry items to list rows that show the number, the name and an avatar. For
 * each row, getView looks up the contact id by number, then checks the contacts provider for a
 * photo row. When there is no photo, setAvatar draws the name's initials or a default icon
 * instead. Each row's unblock button opens a confirmation dialog; on Yes the entry is deleted from
 * BlockerDatabase, removed from the list and the view is refreshed. The adapter keeps the caller's
 * list by reference, so removals here change the caller's list as well.
 */
package adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;
import com.app.autocallrecorder.views.CircleImageView;

import app.blocker.calllog.BlockEntry;
import app.blocker.calllog.CallEntry;
import app.blocker.storage.BlockerDatabase;

import java.util.List;

public class BlockListAdapter extends BaseAdapter{
    public List<BlockEntry> blockList;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Overwritten each time getView binds a row, so it only holds the id of the row bound last.
     */
    public long contactId;

    /**
     * Used only by the unblock dialog to find and delete the stored entry.
     */
    public BlockerDatabase database;

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    public static class BlockListViewHolder {
        public TextView numberView;

        public TextView nameView;

        public CircleImageView photoView;

        public TextView initialsView;
    }

    public BlockListAdapter(Context context, List<BlockEntry> blocklist) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blockList = blocklist;
        this.context = context;

        database = new BlockerDatabase(context);


    }

    @Override
    public int getCount() {
        return blockList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the BlockEntry; callers must read blockList to get the
        // entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BlockListAdapter.BlockListViewHolder holder;
        View v;
        // A new row is inflated only when there is no recycled view to reuse; its holder is stored
        // as the tag that the else branch reads back.
        if (convertView == null) {
            holder = new BlockListAdapter.BlockListViewHolder();
            v = inflater.inflate(R.layout.blocker_blocklist_items, parent, false);
            holder.numberView = (TextView) v.findViewById(R.id.block_number);
            holder.nameView = (TextView) v.findViewById(R.id.block_name);
            holder.photoView = (CircleImageView) v.findViewById(R.id.immagviewuser);
            holder.initialsView = (TextView) v.findViewById(R.id.immagNameknown);

            v.setTag(holder);

        } else {
            holder = (BlockListViewHolder) convertView.getTag();
            v = convertView;
        }

        // Runs two contacts provider queries each time a row is bound. With no matching contact
        // the id is 0, the photo query finds nothing and the uri is null.
        contactId = lookupContactId(blockList.get(position).getBlockNumber());
        Uri uri = getContactPhotoUri(context, blockList.get(position).getBlockNumber(), contactId);
        System.out.println("uri in track details" + blockList.get(position).getBlockNumber() + " " + uri + " " + contactId);

        if (uri != null) {
            holder.initialsView.setVisibility(View.GONE);
            holder.photoView.setImageURI(uri);
            holder.photoView.setVisibility(View.VISIBLE);
            // A photo row can exist while setImageURI still leaves no drawable; in that case the
            // row falls back to initials or the default icon.
            if (holder.photoView.getDrawable() == null) {
                setAvatar(position, holder);
            }
            System.out.println("uri in track details comming.." + holder.photoView.getDrawable());
        } else {
            System.out.println("uri in track details.." + blockList.get(position).getBlockName().equalsIgnoreCase("Unknown") + "   " + blockList.get(position).getBlockNumber());
            setAvatar(position, holder);
        }

        holder.numberView.setText(blockList.get(position).getBlockNumber());
        holder.nameView.setText(blockList.get(position).getBlockName());

        // The listener is set again on every bind, so a recycled row's button always acts on the
        // position it is currently showing.
        ImageView unblockButton = (ImageView) v.findViewById(R.id.Unblock);
        unblockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and number are read from the list when the button is clicked, using the
                // position that was captured when the row was bound.
                showUnblockDialog(
                        (Activity) getContext(BlockListAdapter.this),
                        ((BlockEntry) getBlockList(BlockListAdapter.this).get(position)).getBlockName(),
                        ((BlockEntry) getBlockList(BlockListAdapter.this).get(position)).getBlockNumber(), position
                );
            }
        });
        return v;
    }

    /**
     * Static accessor that the anonymous click listener uses to reach the adapter's context.
     */
    public static Context getContext(BlockListAdapter adapter) {
        return adapter.context;
    }

    public static List getBlockList(BlockListAdapter adapter) {
        return adapter.blockList;
    }

    /**
     * Returns the contact's photo directory URI only when the Data table has a Photo-type row for
     * contactId. It returns null when there is no such row, when the cursor is null or when any
     * exception occurs. For example, contactId 0 matches no row and gives null.
     */
    public static Uri getContactPhotoUri(Context context, String contactNumb, long contactId) {
        try {
            final ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver
                    .query(ContactsContract.Data.CONTENT_URI,
                            null,
                            ContactsContract.Data.CONTACT_ID + "=" + contactId
                                    + " AND "
                                    + ContactsContract.Data.MIMETYPE
                                    + "='"
                                    + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                                    + "'", null, null);
            if (cursor != null) {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return null; // no photo
                }
            } else {
                return null; // error in cursor process
            }

            cursor.close();
            // Builds the Contacts URI for the id and appends the photo directory segment; the URI
            // is only built once a photo row is known to exist.
            final Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI, contactId),
                    ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Names equal to "Unknown", in any case, and blank names get the default icon. Any other name gets up to two
     * initials after runs of spaces collapse. For example, "  ann   b  carter " becomes "AB".
     */
    public void setAvatar(int position, BlockListAdapter.BlockListViewHolder holder) {
        if (!(blockList.get(position).getBlockName().equalsIgnoreCase("Unknown")) && !blockList.get(position).getBlockName().trim().isEmpty()) {
            holder.photoView.setVisibility(View.GONE);
            String name = blockList.get(position).getBlockName();
            // Collapses each run of spaces into one space and trims, so splitting on a single
            // space never yields empty words.
            String replaceAll = name.replaceAll("( +)", " ").trim();
            String initials = null;
            int word = 0;
            String[] split = replaceAll.split(" ");
            // initials of at most the first two words
            int length = split.length > 2 ? 2 : split.length;
            while (word < length) {
                if (initials == null) {
                    // The first word starts the string, and the second word's first character is
                    // appended to it.
                    initials = String.valueOf(split[word].charAt(0));
                } else {
                    initials += split[word].charAt(0);
                }
                word++;
            }
            // initials is never null here: a name that is non-blank after trimming gives at least
            // one word, so the loop runs at least once.
            holder.initialsView.setText(initials.toUpperCase());
            holder.initialsView.setVisibility(View.VISIBLE);
        } else {
            holder.initialsView.setVisibility(View.GONE);
            // The default icon covers "Unknown" and blank names; the initials view is hidden so
            // that only the icon shows.
            holder.photoView.setImageDrawable(context.getResources().getDrawable(R.drawable.blocker_ic_cloud_login_blockunblock));
            holder.photoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The last matching row wins. With no match, 0 is returned, which no contact has, so the
     * photo query for it finds no row.
     */
    public long lookupContactId(String contactNumber) {
        long lid = 0;
        try {
            Uri lookupUri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(contactNumber));

            String[] mPhoneNumberProjection = {
                    ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID
            };
            // Only the _ID column is read; each matching row overwrites lid.
            Cursor cur = context.getContentResolver().query(lookupUri,
                    mPhoneNumberProjection, null, null, null);
            while (cur.moveToNext()) {
                lid = cur.getLong(cur.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
            }
            cur.close();
            return lid;
        } catch (Exception e) {
        }
        return lid;

    }

    /**
     * position indexes the shared list. After the last entry is removed, the empty-state layout
     * held statically by BlockListView is shown, and notifyDataSetChanged redraws the rows.
     */
    public void removeItem(int position) {
        blockList.remove(position);
        if (blockList.size() == 0) {
            BlockListView.emptyTextLayout.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    /**
     * Yes looks up the stored entry with findContact, which can match by prefix, then deletes by
     * the stored number (the row's own number when none is found) and drops this row.
     */
    public void showUnblockDialog(Activity activity, final String name, final String number, final int position){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.unblock_title));
        alertDialogBuilder.setMessage(activity.getResources().getString(R.string.unblock_msg));
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {


                if(dialog != null){
                    String phoneNumber = number;
                    CallEntry entry = database.findContact(phoneNumber);
                    // removeContact normalizes the number again (spaces stripped, last 10
                    // characters), so it deletes every row whose stored number equals the
                    // normalized value.
                    database.removeContact(entry != null ? entry.getPhoneNumber() : phoneNumber);
                    // Uses the position captured when the dialog opened; the dialog is modal, so
                    // the list should not have changed in the meantime.
                    removeItem(position);
                    dialog.dismiss();
                }
            }
        });
        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (arg0 != null) {
                    arg0.dismiss();
                }
            }
        });
        // The No button only dismisses the dialog; nothing is changed.
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
