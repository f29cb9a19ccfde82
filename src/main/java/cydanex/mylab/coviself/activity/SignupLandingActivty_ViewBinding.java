package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cydanex.mylab.coviself.R;

/**
 * Assigns SignupLandingActivty's sign-in, create-account and verify-kit TextViews by id from the
 * source view. Each lookup is required, so a missing or wrongly typed view throws, and unbind does
 * nothing.
 */
public class SignupLandingActivty_ViewBinding implements Unbinder {

    public SignupLandingActivty_ViewBinding(SignupLandingActivty targetActivity, View source) {


        targetActivity.txt_sign_in = Utils.findRequiredViewAsType(source, R.id.textView_sign_in, "field 'txt_sign_in'",TextView.class);
        targetActivity.txt_create_account = Utils.findRequiredViewAsType(source, R.id.textView_create_account, "field 'txt_create_account'",TextView.class);
        targetActivity.txt_verify_kit = Utils.findRequiredViewAsType(source, R.id.textView_vrify_kit, "field 'txt_verify_kit'",TextView.class);

    }

    @Override
    public void unbind() {

    }

}
