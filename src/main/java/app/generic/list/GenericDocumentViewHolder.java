package app.generic.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Common base that lets one adapter hold both field and section rows.
 */
public abstract class GenericDocumentViewHolder extends RecyclerView.ViewHolder {
    // The marker parameter is unused; it only keeps the sealed-class constructor shape.
    public GenericDocumentViewHolder(View view, DefaultConstructorMarker marker) {
        super(view);
    }
}
