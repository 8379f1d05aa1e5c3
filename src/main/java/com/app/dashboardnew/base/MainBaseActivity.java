/*
 * Gives each activity that extends it slide transitions: startActivity slides the new screen in
 * from the right, and finish slides back from the left. Each override is set right after the call
 * it animates.
 */
package com.app.dashboardnew.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.app.autocallrecorder.R;

public class MainBaseActivity extends AppCompatActivity {
    @Override
    public void finish() {
        super.finish();
        animateBack();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        animateForward();
    }

    public void animateForward() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void animateBack() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
