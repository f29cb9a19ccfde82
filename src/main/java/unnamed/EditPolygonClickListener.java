package unnamed;

import android.view.View;

import io.gallero.sdk.ui.view.edit.EditPolygonView;

/**
 * Kinds 0, 1, 2 and 4 first test y.b().a(). When it is false they call n.s() instead of their
 * action. Kind 3 always calls n.cancel(). Any other kind throws.
 */
public final class EditPolygonClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    @Override
    public void onClick(View v) {
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) throw null;

                        if (!((EditPolygonView) owner).y.b().a()) {
                            ((EditPolygonView) owner).n.s();
                        } else {
                            ((EditPolygonView) owner).n.y();
                        }

                        return;
                    }

                    ((EditPolygonView) owner).n.cancel();

                    return;
                }

                if (!((EditPolygonView) owner).y.b().a()) {
                    ((EditPolygonView) owner).n.s();
                } else {
                    EditPolygonView.getDetectButton((EditPolygonView) owner).setClickable(false);
                    ((EditPolygonView) owner).n.E();
                }

                return;
            }

            if (!((EditPolygonView) owner).y.b().a()) {
                ((EditPolygonView) owner).n.s();
            } else {
                EditPolygonView.getResetButton((EditPolygonView) owner).setClickable(false);
                ((EditPolygonView) owner).n.F();
            }

            return;
        }

        // Kinds 0–2 make their control unclickable before acting, so a second tap cannot start the
        // action again. EditPolygonStateConsumer kind 1 makes them clickable again. Kind 4 has no
        // such guard.
        if (!((EditPolygonView) owner).y.b().a()) {
            ((EditPolygonView) owner).n.s();
        } else {
            EditPolygonView.getRotateButton((EditPolygonView) owner).setClickable(false);
            ((EditPolygonView) owner).n.r();
        }
    }

    public EditPolygonClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
