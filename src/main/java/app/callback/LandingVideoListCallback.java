package app.callback;

import android.app.ProgressDialog;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.report.ui.VideoAdapter;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.model.GetVideoList;

public class LandingVideoListCallback implements d<ArrayList<GetVideoList.Response>> {

    public final LandingActivity activity;
    public final ProgressDialog progressDialog;

    public LandingVideoListCallback(LandingActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(b<ArrayList<GetVideoList.Response>> call, n<ArrayList<GetVideoList.Response>> response) {
        try {
            progressDialog.dismiss();

            if (response.b()) {
                response.b.size();
                activity.videoList = new ArrayList<>();
                if (response.b.size() > 0) {

                    // Header row shown before the actual videos
                    GetVideoList.Response response1 = new GetVideoList.Response();
                    response1.setLanguage("Watch Video In");
                    response1.setViseoURL("Video ");
                    activity.videoList.add(0, response1);
                    activity.videoList.addAll(response.b);
                    activity.adapter = new VideoAdapter(activity, activity.videoList, activity);
                    activity.layoutManager = new LinearLayoutManager(0, false);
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
    public void b(b<ArrayList<GetVideoList.Response>> call, Throwable t) {
        try {
            progressDialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
