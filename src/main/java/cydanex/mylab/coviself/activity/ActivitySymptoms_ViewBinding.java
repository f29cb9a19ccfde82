/*
 * Fills the view fields of ActivitySymptoms from a root view, using the same ids and the same
 * ButterKnife required lookups as the new-registration binding, except that no skip button is
 * bound. Every lookup throws at construction if its id is missing or its view has another class,
 * so the layout passed in must contain all of them. Three layouts are fetched only to enforce
 * their presence. Because unbind does nothing, the fields still reference the views after
 * unbinding.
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

public class ActivitySymptoms_ViewBinding implements Unbinder {

    public ActivitySymptoms_ViewBinding(ActivitySymptoms activitySymptoms, View view) {
        // Views are assigned straight into the activity's fields, so those fields must stay
        // visible to this class and keep these exact types.
        activitySymptoms.edt_name = (EditText) Utils.findRequiredViewAsType(view, R.id.editText_name, "field 'edt_name'", EditText.class);
        activitySymptoms.radio_VaccineReceived = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.radio_CovidVaccineReceived, "field 'radio_VaccineReceived'", RadioGroup.class);
        activitySymptoms.radio_symtoms = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.radio_symptoms, "field 'radio_symtoms'", RadioGroup.class);
        activitySymptoms.radio_medical = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.radio_medical, "field 'radio_medical'", RadioGroup.class);
        // Looked up so that a missing view fails here; the result is not stored.
        LinearLayout typeLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.linearLayout_type, "field 'vaain_seleted'", LinearLayout.class);
        LinearLayout symptomsLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.linearLayout_symptoms, "field 'lin_symptoms'", LinearLayout.class);
        activitySymptoms.relative_date_doew = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rel_vaccine, "field 'relative_date_doew'", RelativeLayout.class);
        activitySymptoms.edt_dateOfVaccineDose1 = (TextView) Utils.findRequiredViewAsType(view, R.id.editText_DateOfVaccineDose1, "field 'edt_dateOfVaccineDose1'", TextView.class);
        activitySymptoms.edt_dateOfVaccineDose2 = (TextView) Utils.findRequiredViewAsType(view, R.id.editText_DateOfVaccineDose2, "field 'edt_dateOfVaccineDose2'", TextView.class);
        // As with the two layouts above, qr_hide is only checked and its local is discarded.
        LinearLayout qrLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.qr_hide, "field 'lin_qr'", LinearLayout.class);
        activitySymptoms.editText_CassetteIdelse = (TextView) Utils.findRequiredViewAsType(view, R.id.editText_CassetteId, "field 'editText_CassetteIdelse'", TextView.class);
        activitySymptoms.txt_signupbtn = (TextView) Utils.findRequiredViewAsType(view, R.id.but_submit, "field 'txt_signupbtn'", TextView.class);
        activitySymptoms.spinner_type_vaccine = (Spinner) Utils.findRequiredViewAsType(view, R.id.spinner_type_of_vaccin, "field 'spinner_type_vaccine'", Spinner.class);
        // This is the last binding; unlike the registration screen, no but_skip view is required,
        // so a layout without it still binds.
        activitySymptoms.btn_qr_code = (TextView) Utils.findRequiredViewAsType(view, R.id.but_scan_qr, "field 'btn_qr_code'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
