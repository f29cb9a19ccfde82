/*
 * Binds each view field of ActivityNewAccountMalay by looking up its id in the given root view.
 * ButterKnife.bind finds this class by its name and calls this constructor. findRequiredViewAsType
 * throws when a view is absent or of another type, so every id here must exist in the layout the
 * activity has set. unbind does nothing, so the fields keep their views.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cydanex.mylab.coviself.R;

public class ActivityNewAccountMalay_ViewBinding implements Unbinder {

    /**
     * All lookups run eagerly and in order in the constructor; the first lookup that throws stops
     * the rest.
     */
    public ActivityNewAccountMalay_ViewBinding(ActivityNewAccountMalay activityChatApp, View view) {

        activityChatApp.edt_name = Utils.findRequiredViewAsType(view, R.id.editText_name, "field 'edt_name'", EditText.class);
        activityChatApp.edt_emailid = Utils.findRequiredViewAsType(view, R.id.editText_emailid, "field 'edt_emailid'", EditText.class);
        activityChatApp.spinner_title_name = Utils.findRequiredViewAsType(view, R.id.spinner_type_of_titlr, "field 'spinner_title_name'", Spinner.class);
        activityChatApp.edt_mobile_no = Utils.findRequiredViewAsType(view, R.id.editText_mobile, "field 'edt_mobile_no'", EditText.class);
        activityChatApp.edi_age = Utils.findRequiredViewAsType(view, R.id.editText_age, "field 'edi_age'", EditText.class);
        activityChatApp.edt_address = Utils.findRequiredViewAsType(view, R.id.editText_address, "field 'edt_address'", EditText.class);
        activityChatApp.radio_btn_sex = Utils.findRequiredViewAsType(view, R.id.radioSex, "field 'radio_btn_sex'", RadioGroup.class);
        activityChatApp.edt_ssn_no = Utils.findRequiredViewAsType(view, R.id.editText_ssn_no, "field 'edt_ssn_no'", EditText.class);
        activityChatApp.pwd_hint = Utils.findRequiredViewAsType(view, R.id.pawd_reg_hint, "field 'pwd_hint'", TextView.class);
        // This lookup goes only to a local, yet it still runs the required check, so the layout
        // must contain editText_birthdate.
        TextView birthdate = Utils.findRequiredViewAsType(view, R.id.editText_birthdate, "field 'edt_birthdate'", TextView.class);
        activityChatApp.pwd = Utils.findRequiredViewAsType(view, R.id.pwd_txt, "field 'pwd'", TextView.class);
        activityChatApp.mb = Utils.findRequiredViewAsType(view, R.id.mb_txt, "field 'mb'", TextView.class);
        activityChatApp.con_pass_txt = Utils.findRequiredViewAsType(view, R.id.con_pwd_txt, "field 'con_pass_txt'", TextView.class);
        // The password and confirmation fields are bound even for a relative, whose onCreate hides
        // them afterwards.
        activityChatApp.edt_password = Utils.findRequiredViewAsType(view, R.id.editText_passqord, "field 'edt_password'", EditText.class);
        activityChatApp.edt_confirm_password = Utils.findRequiredViewAsType(view, R.id.editText_con_passqord, "field 'edt_confirm_password'", EditText.class);
        activityChatApp.spinner_relation = Utils.findRequiredViewAsType(view, R.id.spinner__relation, "field 'spinner_relation'", Spinner.class);
        // txt_signupbtn gets its click listener in onCreate, which needs this binding to be done
        // first.
        activityChatApp.txt_signupbtn = Utils.findRequiredViewAsType(view, R.id.but_submit, "field 'txt_signupbtn'", TextView.class);

    }

    @Override
    public void unbind() {

    }
}
