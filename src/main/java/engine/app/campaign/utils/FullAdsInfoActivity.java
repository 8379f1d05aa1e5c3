/*
 * Plain info screen that shows the "_header" and "_footer" intent extras in two text views and
 * closes when the close view is tapped.
 */
package engine.app.campaign.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import resources.engine.values.ExitLayoutIds;
import resources.engine.values.ExitViewIds;

public class FullAdsInfoActivity extends Activity {

    public TextView headerText, footerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ExitLayoutIds.fullAdsInfo);

        headerText = (TextView) findViewById(ExitViewIds.infoHeader);
        footerText = (TextView) findViewById(ExitViewIds.infoFooter);
        Intent intent = getIntent();
        // Either extra may be absent, and getStringExtra then returns null.
        String header = intent.getStringExtra("_header");
        String footer = intent.getStringExtra("_footer");

        headerText.setText(header);
        footerText.setText(footer);

        // The close control only finishes this activity, which is the same result the default back
        // handling gives.
        findViewById(ExitViewIds.infoClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }
}
