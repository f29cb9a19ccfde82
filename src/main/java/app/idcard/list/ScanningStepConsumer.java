package app.idcard.list;

import io.gallero.sdk.ui.view.idcard.list.IIdCardFieldListView;
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView;

public final class ScanningStepConsumer<T> implements f.b.r.d {
    public final IdCardFieldListView listView;

    @Override // f.b.r.d
    public void g(Object obj) {
        String message;
        IdCardFieldListView view;
        IIdCardFieldListView.ScanningStep step = (IIdCardFieldListView.ScanningStep) obj;
        if (step != null) {
            int ordinal = step.ordinal();
            if (ordinal == 1) {
                view = this.listView;
                message = view.getConfiguration().c;
            } else if (ordinal == 3) {
                view = this.listView;
                message = view.getConfiguration().a_4;
            } else if (ordinal == 5) {
                view = this.listView;
                message = view.getConfiguration().b;
            } else if (ordinal == 6) {
                view = this.listView;
                message = view.getConfiguration().d;
            } else {
                return;
            }
            IdCardFieldListView.c(view, message);
        }
    }

    public ScanningStepConsumer(IdCardFieldListView idCardFieldListView) {
        this.listView = idCardFieldListView;
    }
}
