/*
 * Connects the eight @BindView fields of ScanCassetteQRCodeActivity to views in its layout;
 * ButterKnife.bind(this) in onCreate finds this class by name and runs its constructor.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class ScanCassetteQRCodeActivity_ViewBinding implements Unbinder {

    /**
     * Every id is required, so a missing view or a mismatched type throws during onCreate's bind
     * call.
     */
    public ScanCassetteQRCodeActivity_ViewBinding(ScanCassetteQRCodeActivity target, View view) {
        target.edt_name = Utils.findRequiredViewAsType(view, R.id.editText_name, "field 'edt_name'", EditText.class);
        target.btn_qr_code = Utils.findRequiredViewAsType(view, R.id.but_scan_qr, "field 'btn_qr_code'", TextView.class);
        target.editText_CassetteIdelse = Utils.findRequiredViewAsType(view, R.id.editText_CassetteId, "field 'editText_CassetteIdelse'", TextView.class);
        target.txt_signupbtn = Utils.findRequiredViewAsType(view, R.id.but_submit, "field 'txt_signupbtn'", TextView.class);
        target.skip_clk = Utils.findRequiredViewAsType(view, R.id.but_skip, "field 'skip_clk'", TextView.class);
        target.radio_symtoms = Utils.findRequiredViewAsType(view, R.id.radio_symptoms, "field 'radio_symtoms'", RadioGroup.class);
        target.relative_pg = Utils.findRequiredViewAsType(view, R.id.rel_symptoms, "field 'relative_pg'", RelativeLayout.class);
        target.radio_medical = Utils.findRequiredViewAsType(view, R.id.radio_medical, "field 'radio_medical'", RadioGroup.class);
    }

    /**
     * Empty, so unbinding leaves all fields set.
     */
    @Override
    public void unbind() {
    }
}
