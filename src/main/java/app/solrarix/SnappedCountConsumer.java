/*
 * Updates the save button whenever a page count is emitted. The button is shown, labelled with the
 * count, only when batch mode is on and at least one page is held; otherwise it is hidden.
 */
package app.solrarix;

import android.widget.TextView;

import app.R;
import io.reactivex.functions.Consumer;
import io.gallero.sdk.ui.view.multiple_objects.MultipleObjectsDetectorView;

import java.util.Arrays;

public final class SnappedCountConsumer<T> implements Consumer {

  public final MultipleObjectsDetectorView view;

  @Override
  public final void accept(Object it) {
    Integer snappedObjectsCount = (Integer) it;
    MultipleObjectsDetectorView $this$with = this.view;
    int count = snappedObjectsCount.intValue();
    // The batch flag is read from the view's State at emission time, not captured earlier.
    boolean batch = (Boolean) $this$with.getState().batch.getValue();
    boolean showSaveButton = batch && count > 0;
    TextView saveButton = (TextView)$this$with.findViewById(R.id.saveButton);
    int visibility = 0;

    if (showSaveButton) {
      String saveFormat = $this$with.saveButtonFormat;
      String currentFormat;
      // A null or empty saveButtonFormat falls back to snappedPagesCountFormat; for example, a
      // format of "Save (%d)" with a count of 3 yields "Save (3)".
      if (saveFormat == null || saveFormat.length() == 0) {
        currentFormat = $this$with.snappedPagesCountFormat;
      } else {
        currentFormat = $this$with.saveButtonFormat;
      }

      TextView saveButtonLabel = (TextView)$this$with.findViewById(R.id.saveButton);
      Object[] args = new Object[]{count};
      String text = String.format(currentFormat, Arrays.copyOf(args, args.length));
      saveButtonLabel.setText((CharSequence)text);
    } else {
      // 8 is View.GONE, so with batch off or no pages the button takes no space.
      visibility = 8;
    }
    saveButton.setVisibility(visibility);

  }

  public SnappedCountConsumer(MultipleObjectsDetectorView view) {
    this.view = view;
  }
}
