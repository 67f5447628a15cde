/*
 * Shows the yearly horoscope for one zodiac sign, with its icon and its Hindi name and date range,
 * by scraping a web page. onCreate reads the sign name from the launching intent, appends that
 * sign's path to url, starts a HoroscopeWebsite task and sets the icon and label. The task shows a
 * progress dialog, downloads and parses the page with Jsoup on a background thread, then writes
 * the selected text into editTextAddress on the UI thread. The activity and the inner task share
 * the url, count and mProgressDialog fields.
 */
package ctl.com.horosopeDaily;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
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

public class YearlyHoroscope_2 extends AppCompatActivity {

    private TextView editTextAdd;
    /**
     * Created by HoroscopeWebsite in onPreExecute and null until a fetch starts, which is why
     * onDestroy checks it.
     */
    ProgressDialog mProgressDialog;
    private TextView date_range;
    ImageView image;
    /**
     * Raised to 1 by doInBackground when the host cannot be resolved, and lowered back by
     * onPostExecute once the no-connection toast is shown.
     */
    int count = 0;

    /**
     * Base address only. onCreate appends the sign's path once, and doInBackground reads the
     * result, so each case appends before it starts the task.
     */
    String url = "https://www.ganeshaspeaks.com/hindi/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_yearly_horoscope_2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        Intent intent = getIntent();
        // The caller must put one of the twelve English sign names, spelled and capitalised as in
        // the cases below, under this key. A null extra makes the switch throw
        // NullPointerException. An unmatched name falls through with nothing fetched and the
        // layout left as inflated.
        String message = intent.getStringExtra(YearlyHoroscope.EXTRA_MESSAGE);

        editTextAdd = findViewById(R.id.editTextAddress);
        // Lets long horoscope text scroll inside the TextView itself.
        editTextAdd.setMovementMethod(new ScrollingMovementMethod());

