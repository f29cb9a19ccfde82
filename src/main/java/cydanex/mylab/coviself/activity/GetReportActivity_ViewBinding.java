/*
 * Binds the views of an inflated report layout to fields of a GetReportActivity instance,
 * resolving each id in the constructor against the supplied root view. The ids and field targets
 * match the Malay binding one for one. Every lookup goes through ButterKnife's required-view
 * helper, which throws when a view is absent or is not the requested class, so a layout lacking
 * any listed id fails here.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class GetReportActivity_ViewBinding implements Unbinder {

    /**
     * Lookups run in order and stop at the first failure, so fields assigned before a missing id
     * keep their views while later ones stay unassigned.
     */
    public GetReportActivity_ViewBinding(GetReportActivity reportActivity, View view) {
        reportActivity.nameTd = (TextView) Utils.findRequiredViewAsType(view, R.id.test_name, "field 'nameTd'", TextView.class);

        TextView name = (TextView) Utils.findRequiredViewAsType(view, R.id.test_method, "field 'test'", TextView.class);

        reportActivity.ageTd = (TextView) Utils.findRequiredViewAsType(view, R.id.test_age, "field 'ageTd'", TextView.class);
        reportActivity.ssnTd = (TextView) Utils.findRequiredViewAsType(view, R.id.test_result, "field 'ssnTd'", TextView.class);
        reportActivity.statusTd = (TextView) Utils.findRequiredViewAsType(view, R.id.result_info, "field 'statusTd'", TextView.class);
        reportActivity.status_one = (TextView) Utils.findRequiredViewAsType(view, R.id.result_info_one, "field 'status_one'", TextView.class);
        reportActivity.shareBtn = (Button) Utils.findRequiredViewAsType(view, R.id.shareBtn, "field 'shareBtn'", Button.class);
        reportActivity.imgView = (ImageView) Utils.findRequiredViewAsType(view, R.id.imgView, "field 'imgView'", ImageView.class);
        reportActivity.goToNextTestBtn = (Button) Utils.findRequiredViewAsType(view, R.id.goToNextTestBtn, "field 'goToNextTestBtn'", Button.class);
        // Passing LinearLayout.class makes the helper check the view's class before the cast, so a
        // different container type under this id fails here.
        reportActivity.linear_layout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.layout_linear, "field 'linear_layout'", LinearLayout.class);
        reportActivity.btn_done = (Button) Utils.findRequiredViewAsType(view, R.id.done_btn, "field 'btn_done'", Button.class);

    }

    @Override
    public void unbind() {
    }
}
