package app.recording.listener;

import app.recording.model.AudioFile;

import java.util.List;

/**
 * Gets the voice files of one scan.
 */
public interface RecordingsConsumer extends RecordingListener {
    void onAudioRecordingsLoaded(List<AudioFile> recordings);
}
