package cydanex.mylab.coviself.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import b0.b.a;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class FragmentSix_ViewBinding implements Unbinder {

    public FragmentSix_ViewBinding(FragmentSix target, View source) {
        target.scrollView = a.a(source, R.id.nestedScrollView, "field 'scrollView'", NestedScrollView.class);
        target.nextTv = a.a(source, R.id.nextTv, "field 'nextTv'", TextView.class);
    }


    @Override
    public void unbind() {

    }
}
