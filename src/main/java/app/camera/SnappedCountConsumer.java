/*
 * Updates the save button from the snapped page count: its text, its content description and its
 * visibility. A non-empty pageText on the view is used as a format string; otherwise a plural
 * resource chosen by the count is used. Each step looks the button up again by id.
 */
package app.camera;

import android.view.View;
import android.widget.TextView;

import app.scanner.ResourceIds;
import cydanex.mylab.coviself.R;

import io.gallero.sdk.ui.view.camera.CameraView;

import java.util.Arrays;
import io.reactivex.functions.Consumer;

public final class SnappedCountConsumer<T> implements Consumer<Object> {
    @Override
    public void accept(Object o) {
        Integer snappedPagesCount = (Integer) o;
        CameraView view = this.cameraView;

        TextView saveButton;
        String text;
        // Example: pageText "%d pages" with count 2 gives "2 pages". With an empty pageText, the
        // quantity string picks its form for 2 and gets 2 as its format argument.
        if (!"".equals(view.getPageText())) {
            text = view.getPageText();
            Object[] formatArgs = new Object[]{snappedPagesCount};
            text = String.format(text, Arrays.copyOf(formatArgs, formatArgs.length));
            saveButton = (TextView)view.findViewById(R.id.saveBtn);
        } else {
            saveButton = (TextView)view.findViewById(R.id.saveBtn);
            Object[] formatArgs = new Object[]{snappedPagesCount};
            text = view.getResources().getQuantityString(ResourceIds.snapped_pages_count, snappedPagesCount.intValue(), formatArgs);
        }

        saveButton.setText((CharSequence) text);
        // An empty description template clears the content description to null instead of
        // formatting one.
        boolean noDescription = view.getPageTextContentDescription().length() == 0;
        TextView button;
        if (noDescription) {
            button = (TextView)view.findViewById(R.id.saveBtn);
            button.setContentDescription((CharSequence)null);
        } else {
            Object[] formatArgs = new Object[]{snappedPagesCount};
            text = String.format(view.getPageTextContentDescription(), Arrays.copyOf(formatArgs, formatArgs.length));
            button = (TextView)view.findViewById(R.id.saveBtn);
            button.setContentDescription((CharSequence) text);
        }

        button = (TextView)view.findViewById(R.id.saveBtn);
        // Count 0 hides the button with GONE, so it takes no layout space; any positive count
        // shows it.
        button.setVisibility(snappedPagesCount.intValue() > 0 ? View.VISIBLE : View.GONE);
    }

    public SnappedCountConsumer(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    public final CameraView cameraView;

}
