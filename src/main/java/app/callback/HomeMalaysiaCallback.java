package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.HomeActivity;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

import app.report.ui.ReportsAdapter;

/**
 * Shows the user's own reports on the home screen.
 */
public class HomeMalaysiaCallback implements d<ArrayList<GetSelfDataMalaysia.Response>> {
    public final HomeActivity activity;
    public final ProgressDialog dialog;

    public HomeMalaysiaCallback(HomeActivity homeActivity, ProgressDialog progressDialog) {
        this.activity = homeActivity;
        this.dialog = progressDialog;
    }

    @Override
    public void b(b<ArrayList<GetSelfDataMalaysia.Response>> call, Throwable t) {
        this.dialog.dismiss();
    }

    @Override
    public void a(b<ArrayList<GetSelfDataMalaysia.Response>> call, n<ArrayList<GetSelfDataMalaysia.Response>> response) {
        try {
            this.dialog.dismiss();
            if (response.b()) {
                response.b.size();
                response.b.isEmpty();
                // Only a positive patient id on the first item fills the list. An empty list
                // throws on get(0), and the catch leaves the screen unchanged.
                if (response.b.get(0).getPatient_id() > 0) {
                    // selfDataList is static and only appended to here, so it grows across calls.
                    // The adapter uses response.b directly.
                    HomeActivity.selfDataList.addAll(response.b);
                    this.activity.listItemHelper = new ReportsAdapter(this.activity, response.b, "home");
                    this.activity.recyclerView.setAdapter(this.activity.listItemHelper);
                    this.activity.newTest.equalsIgnoreCase("1");
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
