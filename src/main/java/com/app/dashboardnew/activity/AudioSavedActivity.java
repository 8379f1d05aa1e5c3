/*
 * Offers save, delete and share actions for a just-recorded audio file whose path comes in under
 * key_file_path. Save and list-refresh messages go out as local broadcasts on the action
 * custom-event-name. eventReceiver listens on that same action; it is registered in initViews and
 * unregistered in onDestroy. Delete only asks for confirmation through PromptLauncher. The file is
 * removed when a broadcast arrives whose listenerEvent is page_player_delele, after which a list
 * refresh is broadcast and the activity closes.
 */
package com.app.dashboardnew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.autocallrecorder.R;
import com.bumptech.glide.Glide;
import dashboard.prompt.PromptLauncher;

import java.io.File;

public class AudioSavedActivity extends OtherBaseActivity
{
    public Toolbar toolbar;
    public File audioFile;
    public String renameText;
    /**
     * Also receives this activity's own broadcasts on custom-event-name, such as the save event.
     * Those fail the equality check below and change nothing.
     */
    public BroadcastReceiver eventReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            // Any exception while handling, for example from a null audioFile, is caught and the
            // event is dropped.
            try
            {
                String listenerEvent = intent.getStringExtra("listenerEvent");
                System.out.println("PlayerActivity.onClick11.. " + listenerEvent);
                if (listenerEvent != null)
                {

                    String eventName = listenerEvent;

                    // Every hash lands either on default, which has no statements and falls
                    // through, or on case 0. So the string comparison below is what decides
                    // whether to delete.
                    switch ((-1 + (eventName.hashCode()) ) )
                    {
                        default:

                        case 0:
                            String deleteEvent = "page_player_delele";
                            boolean isDeleteEvent = eventName.equals(deleteEvent);

                            if (!isDeleteEvent)
                                break;

                            // audioFile is set in initViews. File.delete returns false when the
                            // file is absent, which skips the refresh and keeps the activity open.
                            boolean delete = getAudioFile(AudioSavedActivity.this).delete();
                            System.out.println("PlayerActivity.onClick " + getAudioFile(AudioSavedActivity.this) + "  " + delete);

                            if (delete)
                            {

                                // Passing true for listRefresh asks the listeners on
                                // custom-event-name to reload their file list.
                                notifyListRefresh(AudioSavedActivity.this, AudioSavedActivity.this, true);

                                Toast.makeText(AudioSavedActivity.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();

                                finish();

                                return;
                            }
                            break;
                    }
                }

            } catch (Exception e)
            {
            }
        }
    };

    public final void broadcastListRefresh(Context context, Boolean listRefresh)
    {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("listRefresh", listRefresh);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Carries the event name and the new file name as extras; receivers read them by the keys
     * listenerEvent and rename_file.
     */
    public final void broadcastSaveEvent(Context context, String listenerEvent, String renameFile)
    {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("listenerEvent", listenerEvent);
        intent.putExtra("rename_file", renameFile);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void onSaveClick(View v)
    {
        // Sends renameText as the rename_file value, then closes the screen.
        broadcastSaveEvent(this, "page_recording_save", renameText);
        finish();
    }

    private void onDeleteClick(View v)
    {
        // The last argument is the event name that the delete branch of eventReceiver compares
        // against, so the two strings must stay identical.
        PromptLauncher.showPrompt(this, "Delete Audio", "Are you sure want to delete?", "Yes", "page_player_delele");
    }

    private void onShareClick(View v)
    {
        shareSoundFile(this, audioFile);
    }

    /**
     * Static accessors give the anonymous receiver a named path to the enclosing activity's file
     * and refresh broadcast.
     */
    public static File getAudioFile(AudioSavedActivity activity)
    {
        return activity.audioFile;
    }

    public static void notifyListRefresh(AudioSavedActivity activity, Context context, Boolean listRefresh)
    {
        activity.broadcastListRefresh(context, listRefresh);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_save_audio_file);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.save_audio));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        initViews();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes the receiver registered in initViews so it no longer gets custom-event-name
        // broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    public final void initViews()
    {
        if(getIntent() != null)
        {
            // Registration happens before any button listener is set, so a confirmed delete can
            // reach eventReceiver from the first click on.
            LocalBroadcastManager.getInstance(this).registerReceiver(eventReceiver, new IntentFilter("custom-event-name"));
            audioFile = new File(getIntent().getStringExtra("key_file_path"));
            RelativeLayout save = findViewById(R.id.iv_card_1);
            RelativeLayout delete = findViewById(R.id.iv_card_3);
            RelativeLayout share = findViewById(R.id.iv_card_6);
            ImageView imageView = findViewById(R.id.img_gif);
            // Glide decodes the raw resource as an animated GIF into img_gif.
            Glide.with(this).asGif().load(R.raw.animation_500_koleies7).into(imageView);
            save.setOnClickListener(v -> onSaveClick(v));
            delete.setOnClickListener(v -> onDeleteClick(v));
            share.setOnClickListener(v -> onShareClick(v));
            LinearLayout ad_layout = (LinearLayout) findViewById(R.id.adsbanner);
            showAdsBanner(ad_layout);
        }
    }
}
