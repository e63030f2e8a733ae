package app.ui.flag;

/**
 * Flag visibility mode.
 */
public enum FlagMode {
    /** Always show color flag. */
    ALWAYS,
    /** Hide the flag while touching the surface and show it again when released. */
    LAST,
    /** Fade in when touching the surface and fade out when released. */
    FADE
}
