/*
 * Routes each error an RxJava stream emits to the NFC presenter's processNfcError.
 */
package app.nfc.passport;

import io.gallero.sdk.ui.view.nfc.NfcPassportPresenter;

public final class PassportErrorHandler<T> implements io.reactivex.functions.Consumer<Object> {
        public final NfcPassportPresenter presenter;

        public PassportErrorHandler(NfcPassportPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void accept(Object obj) {
            // A value that is not a Throwable makes this cast throw ClassCastException.
            this.presenter.processNfcError((Throwable) obj);
        }
    }
