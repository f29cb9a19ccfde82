package app.callback;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.activity.HomeActivity;
import cydanex.mylab.coviself.model.GetRelativeData;

import app.report.ui.RelativeAdapter;

/**
 * Fills the home screen's relative list. When the response is empty, it instead asks whether to
 * add a relative.
 */
public class HomeRelativeCallback implements d<ArrayList<GetRelativeData.Response>> {
    public final HomeActivity activity;
    public final ProgressDialog dialog;

    public HomeRelativeCallback(HomeActivity homeActivity, ProgressDialog progressDialog) {
        this.activity = homeActivity;
        this.dialog = progressDialog;
    }

    @Override
    public void b(b<ArrayList<GetRelativeData.Response>> call, Throwable t) {
        this.dialog.dismiss();
    }

    @Override
    public void a(b<ArrayList<GetRelativeData.Response>> call, n<ArrayList<GetRelativeData.Response>> response) {
        try {
            this.dialog.dismiss();
            if (response.b()) {
                response.b.size();
                // An empty list shows a prompt that cannot be dismissed by tapping outside it. OK
                // opens ActivityNewAccount with IS_RETEST "Yes" and IS_PARENT "relative"; Cancel
                // finishes the home screen.
                if (response.b.isEmpty()) {
                    a0.b.k.i.a builder = new a0.b.k.i.a(this.activity);
                    String str = this.activity.emptyListMessage;
                    builder.a.m = false;
                    builder.a.h = str;
                    builder.e(this.activity.okButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(HomeRelativeCallback.this.activity, ActivityNewAccount.class);
                            i.putExtra("IS_RETEST", "Yes");
                            i.putExtra("IS_PARENT", "relative");
                            HomeRelativeCallback.this.activity.startActivity(i);
                            dialog.dismiss();
                        }
                    });
                    builder.d(this.activity.cancelButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HomeRelativeCallback.this.activity.finish();
                            dialog.cancel();
                        }
                    });
                    builder.a().show();
                }
                // This check runs after the prompt as well. On an empty list, get(0) throws, and
                // the catch below absorbs it, so the prompt is the only effect.
                if (response.b.get(0).getRetu_Value() > 0) {
                    // relativeDataList is static on HomeActivity and is only appended to here, so
                    // it grows with each response that passes the check.
                    HomeActivity.relativeDataList.addAll(response.b);
                    // The adapter is built from response.b itself, in "home" mode, not from the
                    // accumulated static list.
                    this.activity.adapter = new RelativeAdapter(this.activity, response.b, "home");
                    this.activity.recyclerView.setAdapter(this.activity.adapter);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
