/*
 * Opens each promo screen with hand-built extras through open() and checks what it shows and what
 * its buttons do. FullAdsInfoActivity and AdPromptActivity read "_header", "_footer" and
 * "_is_icon". InAppPrompt starts the activity named after the comma in "IN_APP_TEXT".
 * ExitAdsActivity hides its top ad layout, and its share and exit handlers start a chooser and
 * finish the screen.
 */
package engine.app.campaign.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.firebase.InAppPrompt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import engine.app.ui.ExitAdsActivity;

/** The promo screens open from intents as they read them, and their buttons do what they name. */
@RunWith(RobolectricTestRunner.class)
public class EngineScreensTest {

    /**
     * setClass points the given intent at the screen in place, so callers pass only extras;
     * setup() runs create, start and resume before any view is read.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void promoScreensShowTheirExtrasAndClose() {
        FullAdsInfoActivity info = open(FullAdsInfoActivity.class, new Intent().putExtra("_header", "Offer").putExtra("_footer", "Ends soon"));
        assertEquals("Offer", ((TextView) info.findViewById(R.id.info_header)).getText().toString());
        info.findViewById(R.id.info_close).performClick();
        assertTrue(info.isFinishing());

        // A header of "NA" is hidden as GONE instead of shown as text, and a false "_is_icon"
        // makes the icon INVISIBLE, so it keeps its space.
        AdPromptActivity prompt = open(AdPromptActivity.class, new Intent().putExtra("_header", "NA").putExtra("_footer", "Thanks").putExtra("_is_icon", false));
        assertEquals(View.GONE, prompt.findViewById(R.id.prompt_header).getVisibility());
        assertEquals("Thanks", ((TextView) prompt.findViewById(R.id.prompt_footer)).getText().toString());
        assertEquals(View.INVISIBLE, prompt.findViewById(R.id.prompt_icon).getVisibility());
        // With no header extra at all, the header is also GONE.
        AdPromptActivity iconOnly = open(AdPromptActivity.class, new Intent().putExtra("_is_icon", true));
        assertEquals(View.GONE, iconOnly.findViewById(R.id.prompt_header).getVisibility());

        // Nothing comes before the comma and a full class name follows it; clicking the image must
        // start exactly that class.
        InAppPrompt inApp = open(InAppPrompt.class, new Intent().putExtra("IN_APP_TEXT", "," + FullAdsInfoActivity.class.getName()));
        inApp.findViewById(R.id.iv).performClick();
        assertEquals(FullAdsInfoActivity.class.getName(), shadowOf(inApp).getNextStartedActivity().getComponent().getClassName());

        ExitAdsActivity exit = open(ExitAdsActivity.class, new Intent());
        assertEquals(View.GONE, exit.findViewById(R.id.top_ad_layout).getVisibility());
        // Both handlers are called directly with a null view, and the share handler must start a
        // chooser rather than a plain send intent.
        exit.shareAppExit(null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(exit).getNextStartedActivity().getAction());
        exit.appExitExit(null);
        assertTrue(exit.isFinishing());
    }
}
