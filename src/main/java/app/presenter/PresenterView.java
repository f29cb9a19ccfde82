/*
 * Declares the render callback a presenter uses to push its state.
 */
package app.presenter;

public interface PresenterView<State> {
    void render(State state);
}
