/*
 * Checks the prompt that PromptLauncher.showPrompt starts. It must show the given title and
 * confirm text, and of its cancel and save buttons only save sends the event name as a local
 * broadcast. A receiver on the "custom-event-name" action collects each "listenerEvent" extra. The
 * loop opens a fresh prompt for each button in turn, and the last assertion sees what both rounds
 * sent together.
 */
package dashboard.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.autocallrecorder.R;
import com.app.dashboardnew.custom_prompt.CustomPromptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The confirm prompt the players open before a delete: only its save button reports the event. */
@RunWith(RobolectricTestRunner.class)
public class PromptLauncherTest {

    @Test
    public void saveReportsTheEventAndCancelDoesNot() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        // Registered before any prompt opens, so a broadcast from either round is caught; intents
        // without the "listenerEvent" extra are ignored.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("listenerEvent")) events.add(intent.getStringExtra("listenerEvent"));
            }
        }, new IntentFilter("custom-event-name"));

        // Cancel runs first, so if cancel also reported, the list would hold the name twice
        // instead of once.
        for (int button : new int[]{R.id.cancel, R.id.save}) {
            PromptLauncher.showPrompt(app, "Delete Audio", "Are you sure want to delete?", "Yes", "page_player_delele");
            // showPrompt only starts the activity, so the started intent is taken from the
            // application shadow and used to build the prompt, which then receives its extras.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            CustomPromptActivity prompt = Robolectric.buildActivity(CustomPromptActivity.class, intent).setup().get();
            assertEquals("Delete Audio", ((TextView) prompt.findViewById(R.id.tv1)).getText().toString());
            assertEquals("Yes", ((TextView) prompt.findViewById(R.id.save)).getText().toString());
            prompt.findViewById(button).performClick();
            assertTrue(prompt.isFinishing());
            // LocalBroadcastManager delivers through the main looper, so the looper is drained
            // before the next round and before the final check.
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("page_player_delele"), events);
    }
}
