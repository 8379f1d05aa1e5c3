/*
 * Sets up app-wide state when the process starts and supplies the text helpers that screens use
 * for recording lengths and sizes. onCreate loads default preferences, enables vector drawables
 * from resources, and on Android O and later creates the "default" notification channel. It then
 * starts the crash handler and schedules uploads. The static notificationManager and notification
 * fields are filled during that startup path and are shared by anything that reads them
 * afterwards. formatDuration, formatSize and buildTitleHeader turn raw millisecond and byte counts
 * into localized strings.
 */
package com.app.autocallrecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationCompat;

import engine.app.EngineAppApplication;

public class AppApplication extends EngineAppApplication {
    public static NotificationManager notificationManager;
    public static Notification notification;

    /**
     * Splits the millisecond count into day, hour, minute and second parts, and shows only the
     * units that matter. For example, 65,000 ms gives "01:05", 3,723,000 ms gives "01:02:03", and
     * 90,061,000 ms gives 1 plus days_symbol plus " 01:01:01". The millisecond remainder is
     * dropped.
     */
    public static String formatDuration(Context pContext, long duration) {
        long ms = duration % 1000;
        int ss = (int) (duration / 1000 % 60);
        int mm = (int) (duration / (1000 * 60) % 60);
        int hh = (int) (duration / (1000 * 60 * 60) % 24);
        int dd = (int) (duration / (1000 * 60 * 60 * 24));
        if (dd > 0) {
            return dd + pContext.getString(R.string.days_symbol) + " " + padTwoDigits(hh) + ":" + padTwoDigits(mm) + ":" + padTwoDigits(ss);
        } else {
            return hh > 0 ? padTwoDigits(hh) + ":" + padTwoDigits(mm) + ":" + padTwoDigits(ss) : padTwoDigits(mm) + ":" + padTwoDigits(ss);
        }
    }

    /**
     * The bounds are strict greater-than checks, so exactly 1,048,576 bytes takes the KiB branch
     * and passes 1024.0 to size_kb. 5,242,880 bytes passes 5.0 to size_mb.
     */
    public static String formatSize(Context pContext, long size) {
        if (size > 1024 * 1024 * 1024) {
            int GiB = 1024 * 1024 * 1024;
            float gSize = (float) size / (float) GiB;
            return pContext.getString(R.string.size_gb, gSize);
        } else if (size > 1024 * 1024) {
            int MiB = 1024 * 1024;
            float mSize = (float) size / (float) MiB;
            return pContext.getString(R.string.size_mb, mSize);
        } else {
            float kSize = (float) size / 1024;
            return pContext.getString(R.string.size_kb, kSize);
        }
    }

    public static String padTwoDigits(int number) {
        // Pads to at least two digits, so 7 becomes "07" and 123 stays "123".
        return String.format("%02d", number);
    }

    /**
     * Stores the built notification in the static field and also returns it. The second builder
     * overwrites the first, so the returned object comes from the platform Notification.Builder on
     * the "default" channel.
     */
    public static Notification buildDefaultNotification(Context context) {
        notification = new NotificationCompat.Builder(context, "default")
                .setSmallIcon(R.drawable.status_app_icon)
                .build();
        notification = new Notification.Builder(context, "default")
                .setSmallIcon(R.drawable.status_app_icon)
                .build();
        return notification;
    }


    public final void createNotificationChannel(NotificationManager notificationManager) {
        if (notificationManager != null) {
            // The channel id "default" has to match the id used by buildDefaultNotification, or
            // notifications built there have no channel to post to.
            NotificationChannel channel = new NotificationChannel("default",
                    getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
            buildDefaultNotification(getApplicationContext());
        }
    }

    /**
     * Only the largest non-zero unit is kept for the duration text. For example, 5,400,000 ms (1 h
     * 30 min) becomes the hours plural for 1 and the minutes are ignored. A duration under one
     * second leaves sDur empty.
     */
    public String buildTitleHeader(long maxSize, long maxDuration) {
        String sSize = formatSize(this, maxSize);
        final int ss = (int) (maxDuration / 1000 % 60);
        final int mm = (int) (maxDuration / (1000 * 60) % 60);
        final int hh = (int) (maxDuration / (1000 * 60 * 60) % 24);
        final int dd = (int) (maxDuration / (1000 * 60 * 60 * 24));

        String sDur = "";
        if (dd > 0) {
            sDur = getResources().getQuantityString(R.plurals.days, dd, dd);
        } else if (hh > 0) {
            sDur = getResources().getQuantityString(R.plurals.hours, hh, hh);
        } else if (mm > 0) {
            sDur = getResources().getQuantityString(R.plurals.minutes, mm, mm);
        } else if (ss > 0) {
            sDur = getResources().getQuantityString(R.plurals.seconds, ss, ss);
        }

        return getString(R.string.title_header, sSize, sDur);
    }

    public final void initNotificationManager() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so older devices skip channel creation
        // completely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                createNotificationChannel(notificationManager);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Because readAgain is false, the defaults from pref_general are written only if they have
        // not been applied before, and values the user already set are kept.
        PreferenceManager.setDefaultValues(this, R.xml.pref_general, false);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        initNotificationManager();
        app.crash.CrashHandler.getInstance().init(this, null);
        app.crash.UploadScheduler.getInstance().scheduleUpload(this);
    }

}
