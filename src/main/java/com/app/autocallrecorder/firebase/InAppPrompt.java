/*
 * Shows a prompt built from a comma-separated "IN_APP_TEXT" extra. The first field is an image
 * address that ImageLoadTask fetches off the main thread and places in the ImageView. The second
 * field is what a tap opens: an address passed to a VIEW intent, or, when it lacks "http", an
 * activity class loaded by name. Every tap path finishes this activity, and failures fall back to
 * the home page activity.
 */
package com.app.autocallrecorder.firebase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.callrecord.util.CallRecordingUtils;
import com.app.autocallrecorder.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class InAppPrompt extends Activity {

	/**
	 * Set in onCreate after the image task has started; onPostExecute writes here later on the
	 * main thread, after onCreate has returned and the field is set.
	 */
	public ImageView imageView;

	public static void returnToHome(InAppPrompt thisActivity) {
		thisActivity.startHomeActivity();
	}

	/**
	 * Opens the class chosen by CallRecordingUtils.getHomePageClass, then finishes so the prompt
	 * does not stay on the back stack.
	 */
	public final void startHomeActivity() {
		startActivity(new Intent(this, CallRecordingUtils.getHomePageClass(this)));
		finish();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inapp);

        String intentText = getIntent().getStringExtra("IN_APP_TEXT");
        // Example: "img,target" gives dataArray[0] = "img" as the image address and dataArray[1] =
        // "target" as the tap target.
        String[] dataArray = intentText.split(",");
        if (dataArray[0] != null) {
			new ImageLoadTask().execute(dataArray[0]);
        }

		final String url = dataArray[1]; // URL or activity class name to open
		imageView = (ImageView)findViewById(R.id.iv);
		imageView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
				// Any target without the substring "http" is treated as a fully qualified class
				// name; "https" targets also contain it and take the VIEW branch.
				if (!url.contains("http")) {

					Class<?> cl;
					cl = null;
					try {
						// On ClassNotFoundException cl stays null, so the else branch sends the
						// user to the home page instead.
						cl = Class.forName(url);
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					}
					if (cl != null) {
						InAppPrompt.this.finish();
						Intent in = new Intent(InAppPrompt.this, cl);
						InAppPrompt.this.startActivity(in);
					} else {
						InAppPrompt.returnToHome(InAppPrompt.this);
					}
				} else {
					// startActivity throws when no app handles the URI; the catch then opens the
					// home page.
					try {
						InAppPrompt.this.finish();
						Intent viewIntent =
								new Intent("android.intent.action.VIEW",
										Uri.parse(url));
						InAppPrompt.this.startActivity(viewIntent);
					} catch (Exception e) {
						InAppPrompt.returnToHome(InAppPrompt.this);
					}
				}
             }
        });
    }
	
	/**
	 * Inner, non-static class so onPostExecute can reach the activity's imageView.
	 */
	public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {


        public ImageLoadTask() {

        }

        @Override
        public Bitmap doInBackground(String... urls) {
            // Stays null when the connection or stream fails, and decodeStream also returns null
            // for data it cannot decode.
            Bitmap bm = null;
            String url = urls[0];
            try {
                URL aURL = new URL(url);
                URLConnection conn = aURL.openConnection();
                InputStream is = conn.getInputStream();
                try {
                    bm = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bm;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // A null bitmap clears the image view rather than failing.
            imageView.setImageBitmap(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
