/*
 * Receives a tap from a notification and passes its file path, file type and from-notification
 * flag on to SplashActivity, then closes itself so it stays off the back stack.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.engine.SplashActivity;

public class AppNotificationActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String filePath = getIntent().getStringExtra("PARAM_FILE_PATH");
        String fileType = getIntent().getStringExtra("PARAM_FILE_TYPE");
        boolean fromNotification = getIntent().hasExtra("PARAM_FROM_NOTI");

        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("PARAM_FILE_TYPE", fileType);
        intent.putExtra("PARAM_FILE_PATH", filePath);
        // Forwarded as a boolean, so the extra is present in the new intent whether or not the
        // incoming intent had it.
        intent.putExtra("PARAM_FROM_NOTI", fromNotification);
        startActivity(intent);
        finish();

    }
}
