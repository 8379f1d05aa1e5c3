/*
 * Plays one call recording and shows its details. It is driven by the MediaPlayer callbacks that
 * AudioPlayerControl reports back to this activity. onCreate finds the recording in one of two
 * ways: from a bare file path in a notification intent, or from a serialized DriveFileItem sent by
 * the list. initPlayer then builds the player. The labels, seek bar, click handlers and the 100 ms
 * progress loop are only wired up in onPrepared, once the player is ready. Menu items and label
 * taps lead to dialling, note editing, sharing or deleting, and results from the note editor and
 * the play-complete screen return through onActivityResult. The shared player field is released in
 * stopAndClose and in onDestroy.
 */
package com.app.autocallrecorder.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.autocallrecorder.R;
import com.google.android.material.snackbar.Snackbar;

import app.fragment.RecordingsFragment;
import app.model2.DriveFileItem;
import app.recording.AudioPlayerControl;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.ContactUtils;
import app.callrecord.util.PrefsHelper;
import app.callrecord.util.RecordingList;
import app.analytics.AnalyticsKt;
import app.promo.AppPromoHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CallPlayerActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    /**
     * Request code for AddNoteActivity. When it comes back with RESULT_OK, onActivityResult takes
     * the returned file path and note text.
     */
    static final int ADD_NOTE = 100;
    /**
     * Request code for CallPlayerComplete. A RESULT_OK result restarts playback through
     * setPlaying(false).
     */
    static final int PLAY_COMPLETE = 200;
    public AudioPlayerControl player = null;
    /**
     * True when the activity was launched with the PARAM_FROM_NOTI extra. The recording is then
     * rebuilt from a file path, and onPrepared pauses it right after playback starts.
     */
    public boolean fromNotification = false;
    public LinearLayout adsBanner;
    public TextView currentDuration, totalDuration, dateTime, noteText, appName;
    /**
     * A selected state means paused: setPlaying(true), onCompletion, onPause and the notification
     * case in onPrepared all mark it selected when they pause.
     */
    public ImageButton playButton;
    public SeekBar mediaSeekBar;
    /**
     * Milliseconds from the player, used directly as seek bar progress.
     */
    public int currentPosition = 0;
    public int duration = 0;
    public final Handler handler = new Handler();
    /**
     * Created in onPrepared, so it is null until the player is ready. progressUpdater keeps
     * reposting itself on it.
     */
    public Handler updateHandler;
    public Toolbar toolbar;
    public ImageView appIcon; // contact icon
    public ImageView centerImage; // fades in and out over 5 seconds
    public Button removeAdsButton;
    /**
     * Its fields carry recording data here. mimeType holds the number used for dialling and for
     * the photo lookup, title the name shown on the first label, driveId the formatted date,
     * thumbnailLink the note text, and file the recording on disk.
     */
    public DriveFileItem callData;
    public String filePath;
    /**
     * Taken from the pos extra, with -1 if it is absent, and sent back in the delete result.
     */
    public int listPosition;
    public boolean fromCallDorado3 = false;
    /**
     * The animator currently running in the fade loop, kept so onDestroy can stop it.
     */
    private ObjectAnimator fadeAnim;

    /**
     * Refreshes the elapsed-time label and the seek bar from the player, then reposts itself every
     * 100 ms. If any call throws, for instance once onDestroy has set player to null, the
     * exception is printed and the runnable is not reposted, so the loop ends.
     */
    public Runnable progressUpdater = new Runnable() {

        public void run() {

            try {
                currentPosition = player.getCurrentPosition();

                // Prints minutes, then the seconds left over after whole minutes: 125000 ms gives
                // 2 and 125 - 120 = 5, shown as 02:05. Past 99 minutes the minutes field simply
                // grows wider.
                String time = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(currentPosition),
                        TimeUnit.MILLISECONDS.toSeconds(currentPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition)));

                currentDuration.setText(time);
                mediaSeekBar.setProgress(currentPosition);
                updateHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Looks up the contact photo off the main thread and applies it on the main thread. The
     * activity is held through a WeakReference so it can still be collected while the lookup runs.
     * onPostExecute skips the update when the activity is gone or no photo was found.
     */
    public static class ContactImageTask extends AsyncTask<String, Void, Bitmap> {

        public final WeakReference<CallPlayerActivity> activityRef;

        public ContactImageTask(final WeakReference<CallPlayerActivity> activityRef) {

            this.activityRef = activityRef;
        }

        @Override
        public Bitmap doInBackground(String... params) {

            // params[0] is the number from callData.mimeType.
            Bitmap contactImage = ContactUtils.getContactPhoto(activityRef.get(), params[0]);
            return contactImage;
        }

        @Override
        public void onPostExecute(Bitmap result) {

            final CallPlayerActivity activity = activityRef.get();
            if (result != null && activity != null) {

                activity.setContactImage(result);
            }

        }
    }

    /**
     * Called when the recording is ready: starts playback and sets up the seek bar and UI
     */
    @Override
    public void onPrepared(MediaPlayer mediaplayer) {

        Log.e("CallRecorder", "Error in onPrepared");

        // Start playback
        player.start();

        // Views are looked up here rather than in onCreate. progressUpdater, setContactImage and
        // the click handlers therefore depend on the player having prepared first.
        appName = (TextView) findViewById(R.id.appname);
        dateTime = (TextView) findViewById(R.id.datatime);
        noteText = (TextView) findViewById(R.id.tv_note);
        currentDuration = (TextView) findViewById(R.id.currentDuration);
        totalDuration = (TextView) findViewById(R.id.totalDuration);
        appIcon = (ImageView) findViewById(R.id.appicon);
        mediaSeekBar = (SeekBar) findViewById(R.id.mediaSeekBar);
        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setImageDrawable(AppCompatResources.getDrawable(playButton.getContext(), R.drawable.bg_audio_play));

        // Shows only the number when the name is empty, and otherwise the name with the number on
        // a second line.
        String label = TextUtils.isEmpty(callData.title) ? callData.mimeType : callData.title + "\n" + callData.mimeType;
        appName.setText(label);
        dateTime.setText(callData.driveId);
        // An empty note shows a fixed prompt. Tapping the text opens the note editor.
        noteText.setText(TextUtils.isEmpty(callData.thumbnailLink) ? "Click to Add Note" : callData.thumbnailLink);
        appName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                callNumber();
            }
        });
        noteText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                editNote();
            }
        });
        // A placeholder icon, kept unless ContactImageTask finds a photo.
        appIcon.setImageResource(R.drawable.ic_image_timer_auto_large);

        getSupportActionBar().setTitle(this.getTitle().toString());
        toolbar.setTitleTextColor(Color.WHITE);

        // Duration and position are in milliseconds. The seek bar max below uses the same unit, so
        // progress values can go straight to seekTo.
        duration = player.getDuration();
        currentPosition = player.getCurrentPosition();

        String fileDuration = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        totalDuration.setText(fileDuration);
        String currentDurationText = String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(currentPosition),
                TimeUnit.MILLISECONDS.toSeconds(currentPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition))
        );
        currentDuration.setText(currentDurationText);

        // Set up the seek bar and start the progress updates
        mediaSeekBar.setMax(duration);
        mediaSeekBar.setProgress(currentPosition);
        // The first update runs after 200 ms; after that progressUpdater keeps a 100 ms cadence.
        updateHandler = new Handler();
        updateHandler.postDelayed(progressUpdater, 200);

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A selected (paused) button passes false, which starts playback. An unselected
                // one passes true, which pauses.
                setPlaying(!v.isSelected());
            }
        });
        mediaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags seek. Progress set by progressUpdater reports fromUser as false,
                // so it does not seek the player back onto its own position.
                if (fromUser) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        loadAdBanner();
        // Runs on the thread-pool executor instead of AsyncTask's default serial one, so the
        // lookup does not wait behind other queued tasks.
        new ContactImageTask(new WeakReference<CallPlayerActivity>(CallPlayerActivity.this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, callData.mimeType);
        // Recordings opened from the notification start paused. Playback was started above and is
        // stopped here, with the button shown as paused.
        if (fromNotification && player.isPlaying()) {
            player.pause();
            playButton.setSelected(true);
        }
    }

    /**
     * Passing true pauses playback and marks the button selected. Passing false starts playback
     * and clears the selection. Does nothing before a player exists.
     */
    public final void setPlaying(boolean play) {

        if (this.player == null) {
            return;
        }
        if (play) {
            playButton.setSelected(true);
            this.player.pause();
        } else {
            playButton.setSelected(false);
            this.player.start();
        }
    }

    public final void setContactImage(Bitmap contactImage) {

        appIcon.setImageBitmap(contactImage);
    }

    /**
     * Dials callData.mimeType with ACTION_CALL. From Android 6.0 on, if CALL_PHONE is not granted,
     * it asks for the permission instead and returns without dialling. When a rationale should be
     * shown, the request waits behind a snackbar. Once the permission is granted,
     * onRequestPermissionsResult calls back in here.
     */
    public final void callNumber() {

        if (callData == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    // Stays visible until the user taps OK, which then requests the permission.
                    final Snackbar snackBar = Snackbar.make(findViewById(R.id.ll_root), getString(R.string.call_phone_msg), Snackbar.LENGTH_INDEFINITE);
                    final View snackBarView = snackBar.getView();
                    snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                    TextView tv = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.WHITE);
                    snackBar.setAction(R.string.ok, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            requestCallPermission();
                        }
                    });
                    snackBar.setActionTextColor(Color.WHITE);
                    snackBar.show();

                } else {
                    requestCallPermission();
                }
                return;
            }

        }

        final Intent call = new Intent(Intent.ACTION_CALL);
        call.setData(Uri.parse("tel:" + callData.mimeType));
        startActivity(call);

    }

    /**
     * Code 100 is what onRequestPermissionsResult checks. It shares its value with ADD_NOTE but
     * arrives through a different callback.
     */
    public final void requestCallPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
    }

    /**
     * Sends the current file path and note to AddNoteActivity. onActivityResult handles the
     * answer, including a possibly different file path.
     */
    public final void editNote() {

        final Intent editNoteActivity = new Intent(this, AddNoteActivity.class);
        editNoteActivity.putExtra("PARAM_FILE_PATH", callData.file.toString());
        editNoteActivity.putExtra("value", callData.thumbnailLink);
        startActivityForResult(editNoteActivity, ADD_NOTE);
    }

    /**
     * Deletes the file and reports a result only on success: type delete plus listPosition.
     * setResult runs before stopAndClose so the result is set before the activity finishes. On
     * failure the player keeps running and only a toast is shown.
     */
    public final void deleteRecording() {

        if (callData == null) {
            return;
        }
        final boolean deleted = callData.file.delete();
        if (deleted) {
            CallRecordingUtils.clearFileSuffix(callData.file);
            Toast.makeText(CallPlayerActivity.this, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("type", "delete");
            intent.putExtra("pos", listPosition);
            setResult(RESULT_OK, intent);
            stopAndClose();
            // Also drops the item from the shared RecordingList.
            RecordingList.getInstance().removeRecording(callData);
        } else {
            Toast.makeText(CallPlayerActivity.this, getResources().getString(R.string.unable_deleted), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_NOTE) {
            if (resultCode == RESULT_OK) {
                // Handle the returned data
                RecordingsFragment.refreshPending = true;
                // The editor returns a file path that may differ from the old one, as the two log
                // lines compare. callData.file is pointed at it so later delete, share and edit
                // calls use the returned path.
                final String path = data.getStringExtra("PARAM_FILE_PATH");
                Log.e("CallRecorder", "onActivityResult new file = " + path);
                Log.e("CallRecorder", "onActivityResult old file = " + callData.file.getAbsolutePath());

                callData.file = new File(path);
                callData.thumbnailLink = data.getStringExtra("value");

                // noteText is still null if the player never prepared, because it is only looked
                // up in onPrepared.
                if (noteText != null) {
                    noteText.setText(TextUtils.isEmpty(callData.thumbnailLink) ? "Click to Add Note" : callData.thumbnailLink);
                }
            }
        } else if (requestCode == PLAY_COMPLETE) {
            // The replay button of CallPlayerComplete returns RESULT_OK. Playback then restarts
            // from position 0, where onCompletion left it.
            if (resultCode == RESULT_OK) {
                setPlaying(false);
            }
        }
    }

    /**
     * When playback reaches the end, rewind and pause, and open the play-complete screen if ads are shown
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i("CallRecorder", "CallPlayer onCompletion, finishing activity");
        // Rewinds and leaves the player paused so a replay starts from the beginning. The button
        // is marked selected to show paused.
        if (player != null) {
            player.seekTo(0);
            player.pause();
        }
        playButton.setSelected(true);
        // The play-complete screen opens only when ads are enabled. Otherwise the player simply
        // stays paused at the start.
        if (shouldShowAds()) {
            startActivityForResult(new Intent(CallPlayerActivity.this, CallPlayerComplete.class), PLAY_COMPLETE);
        }

    }

    /**
     * Reads the recording to play and sets up the player and the other components
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the layout inflates in the saved
        // language, with position 0 as the default.
        CallRecordingUtils.changeLanguage(this, PrefsHelper.getIntPref(this, "PREF_LANGUAGE_POSTION", 0));

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player);

        removeAdsButton = (Button) findViewById(R.id.remvoeadsplay);
        removeAdsButton.setVisibility(View.INVISIBLE);

        final NotificationManager notiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification with id 1 whenever the player opens.
        notiManager.cancel(1);
        fromNotification = getIntent().hasExtra("PARAM_FROM_NOTI");
        fromCallDorado3 = getIntent().hasExtra("PARAM_FROM_CALL_DORADO");
        // A notification launch carries only a file path, so the item is rebuilt from the file
        // name: number, name and date are all derived from it. An empty path closes the activity
        // at once.
        if (fromNotification) {
            AnalyticsKt.logEventBundle(this, "Recording_Fragments_Play", "fromNotificationRecordingPlay", "AN_Recording_Play_from_Notification");
            filePath = getIntent().getStringExtra("PARAM_FILE_PATH");
            if (TextUtils.isEmpty(filePath)) {
                stopAndClose();
                return;
            }
            callData = new DriveFileItem();
            callData.file = new File(filePath);

            final String fileName = callData.file.getName();
            callData.mimeType = CallRecordingUtils.extractNumber(fileName);
            callData.title = CallRecordingUtils.getContactName(this, callData.mimeType);
            callData.driveId = CallRecordingUtils.formatDate(CallRecordingUtils.parseDate(fileName));
        } else {
            AnalyticsKt.logEventBundle(this, "Recording_Fragments_Play", "fromRecordingListPlay", "AN_Recording_Play_from_List_play_button_click");
            // A list launch passes the whole item serialized under call_data.
            callData = (DriveFileItem) getIntent().getSerializableExtra("call_data");
            Log.e("CallRecorder", "onCreate file = " + (callData != null && callData.file != null ? callData.file.getAbsolutePath() : null));
            listPosition = getIntent().getIntExtra("pos", -1);
        }
        if (callData == null || callData.file == null) {// That's an error and we can't really continue playback
            Toast.makeText(CallPlayerActivity.this, getResources().getString(R.string.error_in_file), Toast.LENGTH_LONG).show();
            stopAndClose();
            return;
        }
        // If the player cannot be created, initPlayer shows an error and closes the activity
        // itself.
        initPlayer();
        removeAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdOnNavigate();
            }
        });
        centerImage = (ImageView) findViewById(R.id.centerImage);
        // Starts the fade loop on the promo image; tapping the image opens more apps through
        // AppPromoHelper.
        fadeIn();
        centerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsKt.logEventBundle(CallPlayerActivity.this, "Click_On_Call_player_Get_more_app", "fromcallplayermoreapp", "AN_Click_On_Call_Player_Get_More_App");
                final AppPromoHelper appPromoHelper = new AppPromoHelper();
                appPromoHelper.showMoreApps(CallPlayerActivity.this);
            }
        });
    }

    /**
     * Fades centerImage from 0.2 to full alpha over 5 s, then hands off to fadeOut. The two
     * methods start each other at every end, so the loop runs until onDestroy removes the
     * listener. Each new animator is stored in fadeAnim so onDestroy can reach the current one.
     */
    public final void fadeIn() {

        ObjectAnimator anim = fadeAnim = ObjectAnimator.ofFloat(centerImage, "alpha", 0.2f, 1f);
        anim.setDuration(5000);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                CallPlayerActivity.this.fadeOut();
            }
        });
        anim.start();
    }

    /**
     * The reverse half of the loop: full alpha down to 0.2 over 5 s, then fadeIn again.
     */
    public final void fadeOut() {

        ObjectAnimator anim = fadeAnim = ObjectAnimator.ofFloat(centerImage, "alpha", 1f, 0.2f);
        anim.setDuration(5000);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                CallPlayerActivity.this.fadeIn();
            }
        });
        anim.start();
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_call_player, menu);
        return true;
    }

    /**
     * Release the player
     */
    @Override
    public void onDestroy() {

        Log.i("CallRecorder", "CallPlayer onDestroy");
        // Listeners are removed before cancel, because cancel also fires onAnimationEnd, which
        // would otherwise start the other half of the loop again.
        if (fadeAnim != null) {
            fadeAnim.removeAllListeners();
            fadeAnim.cancel();
            fadeAnim = null;
        }
        // Nulled after release, so progressUpdater's next run throws and stops reposting.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Show a toast on a playback error and close the player
     */
    @Override
    public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        Log.e("CallRecorder", "CallPlayer onError with what " + what + " extra " + extra);
        Toast.makeText(this, getResources().getString(R.string.no_media), Toast.LENGTH_LONG).show();
        stopAndClose();
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        Log.i("CallRecorder", "CallPlayer onInfo with what " + what + " extra " + extra);
        // Info events are only logged; returning false reports them as not handled.
        return false;
    }

    /**
     * Handle the action bar items
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true. Delete asks for confirmation first, and Home leaves
        // through stopAndClose so the player is released.
        switch (item.getItemId()) {
            case R.id.menu_delete:
                showDeleteDialog();
                return true;
            case R.id.menu_edit:
                editNote();
                return true;
            case R.id.menu_share:
                shareRecording();
                return true;
            case R.id.menu_call:
                callNumber();
                return true;
            case android.R.id.home:
                stopAndClose();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPause() {

        super.onPause();

        // Pauses whenever the activity leaves the foreground, marking the button paused first. Any
        // exception from the player is ignored.
        try {
            if (player != null) {
                playButton.setSelected(true);
                player.pause();
            }
        } catch (Exception ignored) {
        }

        // The ad hooks run only when ads are enabled. Both are empty in this class.
        if (shouldShowAds()) {
            onAdPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 100 is the code sent by requestCallPermission. On a grant the call is retried; on a
        // denial nothing happens.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callNumber();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (shouldShowAds()) {
            onAdResume();
        }
    }

    /**
     * Pauses playback while the user confirms the deletion: Yes deletes, and No resumes playback.
     * A touch outside does not dismiss the dialog. The dialog is not shown while the activity is
     * finishing, and any exception from showing it is printed.
     */
    public void showDeleteDialog() {

        if (player != null) {
            player.pause();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.delete_item) + "");
        builder.setCancelable(true);
        builder.setPositiveButton
                (getResources().getString(R.string.yes),
                        (dialog, id) -> onDeleteConfirmed(dialog, id));
        builder.setNegativeButton
                (getResources().getString(R.string.no),
                        (dialog, id) -> onDeleteCancelled(dialog, id));
        final AlertDialog alert = builder.create();
        try {
            alert.setCanceledOnTouchOutside(false);
            if (!isFinishing()) {
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDeleteConfirmed(DialogInterface dialog, int id) {

        if (dialog != null) {
            dialog.dismiss();
        }
        deleteRecording();
    }

    private void onDeleteCancelled(DialogInterface dialog, int id) {

        if (dialog != null) {
            dialog.dismiss();
        }
        // Resumes the playback that showDeleteDialog paused.
        if (player != null) {
            player.start();
        }
    }

    /**
     * Sets up the toolbar, then creates the player for callData.file with this activity as its
     * listener. An earlier player is released first, so two never exist at once. On IOException it
     * shows an error and closes.
     */
    public final void initPlayer() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Release any previous player before creating a new one
        if (player != null) {
            player.release();
            player = null;
        }

        // Create the player; this activity receives its callbacks
        try {
            player = new AudioPlayerControl(CallPlayerActivity.this, callData.file.toString(), this);

        } catch (IOException e) {
            Log.e("CallRecorder", "CallPlayer onCreate failed while creating AudioPlayerControl", e);
            // That's an error and we can't really continue playback
            Toast.makeText(this, getResources().getString(R.string.no_media), Toast.LENGTH_LONG).show();
            stopAndClose();
        }

    }

    /**
     * Releases the player, printing any failure, then leaves through onBackPressed, which finishes
     * the activity.
     */
    public final void stopAndClose() {

        try {
            if (player != null) {
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onBackPressed();
    }

    /**
     * Does nothing without a recording. Otherwise it hands the file to
     * CallRecordingUtils.shareRecording.
     */
    public final void shareRecording() {
        if (callData == null) {
            return;
        }
        CallRecordingUtils.shareRecording(CallPlayerActivity.this, callData.file);

    }

    /**
     * Fills the adsbanner layout only when ads are enabled and the layout exists. It is called
     * from onPrepared.
     */
    public final void loadAdBanner() {
        if (!shouldShowAds()) {
            return;
        }
        adsBanner = (LinearLayout) findViewById(R.id.adsbanner);
        if (adsBanner != null) {
            loadAdInto(adsBanner);
        }
    }

    /**
     * Empty hooks called from onResume and onPause when ads are enabled. They are not final, so
     * subclasses can override them.
     */
    public void onAdResume() {
    }

    public void onAdPause() {
    }
}
