/*
 * A single click listener class serves several EditPolygonView buttons, and kind chooses the
 * action. Kinds 0, 1, 2 and 4 first check the view's license status and call onResetClicked
 * instead when it is not valid. Kind 3 calls cancel with no check. Any kind outside 0 to 4 ends in
 * a NullPointerException from throw null.
 */
package unnamed;

import android.view.View;

import io.gallero.sdk.ui.view.edit.EditPolygonView;

public final class EditPolygonClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    @Override
    public void onClick(View v) {
        // With a valid license, kind 0 disables the rotate button and calls onRetakeClicked, and
        // kind 1 disables the reset button and calls onDoneClicked. Kind 2 disables the detect
        // button and calls onBackClicked, while kind 4 calls onUndoClicked without disabling
        // anything.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) throw null;

                        if (!EditPolygonView.getLicenseChecker((EditPolygonView) owner).getLicenseStatus().isValid()) {
                            EditPolygonView.getListener((EditPolygonView) owner).onResetClicked();
                        } else {
                            EditPolygonView.getListener((EditPolygonView) owner).onUndoClicked();
                        }

                        return;
                    }

                    EditPolygonView.getListener((EditPolygonView) owner).cancel();

                    return;
                }

                if (!EditPolygonView.getLicenseChecker((EditPolygonView) owner).getLicenseStatus().isValid()) {
                    EditPolygonView.getListener((EditPolygonView) owner).onResetClicked();
                } else {
                    // The button stays unclickable until something sets it clickable again, for
                    // example EditPolygonStateConsumer with kind 1, so a second tap cannot repeat
                    // the callback in between.
                    EditPolygonView.getDetectButton((EditPolygonView) owner).setClickable(false);
                    EditPolygonView.getListener((EditPolygonView) owner).onBackClicked();
                }

                return;
            }

            if (!EditPolygonView.getLicenseChecker((EditPolygonView) owner).getLicenseStatus().isValid()) {
                EditPolygonView.getListener((EditPolygonView) owner).onResetClicked();
            } else {
                EditPolygonView.getResetButton((EditPolygonView) owner).setClickable(false);
                EditPolygonView.getListener((EditPolygonView) owner).onDoneClicked();
            }

            return;
        }

        if (!EditPolygonView.getLicenseChecker((EditPolygonView) owner).getLicenseStatus().isValid()) {
            EditPolygonView.getListener((EditPolygonView) owner).onResetClicked();
        } else {
            EditPolygonView.getRotateButton((EditPolygonView) owner).setClickable(false);
            EditPolygonView.getListener((EditPolygonView) owner).onRetakeClicked();
        }
    }

    public EditPolygonClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
