package unnamed;

public final class NoOpRunnable implements io.reactivex.functions.Action {
	public static final NoOpRunnable NO_OP = new NoOpRunnable(0);
	public static final NoOpRunnable NO_OP_ALT = new NoOpRunnable(1);
	public final int kind;

	public NoOpRunnable(int kind) {
		this.kind = kind;
	}

	// both known kinds do nothing; any other kind is invalid
	@Override
	public void run() {
		if (kind != 0) {
			// "throw null" raises a NullPointerException, so an unknown kind fails here, not in
			// the constructor.
			if (kind != 1) throw null;

			return;
		}
	}
}
