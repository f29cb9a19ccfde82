/*
 * Copies views from a registration layout into fields of ActivityNewRegistration in one
 * constructor pass. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which
 * throws when the id is absent from the given root view or the view is not of the requested class.
 * A layout that lacks any of these ids therefore fails at binding time rather than on first use.
 * The caller must pass the inflated root that holds all of them. unbind is empty, so the
 * activity's fields keep pointing at their views after it is called.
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

public class ActivityNewRegistration_ViewBinding implements Unbinder {


    public ActivityNewRegistration_ViewBinding(ActivityNewRegistration activityNewRegistration, View view) {
        // The quoted text only labels the target in the exception message; it does not decide
        // which field receives the view.
        activityNewRegistration.edt_name = (EditText) Utils.findRequiredViewAsType(view, R.id.editText_name, "field 'edt_name'", EditText.class);
        activityNewRegistration.radio_VaccineReceived = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.radio_CovidVaccineReceived, "field 'radio_VaccineReceived'", RadioGroup.class);
        activityNewRegistration.radio_symtoms = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.radio_symptoms, "field 'radio_symtoms'", RadioGroup.class);
        activityNewRegistration.radio_medical = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.radio_medical, "field 'radio_medical'", RadioGroup.class);
        // Looked up so that a missing view fails here; the result is not stored.
        LinearLayout typeLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.linearLayout_type, "field 'vaain_seleted'", LinearLayout.class);
        // This lookup and the one for qr_hide are checked in the same way and likewise dropped, so
        // the activity gets no field for either layout.
        LinearLayout symptomsLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.linearLayout_symptoms, "field 'lin_symptoms'", LinearLayout.class);
        activityNewRegistration.relative_date_doew = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rel_vaccine, "field 'relative_date_doew'", RelativeLayout.class);
        activityNewRegistration.edt_dateOfVaccineDose1 = (TextView) Utils.findRequiredViewAsType(view, R.id.editText_DateOfVaccineDose1, "field 'edt_dateOfVaccineDose1'", TextView.class);
        activityNewRegistration.edt_dateOfVaccineDose2 = (TextView) Utils.findRequiredViewAsType(view, R.id.editText_DateOfVaccineDose2, "field 'edt_dateOfVaccineDose2'", TextView.class);
        LinearLayout qrLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.qr_hide, "field 'lin_qr'", LinearLayout.class);
        activityNewRegistration.editText_CassetteIdelse = (TextView) Utils.findRequiredViewAsType(view, R.id.editText_CassetteId, "field 'editText_CassetteIdelse'", TextView.class);
        activityNewRegistration.txt_signupbtn = (TextView) Utils.findRequiredViewAsType(view, R.id.but_submit, "field 'txt_signupbtn'", TextView.class);
        activityNewRegistration.spinner_type_vaccine = (Spinner) Utils.findRequiredViewAsType(view, R.id.spinner_type_of_vaccin, "field 'spinner_type_vaccine'", Spinner.class);
        activityNewRegistration.btn_qr_code = (TextView) Utils.findRequiredViewAsType(view, R.id.but_scan_qr, "field 'btn_qr_code'", TextView.class);
        // skip_clk is the one target bound here and not in the symptoms binding.
        activityNewRegistration.skip_clk = (TextView) Utils.findRequiredViewAsType(view, R.id.but_skip, "field 'skip_clk'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
