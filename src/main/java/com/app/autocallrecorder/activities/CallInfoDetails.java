/*
 * Displays two strings passed in the "h" and "f" extras in two text views, and closes when the OK
 * layout is tapped. On destroy it asks the base class for an exit ad, which is subject to that
 * method's debounce and skip rules.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;

public class CallInfoDetails extends BaseActivity {

    public LinearLayout ok;
    public TextView tv1, tv2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callerinfodetails);

        ok = (LinearLayout) findViewById(R.id.callok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);

        Intent intent = getIntent();
        String h = intent.getStringExtra("h");
        String f = intent.getStringExtra("f");

        // A missing extra leaves null, which TextView.setText shows as empty text.
        tv1.setText(h);
        tv2.setText(f);
    }

    @Override
    public void onDestroy() {
        // Called before super.onDestroy, while the activity is still valid for the ad call.
        showExitAd();
        super.onDestroy();
    }
}
