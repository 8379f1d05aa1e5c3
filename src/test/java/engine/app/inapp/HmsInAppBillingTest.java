/*
 * Checks the in-app billing screen in two ways. First it is reached from the replay screen's
 * remove-ads card, where the purchase attempt is refused. Then purchase results are fed straight
 * into onActivityResult. Purchase state is read and set through BillingStateHelper, which lets the
 * second test mark a purchase before sending failure codes to it.
 */
package engine.app.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.Walk;
import com.app.dashboardnew.activity.CallCompleteReplayActivity;
import com.huawei.hms.iap.entity.OrderStatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ads.config.AppSettings;
import engine.app.billing.BillingStateHelper;

@RunWith(RobolectricTestRunner.class)
public class HmsInAppBillingTest {

    /**
     * Every result carries the same purchase token and signature, so the cases differ only in the
     * return code.
     */
    private static Intent result(int returnCode) {
        return new Intent().putExtra("returnCode", returnCode)
                .putExtra("inAppPurchaseData", "{\"purchaseToken\":\"t\"}").putExtra("inAppDataSignature", "c2ln");
    }

    /** "Remove ads" after a call plays opens the purchase screen; the store's refusal leaves the app unpaid, with its ads. */
    @Test
    public void removeAdsOpensThePurchaseScreenAndStaysUnpaid() throws Exception {
        CallCompleteReplayActivity complete = Robolectric.buildActivity(CallCompleteReplayActivity.class).setup().get();
        // The card click must start the billing screen, which Walk.next hands back as an
        // HmsInAppBilling to inspect.
        complete.findViewById(R.id.iv_card_6).performClick();
        HmsInAppBilling billing = Walk.next(HmsInAppBilling.class);

        ListAdapter products = ((ListView) billing.findViewById(R.id.products_list)).getAdapter();
        // Exactly one product row is listed, and clicking it attempts a purchase that here ends in
        // the not-available toast.
        assertEquals(1, products.getCount());
        products.getView(0, null, null).performClick();
        assertEquals("In-app purchases are not available", ShadowToast.getTextOfLatestToast());
        // The refusal must not mark the environment unsafe, and the replay screen that led here
        // must still show ads.
        assertFalse(AppSettings.isEnvironmentUnsafe(billing));
        assertTrue(complete.shouldShowAds());
    }

    /** Each purchase result code: only a verified purchase pays; a failed one keeps an earlier purchase. */
    @Test
    public void purchaseResultCodes() {
        HmsInAppBilling billing = Robolectric.buildActivity(HmsInAppBilling.class).setup().get();
        BillingStateHelper state = new BillingStateHelper(billing);

        // A success code alone does not pay: with this token and signature the purchase is not
        // taken as paid, so the flag stays false.
        billing.onActivityResult(4002, Activity.RESULT_OK, result(OrderStatusCode.ORDER_STATE_SUCCESS));
        assertFalse(state.isPurchased());

        // A purchase is marked first so the cancel and failed codes can be seen not to clear it.
        state.setPurchased(true);
        billing.onActivityResult(4002, Activity.RESULT_OK, result(OrderStatusCode.ORDER_STATE_CANCEL));
        assertTrue(state.isPurchased());
        billing.onActivityResult(4002, Activity.RESULT_OK, result(OrderStatusCode.ORDER_STATE_FAILED));
        assertTrue(state.isPurchased());

        billing.onActivityResult(4002, Activity.RESULT_OK, result(OrderStatusCode.ORDER_PRODUCT_OWNED));
        assertFalse(state.isPurchased());
    }
}
