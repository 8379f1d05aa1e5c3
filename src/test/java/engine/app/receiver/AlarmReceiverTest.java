/*
 * Runs the alarm-driven push path against a local PushServer. A message is published over HTTP to
 * the server's "/publish" address, "push_url" in the "app_config" preferences points at the
 * server, and an alarm broadcast must turn the fetched message into one notification. The first
 * test follows that notification's tap through MapperActivity and SplashActivity to a single
 * dashboard. The second checks the two daily alarms set at start, that a later start keeps their
 * trigger time, and that the push alarm brings a message published with no topic.
 */
package engine.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.app.autocallrecorder.Walk;
import com.app.dashboardnew.activity.DashBoardActivityNew;
import com.app.engine.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import app.config.AppConfigReader;
import engine.app.rest.PushServer;
import engine.app.ui.MapperActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /**
     * Created inside each test, not in a setup method, so stop() relies on every test assigning
     * it.
     */
    private PushServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** An alarm posts the stored payload; a waiting message becomes a notification whose tap the router forwards to one dashboard. */
    @Test
    public void alarmShowsWaitingMessageAndItsTapIsRouted() throws Exception {
        // url() is the push address; the publish address below is made from it by replacing
        // "/push" with "/publish".
        server = new PushServer(0);
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the push address and the stored "news" payload are in
        // place before the first alarm fires.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("push_url", server.url()).putString("topic_payload", "{\"topic\":\"news\"}").commit();
        // The message is published and the response closed before any alarm, so it is already
        // waiting when the first alarm posts.
        new OkHttpClient().newCall(new Request.Builder().url(server.url().replace("/push", "/publish"))
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"topic\":\"news\",\"data\":{\"title\":\"New\","
                        + "\"message\":\"Try the blocker\",\"click_type\":\"deeplink\",\"click_value\":\"call_blocker\"}}"))
                .build()).execute().close();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int round = 0; round < 2; round++) {   // the second alarm finds nothing waiting
            // An explicit broadcast to TopicAlarmReceiver, followed by a drain of the main looper
            // so its onReceive runs.
            app.sendBroadcast(new Intent(app, TopicAlarmReceiver.class));
            shadowOf(Looper.getMainLooper()).idle();
            // The notification arrives after the broadcast returns, so this polls for up to 50 ×
            // 100 ms = 5 s. The extra 300 ms lets a late duplicate still show up in the count.
            for (int i = 0; i < 50 && shadowOf(manager).size() == 0; i++) Thread.sleep(100);
            Thread.sleep(300);
        }
        // Exactly one notification after two rounds: the first alarm takes the message, and the
        // second, finding nothing, must post nothing.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Try the blocker", shadowOf(notification).getContentText().toString());

        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, which is
        // then used by hand to build the router.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MapperActivity mapper = Robolectric.buildActivity(MapperActivity.class, tap).create().get();
        Intent forwarded = shadowOf(mapper).getNextStartedActivity();
        // The router forwards the tap to the splash screen and keeps the page id in "click_value".
        assertEquals("com.app.engine.SplashActivity", forwarded.getComponent().getClassName());
        assertEquals("call_blocker", forwarded.getStringExtra("click_value"));

        // from there the start runs as on a later launch: the one tap opens one dashboard
        new AppConfigReader(app).setFirstLaunch(false);
        Walk.grantAll();
        Robolectric.buildActivity(SplashActivity.class, forwarded).setup();
        Walk.idle(6);
        int dashboards = 0;
        // Follows at most 8 started activities, bringing each up with Walk.next and idling once,
        // and counts the dashboards. peekNextStartedActivity leaves the queue untouched, so it
        // only checks whether another hop is waiting.
        for (int hop = 0; hop < 8 && shadowOf(app).peekNextStartedActivity() != null; hop++) {
            if (Walk.next() instanceof DashBoardActivityNew) dashboards++;
            Walk.idle(1);
        }
        // The tap must open exactly one dashboard, not one from the normal start and another from
        // the forwarded click.
        assertEquals(1, dashboards);
    }

    /** The start sets both alarms, daily from a day on; the push alarm, with no payload stored, brings the message published for no topic. */
    @Test
    public void startSchedulesBothAlarmsAndThePushAlarmBringsUntopicedMessages() throws Exception {
        server = new PushServer(0);
        Application app = RuntimeEnvironment.getApplication();
        // Only the push address is stored here, and the message published below carries no "topic"
        // key.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("push_url", server.url()).commit();
        new OkHttpClient().newCall(new Request.Builder().url(server.url().replace("/push", "/publish"))
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"data\":{\"title\":\"Hello\","
                        + "\"message\":\"For everyone\",\"click_type\":\"deeplink\",\"click_value\":\"call_blocker\"}}"))
                .build()).execute().close();

        // The alarms checked here were set by the app's start before the test body runs; the test
        // itself schedules none.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Set<String> receivers = new HashSet<>();
        ShadowAlarmManager.ScheduledAlarm push = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // The first trigger must be at least a day ahead, with a minute of slack for the time
            // since it was set. With now = T, the trigger must exceed T + 86,400,000 − 60,000 ms.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60000);
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            receivers.add(receiver);
            // The FirebaseAlarmReceiver alarm is kept so its trigger time can be compared after
            // the restart and the alarm fired at the end.
            if (receiver.equals(FirebaseAlarmReceiver.class.getName())) push = alarm;
        }
        // Exactly two alarms, one per receiver class, checked as a set so their order does not
        // matter.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(new HashSet<>(Arrays.asList(FirebaseAlarmReceiver.class.getName(), TopicAlarmReceiver.class.getName())), receivers);

        // a later start keeps the alarms as set: starting daily does not put them off a day each time
        Thread.sleep(20);
        app.onCreate();
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms are matched by PendingIntent equality rather than by ScheduledAlarm object.
            if (alarm.operation.equals(push.operation)) assertEquals(push.getTriggerAtMs(), alarm.getTriggerAtMs());
        }

        // fireAlarm sends the push alarm's PendingIntent now instead of a day later; the same
        // looper drain and polling as in the first test follow.
        alarms.fireAlarm(push);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50 && shadowOf(manager).size() == 0; i++) Thread.sleep(100);
        assertEquals("For everyone", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString());
    }
}
