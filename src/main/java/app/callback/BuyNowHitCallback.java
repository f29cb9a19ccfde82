package app.callback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.model.InsertBuyNowHits;

public class BuyNowHitCallback implements d<ArrayList<InsertBuyNowHits.Response>> {
    public final LandingActivity landingActivity;
    public final ProgressDialog progressDialog;

    public BuyNowHitCallback(LandingActivity landingActivity, ProgressDialog progressDialog) {
        this.landingActivity = landingActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(b<ArrayList<InsertBuyNowHits.Response>> call, n<ArrayList<InsertBuyNowHits.Response>> response) {
        try {
            progressDialog.dismiss();
            if (response.b()) {
                String url = response.b.get(0).getHitLink();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                landingActivity.startActivity(i);
                if (response.b.size() > 0) {
                    String msg = response.b.get(0).getRetu_Message();
                }

            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    @Override
    public void b(b<ArrayList<InsertBuyNowHits.Response>> call, Throwable t) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
