/*
 * Reuses DailyHoroscope's whole list and changes only where a tap leads. Its own EXTRA_MESSAGE
 * hides the parent's, so the yearly key is the one written.
 */
package ctl.com.horosopeDaily;

import android.content.Intent;

/**
 * The sign list of DailyHoroscope, whose tap opens YearlyHoroscope_2 with the English sign name
 * under this class's EXTRA_MESSAGE.
 */
public class YearlyHoroscope extends DailyHoroscope {

    public static String EXTRA_MESSAGE = "ctl.com.horosopeDaily.YEARLY";

    @Override
    Intent horoscopeOf(String sign) {
        return new Intent(getActivity(), YearlyHoroscope_2.class).putExtra(EXTRA_MESSAGE, sign);
    }
}
