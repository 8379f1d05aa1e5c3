package app.model;

/**
 * Call logs filter model
 */
public enum CallFilter {
    /**
     * Two orderings come first, then three filters that keep only a subset of calls.
     */
    RECENT_CALL,
    OLDEST_CALL,
    ONLY_RECEIVED_CALL,
    ONLY_DIALED_CALL,
    ONLY_FAVORITE_CALL
}
