package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import b0.b.a;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class InstructionActivity_ViewBinding implements Unbinder {
    public InstructionActivity_ViewBinding(InstructionActivity instructionActivity, View view) {
        instructionActivity.scrollView = a.a(view, R.id.nestedScrollView, "field 'scrollView'", NestedScrollView.class);
        instructionActivity.nextTv = a.a(view, R.id.nextTv, "field 'nextTv'", TextView.class);
    }
}
