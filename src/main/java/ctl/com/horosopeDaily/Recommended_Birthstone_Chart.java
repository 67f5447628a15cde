/*
 * Shows a fixed chart that pairs each of the twelve zodiac signs with a gemstone, a ratti weight,
 * the finger and weekday for wearing it, and a mantra. All the work happens in onCreate. It
 * inflates the layout, installs the toolbar as the action bar with an up arrow, colours the status
 * bar, and then hands one inline HTML string to a WebView. Nothing is fetched or computed, so
 * changing the chart means changing that string.
 */
package ctl.com.horosopeDaily;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Screen whose only content is the inflated layout; the chart is rebuilt from the string each time
 * onCreate runs.
 */
public class Recommended_Birthstone_Chart extends AppCompatActivity {

    private TextView editTextAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so the activity is set up before setContentView and the
        // view lookups below.
        super.onCreate(savedInstanceState);
        // The layout must contain both the toolbar and myWebView ids; findViewById returns null
        // for a missing id, and the calls that follow would then throw.
        setContentView(R.layout.activity_recommended_birthstone_2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar has to run before getSupportActionBar, which otherwise returns null
        // and makes the next two lines throw.
        setSupportActionBar(toolbar);
        // Together with the next line, this shows the up arrow in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Window window = getWindow();
        // Clearing the translucent flag and asking the window to draw the system bar backgrounds
        // are both needed for the colour set below to fill the status bar instead of letting the
        // layout show through.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices skip this line and keep
        // their default status bar; the colour comes from the colorPrimary resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

        // The chart markup is rendered here, so this id must name a WebView in the layout.
        WebView mWebView = findViewById(R.id.myWebView);
        // The markup is one style block followed by one table. The five column widths,
        // 87+120+65+101+199, add up to 572px, the table's own width, so with table-layout fixed
        // each column keeps its set width. Body rows alternate between class tg-j2zy, which adds a
        // pale background, and tg-yw4l, which only aligns to the top, giving a striped chart; a
        // new row should keep that alternation. Header cells are th, styled by the tg th rule with
        // white text on a coloured background, and a br inside a cell splits it, e.g. Ring over
        // (Tuesday).
        String myHtmlString = "<style type=\"text/css\">\n" +
                ".tg  {border-collapse:collapse;border-spacing:0;border-color:#aaa;}\n" +
                ".tg td{font-family:Arial, sans-serif;font-size:14px;padding:10px 5px;border-style:solid;border-width:1px;overflow:hidden;word-break:normal;border-color:#aaa;color:#333;background-color:#fff;}\n" +
                ".tg th{font-family:Arial, sans-serif;font-size:14px;font-weight:normal;padding:10px 5px;border-style:solid;border-width:1px;overflow:hidden;word-break:normal;border-color:#aaa;color:#fff;background-color:#f38630;}\n" +
                ".tg .tg-j2zy{background-color:#FCFBE3;vertical-align:top}\n" +
                ".tg .tg-yw4l{vertical-align:top}\n" +
                "</style>\n" +
                "<table class=\"tg\" style=\"undefined;table-layout: fixed; width: 572px\">\n" +
                "<colgroup>\n" +
                "<col style=\"width: 87px\">\n" +
                "<col style=\"width: 120px\">\n" +
                "<col style=\"width: 65px\">\n" +
                "<col style=\"width: 101px\">\n" +
                "<col style=\"width: 199px\">\n" +
                "</colgroup>\n" +
                "  <tr>\n" +
                "    <th class=\"tg-yw4l\">Sign</th>\n" +
                "    <th class=\"tg-yw4l\">Gemstone</th>\n" +
                "    <th class=\"tg-yw4l\">Ratti</th>\n" +
                "    <th class=\"tg-yw4l\">Finger</th>\n" +
                "    <th class=\"tg-yw4l\">Mantra</th>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"tg-j2zy\">Aries</td>\n" +
                "    <td class=\"tg-j2zy\">Coral(Moonga)</td>\n" +
                "    <td class=\"tg-j2zy\">6</td>\n" +
                "    <td class=\"tg-j2zy\">Ring<br>(Tuesday)</td>\n" +
                "    <td class=\"tg-j2zy\">om kram kreem kroum sah bhaumaya namah</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"tg-yw4l\">Taurus</td>\n" +
                "    <td class=\"tg-yw4l\">White Opal</td>\n" +
                "    <td class=\"tg-yw4l\">11</td>\n" +
                "    <td class=\"tg-yw4l\">Index<br>(Friday)</td>\n" +
                "    <td class=\"tg-yw4l\">Om dram dreem droum sah shukraya namah</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"tg-j2zy\">Gemini</td>\n" +
                "    <td class=\"tg-j2zy\">Emerald</td>\n" +
                "    <td class=\"tg-j2zy\">6</td>\n" +
                "    <td class=\"tg-j2zy\">Little Finger<br>(Wednesday)</td>\n" +
                "    <td class=\"tg-j2zy\">Om bram breem broum sah Budhaya namah</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"tg-yw4l\">Cancer</td>\n" +
                "    <td class=\"tg-yw4l\">Pearl</td>\n" +
                "    <td class=\"tg-yw4l\">11</td>\n" +
                "    <td class=\"tg-yw4l\">Little Finger<br>(Monday)</td>\n" +
                "    <td class=\"tg-yw4l\">Om Som Somaya Namah</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"tg-j2zy\">Leo</td>\n" +
                "    <td class=\"tg-j2zy\">Manikya</td>\n" +
                "    <td class=\"tg-j2zy\">6</td>\n" +
                "    <td class=\"tg-j2zy\">Ring<br>(Sunday)</td>\n" +
                "    <td class=\"tg-j2zy\">Om adityaya namaha</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"tg-yw4l\">Virgo</td>\n" +
                "    <td class=\"tg-yw4l\">Emerald</td>\n" +
                "    <td class=\"tg-yw4l\">6</td>\n" +
                "    <td class=\"tg-yw4l\">Little Finger<br>(Wednesday)</td>\n" +
                "    <td class=\"tg-yw4l\">Om bram breem broum sah Budhaya namah</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"tg-j2zy\">Libra</td>\n" +
                "    <td class=\"tg-j2zy\">White Opal</td>\n" +
                "    <td class=\"tg-j2zy\">11</td>\n" +
                "    <td class=\"tg-j2zy\">Index<br>(Friday)</td>\n" +
                "    <td class=\"tg-j2zy\">Om dram dreem droum sah shukraya namah</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"tg-yw4l\">Scorpio</td>\n" +
                "    <td class=\"tg-yw4l\">Coral(Moonga)</td>\n" +
                "    <td class=\"tg-yw4l\">6</td>\n" +
                "    <td class=\"tg-yw4l\">Ring<br>(Tuesday)</td>\n" +
                "    <td class=\"tg-yw4l\">om kram kreem kroum sah bhaumaya namah</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"tg-j2zy\">Sagittarius</td>\n" +
                "    <td class=\"tg-j2zy\">Yellow Sapphire</td>\n" +
                "    <td class=\"tg-j2zy\">6</td>\n" +
                "    <td class=\"tg-j2zy\">Index<br>(Thursday)</td>\n" +
                "    <td class=\"tg-j2zy\">Om gurave namah</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"tg-yw4l\">Capricorn</td>\n" +
                "    <td class=\"tg-yw4l\">Blue Sapphire<br>(Neelam)</td>\n" +
                "    <td class=\"tg-yw4l\">5</td>\n" +
                "    <td class=\"tg-yw4l\">Middle<br>(Saturday)</td>\n" +
                "    <td class=\"tg-yw4l\">Om Sham Shanicharaya Namah</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"tg-j2zy\">Aquarius</td>\n" +
                "    <td class=\"tg-j2zy\">Blue Sapphire(Neelam)</td>\n" +
                "    <td class=\"tg-j2zy\">5</td>\n" +
                "    <td class=\"tg-j2zy\">Middle<br>(Saturday)</td>\n" +
                "    <td class=\"tg-j2zy\">Om Sham Shanicharaya Namah</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "    <td class=\"tg-yw4l\">Pisces</td>\n" +
                "    <td class=\"tg-yw4l\">Yellow Sapphire</td>\n" +
                "    <td class=\"tg-yw4l\">6</td>\n" +
                "    <td class=\"tg-yw4l\">Index<br>(Thursday)</td>\n" +
                "    <td class=\"tg-yw4l\">Om gurave namah</td>\n" +
                "  </tr>\n" +
                "</table>";
        // The page is passed inline with no base URL, so the style block must stay in the same
        // string. Unlike loadData, this takes the string as it is, so the '#' of the colours does
        // not end the page.
        mWebView.loadDataWithBaseURL(null, myHtmlString, "text/html", null, null);
    }
}
