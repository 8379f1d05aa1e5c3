/*
 * Opens the custom prompt screen, passing the text, subtext, button label and event name as intent
 * extras.
 */
package dashboard.prompt;

import android.content.Context;
import android.content.Intent;

import com.app.dashboardnew.custom_prompt.CustomPromptActivity;

public class PromptLauncher {

    public static void showPrompt(Context mContext, String text, String subtext, String buttonText, String customEvent) {
        // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a non-Activity context, such as
        // a service or the application.
        mContext.startActivity(new Intent(mContext, CustomPromptActivity.class)
                        .putExtra("custom_prompt_text", text)
                        .putExtra("custom_prompt_subtext", subtext)
                        .putExtra("custom_prompt_button", buttonText)
                        .putExtra("custom_event", customEvent)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

}
