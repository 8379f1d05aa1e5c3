package app.callrecord.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import app.callback.FileSelectListener;
import app.model2.DriveFileItem;
import app.model2.TypeHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Recording files and their names, record details, formatting, sharing and app-wide helpers.
 *
 * A call recording's name holds all that is known of the call (see buildFileName):
 * {@code call-channel1-20240131-142501_in_+15551234567_FAV__Call the bank back.m4a}.
 */
public class CallRecordingUtils {
    /** Every call recording's name starts with it. */
    public static final String channelId = "call-channel1-";
    /** Every voice recording's name starts with it. */
    public static final String filePrefix = "voice-";
    public static String recordingRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Call Recorder";

    static final String DATE_PATTERN = "yyyyMMdd-HHmmss";
    static final String INCOMING = "in";
    static final String OUTGOING = "out";
    static final String FAVORITE = "FAV";
    static final String NOTE_MARK = "__";
    static final int NOTE_MAX = 80;
    static final String HOME_PAGE = "com.app.dashboardnew.activity.DashBoardActivityNew";

    /**
     * The name of a call recording file; the parsers of this class read each part back. The
     * recording service names each call's file with it (call_type "incomming" is incoming) and
     * writes it into getRecordingsDirectory(context), where the lists look.
     * Layout: channelId + date "yyyyMMdd-HHmmss" + "_in" or "_out" + "_" + number + "_FAV" when
     * favourite + "__" + note when there is one + extension, e.g.
     * {@code buildFileName(true, new Date(), "+15551234567", false, null, ".m4a")} gives
     * "call-channel1-20240131-142501_in_+15551234567.m4a". Underscores and characters a file name
     * can't hold are dropped from the number and blanked in the note; the note is cut to 80 chars.
     *
     * @param incoming  true for a received call, false for a dialed one
     * @param number    the other party's number, "Private Number" or "" when unknown
     * @param note      the user's note, or null/"" for none
     * @param extension the file extension with its dot, e.g. ".m4a", ".amr", ".wav"
     */
    public static String buildFileName(boolean incoming, Date date, String number, boolean favorite, String note, String extension) {
        String n = number == null ? "" : number.replaceAll("[_/\\\\:*?\"<>|\\r\\n\\t]", "");
        String t = note == null ? "" : note.replaceAll("[/\\\\:*?\"<>|\\r\\n\\t]", " ").trim();
        if (t.length() > NOTE_MAX) {
            t = t.substring(0, NOTE_MAX).trim();
        }
        return channelId + new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date)
                + "_" + (incoming ? INCOMING : OUTGOING) + "_" + n
                + (favorite ? "_" + FAVORITE : "") + (t.isEmpty() ? "" : NOTE_MARK + t) + extension;
    }

    /**
     * The parts of a call recording's name (or path): {date, direction, number, favourite mark,
     * note, extension}, or null when it is no such name or its date does not read.
     */
    static String[] parseName(String nameOrPath) {
        if (nameOrPath == null) {
            return null;
        }
        String name = new File(nameOrPath).getName();
        int start = name.indexOf(channelId);
        if (start < 0) {
            return null;
        }
        String s = name.substring(start + channelId.length());
        int dot = s.lastIndexOf('.');
        String ext = dot < 0 ? "" : s.substring(dot);
        s = dot < 0 ? s : s.substring(0, dot);
        // date _ direction _ number, then "_FAV" and "__note" in that order; only the note may
        // hold "_"
        String[] f = s.split("_", 4);
        String rest = f.length == 4 ? "_" + f[3] : "";
        boolean favorite = rest.startsWith("_" + FAVORITE) && (rest.length() == 4 || rest.startsWith(NOTE_MARK, 4));
        rest = favorite ? rest.substring(4) : rest;
        if (f.length < 3 || !(INCOMING.equals(f[1]) || OUTGOING.equals(f[1]))
                || !(rest.isEmpty() || rest.startsWith(NOTE_MARK)) || toDate(f[0]) == null) {
            return null;
        }
        return new String[]{f[0], f[1], f[2], favorite ? FAVORITE : "", rest.isEmpty() ? "" : rest.substring(2), ext};
    }

    static Date toDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        format.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date date = format.parse(text, pos);
        return pos.getIndex() == text.length() ? date : null;
    }

    /**
     * The call's date from a recording's name, or null when the name has none.
     */
    public static Date parseDate(String name) {
        String[] p = parseName(name);
        return p == null ? null : toDate(p[0]);
    }

    public static String extractNumber(String name) {
        String[] p = parseName(name);
        return p == null ? "" : p[2];
    }

    /**
     * True for a dialed call; the lists keep "received" in DriveFileItem.selected, its opposite.
     */
    public static boolean isOutgoingFromName(String name) {
        String[] p = parseName(name);
        return p != null && OUTGOING.equals(p[1]);
    }

    public static boolean isFavoriteFromName(String name) {
        String[] p = parseName(name);
        return p != null && FAVORITE.equals(p[3]);
    }

    /**
     * The note kept in a recording's name (or path), "" when it has none.
     */
    public static String getRecordingType(String nameOrPath) {
        String[] p = parseName(nameOrPath);
        return p == null ? "" : p[4];
    }

    /**
     * Renames the file to the name with the given parts; returns the new file, or null when the
     * file's name is not a recording's or the rename fails.
     */
    static File rename(File file, String number, Boolean favorite, String note) {
        String[] p = parseName(file.getName());
        if (p == null) {
            return null;
        }
        String name = buildFileName(INCOMING.equals(p[1]), toDate(p[0]), number != null ? number : p[2],
                favorite != null ? favorite : FAVORITE.equals(p[3]), note != null ? note : p[4], p[5]);
        File target = new File(file.getParentFile(), name);
        return target.getName().equals(file.getName()) || file.renameTo(target) ? target : null;
    }

    /**
     * Marks the recording favourite or not in its name; on success item.file and item.trashed
     * follow.
     */
    public static boolean setFavorite(DriveFileItem item, boolean favorite) {
        File renamed = item.file == null ? null : rename(item.file, null, favorite, null);
        if (renamed == null) {
            return false;
        }
        item.file = renamed;
        item.trashed = favorite;
        return true;
    }

    /**
     * Puts the note into the recording's name ("" removes it); returns the new path, or the given
     * one when the rename fails.
     */
    public static String renameFilePath(String path, String note) {
        return renameRecordingSegment(new File(path), note).getAbsolutePath();
    }

    /**
     * Puts the note into the recording's name; returns the renamed file, or the given one when the
     * rename fails.
     */
    public static File renameRecordingSegment(File file, String note) {
        File renamed = rename(file, null, null, note == null ? "" : note);
        return renamed == null ? file : renamed;
    }

    /**
     * Writes a new number into the recording's name; on success the item follows and the listener
     * hears of it.
     */
    public static void updateNumber(DriveFileItem item, String number, FileSelectListener listener) {
        File renamed = rename(item.file, number, null, null);
        if (renamed != null) {
            item.file = renamed;
            item.mimeType = extractNumber(renamed.getName());
            item.title = null;
            item.shared = false;
            if (listener != null) {
                listener.onFileSelected(item);
            }
        }
    }

    /**
     * Fills the item's details from its file name and contacts: number (mimeType), contact name
     * (title), received (selected), favourite (trashed) and note (thumbnailLink).
     */
    public static DriveFileItem populateRecordInfo(Context context, DriveFileItem item) {
        String name = item.file.getName();
        item.mimeType = extractNumber(name);
        item.title = getContactName(context, item.mimeType);
        item.selected = !isOutgoingFromName(name);
        item.trashed = isFavoriteFromName(name);
        item.thumbnailLink = getRecordingType(name);
        return item;
    }

    /**
     * The name of the contact with this number, or "" when there is none.
     */
    public static String getContactName(Context context, String number) {
        Cursor c = ContactUtils.query(context, number, android.provider.ContactsContract.PhoneLookup.DISPLAY_NAME);
        try {
            return c != null && c.moveToFirst() ? c.getString(0) : "";
        } finally {
            if (c != null) c.close();
        }
    }

    public static boolean isOlderThanDays(Date date, int days) {
        return days > 0 && System.currentTimeMillis() - date.getTime() > days * 86400000L;
    }

    /**
     * The call recordings folder: "Recordings" under PREF_RECORDING_PATH, hidden (".Recordings")
     * unless PREF_SHOW_SOUND_FILE is on.
     */
    public static File getRecordingsDirectory(Context context) {
        boolean show = PrefsHelper.getBooleanPref(context, "PREF_SHOW_SOUND_FILE", false);
        File dir = new File(PrefsHelper.getStringPref(context, "PREF_RECORDING_PATH"), (show ? "" : ".") + "Recordings");
        dir.mkdirs();
        return dir;
    }

    public static File[] listRecordings(Context context) {
        return getRecordingsDirectory(context).listFiles();
    }

    /**
     * Copies the file to the target and deletes the source; false when the copy fails.
     */
    public static boolean moveFile(File source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return source.delete();
    }

    public static void scanMediaFiles(Context context, String[] paths) {
        if (paths != null) {
            MediaScannerConnection.scanFile(context, paths, null, null);
        }
    }

    /**
     * Folder of notes kept beside the recordings by earlier versions, one "<recording name>.txt"
     * each; the list moves them into the names.
     */
    static File notesDir() {
        return new File(recordingRootPath, "Notes");
    }

    public static boolean hasNotes() {
        return notesDir().isDirectory();
    }

    public static File findNoteFile(String recordingName) {
        File note = new File(notesDir(), recordingName + ".txt");
        return note.isFile() ? note : null;
    }

    public static String readFileText(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            for (int r; n < data.length && (r = in.read(data, n, data.length - n)) > 0; ) {
                n += r;
            }
            return new String(data, 0, n, "UTF-8").trim();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Clears what a deleted recording leaves behind: its old note file.
     */
    public static void clearFileSuffix(File file) {
        File note = findNoteFile(file.getName());
        if (note != null) {
            note.delete();
        }
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
    }

    public static String formatTime(Date date) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
    }

    public static String formatDuration(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    /**
     * A file:// Uri as a content:// Uri of the app's FileProvider, which other apps may read.
     */
    static Uri shareable(Context context, Uri uri) {
        return "file".equals(uri.getScheme())
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(uri.getPath()))
                : uri;
    }

    public static void shareRecordings(Context context, ArrayList<Uri> uris) {
        ArrayList<Uri> streams = new ArrayList<>();
        for (Uri uri : uris) {
            streams.add(shareable(context, uri));
        }
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
        share.setType("audio/*");
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, null));
    }

    public static void shareRecording(Context context, File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, shareable(context, Uri.fromFile(file)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, null));
    }

    /**
     * Copies the items into the list, with an ad row (a new cls of type 1) before item 6 and then
     * before every 10th item.
     */
    public static <T extends TypeHolder> void fillListWithItems(List<? extends T> items, List<T> list, Class<T> cls) {
        List<T> copy = new ArrayList<>(items);
        list.clear();
        for (int i = 0; i < copy.size(); i++) {
            if (i % 10 == 6) {
                try {
                    T ad = cls.newInstance();
                    ad.setType(1);
                    list.add(ad);
                } catch (Exception e) {
                    throw new IllegalArgumentException(e);
                }
            }
            list.add(copy.get(i));
        }
    }

    public static void showSnackbar(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackbar(View view, int resId) {
        Snackbar.make(view, resId, Snackbar.LENGTH_LONG).show();
    }

    public static boolean isPieOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * From the SIM's country, else the network's, else the locale's.
     */
    public static boolean isOutsideIndia(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? "" : tm.getSimCountryIso();
        if (TextUtils.isEmpty(iso) && tm != null) {
            iso = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return !"in".equalsIgnoreCase(iso);
    }

    /**
     * Applies the language at this position of LanguageOption.values to the context's resources;
     * "System Language" takes the device's.
     */
    public static void changeLanguage(Context context, int position) {
        String code = LanguageOption.values[position].localeCode;
        Locale locale = TextUtils.isEmpty(code) ? Resources.getSystem().getConfiguration().getLocales().get(0) : new Locale(code);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Starts the app anew from its launcher screen, closing the screens open now.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The main screen the start screens chose (PREF_HOME_PAGE_ACTIVITY), the dashboard by default.
     */
    public static Class<?> getHomePageClass(Context context) {
        try {
            return Class.forName(PrefsHelper.getStringPrefOrDefault(context, "PREF_HOME_PAGE_ACTIVITY", HOME_PAGE));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
