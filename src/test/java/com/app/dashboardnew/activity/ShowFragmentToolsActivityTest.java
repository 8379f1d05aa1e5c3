package com.app.dashboardnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.autocallrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.fragment.FaqFragment;
import app.fragment.OtherAppsFragment;

/** The tool screens as the tools tab opens them: ShowFragmentToolsActivity with a ToolType name. */
@RunWith(RobolectricTestRunner.class)
public class ShowFragmentToolsActivityTest {

    private static ShowFragmentToolsActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowFragmentToolsActivity.class).putExtra("type", type);
        ShowFragmentToolsActivity activity = Robolectric.buildActivity(ShowFragmentToolsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void locatorChecksTheNumber() {
        ShowFragmentToolsActivity activity = open("MOBILE_LOCATOR");
        assertEquals(activity.getString(R.string.caller_id), activity.getTitle().toString());
        EditText number = activity.findViewById(R.id.et_number);
        activity.findViewById(R.id.btn_track).performClick();
        assertEquals(activity.getString(R.string.error_valid_number_blank), number.getError().toString());
        number.setText("+15551234567");
        number.onEditorAction(activity.getResources().getInteger(R.integer.track));
        assertNull(number.getError());
    }

    @Test
    public void faqAnswersOpenOneAtATimeAndOtherAppsOpen() {
        ShowFragmentToolsActivity activity = open("FAQ");
        View answer2 = activity.findViewById(R.id.ll_answer_2), answer5 = activity.findViewById(R.id.ll_answer_5);
        activity.findViewById(R.id.arrow_2).performClick();
        assertEquals(View.VISIBLE, answer2.getVisibility());
        activity.findViewById(R.id.arrow_5).performClick();
        assertEquals(View.GONE, answer2.getVisibility());
        assertEquals(View.VISIBLE, answer5.getVisibility());
        activity.findViewById(R.id.arrow_5).performClick();
        assertEquals(View.GONE, answer5.getVisibility());

        activity.findViewById(R.id.btn_disable_other_app).performClick();
        ShadowLooper.idleMainLooper();
        FaqFragment faq = (FaqFragment) activity.currentFragment;
        assertNotNull(faq.getChildFragmentManager().findFragmentByTag(OtherAppsFragment.class.getName()));
    }

    @Test
    public void voiceRecorderRecordsAndOpensTheSavedFile() {
        ShowFragmentToolsActivity activity = open("VOICERECORDING");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        Button record = activity.findViewById(R.id.btn_voice_record);
        record.performClick();
        assertEquals(activity.getString(R.string.voice_stop), record.getText().toString());
        record.performClick();
        assertEquals(activity.getString(R.string.voice_start), record.getText().toString());
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.app.dashboardnew.activity.AudioSavedActivity", saved.getComponent().getClassName());
        assertTrue(saved.getStringExtra("key_file_path").contains("/ Audio Recorder/voice-"));
    }
}
