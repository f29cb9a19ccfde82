/*
 * Fills the six view fields of LoginActivity by looking up each id in the given root view and
 * casting it to EditText or TextView. The string argument names the field in the error raised when
 * a required view is missing, and unbind does nothing, so the fields keep their views.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class LoginActivity_ViewBinding implements

    Unbinder {
    public LoginActivity_ViewBinding(LoginActivity loginActivity, View view) {

        loginActivity.edt_uname = Utils.findRequiredViewAsType(view, R.id.editText_username, "field 'edt_uname'", EditText.class);
        loginActivity.edt_pass = Utils.findRequiredViewAsType(view, R.id.editText_password, "field 'edt_pass'", EditText.class);
        loginActivity.txt_login = Utils.findRequiredViewAsType(view, R.id.textView_login, "field 'txt_login'", TextView.class);
        loginActivity.txt_policy = Utils.findRequiredViewAsType(view, R.id.txt_policy, "field 'txt_policy'", TextView.class);
        loginActivity.txt_terms = Utils.findRequiredViewAsType(view, R.id.txt_term, "field 'txt_terms'", TextView.class);
        loginActivity.txt_password_forgot = Utils.findRequiredViewAsType(view, R.id.txt_forgot_pwd, "field 'txt_password_forgot'", TextView.class);
    }

    /**
     * Nothing is cleared here; every field still refers to its view after unbind.
     */
    @Override
    public void unbind() {
    }
}
