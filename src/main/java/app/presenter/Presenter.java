/*
 * Keeps the latest state and pushes it to an attached view; a view attached later first renders
 * the state already held.
 */
package app.presenter;

public class Presenter<S, V extends PresenterView<S>> {
    public V view;
    public S state;

    public final void setState(S state) {
        this.state = state;
        V view = this.view;
        if (view != null) {
            view.render(state);
        }
    }

    public void attachView(V view) {
        S state = this.state;
        if (state != null) {
            view.render(state);
        }
        this.view = view;
    }
}
