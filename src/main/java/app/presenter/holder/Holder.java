/*
 * Exposes a single shared instance of an otherwise empty class.
 */
package app.presenter.holder;

public final class Holder {
    public static final Holder INSTANCE = new Holder();
}
