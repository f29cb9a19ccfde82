/*
 * Binds the view fields of ActivityNewAccount the same way, looking up each id in the given root
 * view and casting it to the stated class. An absent id or a wrong view type throws during
 * construction. The activity's layout must therefore hold every view listed here, including ones
 * the activity may keep hidden. The bindings cover text inputs, spinners, two page containers, a
 * radio group, an image and the submit button, and unbind releases nothing.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cydanex.mylab.coviself.R;

public class ActivityNewAccount_ViewBinding implements Unbinder {

    /**
     * Lookups run in order inside the constructor; the first one that throws stops the rest and
     * leaves later fields unset.
     */
    public ActivityNewAccount_ViewBinding(ActivityNewAccount activityChatApp, View view) {

        activityChatApp.edt_name = Utils.findRequiredViewAsType(view, R.id.editText_name, "field 'edt_name'", EditText.class);
        activityChatApp.edt_emailid = Utils.findRequiredViewAsType(view, R.id.editText_emailid, "field 'edt_emailid'", EditText.class);
        activityChatApp.spinner_title_name = Utils.findRequiredViewAsType(view, R.id.spinner_type_of_titlr, "field 'spinner_title_name'", Spinner.class);
        activityChatApp.edt_mobile_no = Utils.findRequiredViewAsType(view, R.id.editText_mobile, "field 'edt_mobile_no'", EditText.class);
        activityChatApp.edi_age = Utils.findRequiredViewAsType(view, R.id.editText_age, "field 'edi_age'", EditText.class);
        activityChatApp.radio_btn_sex = Utils.findRequiredViewAsType(view, R.id.radioSex, "field 'radio_btn_sex'", RadioGroup.class);
        // The editText_ssn_no view is bound to the field edt_so here.
        activityChatApp.edt_so = Utils.findRequiredViewAsType(view, R.id.editText_ssn_no, "field 'edt_so'", EditText.class);
        // Fetched as a TextView, so the birthdate view may be any TextView, an EditText included.
        activityChatApp.edt_birthdate = Utils.findRequiredViewAsType(view, R.id.editText_birthdate, "field 'edt_birthdate'", TextView.class);
        activityChatApp.pwd = Utils.findRequiredViewAsType(view, R.id.pwd_txt, "field 'pwd'", TextView.class);
        activityChatApp.mb = Utils.findRequiredViewAsType(view, R.id.mb_txt, "field 'mb'", TextView.class);
        activityChatApp.edt_address = Utils.findRequiredViewAsType(view, R.id.editText_address, "field 'edt_address'", EditText.class);
        activityChatApp.edt_passport = Utils.findRequiredViewAsType(view, R.id.editText_passport_id, "field 'edt_passport'", EditText.class);
        activityChatApp.edt_password = Utils.findRequiredViewAsType(view, R.id.editText_passqord, "field 'edt_password'", EditText.class);
        activityChatApp.edt_picode = Utils.findRequiredViewAsType(view, R.id.editText_pincode, "field 'edt_picode'", EditText.class);
        activityChatApp.edt_otp = Utils.findRequiredViewAsType(view, R.id.editText_otp, "field 'edt_otp'", EditText.class);
        // txt_otp is bound as a TextView beside the editText_otp input above.
        activityChatApp.txt_getotp = Utils.findRequiredViewAsType(view, R.id.txt_otp, "field 'txt_getotp'", TextView.class);
        // The four spinners (city, district, relation and occupation) are bound independently;
        // their adapters are not set here.
        activityChatApp.spinner_city = Utils.findRequiredViewAsType(view, R.id.spinner_city, "field 'spinner_city'", Spinner.class);
        activityChatApp.spinner_district = Utils.findRequiredViewAsType(view, R.id.spinner_district, "field 'spinner_district'", Spinner.class);
        activityChatApp.spinner_relation = Utils.findRequiredViewAsType(view, R.id.spinner__relation, "field 'spinner_relation'", Spinner.class);
        activityChatApp.spinner_occupation = Utils.findRequiredViewAsType(view, R.id.spinner_occupation, "field 'spinner_occupation'", Spinner.class);
        // page_hide and page_qr are bound as LinearLayout, so both containers must be that class
        // or a subclass.
        activityChatApp.page_hide = Utils.findRequiredViewAsType(view, R.id.linearLayout_page_hide, "field 'page_hide'", LinearLayout.class);
        activityChatApp.page_qr = Utils.findRequiredViewAsType(view, R.id.linearLayout_page_qr, "field 'page_qr'", LinearLayout.class);
        // Goes only to a local, but still makes passport_txt a required view.
        TextView passportLabel = Utils.findRequiredViewAsType(view, R.id.passport_txt, "field 'raw_passport'", TextView.class);
        activityChatApp.spinner_nationality = Utils.findRequiredViewAsType(view, R.id.spinner_nationality, "field 'spinner_nationality'", Spinner.class);
        activityChatApp.raw_city = Utils.findRequiredViewAsType(view, R.id.city_txt, "field 'raw_city'", TextView.class);
        activityChatApp.pwd_msg = Utils.findRequiredViewAsType(view, R.id.pawd_reg, "field 'pwd_msg'", TextView.class);
        // Cast to RadioGroup, so the id must name a RadioGroup in the layout.
        activityChatApp.radio_download_app = Utils.findRequiredViewAsType(view, R.id.radio_aarogyasetu, "field 'radio_download_app'", RadioGroup.class);
        activityChatApp.txt_signupbtn = Utils.findRequiredViewAsType(view, R.id.but_submit, "field 'txt_signupbtn'", TextView.class);
        // Bound as ImageView, so imageView_aadhaar must be an ImageView or a subclass.
        activityChatApp.image_aadhar = Utils.findRequiredViewAsType(view, R.id.imageView_aadhaar, "field 'image_aadhar'", ImageView.class);
        activityChatApp.con_pass_txt = Utils.findRequiredViewAsType(view, R.id.con_pwd_txt, "field 'con_pass_txt'", TextView.class);
        activityChatApp.edt_confirm_password = Utils.findRequiredViewAsType(view, R.id.editText_con_passqord, "field 'edt_confirm_password'", EditText.class);

    }

    /**
     * Empty, so the fields keep their views after unbind.
     */
    @Override
    public void unbind() {

    }
}
