package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class LinkHandler {


    public Context context;

    public LinkHandler(Context context) {
        this.context = context;
    }

    public void openUrl(Context context, String url) {

        PackageManager packageManager = context.getPackageManager();
        if (url != null && !url.equalsIgnoreCase("") && url.contains("http://")) {

            Intent webIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            if (webIntent.resolveActivity(packageManager) != null) {
                context.startActivity(webIntent);
            } else {
                // This uses the context stored by the constructor, not the one passed in.
                Toast toast = Toast.makeText(this.context, "Oops! No application found to handle this", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    public void openDeeplink(Context context, String url) {
        // Deep links are not handled.
    }
}
