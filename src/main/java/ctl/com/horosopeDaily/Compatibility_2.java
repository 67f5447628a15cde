/*
 * Shows compatibility text for two zodiac signs read from the Intent extra keyed by
 * Compatibility.EXTRA_MESSAGE. onCreate splits that message into the user's sign and the partner's
 * sign, shows a label and an icon for each, builds a page address from the user's sign prefix and
 * the partner's lowercased name, and starts a HoroscopeWebsite task with it. The task fetches and
 * parses the page with Jsoup off the main thread, then writes the extracted text into the
 * scrolling text view. The activity and the task share mProgressDialog, desc and count:
 * onPreExecute creates the dialog, onPostExecute dismisses it, and onDestroy dismisses it if the
 * screen closes first.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Compatibility_2 extends AppCompatActivity {

    public String jsonResponse;
    public static String TAG = "TAG";
    /**
     * Dialog of the running fetch; it stays null until onPreExecute creates it, so any use before
     * a task starts must allow for null.
     */
    ProgressDialog mProgressDialog;
    ImageView image;
    /**
     * Separate dialog set up in onCreate and toggled only through showpDialog and hidepDialog.
     */
    private ProgressDialog pDialog;
    /**
     * Counts unknown-host failures seen by the background fetch; onPostExecute shows a toast when
     * it is 1 and lowers it again.
     */
    int count = 0;
    private TextView editTextAdd;

    /**
     * One address prefix per sign in zodiac order; the index must match the case order in
     * onCreate's switch. The chosen entry is overwritten in place with the full address, e.g. for
     * "Leo" and "Virgo" the prefix ending "leo-" gets "virgo-compatibility.action" appended.
     */
    String[] urls =  {"https://www.ganeshaspeaks.com/hindi/aries/aries-", "https://www.ganeshaspeaks.com/hindi/taurus/taurus-", "https://www.ganeshaspeaks.com/hindi/gemini/gemini-","https://www.ganeshaspeaks.com/hindi/cancer/cancer-",
            "https://www.ganeshaspeaks.com/hindi/leo/leo-", "https://www.ganeshaspeaks.com/hindi/virgo/virgo-", "https://www.ganeshaspeaks.com/hindi/libra/libra-","https://www.ganeshaspeaks.com/hindi/scorpio/scorpio-",
            "https://www.ganeshaspeaks.com/hindi/sagittarius/sagittarius-", "https://www.ganeshaspeaks.com/hindi/capricorn/capricorn-", "https://www.ganeshaspeaks.com/hindi/aquarius/aquarius-", "https://www.ganeshaspeaks.com/hindi/pisces/pisces-"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_compatibility_2);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        Intent intent = getIntent();
        String message = intent.getStringExtra(Compatibility.EXTRA_MESSAGE);

        // The message must have the form "Sign_Partner", e.g. "Leo_Virgo" gives "Leo" and "Virgo";
        // without an underscore index 1 does not exist and an ArrayIndexOutOfBoundsException is
        // thrown.
        String yourSign = message.split("\\_")[0];
        String partner = message.split("\\_")[1];

        // Both maps use the capitalised English sign name as key, so lookups are case-sensitive
        // and must match the names in the message exactly.
        HashMap<String,String> hindiNames = new HashMap<String,String>();
        HashMap<String,Integer> icons = new HashMap<String,Integer>();

        hindiNames.put("Aries", "\u092E\u0947\u0937");
        hindiNames.put("Taurus", "\u0935\u0943\u0937\u092d");
        hindiNames.put("Gemini", "\u092E\u093F\u0925\u0941\u0928");
        hindiNames.put("Cancer", "\u0915\u0930\u094D\u0915");
        hindiNames.put("Leo", "\u0938\u093F\u0902\u0939");
        hindiNames.put("Virgo", "\u0915\u0928\u094D\u092F\u093E");
        hindiNames.put("Libra", "\u0924\u0941\u0932\u093E");
        hindiNames.put("Scorpio", "\u0935\u0943\u0936\u094D\u091A\u093F\u0915");
        hindiNames.put("Sagittarius", "\u0927\u0928\u0941");
        hindiNames.put("Capricorn", "\u092E\u0915\u0930");
        hindiNames.put("Aquarius", "\u0915\u0941\u0902\u092D");
        hindiNames.put("Pisces", "\u092E\u0940\u0928");

        icons.put("Aries",R.drawable.ic_aries);
        icons.put("Taurus",R.drawable.ic_taurus);
        icons.put("Gemini",R.drawable.ic_gemini);
        icons.put("Cancer",R.drawable.ic_cancer);
        icons.put("Leo",R.drawable.ic_leo);
        icons.put("Virgo",R.drawable.ic_virgo);
        icons.put("Libra",R.drawable.ic_libra);
        icons.put("Scorpio",R.drawable.ic_scorpio);
        icons.put("Sagittarius",R.drawable.ic_sagittarius);
        icons.put("Capricorn",R.drawable.ic_capricorn);
        icons.put("Aquarius",R.drawable.ic_aquarius);
        icons.put("Pisces",R.drawable.ic_pisces);


        TextView txt_partner = findViewById(R.id.text_partner);
        TextView txt_yourSign = findViewById(R.id.text_yourSign);

        txt_yourSign.setText(hindiNames.get(yourSign));
        txt_partner.setText(hindiNames.get(partner));

        // The same image field is reused for the second icon view below; it keeps only the last
        // view found.
        image = findViewById(R.id.button1);
        // icons.get returns an Integer that is unboxed here, so both names must be one of the
        // twelve keys.
        image.setImageResource(icons.get(yourSign));

        image = findViewById(R.id.partner);
        image.setImageResource(icons.get(partner));

        // Scrolling is enabled so that long fetched text can be scrolled inside the view;
        // onPostExecute finds the same view by id and sets it again.
        editTextAdd = findViewById(R.id.editTextAddress);
        editTextAdd.setMovementMethod(new ScrollingMovementMethod());

        // Each case picks the prefix of the user's sign and appends the lowercased partner name. A
        // sign not listed here starts no task, so no dialog appears and the text view stays as
        // laid out.
        switch(yourSign){
            case "Aries":
                urls[0] = urls[0] + partner.toLowerCase() + "-compatibility.action";
                new HoroscopeWebsite().execute(urls[0]);
                break;
            case "Taurus":
                urls[1] = urls[1] + partner.toLowerCase() + "-compatibility.action";
                new HoroscopeWebsite().execute(urls[1]);
                break;
            case "Gemini":
                urls[2] = urls[2] + partner.toLowerCase() + "-compatibility.action";
                new HoroscopeWebsite().execute(urls[2]);
                break;
            case "Cancer":
                urls[3] = urls[3] + partner.toLowerCase() + "-compatibility.action";
                new HoroscopeWebsite().execute(urls[3]);
                break;
            case "Leo":
                urls[4] = urls[4] + partner.toLowerCase() + "-compatibility.action";
                new HoroscopeWebsite().execute(urls[4]);
                break;
            case "Virgo":
                urls[5] = urls[5] + partner.toLowerCase() + "-compatibility.action";
                new HoroscopeWebsite().execute(urls[5]);
                break;
            case "Libra":
                urls[6] = urls[6] + partner.toLowerCase() + "-compatibility.action";
                new HoroscopeWebsite().execute(urls[6]);
                break;
            case "Scorpio":
                urls[7] = urls[7] + partner.toLowerCase() + "-compatibility.action";
                new HoroscopeWebsite().execute(urls[7]);
                break;
            case "Sagittarius":
                urls[8] = urls[8] + partner.toLowerCase() + "-compatibility.action";
                new HoroscopeWebsite().execute(urls[8]);
                break;
            case "Capricorn":
                urls[9] = urls[9] + partner.toLowerCase() + "-compatibility.action";
                new HoroscopeWebsite().execute(urls[9]);
                break;
            case "Aquarius":
                urls[10] = urls[10] + partner.toLowerCase() + "-compatibility.action";
                new HoroscopeWebsite().execute(urls[10]);
                break;
            case "Pisces":
                urls[11] = urls[11] + partner.toLowerCase() + "-compatibility.action";
                new HoroscopeWebsite().execute(urls[11]);
                break;
        }
    }
    /**
     * The isShowing check keeps a second show call from doing anything while the dialog is already
     * visible.
     */
    public void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * The home item is the up arrow enabled in onCreate; it closes this screen, and every other
     * item goes to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the progress dialog of a fetch that is still running, so that it does not outlive
     * this screen.
     */
    @Override
    protected void onDestroy() {
        // mProgressDialog is null when no fetch was started, e.g. when the sign matched no case in
        // onCreate.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Inner, non-static task that reads one address from params, fetches the page in
     * doInBackground and hands its text to onPostExecute through the desc field, since it returns
     * no result of its own; being inner, it can reach the activity's fields and views.
     */
    public class HoroscopeWebsite extends AsyncTask<String, Void, Void> {
        /**
         * Stays null when the fetch fails, so onPostExecute then sets null text.
         */
        String desc;

        @Override
        protected Void doInBackground(String... params) {
            String url = params[0];
            Log.d("URL", url);
            Document doc;
            try {
                // Jsoup.connect(...).get() blocks until the page is downloaded and parsed, which
                // is why this runs in doInBackground and not on the main thread.
                doc = Jsoup.connect(url).get();

                // text() joins the text of all elements with class g5-cos-txt with spaces; if none
                // match, desc is an empty string.
                Elements description = doc.select(".g5-cos-txt");
                desc = description.text();

            } catch (UnknownHostException e) {
                // Read later on the main thread by onPostExecute, which shows the data-connection
                // toast.
                count++;
                mProgressDialog.dismiss();
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(Compatibility_2.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Set description into TextView

            mProgressDialog.dismiss();

            // Same view as editTextAdd; it is looked up again here by id.
            TextView txtdesc = findViewById(R.id.editTextAddress);
            txtdesc.setMovementMethod(new ScrollingMovementMethod());
            txtdesc.setText(desc);

            // The toast shows only after an unknown-host failure; any other IOException leaves the
            // text empty without a message. Lowering count back to 0 keeps a later task from
            // repeating the toast.
            if(count==1) {
                Toast.makeText(getApplicationContext(), "Data Connection Required\nA working data connection is required to load the horoscope", Toast.LENGTH_LONG).show();
                count--;
            }
        }
    }
}
