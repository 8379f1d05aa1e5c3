/*
 * One button toggles the recorder. With no recorder it starts one that writes AAC into an .m4a
 * file in FileLister's folder and runs the chronometer. Otherwise it stops, and if the file was
 * kept it opens AudioSavedActivity with the file's path. The recorder field is the state: it is
 * null whenever nothing is recording. onStop ends a running recording, so the microphone is not
 * held after the fragment leaves the screen.
 */
package app.recordings.ui2;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;

import com.app.autocallrecorder.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.callrecord.util.CallRecordingUtils;
import app.fragment.BaseFragment;
import app.recording.FileLister;

/**
 * The voice recorder tool: records the microphone into the voice folder (FileLister) under a
 * "voice-" name, and on stop opens the saved-audio screen for the new file.
 */
public class VoiceRecordingFragment extends BaseFragment implements View.OnClickListener {

    public MediaRecorder recorder;
    public File audioFile;
    public Button recordButton;
    public Chronometer timer;

    public static VoiceRecordingFragment newInstance(int sectionNumber) {
        VoiceRecordingFragment fragment = new VoiceRecordingFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_recording, container, false);
        timer = view.findViewById(R.id.voice_timer);
        recordButton = view.findViewById(R.id.btn_voice_record);
        recordButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // recorder is non-null only between a successful start and the next stop, so it decides
        // which way the button acts.
        if (recorder == null) {
            startRecording();
        } else {
            stopRecording();
            // stopRecording sets audioFile to null when the file was deleted as empty, and then no
            // screen is opened.
            if (audioFile != null) {
                startActivity(new Intent().setClassName(getActivity(), "com.app.dashboardnew.activity.AudioSavedActivity")
                        .putExtra("key_file_path", audioFile.getAbsolutePath()));
            }
        }
    }

    public void startRecording() {
        // Locale.US keeps the digits Latin whatever the device language. The name changes once per
        // second.
        String date = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        audioFile = new File(new FileLister(getContext()).getRecordingDir(), CallRecordingUtils.filePrefix + date + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, output format, encoder, output file, prepare,
        // start. A different order throws IllegalStateException.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // The half-set recorder is released and cleared, so the next tap tries a fresh start;
            // the chronometer and button keep their idle state.
            recorder.release();
            recorder = null;
            showToast(getString(R.string.voice_recording_failed));
            return;
        }
        // Setting the base to now makes the chronometer count from zero.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        recordButton.setText(R.string.voice_stop);
    }

    public void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio was taken: the file holds nothing playable.
            audioFile.delete();
            audioFile = null;
        }
        // Release runs whether stop succeeded or not, so the microphone is freed in both cases.
        recorder.release();
        recorder = null;
        timer.stop();
        recordButton.setText(R.string.voice_start);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a running recording is stopped, because stopRecording dereferences the recorder.
        // Unlike onClick, no screen is opened here.
        if (recorder != null) {
            stopRecording();
        }
    }
}
