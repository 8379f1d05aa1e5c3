package app.recording.listener;

import java.util.List;

/**
 * Gets the call recordings and voice files of one scan as one list, newest first.
 */
public interface OnCallAndAudioListener extends RecordingListener {
    void onCallsAndAudioLoaded(List<AudioDataModel> data);
}
