/*
 * Builds the sign list in code, with no layout file: one tappable row per entry of SIGNS, showing
 * the icon at the same index of ICONS, stacked in a LinearLayout inside a ScrollView. Every tap
 * goes through horoscopeOf, so a subclass changes only which screen opens and which extra key it
 * gets, while the rows stay the same.
 */
package ctl.com.horosopeDaily;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lists the twelve signs, each with its icon and name. A tap opens DailyHoroscope_2 with the
 * English sign name under EXTRA_MESSAGE. YearlyHoroscope lists the same signs for its own screen.
 */
public class DailyHoroscope extends Fragment {

    /**
     * YearlyHoroscope declares its own static field of this name with another value, which hides
     * this one. Each class's horoscopeOf therefore writes the key of its own class.
     */
    public static String EXTRA_MESSAGE = "ctl.com.horosopeDaily.DAILY";

    /**
     * The names as the horoscope screens' switches match them, in the order of the zodiac.
     */
    static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    /**
     * Parallel to SIGNS: row i shows ICONS[i], so both arrays must keep the same order. ICONS must
     * also be at least as long as SIGNS, or onCreateView throws ArrayIndexOutOfBoundsException.
     */
    static final int[] ICONS = {R.drawable.ic_aries, R.drawable.ic_taurus, R.drawable.ic_gemini,
            R.drawable.ic_cancer, R.drawable.ic_leo, R.drawable.ic_virgo, R.drawable.ic_libra,
            R.drawable.ic_scorpio, R.drawable.ic_sagittarius, R.drawable.ic_capricorn,
            R.drawable.ic_aquarius, R.drawable.ic_pisces};

    /**
     * Starts the screen that shows the horoscope of the tapped sign.
     */
    Intent horoscopeOf(String sign) {
        // Package-private and called from every row's click listener. YearlyHoroscope overrides
        // it, so dynamic dispatch picks the target screen for the whole list.
        return new Intent(getActivity(), DailyHoroscope_2.class).putExtra(EXTRA_MESSAGE, sign);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // AppTest.sign walks exactly this nesting (container, then the ScrollView, then this
        // LinearLayout, then the TextView rows), so changing it breaks those tests.
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < SIGNS.length; i++) {
            // A final copy is needed because the anonymous listener can capture only final locals;
            // the loop index i changes on each pass.
            final String sign = SIGNS[i];
            TextView row = new TextView(getActivity());
            row.setText(sign);
            // setTextSize(float) takes scaled pixels (sp); the padding values on the next lines
            // are raw pixels.
            row.setTextSize(20);
            row.setPadding(16, 8, 16, 8);
            row.setCompoundDrawablePadding(16);
            // The arguments are left, top, right and bottom, and 0 means no drawable, so the icon
            // sits left of the name.
            row.setCompoundDrawablesWithIntrinsicBounds(ICONS[i], 0, 0, 0);
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(horoscopeOf(sign));
                }
            });
            list.addView(row);
        }
        // A ScrollView holds exactly one direct child, which is why the rows go into the
        // LinearLayout first.
        ScrollView view = new ScrollView(getActivity());
        view.addView(list);
        return view;
    }
}
