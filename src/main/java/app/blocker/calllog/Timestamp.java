package app.blocker.calllog;

/**
 * A time stamp held as a string.
 */
public class Timestamp {

  /**
   * Kept exactly as given; it is never parsed or checked.
   */
  public String timestamp;

  /**
   * Creates a time stamp from the given string.
   */
  public Timestamp(String timeStamp) {
    this.timestamp = timeStamp;
  }

  /**
   * Returns the timestamp as string.
   */
  public String getTimestamp() {
    return this.timestamp;
  }
}
