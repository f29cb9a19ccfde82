/*
 * Handles the OK button of a birth date dialog. It reads the date from the picker and writes it
 * into the account screen's birth date field as year/month/day. It then parses that text back into
 * a Date, works out the age in whole years, stores the age on the activity and in the age field,
 * and dismisses the dialog. All results go into fields of the passed activity, so those views must
 * exist before the dialog is shown.
 */
package app.callback;

import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import cydanex.mylab.coviself.activity.ActivityNewAccount;

public class BirthdateDialogListener implements DialogInterface.OnClickListener {

    public final ActivityNewAccount activity;
    public final DatePicker $datePicker;

    public BirthdateDialogListener(ActivityNewAccount activity, DatePicker $datePicker) {
        this.activity = activity;
        this.$datePicker = $datePicker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Calendar $calendar = Calendar.getInstance();
        int $day = $datePicker.getDayOfMonth();
        // DatePicker months are zero-based, so one is added: picking March gives 3, and the text
        // reads like 1990/3/5 with no zero padding.
        int $month = $datePicker.getMonth() + 1;
        int $year = $datePicker.getYear();

        String $date = ($year + "/" + $month + "/" + $day);
        activity.edt_birthdate.setText($year + "/" + $month + "/" + $day);
        Date $birthDate = null;
        SimpleDateFormat $format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            // The yyyy/MM/dd pattern still parses the unpadded month and day built above. If
            // parsing fails, the date stays null and the age falls back to 0.
            $birthDate = $format.parse($date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Age in whole years; one less if this year's birthday is still ahead
        int $age;
        if ($birthDate == null) {
            $age = 0;
        } else {
            Calendar $dob = Calendar.getInstance();
            Calendar $today = Calendar.getInstance();
            $dob.setTime($birthDate);
            $dob.set($dob.get(Calendar.YEAR), $dob.get(Calendar.MONTH), $dob.get(Calendar.DAY_OF_MONTH));
            int $years = $today.get(Calendar.YEAR) - $dob.get(Calendar.YEAR);
            // Example: for a birth date in June of the year thirty years back, checked in April,
            // years is 30 and the birthday is still ahead, so the age is 29. A date picked later
            // in the current year gives 0 − 1 = -1.
            $age = ($today.get(Calendar.MONTH) < $dob.get(Calendar.MONTH) || ($today.get(Calendar.MONTH) == $dob.get(Calendar.MONTH) && $today.get(Calendar.DAY_OF_MONTH) < $dob.get(Calendar.DAY_OF_MONTH))) ? $years - 1 : $years;
        }
        activity.age = $age;
        activity.birthDate = activity.age + " years";
        // An age of -1 is shown as 0 in the field, while activity.age and birthDate keep the -1.
        activity.edi_age.setText(activity.age == -1 ? "0" : "" + activity.age);
        dialogInterface.dismiss();
    }
}
