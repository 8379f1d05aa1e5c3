/*
 * Round-trips recording file names through CallRecordingUtils. Files are named with buildFileName
 * in the recordings directory, then parsed back for date, number, direction, favourite flag and
 * note, including after renames that add a favourite mark, a note or a new number. DriveFileItem
 * fields carry the parsed values: mimeType holds the number, selected marks an incoming call and
 * trashed marks a favourite.
 */
package app.callrecord.util;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.model2.DriveFileItem;

import java.io.File;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The recording file-name rules as the list, the players and the note screen use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallRecordingUtilsTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Subtracting the millisecond remainder keeps a whole-second time (here the remainder is 0),
     * because a name stores only seconds and parseDate must give back an equal Date.
     */
    final Date date = new Date(1706711101000L - 1706711101000L % 1000);

    /** A recording as the recording service names it, in the folder the lists scan. */
    File record(boolean incoming, String number) throws Exception {
        File file = new File(CallRecordingUtils.getRecordingsDirectory(context),
                CallRecordingUtils.buildFileName(incoming, date, number, false, null, ".m4a"));
        // Fails the test if a file with that name already exists.
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void incomingAndOutgoingNamesReadBack() throws Exception {
        File in = record(true, "+15551234567");
        File out = record(false, "Private Number");
        assertTrue(in.getName().startsWith("call-channel1-"));
        DriveFileItem item = new DriveFileItem();
        item.file = in;
        item.modifiedDate = CallRecordingUtils.parseDate(in.getName());
        // One loader instance serves both files, and populateInfo refills the same item each time
        // its file changes.
        RecordingDataLoader.getInstance(context).populateInfo(item);
        assertEquals(date, item.modifiedDate);
        assertEquals("+15551234567", item.mimeType);
        assertTrue("received", item.selected);
        assertFalse(item.trashed);
        item.file = out;
        RecordingDataLoader.getInstance(context).populateInfo(item);
        assertEquals("Private Number", item.mimeType);
        assertFalse("dialed", item.selected);
        // parseDate accepts a full path as well as a bare name.
        assertEquals(date, CallRecordingUtils.parseDate(out.getAbsolutePath()));
    }

    @Test
    public void renamesKeepTheRestReadable() throws Exception {
        DriveFileItem item = new DriveFileItem();
        item.file = record(false, "555");
        assertTrue(CallRecordingUtils.setFavorite(item, true));
        // Favouriting renames the file, so item.file must point at the new name, and trashed is
        // set to mark the favourite.
        assertTrue(item.file.exists() && item.trashed && CallRecordingUtils.isFavoriteFromName(item.file.getName()));

        String path = CallRecordingUtils.renameFilePath(item.file.getPath(), "Call back: ask for Anna_B.\nThanks");
        // The note is cleaned for use in a file name: the colon and the newline each become a
        // space, so "Call back: ask" turns into "Call back  ask" with two spaces, while the
        // underscore and full stop stay.
        assertEquals("Call back  ask for Anna_B. Thanks", CallRecordingUtils.getRecordingType(path));
        item.file = new File(path);
        assertTrue(item.file.exists());

        final DriveFileItem[] heard = new DriveFileItem[1];
        // updateNumber renames the file in place, points item.file at the new name and hands the
        // same item to the callback; the underscore in the number is dropped, giving +44 207946.
        CallRecordingUtils.updateNumber(item, "+44 20_7946", f -> heard[0] = f);
        assertEquals(item, heard[0]);
        String name = item.file.getName();
        assertTrue(item.file.exists());
        assertEquals("+44 207946", CallRecordingUtils.extractNumber(name));
        assertEquals(date, CallRecordingUtils.parseDate(name));
        assertTrue(CallRecordingUtils.isOutgoingFromName(name));
        assertTrue(CallRecordingUtils.isFavoriteFromName(name));
        assertEquals("Call back  ask for Anna_B. Thanks", CallRecordingUtils.getRecordingType(name));

        assertTrue(CallRecordingUtils.setFavorite(item, false));
        assertFalse(CallRecordingUtils.isFavoriteFromName(item.file.getName()));
        // An empty note clears the note, leaving the type as an empty string.
        assertEquals("", CallRecordingUtils.getRecordingType(CallRecordingUtils.renameFilePath(item.file.getPath(), "")));

        // A blank number and a note starting with FAV_ must not be read as a favourite mark, and
        // must not disturb the empty number.
        path = CallRecordingUtils.renameFilePath(record(true, "").getPath(), "FAV_note");
        assertEquals("FAV_note", CallRecordingUtils.getRecordingType(path));
        assertEquals("", CallRecordingUtils.extractNumber(path));
        assertFalse(CallRecordingUtils.isFavoriteFromName(path));
    }

    @Test
    public void nameWithoutDateIsRefused() {
        // Each of these is refused: a name with no date at all, a date with month 13, day 99 and
        // hour 25, and a name without the call-channel1 prefix.
        assertNull(CallRecordingUtils.parseDate("call-channel1-_in_555.m4a"));
        assertNull(CallRecordingUtils.parseDate("call-channel1-20241399-250000_in_555.m4a"));
        assertNull(CallRecordingUtils.parseDate("voice-20240131-142501.m4a"));
        DriveFileItem item = new DriveFileItem();
        item.file = new File("call-channel1-_in_555.m4a");
        // setFavorite returns false for such a name; the file does not exist either.
        assertFalse(CallRecordingUtils.setFavorite(item, true));
    }
}
