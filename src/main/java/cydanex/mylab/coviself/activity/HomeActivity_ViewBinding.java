package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import b0.b.a;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class HomeActivity_ViewBinding implements Unbinder {
    public HomeActivity_ViewBinding(HomeActivity homeActivity, View view) {
        homeActivity.recyclerView = a.a(view, R.id.recyle_view, "field 'recyclerView'", RecyclerView.class);
        homeActivity.fab = a.a(view, R.id.fab, "field 'fab'", Button.class);
    }
}