        // Every case follows one pattern. For Taurus, url becomes the base plus
        // taurus/taurus-yearly-horoscope.action, the fetch starts, the icon becomes ic_taurus and
        // the label shows the Hindi name with 4/20 to 5/20. Aries leaves the icon as the layout
        // sets it, and all cases write their label into the zodiac_aries view.
        switch (message) {
            case "Aries":
                url = url + "aries/aries-yearly-horoscope.action";
                // execute returns once onPreExecute has shown the dialog, so the icon and label
                // lines below run while the download is still going.
                new HoroscopeWebsite().execute();
                date_range = findViewById(R.id.zodiac_aries);
                date_range.setText("मेष  (3/21 to 4/19)");
                break;

            case "Taurus":
                url = url + "taurus/taurus-yearly-horoscope.action";
                new HoroscopeWebsite().execute();
                image = findViewById(R.id.button1);
                image.setImageResource(R.drawable.ic_taurus);
                date_range = findViewById(R.id.zodiac_aries);
                date_range.setText("वृषभ  (4/20 to 5/20)");
                break;

            case "Gemini":
                url = url + "gemini/gemini-yearly-horoscope.action";
                new HoroscopeWebsite().execute();
                editTextAdd = findViewById(R.id.editTextAddress);
                image = findViewById(R.id.button1);
                image.setImageResource(R.drawable.ic_gemini);
                date_range = findViewById(R.id.zodiac_aries);
                date_range.setText(" मिथुन  (5/21 to 6/20)");
                break;

            case "Cancer":
                url = url + "cancer/cancer-yearly-horoscope.action";
                new HoroscopeWebsite().execute();
                image = findViewById(R.id.button1);
                image.setImageResource(R.drawable.ic_cancer);
                date_range = findViewById(R.id.zodiac_aries);
                date_range.setText("कर्क  (6/21 to 7/22)");
                break;

            case "Leo":
                url = url + "leo/leo-yearly-horoscope.action";
                new HoroscopeWebsite().execute();
                image = findViewById(R.id.button1);
                image.setImageResource(R.drawable.ic_leo);
                date_range = findViewById(R.id.zodiac_aries);
                date_range.setText("सिंह (7/23 to 8/22)");
                break;

            case "Virgo":
                url = url + "virgo/virgo-yearly-horoscope.action";
                new HoroscopeWebsite().execute();
                image = findViewById(R.id.button1);
                image.setImageResource(R.drawable.ic_virgo);
                date_range = findViewById(R.id.zodiac_aries);
                date_range.setText("कन्या  (8/23 to 9/22)");
                break;

            case "Libra":
                url = url + "libra/libra-yearly-horoscope.action";
                new HoroscopeWebsite().execute();
                image = findViewById(R.id.button1);
                image.setImageResource(R.drawable.ic_libra);
                date_range = findViewById(R.id.zodiac_aries);
                date_range.setText("तुला (9/23 to 10/22)");
                break;

            case "Scorpio":
                url = url + "scorpio/scorpio-yearly-horoscope.action";
                new HoroscopeWebsite().execute();
                image = findViewById(R.id.button1);
                image.setImageResource(R.drawable.ic_scorpio);
                date_range = findViewById(R.id.zodiac_aries);
                date_range.setText("वृश्चिक (10/23 to 11/21)");
                break;

            case "Sagittarius":
                url = url + "sagittarius/sagittarius-yearly-horoscope.action";
                new HoroscopeWebsite().execute();
                image = findViewById(R.id.button1);
                image.setImageResource(R.drawable.ic_sagittarius);
                date_range = findViewById(R.id.zodiac_aries);
                date_range.setText("धनु (11/22 to 12/21)");
                break;

            case "Capricorn":
                url = url + "capricorn/capricorn-yearly-horoscope.action";
                new HoroscopeWebsite().execute();
                image = findViewById(R.id.button1);
                image.setImageResource(R.drawable.ic_capricorn);
                date_range = findViewById(R.id.zodiac_aries);
                date_range.setText("मकर  (12/22 to 1/19)");
                break;

            case "Aquarius":
                url = url + "aquarius/aquarius-yearly-horoscope.action";
                new HoroscopeWebsite().execute();
                image = findViewById(R.id.button1);
                image.setImageResource(R.drawable.ic_aquarius);
                date_range = findViewById(R.id.zodiac_aries);
                date_range.setText("कुंभ (1/20 to 2/18)");
                break;

            case "Pisces":
                url = url + "pisces/pisces-yearly-horoscope.action";
                new HoroscopeWebsite().execute();
                image = findViewById(R.id.button1);
                image.setImageResource(R.drawable.ic_pisces);
                date_range = findViewById(R.id.zodiac_aries);
                date_range.setText("मीन (2/19 to 3/20)");
                break;
        }
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home, and finishing returns to the previous
     * screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Closes the progress dialog of a fetch that is still running, so that it does not outlive
     * this screen.
     */
    @Override
    protected void onDestroy() {
        // Still null when no fetch was started, for example when the sign name matched no case.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Inner, non-static class so it can read url, update count and set mProgressDialog on the
     * enclosing activity.
     */
    public class HoroscopeWebsite extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null if the fetch throws, and setText(null) then leaves the view empty.
         */
        String desc;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mProgressDialog = new ProgressDialog(YearlyHoroscope_2.this);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {


            try {
                // Connect to the web site

                Document document = Jsoup.connect(url).get();

                // Text of the horoscope spans
                Elements description = document.select(".g5-box-25.first.daily-hor.sunsign-bx50>span");
                // text() joins the text of every matched span with single spaces; if the selector
                // matches nothing, desc becomes an empty string.
                desc = description.text();
            } catch (UnknownHostException e) {
                // Only an unresolvable host, such as having no network, raises count. Other
                // IOExceptions, like a timeout or an HTTP error status, are only logged and show
                // no toast.
                count++;
                mProgressDialog.dismiss();
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // Set description into TextView
            TextView txtdesc = findViewById(R.id.editTextAddress);
            // Runs on the UI thread after doInBackground returns, so touching the view here is
            // allowed.
            txtdesc.setText(desc);
            mProgressDialog.dismiss();
            // With no connection, doInBackground raises count from 0 to 1, this branch shows the
            // toast and lowers it back to 0, so the next fetch starts from the same state.
            if (count == 1) {
                Toast.makeText(getApplicationContext(), "Data Connection Required\nA working data connection is required to load the horoscope", Toast.LENGTH_LONG).show();
                count--;
            }
        }
    }

}
