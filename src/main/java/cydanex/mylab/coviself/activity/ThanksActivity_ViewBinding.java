/*
 * Fills ThanksActivity's text, button, image and layout fields from an inflated view tree, with
 * one required lookup per field, under ButterKnife's Unbinder contract; unbind leaves every field
 * pointing at its view.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cydanex.mylab.coviself.R;

public class ThanksActivity_ViewBinding implements Unbinder {
    public ThanksActivity_ViewBinding(ThanksActivity thanksActivity, View view) {
        // Each lookup throws if its id is absent or the view has another type; the quoted string
        // only names the field in that error.
        thanksActivity.nameTd = Utils.findRequiredViewAsType(view, R.id.test_name, "field 'nameTd'", TextView.class);
        TextView testMethodView = Utils.findRequiredViewAsType(view, R.id.test_method, "field 'test'", TextView.class);
        thanksActivity.ageTd = Utils.findRequiredViewAsType(view, R.id.test_age, "field 'ageTd'", TextView.class);
        // Field names and ids differ here: ssnTd takes the view with id test_result, while
        // statusTd and status_one take result_info and result_info_one.
        thanksActivity.ssnTd = Utils.findRequiredViewAsType(view, R.id.test_result, "field 'ssnTd'", TextView.class);
        thanksActivity.statusTd = Utils.findRequiredViewAsType(view, R.id.result_info, "field 'statusTd'", TextView.class);
        thanksActivity.status_one = Utils.findRequiredViewAsType(view, R.id.result_info_one, "field 'status_one'", TextView.class);
        thanksActivity.shareBtn = Utils.findRequiredViewAsType(view, R.id.shareBtn, "field 'shareBtn'", Button.class);
        thanksActivity.imgView = Utils.findRequiredViewAsType(view, R.id.imgView, "field 'imgView'", ImageView.class);
        thanksActivity.goToNextTestBtn = Utils.findRequiredViewAsType(view, R.id.goToNextTestBtn, "field 'goToNextTestBtn'", Button.class);
        // linear_layout is bound as a LinearLayout, so the view with id layout_linear must be one.
        thanksActivity.linear_layout = Utils.findRequiredViewAsType(view, R.id.layout_linear, "field 'linear_layout'", LinearLayout.class);
        thanksActivity.btn_done = Utils.findRequiredViewAsType(view, R.id.done_btn, "field 'btn_done'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
