/*
 * Binds blocked-number entries to list rows that show the number, the name, and either a contact
 * photo, the name's initials or a default icon. For each row, getView finds the contact id through
 * the phone lookup provider, then asks getContactPhotoUri whether that contact has photo data, and
 * falls back to bindContactInitials when there is none or the image does not load. Tapping a row's
 * unblock icon opens showUnblockDialog. On yes, that dialog deletes the number through
 * ContactDatabase and then drops the entry from the list through removeItem.
 */
package app.blocker.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.views.CircleImageView;
import com.app.dashboardnew.callblocker.callblocking.BlockListView;

import app.blocker.dialog.BlockEntry;
import app.blocker.dialog.CallLogEntry;
import app.callblock.db.ContactDatabase;

import java.util.List;

/**
 * Show a list of blocked number in this Adapter.
 */
public class BlockListAdapter extends BaseAdapter{
  public LayoutInflater inflater;
  public List<BlockEntry> blocklist;
  public Context context;
  public ContactDatabase db;
  /**
   * Holds the contact id from the most recent getView lookup. It is overwritten on every bind and
   * is 0 when the number matches no contact.
   */
  public long Contact_iD;

  public BlockListAdapter(Context context,List<BlockEntry> list){
  inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.blocklist=list;
    this.context=context;
    // One database helper per adapter, used by the unblock dialog to find and delete the stored
    // number.
    db=new ContactDatabase(context);

  }

    /**
     * Queries the Data table for a photo row that belongs to the given contact id, and builds the
     * contact's photo URI only if such a row exists. For example, id 42 gives the contacts URI
     * with 42 and then "photo" appended. The phoneNumber argument is not read. The result is null
     * when the cursor is null, empty, or the query throws.
     */
    public  static Uri getContactPhotoUri(Context context, String phoneNumber, long _id) {
        try {
            final ContentResolver contentResolver = context.getContentResolver();
            final String[] projection = null;
            // The id is a long, so concatenating it into the selection adds only digits.
            final String selection = "contact_id=" + _id + " AND "
                    + ContactsContract.Data.MIMETYPE + "='"
                    + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'";
            final String[] selectionArgs = null;
            final String sortOrder = null;

            Cursor cursor = contentResolver
                    .query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, sortOrder);

            if (cursor == null) return null;

            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }

