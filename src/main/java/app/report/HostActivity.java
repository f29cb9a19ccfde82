package app.report;

/** Marks a screen that hosts the video list (VideoAdapter) and its player. */
public interface HostActivity {
}
