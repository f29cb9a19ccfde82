/*
 * Sets HomeActivity's recyclerView and fab from the given view by id, and
 * Utils.findRequiredViewAsType throws if either is missing or has the wrong type; unbind does
 * nothing, so both references stay set.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class HomeActivity_ViewBinding implements Unbinder {
    public HomeActivity_ViewBinding(HomeActivity homeActivity, View view) {
        homeActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyle_view, "field 'recyclerView'", RecyclerView.class);
        homeActivity.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
