package engine.app;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import engine.app.receiver.FirebaseAlarmReceiver;
import engine.app.receiver.TopicAlarmReceiver;

/**
 * The app's own Application base; AppApplication extends it. Each start sets the push alarms.
 */
public class EngineAppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        scheduleAlarm(FirebaseAlarmReceiver.class);
        scheduleAlarm(TopicAlarmReceiver.class);
    }

    /** One inexact daily broadcast, the first a day from now; an alarm already set is kept as it is. */
    private void scheduleAlarm(Class<?> receiver) {
        if (PendingIntent.getBroadcast(this, 0, new Intent(this, receiver),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
            return;
        }
        PendingIntent operation = PendingIntent.getBroadcast(this, 0, new Intent(this, receiver), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, operation);
    }
}
