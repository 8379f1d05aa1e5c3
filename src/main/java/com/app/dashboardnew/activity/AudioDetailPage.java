/*
 * Shows the name, modification time, duration, size and path of one audio file whose path arrives
 * in the launching intent under key_file_path. onCreate builds an AudioFile from the file and a
 * short-lived MediaPlayer, then displayAudioDetails fills the text views from it and loads a
 * banner ad. If the player cannot be created, audioInfo stays null and only the ad is loaded.
 */
package com.app.dashboardnew.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.autocallrecorder.AppApplication;
import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.BaseActivity;

import app.recording.model.AudioFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioDetailPage extends BaseActivity  implements View.OnClickListener
{
    public Toolbar toolbar;
    public AudioFile audioInfo;
    /**
     * Must run after setContentView and after audioInfo is set. The text fields are skipped when
     * audioInfo is null, but the banner is loaded either way.
     */
    public final void displayAudioDetails()
    {
        if(audioInfo != null)
        {
            ((TextView)findViewById(R.id.audio_file_name)).setText(audioInfo.getFileName());

            // The pattern gives a four-digit year, month and day, then a pipe, then 24-hour time.
            // Formatting uses the device's default locale and time zone.
            String date_format = "yyyy-MM-dd | HH:mm:ss";
            String date_converted 	= new SimpleDateFormat(date_format).format(new Date(audioInfo.getModifiedTime()));
            ((TextView)findViewById(R.id.audio_creation_time)).setText(date_converted);
            ((TextView)findViewById(R.id.audio_file_duration)).setText(AppApplication.formatDuration(this,audioInfo.getDuration()));

            ((TextView)findViewById(R.id.audio_file_size)).setText(AppApplication.formatSize(this,audioInfo.getFileSize()));

            ((TextView)findViewById(R.id.audio_file_loca)).setText(audioInfo.getFilePath());
        }
        LinearLayout ad_layout = (LinearLayout) findViewById (R.id.adsbanner);
        loadAdInto (ad_layout);
    }

    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        int v_id = v.getId();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Keeps the display awake while this page is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.audio_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.audio_file_detail_page));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if(getIntent() != null)
        {
            // getStringExtra returns null when the extra is missing, and new File(null) then
            // throws a NullPointerException.
            File file = new File(getIntent().getStringExtra("key_file_path"));
            // The player is opened only to read the duration in milliseconds and is released at
            // once. create returns null if the file cannot be opened as media.
            MediaPlayer mp = MediaPlayer.create(AudioDetailPage.this, Uri.fromFile(file));
            if(mp != null)
            {
                int duration = mp.getDuration();
                mp.release();
                audioInfo = new AudioFile();
                audioInfo.setFileName(file.getName());
                audioInfo.setFilePath(file.getAbsolutePath());
                audioInfo.setDuration(duration);
                audioInfo.setFileSize(file.length());
                // lastModified gives milliseconds since the epoch, and displayAudioDetails passes
                // that value to Date.
                audioInfo.setModifiedTime(file.lastModified());
            }
            else
            {
                Log.e("",file.toString());
            }
        }
        displayAudioDetails();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow is enabled in onCreate, and tapping it closes the page just as back
            // does.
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
}
