/*
 * Holds one timestamp string unchanged, exactly as passed to the constructor.
 */
package app.blocker.dialog;

public class Timestamp {
    public String timestamp;

    public Timestamp(String timeStamp) {
        this.timestamp = timeStamp;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
