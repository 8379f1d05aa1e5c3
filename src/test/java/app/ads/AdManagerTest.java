/*
 * Drives the launch, navigation and exit full-screen ad screens and the dashboard through
 * Robolectric, with provider lists written straight into AppSettings' static fields, then checks
 * where each screen leads. Walk follows the activity each screen started, so one test can chain
 * launch, dashboard and exit. A second test compares the dashboard's banner and upgrade menu entry
 * before and after BillingStateHelper records a purchase.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.Walk;
import com.app.dashboardnew.activity.DashBoardActivityNew;
import com.app.engine.TransLaunchFullAdsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.config.AppSettings;
import engine.app.ads.model.GameProviderItem;
import engine.app.billing.BillingStateHelper;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * AppSettings fields are static and outlive a test, so every list and the interval are reset
     * here; otherwise the next test would see these providers.
     */
    @After
    public void clearConfig() {
        AppSettings.launchFullAdEntries.clear();
        AppSettings.navFullAdEntries.clear();
        AppSettings.exitFullAdEntries.clear();
        AppSettings.navFullAdInterval = "";
    }

    private static GameProviderItem provider(String name) {
        GameProviderItem item = new GameProviderItem();
        item.providerName = name;
        return item;
    }

    private static DashBoardActivityNew dashboard() {
        // The from_splash extra starts the dashboard as it is opened from the start screen.
        Intent fromStart = new Intent(Walk.app(), DashBoardActivityNew.class).putExtra("from_splash", true);
        return Robolectric.buildActivity(DashBoardActivityNew.class, fromStart).setup().get();
    }

    /** Launch, navigation and exit ads whose every provider fails still lead on: to the dashboard, then out. */
    @Test
    public void fullScreenAdsGoOnWhenNoNetworkFills() throws Exception {
        // One provider per list is enough, because each ad only has to fail to fill for its screen
        // to move on without showing one.
        AppSettings.launchFullAdEntries.add(provider("Facebook_Full_Page_Ads"));
        AppSettings.launchFullAdEntries.add(provider("AppNext_Full_Ads"));
        AppSettings.navFullAdEntries.add(provider("Startapp_FullAds"));
        AppSettings.exitFullAdEntries.add(provider("Vungle_Full_Ads"));
        Intent launch = new Intent(Walk.app(), TransLaunchFullAdsActivity.class).putExtra("full_ads_type", "Launch");
        Robolectric.buildActivity(TransLaunchFullAdsActivity.class, launch).setup();
        DashBoardActivityNew dashboard = Walk.next(DashBoardActivityNew.class);

        // Back on the dashboard starts the exit ad screen, which is identified by its
        // full_ads_type extra being Exit.
        dashboard.onBackPressed();
        TransLaunchFullAdsActivity exit = Walk.next(TransLaunchFullAdsActivity.class);
        assertEquals("Exit", exit.getIntent().getStringExtra("full_ads_type"));
        // With no provider filling, the exit screen finishes itself straight away.
        assertTrue(exit.isFinishing());

        // a forced navigation ad skips the navigation interval, and its screen closes after it
        AppSettings.navFullAdInterval = "3";
        // Default_FullAds replaces the failing navigation provider for the forced case.
        AppSettings.navFullAdEntries.set(0, provider("Default_FullAds"));
        Intent navigation = new Intent(Walk.app(), TransLaunchFullAdsActivity.class)
                .putExtra("full_ads_type", "navigation").putExtra("is_Force", true);
        assertTrue(Robolectric.buildActivity(TransLaunchFullAdsActivity.class, navigation).setup().get().isFinishing());
    }

    /** Unpaid, the dashboard keeps its banner and its upgrade entry; only a purchase (the test's own call) drops them. */
    @Test
    public void unpaidKeepsTheAdContainersAndTheUpgradeEntry() {
        DashBoardActivityNew unpaid = dashboard();
        assertEquals(View.VISIBLE, ((ViewGroup) unpaid.findViewById(R.id.adsbanner)).getChildAt(0).getVisibility());
        assertTrue(unpaid.navigationView.getMenu().findItem(R.id.nav_upgrade_to_pro).isVisible());

        // The purchase is stored through BillingStateHelper, so a freshly built dashboard picks up
        // the paid state.
        new BillingStateHelper(Walk.app()).setPurchased(true);
        DashBoardActivityNew paid = dashboard();
        assertEquals(View.GONE, ((ViewGroup) paid.findViewById(R.id.adsbanner)).getChildAt(0).getVisibility());
        assertFalse(paid.navigationView.getMenu().findItem(R.id.nav_upgrade_to_pro).isVisible());
    }
}