            // The cursor is used only to test that a photo row exists, and it is closed before the
            // URI is built.
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, _id);
        return Uri.withAppendedPath(person, "photo");
    }



  @Override
  public int getCount() {
    return blocklist.size();
  }

  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    if(convertView==null){

      holder=new ViewHolder();
      /**
       * we initialize objects or variable of blocker_blocklist_items layout
       */
      convertView=inflater.inflate(R.layout.blocker_blocklist_items, parent, false);
      holder.photoView = (CircleImageView) convertView.findViewById(R.id.immagviewuser);
      holder.initialsView = (TextView) convertView.findViewById(R.id.immagNameknown);
      holder.numberView=(TextView)convertView.findViewById(R.id.block_number);
      holder.nameView=(TextView)convertView.findViewById(R.id.block_name);
      convertView.setTag(holder);
    }else{
      holder=(ViewHolder) convertView.getTag();
    }

    // Each bind runs two content provider queries: the phone lookup for the id, then the photo
    // data check for that id.
    Contact_iD=getContactId(blocklist.get(position).getNumber());
    Uri uri = getContactPhotoUri(context, blocklist.get(position).getNumber(), Contact_iD);

      System.out.println("uri in track details"+blocklist.get(position).getNumber()+" "+uri+" "+Contact_iD);
      if (uri!=null) {
          holder.initialsView.setVisibility(View.GONE);
          holder.photoView.setImageURI(uri);
          holder.photoView.setVisibility(View.VISIBLE);
          // setImageURI can leave the drawable null when the photo cannot be loaded. In that case
          // the row falls back to initials or the default icon.
          if (holder.photoView.getDrawable() == null) {
              bindContactInitials(position, holder);
          }
          System.out.println("uri in track details comming.."+holder.photoView.getDrawable());
      }
      else{
          System.out.println("uri in track details.."+blocklist.get(position).getName().equalsIgnoreCase("Unknown")+"   "+blocklist.get(position).getNumber());
          bindContactInitials(position, holder);
              }
      holder.numberView.setText(blocklist.get(position).getNumber());
      holder.nameView.setText(blocklist.get(position).getName());


    // The unblock icon is looked up and given a new listener on every bind, so the captured
    // position always matches the entry the row currently shows.
    ImageView img=(ImageView)convertView.findViewById(R.id.Unblock);
    img.setOnClickListener(new View.OnClickListener() {
      @Override
       public void onClick(View v) {

        // The adapter's context is cast to Activity here, so the adapter must be built with an
        // Activity context.
        showUnblockDialog((Activity) getContext(BlockListAdapter.this), ((BlockEntry) getBlocklist(BlockListAdapter.this).get(position)).getName(), ((BlockEntry) getBlocklist(BlockListAdapter.this).get(position)).getNumber(), position);
	 }
       });

	 return convertView;
    }

    /**
     * Static accessors that return the adapter's context and list, used by the anonymous click
     * listener.
     */
    public static Context getContext(final BlockListAdapter adapter){
        return adapter.context;
    }

    public static List getBlocklist(final BlockListAdapter adapter){
        return adapter.blocklist;
    }

  /**
   * For a real name (neither "Unknown" nor blank), collapses runs of spaces, splits on spaces and
   * builds upper-case initials from at most the first two words, then shows them in place of the
   * photo. For example, " john  ronald tolkien " becomes "john ronald tolkien", which gives "JR".
   * Any other name shows the default drawable and hides the initials. The entry's name must be
   * non-null.
   */
  public void bindContactInitials(int position, ViewHolder holder) {
      if (!blocklist.get(position).getName().equalsIgnoreCase("Unknown") && !blocklist.get(position).getName().trim().isEmpty()) {
          holder.photoView.setVisibility(View.GONE);
          String name = blocklist.get(position).getName().replaceAll("( +)", " ").trim();
          String[] namesep = name.split(" ");
          String Initials = null;
          // With three or more words only the first two are used, and with one or two words all
          // are used, so the result is never more than two letters.
          if (namesep.length > 2) {
              for (int i = 0; i < 2; i++) {
                  if (Initials == null) {
                      Initials = String.valueOf(namesep[i].charAt(0));
                  } else {
                      Initials += namesep[i].charAt(0);
                  }
              }
          } else {
              for (int i = 0; i < namesep.length; i++) {
                  if (Initials == null) {
                      Initials = String.valueOf(namesep[i].charAt(0));
                  } else {
                      Initials += namesep[i].charAt(0);
                  }
              }
          }
          holder.initialsView.setText(Initials.toUpperCase());
          holder.initialsView.setVisibility(View.VISIBLE);
      }
      else {
          holder.initialsView.setVisibility(View.GONE);
          Drawable myIcon = context.getResources().getDrawable(R.drawable.blocker_ic_cloud_login_blockunblock);
          holder.photoView.setImageDrawable(myIcon);
          holder.photoView.setVisibility(View.VISIBLE);
      }
  }

  /**
   * Get ID of contact
   */
  public long getContactId(String phoneno){
    long ID = 0;
    try{
      Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneno));
      ContentResolver contentResolver = context.getContentResolver();
      Cursor cursor = contentResolver.query(uri,new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID },null,null,null);
      while (cursor.moveToNext()){
        ID = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
      }
      cursor.close();
    }
    catch(Exception e)
    {
    }
    return ID;
  }


  /**
   * Removes the entry by index from the same list the caller passed in. When the list becomes
   * empty it shows BlockListView's static empty layout, which must already be set by then. It then
   * notifies the list so the remaining rows rebind with their new positions.
   */
  public void removeItem(int position){
    //remove from the list and update adaptor
    blocklist.remove(position);
    if (blocklist.size() ==0){
      BlockListView.emptyLayout.setVisibility(View.VISIBLE);
    }
    notifyDataSetChanged();
  }

  public static class ViewHolder{
    public TextView numberView,nameView;
    public CircleImageView photoView;
    public TextView initialsView;
  }

  /**
   * It shows alert dialog before unblock the number.
   */
  public void showUnblockDialog(Activity activity, final String name, final String number, final int position){

      AlertDialog.Builder builder=new AlertDialog.Builder(activity);

      builder.setTitle(activity.getResources().getString(R.string.unblock_title));
      builder.setMessage(activity.getResources().getString(R.string.unblock_msg));
      builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
              if (dialogInterface!=null){
                  String ph=number;
                  // findContact must return a row here, because getPhoneNumber is called on its
                  // result before the row is removed.
                  CallLogEntry rr=db.findContact(ph);
                  db.deleteContact(rr.getPhoneNumber());
                  // The database is updated before the list, so the row only disappears after its
                  // number has been deleted.
                  removeItem(position);
                  dialogInterface.dismiss();
              }
          }
      });
      // No only closes the dialog, leaving both the database and the list unchanged.
      builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
              if (dialog!=null){
                  dialog.dismiss();

              }
          }
      });

      AlertDialog unblock=builder.create();
      unblock.show();
  }


}
