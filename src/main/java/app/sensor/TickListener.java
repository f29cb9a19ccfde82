package app.sensor;

/**
 * Listener that is told when a {@link TimeoutGate} starts a new timeout.
 */
public interface TickListener {
    /**
     * Executed when {@link TimeoutGate#test(kotlin.Unit)} starts a new timeout.
     *
     * @param offset the timeout in milliseconds.
     */
    void onTick(long offset);

    /**
     * Holds the default {@link TickListener}, which does nothing.
     */
    final class TickDefaults {
        /** The single instance of this holder. */
        public static final TickDefaults INSTANCE = new TickDefaults();

        /** Default no-operation implementation of {@link TickListener}s. */
        public static final TickListener noOp = new TickListener() {
            // Both methods do nothing, so this instance can stand in for any listener.
            @Override
            public void onTick(long offset) {
            }

            @Override
            public void reset() {
            }
        };

    }

    /**
     * Implementations must also supply reset, though TimeoutGate only calls onTick.
     */
    void reset();

    /**
     * DEFAULT is the holder, not a listener. Use TickDefaults.noOp where a TickListener is needed.
     */
    TickDefaults DEFAULT = TickDefaults.INSTANCE;
}
