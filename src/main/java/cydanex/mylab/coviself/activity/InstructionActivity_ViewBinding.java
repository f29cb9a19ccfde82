/*
 * Sets InstructionActivity's scrollView and nextTv from the given view by id, and
 * Utils.findRequiredViewAsType throws if either is missing or has the wrong type; the activity
 * looks up fab and toolbar itself, and unbind does nothing.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class InstructionActivity_ViewBinding implements Unbinder {
    public InstructionActivity_ViewBinding(InstructionActivity instructionActivity, View view) {
        instructionActivity.scrollView = Utils.findRequiredViewAsType(view, R.id.nestedScrollView, "field 'scrollView'", NestedScrollView.class);
        instructionActivity.nextTv = Utils.findRequiredViewAsType(view, R.id.nextTv, "field 'nextTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
