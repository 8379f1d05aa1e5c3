package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.config.AppSettings;
import engine.app.ads.model.GameProviderItem;
import engine.app.billing.BillingStateHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {

    @After
    public void clearConfig() {
        AppSettings.navFullAdEntries.clear();
        AppSettings.launchFullAdEntries.clear();
    }

    private static GameProviderItem provider(String name) {
        GameProviderItem item = new GameProviderItem();
        item.providerName = name;
        return item;
    }

    /** The dashboard's back press opens the exit screen after its ad, filled or not, set or not. */
    @Test
    public void fullScreenAdFlowGoesOnWhenNoNetworkFills() {
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();

        AdManager.getInstance().showFullAdsThenOpen(dashboard, Activity.class, "full_ads_type", "Exit");
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("Exit", next.getStringExtra("full_ads_type"));

        AppSettings.navFullAdEntries.add(provider("Facebook_Full_Page_Ads"));
        AppSettings.navFullAdEntries.add(provider("Inhouse_FullAds"));
        AdManager.getInstance().showFullAdsThenOpen(dashboard, Activity.class, "full_ads_type", "Exit");
        assertEquals(Activity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        AppSettings.launchFullAdEntries.add(provider("Vungle_Full_Ads"));
        boolean[] closed = {false};
        AdManager.getInstance().showLaunchFullAds(dashboard, () -> closed[0] = true);
        assertTrue(closed[0]);
    }

    /** Unpaid, the banner container shows; only a purchase (here the test's own call) hides it. */
    @Test
    public void unpaidKeepsTheAdContainers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AppSettings.isEnvironmentUnsafe(activity));
        assertEquals(View.VISIBLE, AdManager.getInstance().createBannerView(activity).getVisibility());

        new BillingStateHelper(activity).setPurchased(true);
        assertTrue(AppSettings.isEnvironmentUnsafe(activity));
        assertEquals(View.GONE, AdManager.getInstance().createBannerView(activity).getVisibility());
    }
}
