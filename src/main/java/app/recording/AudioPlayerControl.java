/*
 * Wraps a MediaPlayer that plays a single file for an Android MediaController, preparing it
 * synchronously in the constructor and sending its prepared, info, error and completion callbacks
 * to one listener object. When playback starts with the volume preference on, the music stream
 * volume is stored and raised to its maximum, and pause and release put the stored level back.
 * After release the player field is null, so the position, duration and playing queries return 0
 * or false instead of touching a freed player.
 */
package app.recording;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.MediaController;

import app.callrecord.util.PrefsHelper;

import java.io.IOException;

/**
 * Plays one recording file for a MediaController. The given listener (the player screen) receives
 * the prepared, info, error and completion callbacks.
 */
public class AudioPlayerControl implements MediaController.MediaPlayerControl {
    public MediaPlayer mediaPlayer = null;
    public String path = null;
    public AudioManager audioManager;
    /**
     * -1 means no volume has been saved yet; pause and release restore only when this holds a real
     * level.
     */
    public int savedVolume = -1;
    public Context context;
    /**
     * The intersection bound lets the caller pass one object that implements all four listener
     * interfaces, and each setter below receives that same object.
     */
    public <L extends MediaPlayer.OnPreparedListener & MediaPlayer.OnInfoListener & MediaPlayer.OnErrorListener
            & MediaPlayer.OnCompletionListener> AudioPlayerControl(Context ctx, String path,
                              L listenerActivity)
            throws IOException {

        this.path = path;
        mediaPlayer = new MediaPlayer();
        context=ctx;
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(listenerActivity);
            mediaPlayer.setOnInfoListener(listenerActivity);
            mediaPlayer.setOnErrorListener(listenerActivity);
            mediaPlayer.setOnCompletionListener(listenerActivity);

            // prepare() blocks until the file is ready, so a constructed instance can be started
            // at once; a file that can't be opened fails here rather than later.
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            // On any failure the half-built player is released to free its native resources, the
            // field is nulled and the exception goes on to the caller.
            mediaPlayer.release();
            mediaPlayer = null;
            throw e;
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null)
            return mediaPlayer.getCurrentPosition();
        else
            return 0;
    }

    @Override
    public int getDuration() {
        if (mediaPlayer != null)
            return mediaPlayer.getDuration();
        else
            return 0;
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null)
            return mediaPlayer.isPlaying();
        else
            return false;
    }

    @Override
    public void pause() {
        if (mediaPlayer != null)
            mediaPlayer.pause();
        // audioManager is only set once start() has run with the volume preference on, so pausing
        // before that leaves the volume untouched.
        if ( audioManager != null )
        {
            try {
                if (savedVolume != -1)
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void seekTo(int pos) {
        if (mediaPlayer != null)
            mediaPlayer.seekTo(pos);

    }

    @Override
    public void start() {
        // The preference defaults to true, so the boost applies unless it has been turned off.
        if (PrefsHelper.getBooleanPref(context, "PREF_INCREASE_CALL_VOLUME", true)) {
            audioManager =
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The current level is saved before raising it so pause and release can restore it;
            // flag 0 changes the volume without showing the system volume UI.
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int max_vol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max_vol, 0);
        }
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    public void release() {
        Log.e("CallRecorder", "Error in AudioPlayerControl destroy");
        if (mediaPlayer != null) {
            // The player is stopped and reset before release, and the field is nulled so later
            // queries fall back to their defaults.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if ( audioManager != null )
        {
            try {
                if (savedVolume != -1)
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }

    }

}
