package app.nfc.passport.reader;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import app.passport.nfc.PassportNfcKey;

import f.b.l;
import f.b.n;

import io.reactivex.internal.operators.single.SingleCreate;
import io.gallero.nfcscanner.passport.PassportNfcData;
import io.gallero.nfcscanner.passport.PassportNfcLoadCallback;
import io.gallero.nfcscanner.passport.PassportNfcLoadErrorType;
import io.gallero.sdk.ui.view.nfc.interactor.NfcPassportException;

import java.io.IOException;

/**
 * Connects to the tag over IsoDep and reads it with dataLoader. The result is reported only
 * through the reader's callback or through one of the error paths below.
 */
public final class PassportNfcLoader<T> implements n<PassportNfcData> {

    public final PassportNfcScannerHolder scannerHolder;
    public final Tag tag;
    public final PassportNfcKey dataLoader;

    public PassportNfcLoader(PassportNfcScannerHolder scannerHolder, Tag tag, PassportNfcKey dataLoader) {
        this.scannerHolder = scannerHolder;
        this.tag = tag;
        this.dataLoader = dataLoader;
    }

    @Override
    public final void a(final l<PassportNfcData> emitter) {
        f0.h.b.f_2.e(emitter, "emitter");
        NfcPassportException nfcPassportException;

        try {
            IsoDep isoDep = IsoDep.get(this.tag);
            isoDep.connect();
            f0.h.b.f_2.d(isoDep, "isoDep");
            if (isoDep.isConnected()) {
                // Success arrives asynchronously in the callback.
                this.scannerHolder.passportNfcScanner.readPassport(isoDep, this.dataLoader, new PassportNfcLoadCallback() {
                    public void onError(PassportNfcLoadErrorType nfcLoadErrorType) {
                        f0.h.b.f_2.e(nfcLoadErrorType, "nfcLoadErrorType");
                        ((SingleCreate.Emitter) emitter).a(new NfcPassportException(nfcLoadErrorType));
                    }

                    public void onSuccess(PassportNfcData data) {
                        f0.h.b.f_2.e(data, "data");
                        // A read counts as successful only if both DG1 and DG2 were loaded. If
                        // either is missing, it is reported as LOAD_GROUPS_FAIL.
                        if (data.getDg1Data() != null && data.getDg2Data() != null) {
                            ((SingleCreate.Emitter) emitter).b(data);
                        } else {
                            ((SingleCreate.Emitter) emitter).a(new NfcPassportException(PassportNfcLoadErrorType.LOAD_GROUPS_FAIL));
                        }
                    }
                });
                // Returning here keeps the IO_ERROR path below from firing after the read has been
                // handed to the reader.
                return;
            }

            // A tag that stays unconnected after connect() is reported the same way as a
            // connection IOException.
            nfcPassportException = new NfcPassportException(PassportNfcLoadErrorType.IO_ERROR);
        } catch (IOException e) {
            nfcPassportException = new NfcPassportException(PassportNfcLoadErrorType.IO_ERROR);
        }

        ((SingleCreate.Emitter) emitter).a(nfcPassportException);
    }
}
