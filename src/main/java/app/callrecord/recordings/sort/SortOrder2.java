package app.callrecord.recordings.sort;

/**
 * Sort and filter choices of the recordings list, in the order of R.array.sort_recording_new:
 * CallFilter's five, then voice files only (ordinal 5) and call recordings only.
 */
public enum SortOrder2 {
    RECENT_CALL,
    OLDEST_CALL,
    ONLY_RECEIVED_CALL,
    ONLY_DIALED_CALL,
    ONLY_FAVORITE_CALL,
    ONLY_AUDIO,
    ONLY_CALL_RECORD
}
