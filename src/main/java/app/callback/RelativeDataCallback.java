package app.callback;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ReportActivity;
import cydanex.mylab.coviself.model.GetRelativeData;

public class RelativeDataCallback implements d<ArrayList<GetRelativeData.Response>> {
    public RelativeDataCallback(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    public final ReportActivity activity;

    @Override
    public void a(b<ArrayList<GetRelativeData.Response>> call, n<ArrayList<GetRelativeData.Response>> response) {
        try {
            activity.progressDialog.dismiss();
            if (response.b()) {
                response.b.size();
                if (response.b.get(0).getIcmr_id() == null || response.b.get(0).getIcmr_id().equals("")) {
                    a0.b.k.i.a $dialogBuilder = new a0.b.k.i.a(activity);
                    $dialogBuilder.a.m = false;
                    $dialogBuilder.a.h = "Currently there are no reports..";
                    DialogInterface.OnClickListener $onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    AlertController.b $P = $dialogBuilder.a;
                    $P.i = "Ok";
                    $P.j = $onClickListener;
                    $dialogBuilder.a().show();
                }
                ReportActivity.relativeData = new GetRelativeData.Response();
                if (response.b.get(0).getRetu_Value() > 0) {
                    ReportActivity.relativeData = response.b.get(0);
                    ReportActivity.loadRelativeReports(this.activity);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void b(b<ArrayList<GetRelativeData.Response>> call, Throwable t) {
        activity.progressDialog.dismiss();
    }
}
