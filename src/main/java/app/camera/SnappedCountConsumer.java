package app.camera;

import android.view.View;
import android.widget.TextView;

import app.scanner.ResourceIds;
import app.scanner.ViewIds;

import io.gallero.sdk.ui.view.camera.CameraView;

import java.util.Arrays;

/**
 * Updates the save button from the page count. A non-empty pageText is a format string with the
 * count as its only argument; otherwise a plural resource is chosen by the count.
 */
public final class SnappedCountConsumer<T> implements f.b.r.d {
    @Override
    public void g(Object o) {
        Integer snappedPagesCount = (Integer) o;
        CameraView view = this.cameraView;

        TextView saveButton;
        String text;
        if (!"".equals(view.pageText)) {
            text = view.pageText;
            Object[] formatArgs = new Object[]{snappedPagesCount};
            text = String.format(text, Arrays.copyOf(formatArgs, formatArgs.length));
            saveButton = (TextView)view.findCachedView(ViewIds.saveBtn);
        } else {
            saveButton = (TextView)view.findCachedView(ViewIds.saveBtn);
            Object[] formatArgs = new Object[]{snappedPagesCount};
            text = view.getResources().getQuantityString(ResourceIds.snapped_pages_count, snappedPagesCount.intValue(), formatArgs);
        }

        saveButton.setText((CharSequence) text);
        // An empty description clears the content description instead of formatting it.
        boolean noDescription = view.pageTextContentDescription.length() == 0;
        TextView button;
        if (noDescription) {
            button = (TextView)view.findCachedView(ViewIds.saveBtn);
            button.setContentDescription((CharSequence)null);
        } else {
            Object[] formatArgs = new Object[]{snappedPagesCount};
            text = String.format(view.pageTextContentDescription, Arrays.copyOf(formatArgs, formatArgs.length));
            button = (TextView)view.findCachedView(ViewIds.saveBtn);
            button.setContentDescription((CharSequence) text);
        }

        button = (TextView)view.findCachedView(ViewIds.saveBtn);
        // Hidden at zero pages: a count of 0 gives GONE, 2 gives VISIBLE.
        button.setVisibility(snappedPagesCount.intValue() > 0 ? View.VISIBLE : View.GONE);
    }

    public SnappedCountConsumer(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    public final CameraView cameraView;

}
