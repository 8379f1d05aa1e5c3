package app.callrecord.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.InputStream;

/**
 * Looks up the contact that has a phone number.
 */
public class ContactUtils {

    /**
     * The contact's photo, or null when the number is no contact's, the contact has no photo or
     * contacts can't be read.
     */
    public static Bitmap getContactPhoto(Context context, String number) {
        long id = lookup(context, number, ContactsContract.PhoneLookup._ID);
        if (id < 0) {
            return null;
        }
        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id))) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    static long lookup(Context context, String number, String column) {
        Cursor c = query(context, number, column);
        try {
            return c != null && c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * A PhoneLookup query for one column; null without a number, without the contacts permission or
     * without a contacts provider.
     */
    static Cursor query(Context context, String number, String column) {
        if (context == null || TextUtils.isEmpty(number)) {
            return null;
        }
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            return context.getContentResolver().query(uri, new String[]{column}, null, null, null);
        } catch (Exception e) {
            return null;
        }
    }
}
