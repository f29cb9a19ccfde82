/*
 * Fills CreateAccountActivity's three label fields from the inflated view; ButterKnife.bind finds
 * this class by the target's name plus _ViewBinding and calls this constructor.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class CreateAccountActivity_ViewBinding  implements Unbinder {
  public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
    // Each lookup throws if the id is missing or the view is not a TextView, naming the field in
    // the message.
    target.txt_self = Utils.findRequiredViewAsType(source, R.id.textView_self_test, "field 'txt_self'", TextView.class);
    target.txt_relative = Utils.findRequiredViewAsType(source, R.id.textView_relative_test, "field 'txt_relative'", TextView.class);
    target.txt_call_us = Utils.findRequiredViewAsType(source, R.id.textView_call_us, "field 'txt_call_us'", TextView.class);
  }

  /**
   * Leaves the three fields set.
   */
  @Override
  public void unbind() {
  }
}
