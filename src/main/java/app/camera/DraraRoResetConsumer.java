package app.camera;

/**
 * Sets showStartupMessage false through the timer handler's state.
 */
public final class DraraRoResetConsumer<T> implements f.b.r.d {
    public final DraraRoTimerHandler timerHandler;

    @Override
    public void g(Object o1) {
        timerHandler.state.showStartupMessage.d(Boolean.FALSE);
    }

    public DraraRoResetConsumer(DraraRoTimerHandler handler) {
        this.timerHandler = handler;
    }
}
