/*
 * Plays the recordings in the recording directory one at a time with a MediaPlayer, showing them
 * in a list, on a seek bar with elapsed and total time, and on a VU meter. onCreate runs
 * loadRecordings first, which sorts the list newest first and picks the start index from the
 * "key_file_path" extra. It then wires the views, starts that recording and pauses it at once.
 * List taps, next, previous and completion all go through currentIndex and playRecording, and
 * progressUpdater refreshes the time labels and seek bar every 100 ms on the handler. A delete
 * removes the file and its list entry, adds the path to deletedPaths, broadcasts a refresh and
 * closes the screen.
 */
package com.app.dashboardnew.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.autocallrecorder.R;

import app.recordings.ui.PlayerListAdapter;
import dashboard.prompt.PromptLauncher;
import app.recording.model.AudioFile;
import app.recording.FileLister;
import app.recording.TimeFormatter;

import app.ads.AdManager;
import app.analytics.AnalyticsKt;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Serves as the player's completion listener and the seek bar's change listener, so those
 * callbacks work on the same fields as the buttons.
 */
public class PlayerActivity extends OtherBaseActivity implements MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener {
    public Toolbar toolbar;
    public TextView titleView;
    public VuMeterView vuMeter;
    public ImageButton repeatButton;
    public ImageButton playButton;
    public ImageButton autoNextButton;
    public TextView startTimeView;
    public TextView endTimeView;
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so progressUpdater may touch views.
     */
    public Handler handler = new Handler();
    public TimeFormatter seekCalculator;
    public int seekForwardMs = 5000;
    public int seekBackMs = 5000;
    public FileLister loader;
    public RecyclerView recyclerView;
    public PlayerListAdapter adapter;
    /**
     * Stays -1 when no recording matches the path extra; playRecording ignores negative positions,
     * so nothing starts in that case.
     */
    public int currentIndex = -1;
    public boolean shuffle = false;
    public List<AudioFile> recordings = new ArrayList<>();
    /**
     * Handed back to the caller under "deletedList" in onBackPressed.
     */
    public ArrayList<String> deletedPaths = new ArrayList<>();
    /**
     * Builds a yes/no confirmation for the recording at currentIndex; Yes drops it from the list,
     * notifies the adapter, broadcasts a refresh and finishes, but only if the file was actually
     * deleted.
     */
    public final Runnable showDeleteDialog = new Runnable() {
        public void run() {
            final AudioFile audioFile = recordings.get(currentIndex);
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this, R.style.AppThemeDialogLight);
            builder.setTitle(R.string.delete_recording);
            builder.setMessage("...\\" + audioFile.getFileName() + "\n\n" + getString(R.string.are_you_sure));
            builder.setPositiveButton(R.string.yes, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (new File(audioFile.getFilePath()).delete()) {
                        // The path is read again before remove, while currentIndex still points at
                        // the deleted entry.
                        deletedPaths.add(recordings.get(currentIndex).getFilePath());
                        recordings.remove(currentIndex);
                        adapter.notifyItemRemoved(currentIndex);
                        sendRefreshBroadcast(PlayerActivity.this, Boolean.TRUE);
                        Toast.makeText(PlayerActivity.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
            builder.setNegativeButton(R.string.no, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets RESULT_OK with the deleted paths before the default back handling finishes the
     * activity, so the caller receives them.
     */
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("deletedList", deletedPaths);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Picks the follow-up in priority order: repeat replays the same index, then shuffle picks a
     * random index, then auto-next advances with wrap-around, and otherwise the play button and
     * meter are reset.
     */
    public void onCompletion(MediaPlayer player) {
        // Redraws the row that just finished before the index can change.
        adapter.notifyItemChanged(currentIndex);
        if (repeatButton.isSelected()) {
            playRecording(currentIndex);
        } else if (shuffle) {
            Random random = new Random();
            // The bound equals the list size, so any index can be chosen; with 4 recordings
            // nextInt(4) yields 0 to 3.
            currentIndex = random.nextInt(recordings.size() - 1 + 1);
            playRecording(currentIndex);
        } else if (autoNextButton.isSelected()) {
            playNext();
        } else {
            playButton.setSelected(false);
            vuMeter.stop(true);
        }
    }

    /**
     * Order matters here. loadRecordings fills the list and currentIndex before initViews hands
     * the list to the adapter, and the listeners are attached before playRecording runs.
     * pausePlayback right after leaves the chosen recording loaded but paused.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mediaPlayer = new MediaPlayer();
        this.seekCalculator = new TimeFormatter();
        this.loader = new FileLister(this);
        loadRecordings();
        setContentView(R.layout.activity_voice_player);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Home");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AnalyticsKt.logEventBundle(this, "Recording_Fragments_Play", "RecordingListPlay", "AN_CL_Audio_Recording_play");
        initViews();
        this.seekBar.setOnSeekBarChangeListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        playRecording(currentIndex);
        pausePlayback();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bottom_area);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.addView(AdManager.getInstance().getBannerView(this));
        // Also receives this activity's own refresh broadcasts; deleteReceiver acts only on the
        // "listenerEvent" tag passed to PromptLauncher in onOptionsItemSelected.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.deleteReceiver, new IntentFilter("custom-event-name"));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.audio_player_menu_item, menu);
        return true;
    }

    /**
     * Removes the repeating updater before release, since the updater calls getDuration and
     * getCurrentPosition on the player.
     */
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacks(this.progressUpdater);
        this.mediaPlayer.release();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.deleteReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.recording_delete:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    vuMeter.pause();
                    playButton.setSelected(false);
                }
                // No file is removed here; deletion happens in deleteReceiver when an event
                // carrying the "page_player_delele" tag arrives.
                PromptLauncher.showPrompt(this, "Delete Audio", "Are you sure want to delete?", "Yes", "page_player_delele");
                break;
            case R.id.recording_info:
                pausePlayback();
                // The detail page receives the current recording's path under "key_file_path", the
                // same key this activity reads at startup.
                startActivity(new Intent(this, AudioDetailPage.class).putExtra("key_file_path", this.recordings.get(currentIndex).getFilePath()));
                AdManager.getInstance().showFullAds(this, false);
                break;
            case R.id.recording_share:
                pausePlayback();
                shareSoundFile(this, new File(this.recordings.get(currentIndex).getFilePath()));
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    /**
     * Stops updates while the thumb is dragged, so the timer does not pull it back to the playback
     * position.
     */
    public void onStartTrackingTouch(SeekBar bar) {
        this.handler.removeCallbacks(this.progressUpdater);
    }

    public void onStopTrackingTouch(SeekBar bar) {
        this.handler.removeCallbacks(this.progressUpdater);
        // Progress is a percentage on the 0–100 scale set in playRecording, and percentToMillis
        // turns it into a position against the current duration.
        this.mediaPlayer.seekTo(this.seekCalculator.percentToMillis(bar.getProgress(), this.mediaPlayer.getDuration()));
        // Removing the callback first keeps a second copy of the updater from being queued.
        startProgressUpdates();
    }

    /**
     * Also writes the title into titleView, which initViews assigns, so this must not be called
     * before initViews.
     */
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        this.titleView.setText(charSequence);
    }

    /**
     * Reposts itself every 100 ms, paused or not, until it is removed in onStartTrackingTouch,
     * onStopTrackingTouch or onDestroy.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            long duration = (long) mediaPlayer.getDuration();
            long position = (long) mediaPlayer.getCurrentPosition();
            endTimeView.setText("" + seekCalculator.formatTime(duration));
            startTimeView.setText("" + seekCalculator.formatTime(position));
            // Maps the position against the duration onto the seek bar's 0–100 range.
            seekBar.setProgress(seekCalculator.getProgressPercent(position, duration));
            handler.postDelayed(this, 100);
        }
    };

    public final void initViews() {
        this.vuMeter = (VuMeterView) findViewById(R.id.vumeter);
        this.titleView = (TextView) findViewById(R.id.txt_title);
        this.seekBar = (SeekBar) findViewById(R.id.recording_player_seek);
        this.startTimeView = (TextView) findViewById(R.id.recording_player_start);
        this.endTimeView = (TextView) findViewById(R.id.recording_player_end);
        ImageButton imageButton = (ImageButton) findViewById(R.id.recording_previous);
        ImageButton imageButton2 = (ImageButton) findViewById(R.id.recording_next);
        this.autoNextButton = (ImageButton) findViewById(R.id.recording_auto_next);
        this.repeatButton = (ImageButton) findViewById(R.id.recording_repeat);
        this.playButton = (ImageButton) findViewById(R.id.recording_player_play);
        recyclerView = findViewById(R.id.recycler_view);
        // A tapped row first redraws the previously current row, then becomes currentIndex and
        // starts playing.
        adapter = new PlayerListAdapter(this, recordings, new PlayerListAdapter.OnPlayerItemClickListener() {
            public void onPlayerItemSelected(int position) {
                adapter.notifyItemChanged(currentIndex);
                currentIndex = position;
                playRecording(position);
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Auto-next and repeat exclude each other: each click on one clears the other.
        this.autoNextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.setSelected(!view.isSelected());
                if (repeatButton.isSelected()) {
                    repeatButton.setSelected(false);
                }
            }
        });
        this.repeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.setSelected(!view.isSelected());
                if (autoNextButton.isSelected()) {
                    autoNextButton.setSelected(false);
                }
                // Turning repeat on also turns shuffle off.
                if (view.isSelected()) {
                    shuffle = false;
                }
            }
        });
        // Toggles on the player's live state and mirrors it in the button's selected state, the
        // meter and the current row.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        vuMeter.pause();
                        view.setSelected(false);
                    }
                } else if (mediaPlayer != null) {
                    mediaPlayer.start();
                    vuMeter.resume(true);
                    view.setSelected(true);
                }
                adapter.notifyItemChanged(currentIndex);
            }
        });
        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playPrevious();
            }
        });
        imageButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playNext();
            }
        });
    }

    public boolean isAudioPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Carries "listRefresh" on the local "custom-event-name" action; deleteReceiver gets it too
     * but ignores it, because it has no "listenerEvent" extra.
     */
    public final void sendRefreshBroadcast(Context context, Boolean listRefresh) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("listRefresh", listRefresh);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Does nothing while the player is idle, so the call in onCreate pauses only if playRecording
     * actually started playback.
     */
    public final void pausePlayback() {
        if (this.mediaPlayer.isPlaying()) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.pause();
                this.vuMeter.pause();
                this.playButton.setSelected(false);
                this.adapter.notifyItemChanged(this.currentIndex);
            }
        }
    }

    /**
     * Wraps around: with 3 recordings index 2 moves to 0, and the startup value -1 also moves to
     * 0.
     */
    public final void playNext() {
        adapter.notifyItemChanged(currentIndex);
        if (currentIndex < recordings.size() - 1) {
            currentIndex++;
        } else {
            currentIndex = 0;
        }
        playRecording(currentIndex);
    }

    /**
     * With 3 recordings index 0 wraps to 2; on an empty list the index becomes -1 and
     * playRecording does nothing.
     */
    public final void playPrevious() {
        adapter.notifyItemChanged(currentIndex);
        if (currentIndex > 0) {
            currentIndex--;
        } else {
            currentIndex = recordings.size() - 1;
        }
        playRecording(currentIndex);
    }

    /**
     * The player is reset before each setDataSource, and prepare runs synchronously, so the file
     * is prepared on the calling thread before start.
     */
    public void playRecording(int position) {
        // Skips negative positions and empty lists; positions past the end are not checked here.
        if (position >= 0 && recordings.size() > 0) {
            AudioFile audioFile = recordings.get(position);
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioFile.getFilePath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                vuMeter.resume(true);
                setTitle(audioFile.getFileName());
                playButton.setSelected(true);
                seekBar.setProgress(0);
                // Max is 100 whatever the file length, because the seek bar works in percent.
                seekBar.setMax(100);
                startProgressUpdates();
                // Refreshes currentIndex rather than position; every caller sets currentIndex to
                // the position first.
                adapter.notifyItemChanged(currentIndex);
                recyclerView.smoothScrollToPosition(currentIndex);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens each file with MediaPlayer.create only to read its duration and releases it right
     * away; files that cannot be opened are logged and left out of the list.
     */
    public final void loadRecordings() {
        for (File file : this.loader.listFiles(this.loader.getRecordingDir())) {
            if (file.isFile()) {
                MediaPlayer create = MediaPlayer.create(this, Uri.fromFile(file));
                if (create != null) {
                    int duration = create.getDuration();
                    create.release();
                    AudioFile audioFile = new AudioFile();
                    audioFile.setFileName(file.getName());
                    audioFile.setFilePath(file.getAbsolutePath());
                    audioFile.setDuration(duration);
                    audioFile.setFileSize(file.length());
                    audioFile.setLastModified(file.lastModified());
                    this.recordings.add(audioFile);
                } else {
                    Log.e("", file.toString());
                }
            }
        }
        // Sorting comes before the index lookup, so currentIndex refers to the sorted,
        // newest-first order.
        Collections.sort(this.recordings, new RecordingDescendingComparator());
        for (AudioFile next : this.recordings) {
            // Compares the "key_file_path" extra with each absolute path exactly; when nothing
            // matches, currentIndex stays -1.
            if (getIntent().getStringExtra("key_file_path").equals(next.getFilePath())) {
                this.currentIndex = this.recordings.indexOf(next);
            }
        }
    }

    public void startProgressUpdates() {
        this.handler.postDelayed(this.progressUpdater, 100);
    }

    // Orders recordings by descending getLastModified value.
    public class RecordingDescendingComparator implements Comparator<AudioFile> {
        /**
         * Returns 1 when first is older, so larger timestamps sort first: 200 against 100 gives
         * -1, which puts the 200 item ahead. Comparing directly instead of subtracting avoids
         * overflow when a long difference is narrowed to int.
         */
        @Override
        public int compare(AudioFile first, AudioFile second) {
            long o1 = first.getLastModified();
            long o2 = second.getLastModified();
            return o1 < o2 ? 1 : o1 == o2 ? 0 : -1;
        }
    }

    public BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception, such as an index out of range, is swallowed and the event is dropped.
            try {
                String type = intent.getStringExtra("listenerEvent");
                if (type != null) {
                    char c = 0;
                    // c becomes 65535 unless the extra passes both the hash test and the equals
                    // check, so only the exact tag "page_player_delele" reaches the delete below.
                    if (type.hashCode() != 595469857 || !type.equals("page_player_delele")) {
                        c = 65535;
                    }
                    if (c != 0) {
                        return;
                    }
                    // Deletes whatever recording is at currentIndex when the broadcast arrives,
                    // with the same steps as the dialog: list, adapter, refresh broadcast, toast,
                    // finish.
                    AudioFile audioFile = recordings.get(currentIndex);
                    if (new File(audioFile.getFilePath()).delete()) {
                        deletedPaths.add(recordings.get(currentIndex).getFilePath());
                        recordings.remove(currentIndex);
                        adapter.notifyItemRemoved(currentIndex);
                        sendRefreshBroadcast(PlayerActivity.this, Boolean.TRUE);
                        Toast.makeText(PlayerActivity.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    };
}
