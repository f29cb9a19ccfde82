/*
 * Cues the tapped row's video code in the host LandingActivity's player, starting at 0 seconds,
 * after first storing the code in the activity's videoId field.
 */
package app.report.ui;

import android.view.View;

import cydanex.mylab.coviself.activity.LandingActivity;

public class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String videoCode = adapter.items.get(position).getVideoCode();
        LandingActivity activity = (LandingActivity) adapter.host;
        // Only the field write and cueVideo are guarded; the cast on the line above sits outside
        // the try.
        try {
            activity.videoId = videoCode;
            activity.youTubePlayer.cueVideo(videoCode, 0.0F);
        } catch (Exception e) {
            // failures while cueing the video are ignored
        }
    }
}
