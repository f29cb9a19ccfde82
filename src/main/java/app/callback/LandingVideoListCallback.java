/*
 * Fills the landing screen's horizontal video list from the server reply. On a non-empty
 * successful reply it builds a fresh list on LandingActivity: a synthetic header entry at index 0,
 * followed by every returned video. It then creates the adapter and layout manager and attaches
 * both to the activity's RecyclerView.
 */
package app.callback;

import android.app.ProgressDialog;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.report.ui.VideoAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.model.GetVideoList;

public class LandingVideoListCallback implements Callback<ArrayList<GetVideoList.Response>> {

    public final LandingActivity activity;
    public final ProgressDialog progressDialog;

    public LandingVideoListCallback(LandingActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ArrayList<GetVideoList.Response>> call, Response<ArrayList<GetVideoList.Response>> response) {
        try {
            progressDialog.dismiss();

            if (response.isSuccessful()) {
                response.body().size();
                // The list is replaced even when the reply is empty; in that case it stays empty
                // and no new adapter is set.
                activity.videoList = new ArrayList<>();
                if (response.body().size() > 0) {

                    // Header row shown before the actual videos
                    GetVideoList.Response response1 = new GetVideoList.Response();
                    // With three videos returned, the list holds four entries: this header at 0
                    // and the videos at 1 to 3.
                    response1.setLanguage("Watch Video In");
                    response1.setViseoURL("Video ");
                    activity.videoList.add(0, response1);
                    activity.videoList.addAll(response.body());
                    activity.adapter = new VideoAdapter(activity, activity.videoList, activity);
                    // Orientation 0 is LinearLayoutManager.HORIZONTAL and reverse layout is off,
                    // so the videos scroll sideways from the start edge.
                    activity.layoutManager = new LinearLayoutManager(activity, 0, false);
                    activity.recyclerView.setLayoutManager(activity.layoutManager);
                    activity.recyclerView.setAdapter(activity.adapter);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetVideoList.Response>> call, Throwable t) {
        try {
            // Wrapped so that an error while dismissing cannot escape the callback.
            progressDialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
