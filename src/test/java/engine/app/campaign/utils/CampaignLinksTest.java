/*
 * Drives CampaignAllActivity and the dashboard pager from one two-item config set on the
 * DashboardManager singleton. The "URL" item's click must start a view of its https address. The
 * "DEEPLINK" item's button must start MapperActivity carrying its page id as "click_value".
 * MapperActivity is then run on a launch value and must start the splash screen and finish. The
 * singleton keeps its config and items between tests, so clear() resets both after each one.
 */
package engine.app.campaign.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.app.autocallrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.dashboard.DashboardManager;
import app.dashboard.model.ApiResponse;
import app.dashboard.model.DashboardItem;
import engine.app.ui.MapperActivity;

/** Dashboard tiles and campaign items open what they name: an https page, or a page id through the click router. */
@RunWith(RobolectricTestRunner.class)
public class CampaignLinksTest {

    @After
    public void clear() {
        DashboardManager.getInstance().config = null;
        DashboardManager.getInstance().items = null;
    }

    /**
     * Each item sets only the field its type uses, clickUrl for "URL" and pageId for "DEEPLINK",
     * and every item gets the "text" format.
     */
    private static DashboardItem item(String type, String url, String pageId) {
        DashboardItem item = new DashboardItem();
        item.type = type;
        item.clickUrl = url;
        item.pageId = pageId;
        item.format = "text";
        return item;
    }

    @Test
    public void tilesAndItemsOpenTheirLinks() {
        String url = "https://example.org/offer";
        ApiResponse config = new ApiResponse();
        config.staticFlag = "false";
        config.responseItems = Arrays.asList(item("URL", url, null), item("DEEPLINK", null, "call_blocker"));
        DashboardManager.getInstance().setConfig(config);
        CampaignAllActivity campaign = Robolectric.buildActivity(CampaignAllActivity.class).setup().get();
        // The https view intent is given a resolving browser entry on the package manager shadow,
        // so a lookup for a handler of the offer link finds one.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(campaign.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);

        LinearLayout container = campaign.findViewById(R.id.campaign_container);
        // One child view per config item, in config order, so index 0 is the URL item and index 1
        // is the deep link.
        assertEquals(2, container.getChildCount());
        container.getChildAt(0).findViewById(R.id.item_card).performClick();
        assertEquals(Uri.parse(url), shadowOf(campaign).getNextStartedActivity().getData());
        container.getChildAt(1).findViewById(R.id.item_action_button).performClick();
        Intent deeplink = shadowOf(campaign).getNextStartedActivity();
        // A deep link does not open its page directly; it goes to MapperActivity with the page id
        // in "click_value".
        assertEquals(MapperActivity.class.getName(), deeplink.getComponent().getClassName());
        assertEquals("call_blocker", deeplink.getStringExtra("click_value"));
        // the router opens the app for a launch link and closes itself
        MapperActivity router = Robolectric.buildActivity(MapperActivity.class,
                deeplink.putExtra("click_value", "gcm_applaunch")).create().get();
        // The router reuses the deep-link intent with only "click_value" replaced. Only create()
        // is run, so the routing must already happen during creation.
        assertEquals("com.app.engine.SplashActivity", shadowOf(router).getNextStartedActivity().getComponent().getClassName());
        assertTrue(router.isFinishing());

        // the dashboard pager's tile for the first item
        View tile = DashboardManager.getInstance().getView(campaign, 0);
        // getView builds the tile for item 0, the URL item, with the campaign activity as its
        // context, so the click is recorded on that activity's shadow.
        tile.performClick();
        assertEquals(Uri.parse(url), shadowOf(campaign).getNextStartedActivity().getData());
    }
}
