/*
 * On any emission, pushes false into showStartupMessage on the handler's state;
 * DraraRoTimerHandler subscribes it five seconds after a true value.
 */
package app.camera;

import io.reactivex.functions.Consumer;
public final class DraraRoResetConsumer<T> implements Consumer<Object> {
    public final DraraRoTimerHandler timerHandler;

    @Override
    public void accept(Object o1) {
        timerHandler.state.showStartupMessage.onNext(Boolean.FALSE);
    }

    public DraraRoResetConsumer(DraraRoTimerHandler handler) {
        this.timerHandler = handler;
    }
}
