/*
 * Full-screen prompt that fills a container with a large native ad from the shared ad manager and
 * then labels it from intent extras. The header and footer are hidden when their extra is missing,
 * empty or "na", and the icon is shown only when "_is_icon" is true. Ads are released when the
 * activity is destroyed.
 */
package engine.app.campaign.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dashboard.DashboardManager;

import resources.engine.values.ExitLayoutIds;
import resources.engine.values.ExitViewIds;

import app.ads.AdManager;

/**
 * This class shows a native ad with an optional header, footer and icon.
 *
 */

public class AdPromptActivity extends AppCompatActivity {

    public LinearLayout container;
    public AdManager adCampaign;
    public DashboardManager adHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ExitLayoutIds.adPrompt);
        adHelper = DashboardManager.getInstance();
        adCampaign = AdManager.getInstance();
        container = (LinearLayout) findViewById(ExitViewIds.adContainer);

        //Create format for native
        container.addView(adCampaign.getNativeLargeView(this));
        //Bind view and data.
        bindPromptContent();
    }


    @Override
    public void onDestroy() {
        // Releases the ads held by the singleton ad manager before the framework teardown runs.
        AdManager.getInstance().releaseAds();
        super.onDestroy();
    }


    /**
     * <p> Bind header footer </p>
     */

    public final void bindPromptContent() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Defaults to "" so a missing key takes the hidden branch below instead of yielding
            // null.
            String header = intent.getExtras().getString("_header", "");
            String footer = intent.getExtras().getString("_footer", "");
            boolean isIcon = intent.getExtras().getBoolean("_is_icon");

            TextView tv_rr_splash_footer, tv_rr_splash_header;
            ImageView iv_rr_splash_icon;

            tv_rr_splash_footer = (TextView) findViewById(ExitViewIds.promptFooter);
            tv_rr_splash_header = (TextView) findViewById(ExitViewIds.promptHeader);
            iv_rr_splash_icon = (ImageView) findViewById(ExitViewIds.promptIcon);

            // The test ignores case, so "NA" or "Na" also hide the header; GONE removes its space
            // from the layout.
            if (header.equalsIgnoreCase("") || header.equalsIgnoreCase("na")) {
                tv_rr_splash_header.setVisibility(View.GONE);
            } else {
                tv_rr_splash_header.setText(header);
            }

            if (footer.equalsIgnoreCase("") || footer.equalsIgnoreCase("na")) {
                tv_rr_splash_footer.setVisibility(View.GONE);
            } else {
                tv_rr_splash_footer.setText(footer);
            }

            if (isIcon) {
                iv_rr_splash_icon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike the GONE used for the text views, keeps the icon's space so
                // the layout does not shift; a missing "_is_icon" reads as false and lands here.
                iv_rr_splash_icon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
