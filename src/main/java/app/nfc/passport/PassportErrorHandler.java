package app.nfc.passport;

import io.gallero.sdk.ui.view.nfc.NfcPassportPresenter;

/**
 * Passes each received Throwable to the presenter's NFC error processing. Other types fail the
 * cast.
 */
public final class PassportErrorHandler<T> implements f.b.r.d {
        public final NfcPassportPresenter presenter;

        public PassportErrorHandler(NfcPassportPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void g(Object obj) {
            NfcPassportPresenter.processNfcError(this.presenter, (Throwable) obj);
        }
    }
