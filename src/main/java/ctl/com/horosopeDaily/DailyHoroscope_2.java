/*
 * Shows a three-page horoscope screen for the zodiac sign named in the launching intent, filling a
 * text view with text scraped from a web page. onCreate builds a ViewPager with tabs over
 * CustomPagerAdapter, whose pages come from CustomPagerEnum, selects the middle page and starts
 * one fetch for it. Each later page selection builds a URL for that page and starts another fetch.
 * Each fetch is a HoroscopeWebsite task that shows a progress dialog, downloads and scrapes the
 * page on a background thread, then writes the text back on the main thread. The activity fields
 * mProgressDialog and count are shared between the tasks and the activity.
 */
package ctl.com.horosopeDaily;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.UnknownHostException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * The sign name read from the intent picks the URL suffix, the icon and the label. The same
 * mapping is written twice, once for the first load and once for page changes, so a new sign must
 * be added to both switches.
 */
public class DailyHoroscope_2 extends AppCompatActivity {
    /**
     * Counts failed host lookups in HoroscopeWebsite. onPostExecute shows the connection toast
     * only while this is exactly 1, and then decrements it.
     */
    int count=0;
    /**
     * Dialog of the most recently started fetch. Each onPreExecute replaces it, and onDestroy
     * dismisses whatever it holds at that moment.
     */
    ProgressDialog mProgressDialog;
    /**
     * Sign icon view, looked up again inside each branch of the sign switches.
     */
    ImageView image;
    private TextView date_range;
    private ViewPager viewPager;
    private TextView editTextAdd;
    String mText;
    String desc;
    View v;
    View viewA,viewB,viewC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_daily_horoscope_2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow. Its clicks arrive as android.R.id.home in onOptionsItemSelected,
        // which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Window window = getWindow();
        // setStatusBarColor below takes effect only with the translucent flag cleared and the
        // system-bar-backgrounds flag set, so these two steps must stay before it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// finally change the color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21 (LOLLIPOP), so older devices keep the theme's
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
        viewPager = findViewById(R.id.viewPager);
        // The adapter gives the pager three pages, one for each CustomPagerEnum constant.
        viewPager.setAdapter(new CustomPagerAdapter(this));
        TabLayout tabLayout = findViewById(R.id.tabDot);
        // The tabs take their text from CustomPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Page 1 is selected before the listener is registered, so onPageSelected does not fire
        // for it. The switch at the end of onCreate, built on the page-1 base URL, does this first
        // load instead.
        viewPager.setCurrentItem(1);
        String url= "http://www.astrosage.com/rashifal/";
        Intent intent=getIntent();
        // The sign name chosen on the previous screen, for example "Taurus". A null or
        // unrecognised value leads to no fetch in either switch.
        String message = intent.getStringExtra(DailyHoroscope.EXTRA_MESSAGE);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Page 0 loads the weekly, page 1 the daily and page 2 the monthly horoscope
                String url= "";
                switch (position)
                {   case 0:
                    url+="http://www.astrosage.com/rashifal/saptahik/";
                    break;
                    case 1:
                        url+="http://www.astrosage.com/rashifal/";
                        break;
             case 2:
         url+="http://www.astrosage.com/rashifal/masik/";
            break;
                }
                // The extra is read again on each selection, and url is rebuilt from an empty
                // string, so nothing carries over between page changes.
                Intent intent=getIntent();
                String message = intent.getStringExtra(DailyHoroscope.EXTRA_MESSAGE);
                // A null extra makes the string switch throw a NullPointerException, which the
                // empty catch absorbs, so no fetch starts. A name that matches no case also starts
                // none.
                try {
                    switch (message) {
                        case "Aries":
                            // Worked example: selecting position 0 for "Aries" gives the weekly
                            // base followed by mesh-rashifal.asp. Each branch appends its suffix
                            // before starting the task, so the task receives the complete URL.
                            url += "mesh-rashifal.asp";
                            // Each selection starts a new task, so quick swiping can leave several
                            // fetches running. Whichever finishes last writes the text.
                            new HoroscopeWebsite().execute(url);
                            // The Aries branch sets no icon on button1, unlike the other branches.
                            date_range = findViewById(R.id.zodiac_aries);
                            date_range.setText("" + "मेष (3/21 to 4/19)");
                            break;
                        case "Taurus":
                            url += "vrishabha-rashifal.asp";
                            new HoroscopeWebsite().execute(url);
                            image = findViewById(R.id.button1);
                            image.setImageResource(R.drawable.ic_taurus);
                            date_range = findViewById(R.id.zodiac_aries);
                            date_range.setText("" + "वृष (4/20 to 5/20)");
                            break;
                        case "Gemini":
                            url += "mithun-rashifal.asp";
                            new HoroscopeWebsite().execute(url);
                            editTextAdd = findViewById(R.id.editTextAddress);
                            image = findViewById(R.id.button1);
                            image.setImageResource(R.drawable.ic_gemini);
                            date_range = findViewById(R.id.zodiac_aries);
                            date_range.setText("" + "मिथुन (5/21 to 6/20)");
                            break;
                        case "Cancer":
                            url += "karka-rashifal.asp";
                            new HoroscopeWebsite().execute(url);
                            image = findViewById(R.id.button1);
                            image.setImageResource(R.drawable.ic_cancer);
                            date_range = findViewById(R.id.zodiac_aries);
                            date_range.setText("" + "कर्क (6/21 to 7/22)");
                            break;
                        case "Leo":
                            url += "simha-rashifal.asp";
                            new HoroscopeWebsite().execute(url);
                            image = findViewById(R.id.button1);
                            image.setImageResource(R.drawable.ic_leo);
                            date_range = findViewById(R.id.zodiac_aries);
                            date_range.setText("" + "सिंह (7/23 to 8/22)");
                            break;
                        case "Virgo":
                            url += "kanya-rashifal.asp";
                            new HoroscopeWebsite().execute(url);
                            image = findViewById(R.id.button1);
                            image.setImageResource(R.drawable.ic_virgo);
                            date_range = findViewById(R.id.zodiac_aries);
                            date_range.setText("" + "कन्या (8/23 to 9/22)");
                            break;
                        case "Libra":
                            url += "tula-rashifal.asp";
                            new HoroscopeWebsite().execute(url);
                            image = findViewById(R.id.button1);
                            image.setImageResource(R.drawable.ic_libra);
                            date_range = findViewById(R.id.zodiac_aries);
                            date_range.setText("" + "तुला (9/23 to 10/22)");
                            break;
                        case "Scorpio":
                            url += "vrishchika-rashifal.asp";
                            new HoroscopeWebsite().execute(url);
                            image = findViewById(R.id.button1);
                            image.setImageResource(R.drawable.ic_scorpio);
                            date_range = findViewById(R.id.zodiac_aries);
                            date_range.setText("" + "वृश्चिक (10/23 to 11/21)");
                            break;
                        case "Sagittarius":
                            url += "dhanu-rashifal.asp";
                            new HoroscopeWebsite().execute(url);
                            image = findViewById(R.id.button1);
                            image.setImageResource(R.drawable.ic_sagittarius);
                            date_range = findViewById(R.id.zodiac_aries);
                            date_range.setText("" + "धनु (11/22 to 12/21)");
                            break;

                        case "Capricorn":
                            url += "makara-rashifal.asp";
                            new HoroscopeWebsite().execute(url);
                            image = findViewById(R.id.button1);
                            image.setImageResource(R.drawable.ic_capricorn);
                            date_range = findViewById(R.id.zodiac_aries);
                            date_range.setText("" + "मकर (12/22 to 1/19)");
                            break;
                        case "Aquarius":
                            url += "kumbha-rashifal.asp";
                            new HoroscopeWebsite().execute(url);
                            image = findViewById(R.id.button1);
                            image.setImageResource(R.drawable.ic_aquarius);
                            date_range = findViewById(R.id.zodiac_aries);
                            date_range.setText("" + "कुम्भ (1/20 to 2/18)");
                            break;
                        case "Pisces":
                            url += "meena-rashifal.asp";
                            new HoroscopeWebsite().execute(url);
                            image = findViewById(R.id.button1);
                            image.setImageResource(R.drawable.ic_pisces);
                            date_range = findViewById(R.id.zodiac_aries);
                            date_range.setText("" + "मीन (2/19 to 3/20)");
                            break;
                    }
                }
                catch (Exception e)
                {

                }




            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The same sign mapping as in onPageSelected, run once for the initially selected page.
        // Here url still holds the page-1 base set above.
        try {
            switch (message) {
                case "Aries":
                    url += "mesh-rashifal.asp";
            // The task is started before the label is set. Its result reaches the view only later,
            // in onPostExecute.
            new HoroscopeWebsite().execute(url);
            date_range = findViewById(R.id.zodiac_aries);
            date_range.setText("" + "मेष (3/21 to 4/19)");
            break;
        case "Taurus":
            url += "vrishabha-rashifal.asp";
            new HoroscopeWebsite().execute(url);
            image = findViewById(R.id.button1);
            image.setImageResource(R.drawable.ic_taurus);
            date_range = findViewById(R.id.zodiac_aries);
            date_range.setText("" + "वृष (4/20 to 5/20)");
            break;
        case "Gemini":
            url += "mithun-rashifal.asp";
            new HoroscopeWebsite().execute(url);
            editTextAdd = findViewById(R.id.editTextAddress);
            image = findViewById(R.id.button1);
            image.setImageResource(R.drawable.ic_gemini);
            date_range = findViewById(R.id.zodiac_aries);
            date_range.setText("" + "मिथुन (5/21 to 6/20)");
            break;
        case "Cancer":
            url += "karka-rashifal.asp";
            new HoroscopeWebsite().execute(url);
            image = findViewById(R.id.button1);
            image.setImageResource(R.drawable.ic_cancer);
            date_range = findViewById(R.id.zodiac_aries);
            date_range.setText("" + "कर्क (6/21 to 7/22)");
            break;
        case "Leo":
            url += "simha-rashifal.asp";
            new HoroscopeWebsite().execute(url);
            image = findViewById(R.id.button1);
            image.setImageResource(R.drawable.ic_leo);
            date_range = findViewById(R.id.zodiac_aries);
            date_range.setText("" + "सिंह (7/23 to 8/22)");
            break;
        case "Virgo":
            url += "kanya-rashifal.asp";
            new HoroscopeWebsite().execute(url);
            image = findViewById(R.id.button1);
            image.setImageResource(R.drawable.ic_virgo);
            date_range = findViewById(R.id.zodiac_aries);
            date_range.setText("" + "कन्या (8/23 to 9/22)");
            break;
        case "Libra":
            url += "tula-rashifal.asp";
            new HoroscopeWebsite().execute(url);
            image = findViewById(R.id.button1);
            image.setImageResource(R.drawable.ic_libra);
            date_range = findViewById(R.id.zodiac_aries);
            date_range.setText("" + "तुला (9/23 to 10/22)");
            break;
        case "Scorpio":
            url += "vrishchika-rashifal.asp";
            new HoroscopeWebsite().execute(url);
            image = findViewById(R.id.button1);
            image.setImageResource(R.drawable.ic_scorpio);
            date_range = findViewById(R.id.zodiac_aries);
            date_range.setText("" + "वृश्चिक (10/23 to 11/21)");
            break;
        case "Sagittarius":
            url += "dhanu-rashifal.asp";
            new HoroscopeWebsite().execute(url);
            image = findViewById(R.id.button1);
            image.setImageResource(R.drawable.ic_sagittarius);
            date_range = findViewById(R.id.zodiac_aries);
            date_range.setText("" + "धनु (11/22 to 12/21)");
            break;

        case "Capricorn":
            url += "makara-rashifal.asp";
            new HoroscopeWebsite().execute(url);
            image = findViewById(R.id.button1);
            image.setImageResource(R.drawable.ic_capricorn);
            date_range = findViewById(R.id.zodiac_aries);
            date_range.setText("" + "मकर (12/22 to 1/19)");
            break;
        case "Aquarius":
            url += "kumbha-rashifal.asp";
            new HoroscopeWebsite().execute(url);
            image = findViewById(R.id.button1);
            image.setImageResource(R.drawable.ic_aquarius);
            date_range = findViewById(R.id.zodiac_aries);
            date_range.setText("" + "कुम्भ (1/20 to 2/18)");
            break;
        case "Pisces":
            url += "meena-rashifal.asp";
            new HoroscopeWebsite().execute(url);
            image = findViewById(R.id.button1);
            image.setImageResource(R.drawable.ic_pisces);
            date_range = findViewById(R.id.zodiac_aries);
            date_range.setText("" + "मीन (2/19 to 3/20)");
            break;
    }
       }
        catch (Exception e)
        {

        }



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any item other than home falls through to the superclass handling, and its result is
        // returned.
        boolean ret = false;
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Closes the progress dialog of a fetch that is still running, so that it does not outlive
     * this screen.
     */
    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Fetches one page and extracts its text. execute takes the full URL as its single parameter.
     * onPreExecute and onPostExecute run on the main thread around doInBackground, which runs on a
     * background thread, so the view is touched only in onPostExecute.
     */
    public class HoroscopeWebsite extends AsyncTask<String, Void, Void> {
        /**
         * Hands the result from doInBackground to onPostExecute. It stays null when the fetch
         * fails, and setText(null) then shows empty text.
         */
        String desc;
        @Override
        protected Void doInBackground(String... params) {

            // Only the first parameter is used.
            String url=params[0];
            Log.d("URL",url);
            try {
                // Performs a blocking HTTP GET and parses the response into a DOM. Network
                // failures surface as IOException or one of its subclasses.
                Document doc = Jsoup.connect(url).get();


                // Picks each div that directly follows another div, as children of an element with
                // class ui-large-content-box. text() joins the text of all matches with spaces and
                // gives an empty string when nothing matches.
                Elements description = doc.select(".ui-large-content-box>div+div");
                desc = description.text();
            }
            catch (UnknownHostException e)
            {count++;
                // Only a failed host lookup is counted toward the toast. Other IOExceptions just
                // leave desc null.
                mProgressDialog.dismiss();
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * Runs on the main thread before the background work, so the dialog is already visible
         * while the page loads.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(DailyHoroscope_2.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {


            // Closes this task's dialog before the text is shown.
            mProgressDialog.dismiss();
            // The activity's findViewById returns the first view with this id anywhere in its
            // hierarchy.
            TextView txtdesc = findViewById(R.id.editTextAddress);
            // Lets long horoscope text scroll inside the TextView itself.
            txtdesc.setMovementMethod(new ScrollingMovementMethod());

            txtdesc.setText(desc);
            // Worked example: one failed lookup makes count 1, so the toast shows and count
            // returns to 0, ready for the next failure.
            if(count==1)
            {
                Toast.makeText(getApplicationContext(),"Data Connection Required"+"\n"+"A working data connection is required to load the horoscope",Toast.LENGTH_LONG).show();
                count--;
            }
        }
    }
/**
 * Supplies the pager's pages from CustomPagerEnum, one page per constant. Positions index directly
 * into values(), which stays in range because getCount returns the length of that same array.
 */
public class CustomPagerAdapter extends PagerAdapter {

    /**
     * Used to inflate the page layouts and to resolve the title strings.
     */
    private Context mContext;

    public CustomPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        DailyHoroscope_2.CustomPagerEnum customPagerEnum = DailyHoroscope_2.CustomPagerEnum.values()[position];
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without attaching, then added to the pager; the returned view also serves as
        // the page key for isViewFromObject.
        ViewGroup layout = (ViewGroup) inflater.inflate(customPagerEnum.getLayoutResId(), collection, false);
        collection.addView(layout);
        return layout;



    }


    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removes the same view that instantiateItem added, since that view is the page's key.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // Three pages, one for each enum constant. Adding a constant adds a page and a tab.
        return DailyHoroscope_2.CustomPagerEnum.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        DailyHoroscope_2.CustomPagerEnum customPagerEnum = DailyHoroscope_2.CustomPagerEnum.values()[position];
        // Tab text for this position, resolved from the constant's string resource.
        return mContext.getString(customPagerEnum.getTitleResId());
    }
}

/**
 * Describes the pager pages in ordinal order. Each constant pairs a title string resource with a
 * layout resource, and all three use the activity's own layout.
 */
public enum CustomPagerEnum {

    RED(R.string.yesterday, R.layout.content_daily_horoscope_2),
    BLUE(R.string.today, R.layout.content_daily_horoscope_2),
    ORANGE(R.string.tomorrow, R.layout.content_daily_horoscope_2);

    private int mTitleResId;
    private int mLayoutResId;
    String mText;
    /**
     * Stores only the resource ids. They are resolved when instantiateItem and getPageTitle call
     * the getters.
     */
    CustomPagerEnum(int titleResId, int layoutResId) {
        mTitleResId = titleResId;
        mLayoutResId = layoutResId;
    }



    public int getTitleResId() {
        return mTitleResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

}

}
