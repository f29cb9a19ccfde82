package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import b0.b.a;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class LoginMalesiya_ViewBinding implements

    Unbinder {
    public LoginMalesiya_ViewBinding(LoginMalesiya loginActivity, View view) {

        loginActivity.edt_uname = a.a(view, R.id.editText_username, "field 'edt_uname'", EditText.class);
        loginActivity.edt_pass = a.a(view, R.id.editText_password, "field 'edt_pass'", EditText.class);
        loginActivity.txt_login = a.a(view, R.id.textView_login, "field 'txt_login'", TextView.class);
        loginActivity.txt_policy = a.a(view, R.id.txt_policy, "field 'txt_policy'", TextView.class);
        loginActivity.txt_terms = a.a(view, R.id.txt_term, "field 'txt_terms'", TextView.class);
        loginActivity.txt_password_forgot = a.a(view, R.id.txt_forgot_pwd, "field 'txt_password_forgot'", TextView.class);
    }

}
