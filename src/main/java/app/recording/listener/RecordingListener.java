package app.recording.listener;

/**
 * Waits for RecordingList's scan; the sub-interface it implements says which lists it gets.
 */
public interface RecordingListener {
}
