/*
 * Takes each Uri it receives and combines it with the PassportNfcData fixed at construction, using
 * the presenter's buildNfcPassportData. The result goes to the presenter's navigator as an
 * NfcScanned event.
 */
package app.nfc.passport;

import android.net.Uri;

import io.gallero.nfcscanner.passport.PassportNfcData;
import io.gallero.sdk.ui.view.nfc.NfcPassportPresenter;

public final class PassportUriHandler<T> implements io.reactivex.functions.Consumer<Object> {
        public final PassportNfcData data;
        public final NfcPassportPresenter presenter;

        public PassportUriHandler(NfcPassportPresenter presenter, PassportNfcData passportNfcData) {
            this.presenter = presenter;
            this.data = passportNfcData;
        }

        @Override
        public final void accept(Object obj) {
            Uri uri = (Uri) obj;
            NfcPassportPresenter nfcPassportPresenter = this.presenter;
            // The same stored data object is reused for every Uri this consumer receives.
            nfcPassportPresenter.getNavigator().handle(new NfcPassportPresenter.NfcScanned(nfcPassportPresenter.buildNfcPassportData(this.data, uri)));
        }
    }
