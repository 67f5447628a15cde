/*
 * Shows a date picker preset to today. When a date is set, it turns the month and day into a sign
 * with one lookup in FIRST_DAY and a modular index into DailyHoroscope.SIGNS; the year is ignored.
 */
package ctl.com.horosopeDaily;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * The sign finder that the Sign button of Compatibility opens: a date picker for the birth date.
 * A set date is answered with a toast naming the sign it falls in, by the date ranges that
 * DailyHoroscope_2 shows.
 */
public class DailyWhatIsMySign extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Day of each month, January first, on which the sign that begins in that month starts:
     * Aquarius on 1/20, Pisces on 2/19, Aries on 3/21 and so on to Capricorn on 12/22.
     */
    static final int[] FIRST_DAY = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH also counts from 0, so today's fields pass straight into the picker.
        return new DatePickerDialog(getActivity(), this, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * month counts from 0, as the picker gives it. The sign that begins in January is Aquarius,
     * index 10 of DailyHoroscope.SIGNS; before its first day a month still belongs to the sign
     * of the month before.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // July 23: month 6, and 23 >= FIRST_DAY[6] = 23, so (6 + 10) % 12 = 4, Leo. July 22 gives
        // (6 + 9) % 12 = 3, Cancer. December 31 wraps: (11 + 10) % 12 = 9, Capricorn. A month
        // outside 0 to 11 would throw on FIRST_DAY.
        String sign = DailyHoroscope.SIGNS[(month + (day >= FIRST_DAY[month] ? 10 : 9)) % 12];
        Toast.makeText(getActivity(), "Your sign is " + sign, Toast.LENGTH_LONG).show();
    }
}
