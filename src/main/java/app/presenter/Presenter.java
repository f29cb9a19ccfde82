package app.presenter;

public class Presenter {
    public PresenterView view;
    public Object state;

    public final void setState(Object state) {
        this.state = state;
        PresenterView view = this.view;
        if (view != null) {
            view.showState(state);
        }
    }

    public void attachView(PresenterView view) {
        // The current state is replayed to the new view before it is stored. A null state is never
        // replayed.
        Object state = this.state;
        if (state != null) {
            view.showState(state);
        }
        this.view = view;
    }
}
