package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the old YouTube player library's view (the served library uses another package):
 * a plain view that shows the id of the cued video and plays nothing. initialize() hands the
 * player to the init listener, then tells the player's listeners it is ready (both posted to the
 * main thread, as the real view does once its page has loaded).
 */
public class YouTubePlayerView extends FrameLayout {
    private final TextView label;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Player player = new Player();
    private boolean released;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setText("Video");
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        released = false;
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            initListener.onInitSuccess(player);
            mainHandler.post(() -> {
                if (!released) {
                    for (YouTubePlayerListener listener : new ArrayList<>(player.listeners)) {
                        listener.onReady();
                    }
                }
            });
        });
    }

    public void release() {
        released = true;
        player.listeners.clear();
    }

    /** The id of the video last cued, or null. */
    public String getCuedVideoId() {
        return player.cuedVideoId;
    }

    private class Player implements YouTubePlayer {
        final List<YouTubePlayerListener> listeners = new ArrayList<>();
        String cuedVideoId;

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            return !listeners.contains(listener) && listeners.add(listener);
        }

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            cuedVideoId = videoId;
            label.setText("Video " + videoId);
        }
    }
}
