/*
 * Displays a PassportNfcKey it receives: it colors the passport number and dates text views with
 * the configuration's toolbar button color, then fills them with the document code and formatted
 * dates.
 */
package app.nfc.passport;

import android.widget.TextView;

import app.passport.nfc.PassportNfcKey;
import cydanex.mylab.coviself.R;
import io.gallero.sdk.ui.view.nfc.NfcPassportView;

public final class PassportInfoRenderer<T> implements io.reactivex.functions.Consumer<Object> {
    public final NfcPassportView view;

    public PassportInfoRenderer(NfcPassportView nfcPassportView) {
        this.view = nfcPassportView;
    }

    @Override
    public void accept(Object o) {
        // Any value other than a PassportNfcKey makes this cast throw ClassCastException.
        PassportNfcKey it = (PassportNfcKey) o;
        NfcPassportView nfcPassportView = this.view;
        ((TextView) nfcPassportView.findViewById(R.id.mrz_nfc_passport_number)).setTextColor(nfcPassportView.getConfiguration().getToolbarButtonColor());
        ((TextView) nfcPassportView.findViewById(R.id.mrz_nfc_passport_dates)).setTextColor(nfcPassportView.getConfiguration().getToolbarButtonColor());
        TextView tvPassportNumber = (TextView) this.view.findViewById(R.id.mrz_nfc_passport_number);
        tvPassportNumber.setText(it.documentCode);
        TextView tvPassportDate = (TextView) this.view.findViewById(R.id.mrz_nfc_passport_dates);
        // The birth date comes first, then the expiry date, each formatted by the view's date
        // format and joined by two spaces, a bullet and two spaces, as in "<birth>  •  <expiry>".
        tvPassportDate.setText(this.view.getDateFormat().format(it.birthDate) + "  •  " + this.view.getDateFormat().format(it.expiryDate));
    }
}
