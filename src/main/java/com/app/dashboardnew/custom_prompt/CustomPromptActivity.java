/*
 * Shows a prompt screen whose main text, save-button label and event name come from the launching
 * intent's extras, with a native ad placed in the adsNative container. The save button passes
 * customEvent and renameText to broadcastEvent and then closes the screen. The cross icon and the
 * cancel button close it without sending anything.
 */
package com.app.dashboardnew.custom_prompt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.autocallrecorder.R;
import com.app.dashboardnew.base.MainBaseActivity;

import app.ads.AdManager;

public class CustomPromptActivity extends MainBaseActivity {

    public ImageView crossIcon;
    public TextView saveButton, cancelButton, promptTextView;
    public String promptText,promptSubText,buttonText;
    public String customEvent;
    public String renameText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custome_prompt);
        initViews();
    }


    /**
     * Inflates and attaches the ad first, then reads the extras, then wires the three click
     * handlers. The save handler reads customEvent and buttonText, so those must be filled in
     * before the handlers run.
     */
    public final void initViews() {

        LinearLayout linearLayoutAdNative = findViewById(R.id.adsNative);

        View adAdMobView = AdManager.getInstance().inflateNativeAd(CustomPromptActivity.this);
        linearLayoutAdNative.addView(adAdMobView);

        promptTextView = findViewById(R.id.tv1);

        // getExtras() returns null when the intent has no extras, so the first call throws and the
        // catch leaves every extra field null. The save label is then set with setText(null), and
        // a TextView shows that as empty text.
        try {
            promptText = getIntent().getExtras().getString("custom_prompt_text");
            promptSubText = getIntent().getExtras().getString("custom_prompt_subtext");
            customEvent = getIntent().getExtras().getString("custom_event");
            buttonText = getIntent().getExtras().getString("custom_prompt_button");
            
            if (promptTextView != null) {
                promptTextView.setText(promptText);
            }
        } catch (Exception ignored) {
            //when no data passed by intent just ignore
        }
        crossIcon = findViewById(R.id.cross_icon);
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });

        saveButton = findViewById(R.id.save);
        saveButton.setText(buttonText);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Sends the broadcast before finish(), so receivers get the event even though this
                // screen is closing.
                broadcastEvent(CustomPromptActivity.this,customEvent,renameText);

                finish();

            }
        });
        
        cancelButton = findViewById(R.id.cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });



    }


    /**
     * Receivers registered with LocalBroadcastManager for the action "custom-event-name" get the
     * event in "listenerEvent" and the file name in "rename_file". Delivery stays inside this
     * app's process.
     */
    public final void broadcastEvent(Context mContext, String event, String saveFileName) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("listenerEvent", event);
        intent.putExtra("rename_file", saveFileName);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }


}
