/*
 * Builds the notification in the constructor and posts it at once, so creating the object is what
 * shows it.
 */
package engine.app.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.app.autocallrecorder.R;

import engine.app.ui.MapperActivity;

/** Shows a push message as a notification; a tap hands its click type and value to MapperActivity. */
public class NotificationBuilder {

    public NotificationBuilder(Context context, ResponseData responseData) {
        ResponseData.Data data = responseData.data;
        Intent intent = new Intent(context, MapperActivity.class)
                .putExtra("click_type", data.click_type)
                .putExtra("click_value", data.click_value);
        // Request code 0 with FLAG_UPDATE_CURRENT means every push shares one PendingIntent, and
        // its extras are replaced by those of the latest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id means a new push replaces the notification already showing instead of adding
        // a second one. It posts to the "default" channel.
        manager.notify(R.id.push_notification, new NotificationCompat.Builder(context, "default")
                .setSmallIcon(R.drawable.status_app_icon)
                .setContentTitle(data.title)
                .setContentText(data.message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
