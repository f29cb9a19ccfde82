/*
 * Binds and clears MainActivity's bottom navigation view: the constructor looks up R.id.navigation
 * in the given root and stores it on the activity, and unbind nulls both that field and the
 * binding's own reference.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cydanex.mylab.coviself.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation,
                "field 'bottomNavigationView'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target != null) {

            this.target = null;

            target.bottomNavigationView = null;
        } else {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
