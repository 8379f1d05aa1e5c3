/*
 * Shows an exit screen that can host a banner ad and offers buttons that close the screen and hand
 * off to promo, rating, feedback and sharing helpers. onCreate shows the top ad area and adds a
 * banner only when the setting is exactly "true", the environment check returns false and the
 * promo helper allows ads; otherwise the area is hidden. The click handlers have the public void
 * (View) shape that XML onClick attributes require.
 */
package engine.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import resources.engine.values.ExitViewIds;
import resources.engine.values.ExitLayoutIds;

import app.ads.AdManager;
import app.billing.PurchaseHelper;
import ads.config.AppSettings;
import app.promo.AppPromoHelper;

public class ExitAdsActivity extends AppCompatActivity
{
    static public boolean exitAdsEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ExitLayoutIds.exitAdsLayout);

        LinearLayout topAdlayout = findViewById(ExitViewIds.topAdLayout);
        LinearLayout bannerAdlayout = findViewById(ExitViewIds.bannerAdLayout);

        String setting = AppSettings.exitAdsSetting;

        // The comparison is exact and case-sensitive, so a null setting or a value such as "TRUE"
        // hides the ad area.
        if (setting != null && setting.equals("true")) {
            if(!AppSettings.isEnvironmentUnsafe(this) && AppPromoHelper.shouldShowAds(this)){
                topAdlayout.setVisibility(View.VISIBLE);
                View view = AdManager.getInstance().createBannerView(this);
                bannerAdlayout.addView(view);
            } else {
                topAdlayout.setVisibility(View.GONE);
            }
        }
        else
        {
            topAdlayout.setVisibility(View.GONE);
        }
    }

    public void moreAppsExit(View v) {
        // finish() only marks the activity to close, so the helper below still runs with this
        // activity as its context.
        finish();
        AppPromoHelper appPromoHelper = new AppPromoHelper();
        appPromoHelper.showMoreApps(ExitAdsActivity.this);
    }


    public void closeExitPromptExit(View v) {
        finish();
    }


    public void rateUSExit(View v) {
        // Unlike the other handlers, rating does not call finish(), so the exit screen stays open.
        PurchaseHelper purchaseHelper = new PurchaseHelper();
        purchaseHelper.showRateUs(true, ExitAdsActivity.this);
    }


    public void sendFeedbackExit(View v) {
        finish();
        AppPromoHelper appPromoHelper = new AppPromoHelper();
        appPromoHelper.sendFeedback(ExitAdsActivity.this);
    }

    public void shareAppExit(View v) {
        finish();
        AppPromoHelper appPromoHelper = new AppPromoHelper();
        appPromoHelper.shareApp(ExitAdsActivity.this);

    }


    public void appExitExit(View v) {
        // Closes this activity and those below it in the task with the same affinity, so the app
        // exits instead of returning to the previous screen.
        finishAffinity();
    }
}
