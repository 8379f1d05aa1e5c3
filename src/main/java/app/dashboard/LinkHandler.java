/*
 * Opens dashboard click targets. Web addresses open through an ACTION_VIEW intent, and page ids go
 * to MapperActivity as extras. The context passed to each call starts the activity; the stored
 * context only shows the toast.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import engine.app.ui.MapperActivity;

public class LinkHandler {


    public Context context;

    public LinkHandler(Context context) {
        this.context = context;
    }

    public void openUrl(Context context, String url) {

        PackageManager packageManager = context.getPackageManager();
        if (url != null && !url.equalsIgnoreCase("") && (url.contains("http://") || url.contains("https://"))) {

            Intent webIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            // Checking for a handler first avoids ActivityNotFoundException when no app can open
            // the link.
            if (webIntent.resolveActivity(packageManager) != null) {
                context.startActivity(webIntent);
            } else {
                Toast toast = Toast.makeText(this.context, "Oops! No application found to handle this", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /** A page id goes to the push click router, which hands it to the main screen. */
    public void openDeeplink(Context context, String url) {
        context.startActivity(new Intent(context, MapperActivity.class)
                .putExtra("click_type", "deeplink").putExtra("click_value", url));
    }
}
