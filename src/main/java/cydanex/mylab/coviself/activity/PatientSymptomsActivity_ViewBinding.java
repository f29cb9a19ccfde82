/*
 * Wires the symptom form's views onto PatientSymptomsActivity: a name field, two date-related
 * layouts, radio groups for radio_CovidVaccineReceived, radio_symptoms and radio_medical, two dose
 * date fields, a cassette id field, a vaccine type spinner, and TextViews for but_submit,
 * but_scan_qr and but_skip. Every lookup is required, so a missing id or a view of the wrong type
 * stops binding. That includes the three LinearLayouts that are looked up but not stored. unbind
 * nulls the fourteen stored fields and the target reference, and a second call throws.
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

public class PatientSymptomsActivity_ViewBinding implements Unbinder {
    private PatientSymptomsActivity target;

    public PatientSymptomsActivity_ViewBinding(PatientSymptomsActivity target, View source) {
        this.target = target;

        target.edt_name = Utils.findRequiredViewAsType(source, R.id.editText_name,
                "field 'edt_name'", EditText.class);
        target.relative_date_section = Utils.findRequiredViewAsType(source, R.id.dates,
                "field 'relative_date_section'", RelativeLayout.class);
        // The three radio groups are stored; their order of lookup does not matter, since each is
        // an independent find.
        target.radio_VaccineReceived = Utils.findRequiredViewAsType(source, R.id.radio_CovidVaccineReceived, "field 'radio_VaccineReceived'", RadioGroup.class);

        target.radio_symtoms = Utils.findRequiredViewAsType(source, R.id.radio_symptoms, "field 'radio_symtoms'", RadioGroup.class);
        target.radio_medical = Utils.findRequiredViewAsType(source, R.id.radio_medical, "field 'radio_medical'", RadioGroup.class);
        // Some layouts are looked up but not kept on the activity
        LinearLayout vaain_seleted = Utils.findRequiredViewAsType(source, R.id.linearLayout_type,
                "field 'vaain_seleted'", LinearLayout.class);
        LinearLayout lin_symptoms = Utils.findRequiredViewAsType(source, R.id.linearLayout_symptoms,
                "field 'lin_symptoms'", LinearLayout.class);

        // The field name differs from the id: relative_date_doew holds the rel_vaccine layout.
        target.relative_date_doew = Utils.findRequiredViewAsType(source, R.id.rel_vaccine,
                "field 'relative_date_doew'", RelativeLayout.class);

        // Dose dates are bound as TextViews, so either an EditText or a plain TextView in the
        // layout passes the type check.
        target.edt_dateOfVaccineDose1 = Utils.findRequiredViewAsType(source, R.id.editText_DateOfVaccineDose1, "field 'edt_dateOfVaccineDose1'", TextView.class);
        target.edt_dateOfVaccineDose2 = Utils.findRequiredViewAsType(source, R.id.editText_DateOfVaccineDose2, "field 'edt_dateOfVaccineDose2'", TextView.class);
        // qr_hide is required as well but is only held in a local.
        LinearLayout lin_qr = Utils.findRequiredViewAsType(source, R.id.qr_hide,
                "field 'lin_qr'", LinearLayout.class);
        // Bound as a TextView although the id starts with editText; an EditText passes the check
        // because it extends TextView.
        target.editText_CassetteIdelse = Utils.findRequiredViewAsType(source, R.id.editText_CassetteId,
                "field 'editText_CassetteIdelse'", TextView.class);

        // The submit, QR and skip controls are bound as TextViews, so any TextView subclass in the
        // layout qualifies.
        target.txt_signupbtn = Utils.findRequiredViewAsType(source, R.id.but_submit,
                "field 'txt_signupbtn'", TextView.class);
        target.spinner_type_vaccine = Utils.findRequiredViewAsType(source, R.id.spinner_type_of_vaccin,
                "field 'spinner_type_vaccine'", Spinner.class);
        target.btn_qr_code = Utils.findRequiredViewAsType(source, R.id.but_scan_qr,
                "field 'btn_qr_code'", TextView.class);
        // relative_pg holds the rel_symptoms layout.
        target.relative_pg = Utils.findRequiredViewAsType(source, R.id.rel_symptoms,
                "field 'relative_pg'", RelativeLayout.class);
        target.skip_clk = Utils.findRequiredViewAsType(source, R.id.but_skip,
                "field 'skip_clk'", TextView.class);


    }

    @Override
    public void unbind() {
        PatientSymptomsActivity target = this.target;
        // Each of the fourteen fields assigned in the constructor is set back to null
        // independently, so their order here is free.
        if (target != null) {

            this.target = null;

            target.edt_name = null;
            target.relative_date_section = null;
            target.radio_symtoms = null;
            target.radio_medical = null;
            target.relative_date_doew = null;
            target.edt_dateOfVaccineDose1 = null;
            target.edt_dateOfVaccineDose2 = null;
            target.editText_CassetteIdelse = null;
            target.radio_VaccineReceived = null;
            target.txt_signupbtn = null;
            target.spinner_type_vaccine = null;
            target.btn_qr_code = null;
            target.relative_pg = null;
            target.skip_clk = null;

        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
