/*
 * Looks up the report list and the button in the given root view and assigns them to
 * ReportActivity's fields, the lookup that ButterKnife.bind performs for that activity.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cydanex.mylab.coviself.R;

public class ReportActivity_ViewBinding implements Unbinder {

    public ReportActivity_ViewBinding(ReportActivity activity, View view) {

        // Throws if either id is absent or the view has the wrong type, naming the field in the
        // message.
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyle_view, "field 'recyclerView'", RecyclerView.class);
        activity.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", Button.class);
    }

    /**
     * Does nothing, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
