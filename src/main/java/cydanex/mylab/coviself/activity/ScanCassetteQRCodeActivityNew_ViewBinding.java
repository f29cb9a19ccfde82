/*
 * Connects the view fields of ScanCassetteQRCodeActivityNew to the views in its layout: the
 * constructor looks up each id under the given root, checks the view's type and stores it in the
 * target's field.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class ScanCassetteQRCodeActivityNew_ViewBinding implements Unbinder {

    /**
     * Every lookup is required, so a missing id or wrong type makes findRequiredViewAsType throw,
     * with the quoted field description in its message.
     */
    public ScanCassetteQRCodeActivityNew_ViewBinding(ScanCassetteQRCodeActivityNew target, View view) {
        target.edt_name = Utils.findRequiredViewAsType(view, R.id.editText_name, "field 'edt_name'", EditText.class);
        target.radio_VaccineReceived = Utils.findRequiredViewAsType(view, R.id.radio_CovidVaccineReceived, "field 'radio_VaccineReceived'", RadioGroup.class);
        target.radio_symtoms = Utils.findRequiredViewAsType(view, R.id.radio_symptoms, "field 'radio_symtoms'", RadioGroup.class);
        target.skip_clk = Utils.findRequiredViewAsType(view, R.id.but_skip, "field 'skip_clk'", TextView.class);
        target.radio_medical = Utils.findRequiredViewAsType(view, R.id.radio_medical, "field 'radio_medical'", RadioGroup.class);
        // The three LinearLayouts are kept only in locals, yet they are still required lookups, so
        // the layout must contain them for binding to succeed.
        LinearLayout typeLayout = Utils.findRequiredViewAsType(view, R.id.linearLayout_type, "field 'vaain_seleted'", LinearLayout.class);
        LinearLayout symptomsLayout = Utils.findRequiredViewAsType(view, R.id.linearLayout_symptoms, "field 'lin_symptoms'", LinearLayout.class);
        target.relative_date_doew = Utils.findRequiredViewAsType(view, R.id.rel_vaccine, "field 'relative_date_doew'", RelativeLayout.class);
        target.relative_date_section = Utils.findRequiredViewAsType(view, R.id.dates, "field 'relative_date_section'", RelativeLayout.class);
        target.edt_dateOfVaccineDose1 = Utils.findRequiredViewAsType(view, R.id.editText_DateOfVaccineDose1, "field 'edt_dateOfVaccineDose1'", TextView.class);
        target.edt_dateOfVaccineDose2 = Utils.findRequiredViewAsType(view, R.id.editText_DateOfVaccineDose2, "field 'edt_dateOfVaccineDose2'", TextView.class);
        LinearLayout qrLayout = Utils.findRequiredViewAsType(view, R.id.qr_hide, "field 'lin_qr'", LinearLayout.class);
        target.relative_pg = Utils.findRequiredViewAsType(view, R.id.rel_symptoms, "field 'relative_pg'", RelativeLayout.class);
        target.editText_CassetteIdelse = Utils.findRequiredViewAsType(view, R.id.editText_CassetteId, "field 'editText_CassetteIdelse'", TextView.class);
        target.txt_signupbtn = Utils.findRequiredViewAsType(view, R.id.but_submit, "field 'txt_signupbtn'", TextView.class);
        target.spinner_type_vaccine = Utils.findRequiredViewAsType(view, R.id.spinner_type_of_vaccin, "field 'spinner_type_vaccine'", Spinner.class);
        target.btn_qr_code = Utils.findRequiredViewAsType(view, R.id.but_scan_qr, "field 'btn_qr_code'", TextView.class);
    }

    /**
     * Empty, so the target keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
