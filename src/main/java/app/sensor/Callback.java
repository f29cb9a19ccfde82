package app.sensor;

/**
 * Callback declares no methods, so the anonymous noOp needs no body.
 */
public interface Callback {

    /**
     * Holds the default {@link Callback}, which is intentionally left empty.
     */
    final class CallbackDefaults {
        /** The single instance of this holder. */
        public static final CallbackDefaults INSTANCE = new CallbackDefaults();

        /** Default no-operation implementation of {@link Callback}s. */
        public static final Callback noOp = new Callback() {
        };
    }

    /**
     * DEFAULT is the holder instance. The no-op callback is CallbackDefaults.noOp.
     */
    CallbackDefaults DEFAULT = CallbackDefaults.INSTANCE;
}
