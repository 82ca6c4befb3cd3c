/*
 * Choices for playback: enter picture-in-picture, keep background audio, or stop.
 */
package unnamed;

public enum PipAction {
    ENTER_PIP,
    CONTINUE_BACKGROUND_AUDIO,
    STOP_PLAYBACK
}
