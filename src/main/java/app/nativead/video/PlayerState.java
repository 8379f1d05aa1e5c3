package app.nativead.video;

/**
 * The class for storing the current state of the video player.
 */
public class PlayerState {

  /**
   * Constants for tracking mute state of the player.
   */
  public enum MuteState {
    /**
     * UNSPECIFIED is the starting value, before any mute choice has been stored.
     */
    UNSPECIFIED, UNMUTED, MUTED
  }

  /**
   * Current value of the mute state.
   */
  public MuteState muteState = MuteState.UNSPECIFIED;
  /**
   * {@code true} if playback is paused.
   */
  public boolean paused = true;
  /**
   * {@code true} if replay overlay should be visible.
   */
  public boolean replayOverlayVisible;
  /**
   * Last known media player position.
   */
  public int lastPosition;
  /**
   * {@code true} if video has started playing.
   */
  public boolean videoStarted;
  /**
   * {@code true} if video has completed playing.
   */
  public boolean videoCompleted;

  /**
   * A new state starts paused, at position 0, not started, not completed, with the replay overlay
   * hidden.
   */
  public int getLastPosition() {
    return lastPosition;
  }

  public MuteState getMuteState() {
    return muteState;
  }

  public boolean isPaused() {
    return paused;
  }

  public boolean isReplayOverlayVisible() {
    return replayOverlayVisible;
  }

  public boolean isVideoStarted() {
    return videoStarted;
  }

  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  /**
   * Stored as given with no range check, so callers decide what a valid position is.
   */
  public void setLastPosition(int lastMediaPlayerPosition) {
    this.lastPosition = lastMediaPlayerPosition;
  }

  public void setMuteState(MuteState muteState) {
    this.muteState = muteState;
  }

  /**
   * The setters only store values; nothing keeps the flags consistent with each other.
   */
  public void setReplayOverlayVisible(boolean replayOverlayVisible) {
    this.replayOverlayVisible = replayOverlayVisible;
  }

  public void setVideoCompleted(boolean videoCompleted) {
    this.videoCompleted = videoCompleted;
  }

  public void setVideoStarted(boolean videoStarted) {
    this.videoStarted = videoStarted;
  }
}
