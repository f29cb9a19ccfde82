/*
 * Opens the link returned by the buy-now hit request. On a successful reply it takes the link from
 * the first list element and starts a view intent for it, so the system picks an app that can show
 * it. The progress dialog is closed on both the reply path and the failure path.
 */
package app.callback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.model.InsertBuyNowHits;

public class BuyNowHitCallback implements Callback<ArrayList<InsertBuyNowHits.Response>> {
    public final LandingActivity landingActivity;
    public final ProgressDialog progressDialog;

    public BuyNowHitCallback(LandingActivity landingActivity, ProgressDialog progressDialog) {
        this.landingActivity = landingActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ArrayList<InsertBuyNowHits.Response>> call, Response<ArrayList<InsertBuyNowHits.Response>> response) {
        try {
            progressDialog.dismiss();
            if (response.isSuccessful()) {
                String url = response.body().get(0).getHitLink();
                // Uri.parse accepts any string. If no app can handle the link, startActivity
                // throws, and the catch below absorbs the exception.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                landingActivity.startActivity(i);
                if (response.body().size() > 0) {
                    String msg = response.body().get(0).getRetu_Message();
                }

            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    @Override
    public void onFailure(Call<ArrayList<InsertBuyNowHits.Response>> call, Throwable t) {
        // The guard lets a dialog that is already closed, or was never shown, pass without error.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
