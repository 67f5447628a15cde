/*
 * Drives the app end to end under Robolectric. Each test starts MainActivity through the launcher
 * intent and taps real views. It then builds whatever activity a recorded intent names and waits
 * for the fetched text to appear. Because the fetches finish on background threads, idleUntil
 * loops the main looper until a condition holds, for at most 20 seconds. The proxy system
 * properties set before the run send those fetches to HoroscopeSites; noDataConnection clears them
 * for its run, and closedWhileFetching swaps the AsyncTask executor for one that only queues
 * tasks.
 */
package ctl.com.horosopeDaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Each job as a user runs it, from the launcher activity. The texts come from the stand-in sites
 * in stubs/, which the build starts before the first test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Job 1: the launcher opens with a word on every section's button and the daily signs. */
    @Test
    public void start() {
        MainActivity main = launch().get();
        for (int id : new int[]{R.id.daily, R.id.yearly, R.id.compatibility, R.id.birthstone}) {
            // Every section button must carry some label text.
            assertFalse(((Button) main.findViewById(id)).getText().toString().isEmpty());
        }
        // Pisces is the last entry of SIGNS, so finding its row shows the list reached its end.
        assertNotNull(sign(main, "Pisces"));
    }

    /** Job 2: a sign's daily text, the weekly and monthly pages, and the up arrow. */
    @Test
    public void dailyHoroscope() {
        MainActivity main = launch().get();
        // Robolectric records the started intent instead of opening it; open(main) takes that
        // intent and builds the screen it names.
        sign(main, "Leo").performClick();
        Activity daily = open(main);
        assertIcon(R.drawable.ic_leo, daily, R.id.button1);
        assertEquals("सिंह (7/23 to 8/22)", text(daily, R.id.zodiac_aries));
        // The expected word comes from the address the app requested, because HoroscopeSites
        // builds each page from its request path.
        awaitText("Daily horoscope for simha", daily);
        ViewPager pager = daily.findViewById(R.id.viewPager);
        // Page 0 leads to the weekly text and page 2 to the monthly one, as the next steps check.
        assertEquals(3, pager.getChildCount());
        pager.setCurrentItem(0);
        awaitText("Weekly horoscope for simha", daily);
        pager.setCurrentItem(2);
        awaitText("Monthly horoscope for simha", daily);
        // The up arrow has id android.R.id.home; handling it must return true and finish the
        // screen.
        assertTrue(daily.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(daily.isFinishing());
    }

    /** Job 3: a sign's yearly text. */
    @Test
    public void yearlyHoroscope() {
        MainActivity main = launch().get();
        main.findViewById(R.id.yearly).performClick();
        // The yearly list arrives through an asynchronous fragment commit, so the looper must run
        // before its rows exist.
        idle();
        sign(main, "Capricorn").performClick();
        Activity yearly = open(main);
        assertIcon(R.drawable.ic_capricorn, yearly, R.id.button1);
        // The two spaces are part of the expected heading; the comparison is exact.
        assertEquals("मकर  (12/22 to 1/19)", text(yearly, R.id.zodiac_aries));
        awaitText("Yearly horoscope for capricorn", yearly);
    }

    /** Job 4: two taps open the pair's text; coming back empties both slots. */
    @Test
    public void compatibility() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        compatibilityScreen(main);
        // On the Compatibility screen, button1 and button5 are the first and fifth signs. In this
        // order they give the extra "Aries_Leo": your sign, an underscore, then the partner.
        main.findViewById(R.id.button1).performClick();
        main.findViewById(R.id.button5).performClick();
        Intent pair = awaitStarted(main);
        assertEquals("Aries_Leo", pair.getStringExtra(Compatibility.EXTRA_MESSAGE));
        Activity compatibility = open(pair);
        assertEquals("मेष", text(compatibility, R.id.text_yourSign));
        assertEquals("सिंह", text(compatibility, R.id.text_partner));
        assertIcon(R.drawable.ic_aries, compatibility, R.id.button1);
        assertIcon(R.drawable.ic_leo, compatibility, R.id.partner);
        awaitText("Compatibility of aries with leo", compatibility);

        // Covers and shows main again; the Compatibility section must then clear both chosen names
        // and icons.
        controller.pause().stop().restart().start().resume();
        assertEquals("", text(main, R.id.text_selected1));
        assertEquals("", text(main, R.id.text_selected2));
        assertNull(((ImageView) main.findViewById(R.id.YourSign)).getDrawable());
        assertNull(((ImageView) main.findViewById(R.id.PartenerSign)).getDrawable());
    }

    /** Job 7: with no route to the sites, each fetching screen shows the toast and no text. */
    @Test
    public void noDataConnection() {
        String[] proxies = {"http.proxyHost", "https.proxyHost"};
        // clearProperty returns the previous value, which the finally block restores so later
        // tests still reach the local server.
        String[] saved = {System.clearProperty(proxies[0]), System.clearProperty(proxies[1])};
        try {
            ActivityController<?>[] screens = fetchingScreens();
            for (ActivityController<?> screen : screens) {
                screen.setup();
            }
            // Waits for one toast from each of the three screens.
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.shownToastCount() == 3;
                }
            });
            assertEquals(3, ShadowToast.shownToastCount());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Data Connection Required\n"));
            for (ActivityController<?> screen : screens) {
                // editTextAddress stays empty when the fetch fails.
                assertEquals("", text(screen.get(), R.id.editTextAddress));
            }
        } finally {
            System.setProperty(proxies[0], saved[0]);
            System.setProperty(proxies[1], saved[1]);
        }
    }

    /** Closed while its text still loads, each fetching screen takes its progress dialog along. */
    @Test
    public void closedWhileFetching() {
        final List<Runnable> fetches = new ArrayList<Runnable>();
        // Queued instead of run, every fetch is still pending when its screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable fetch) {
                fetches.add(fetch);
            }
        });
        for (ActivityController<?> screen : fetchingScreens()) {
            screen.setup();
            // The newest dialog is the progress dialog that setup just showed.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            screen.pause().stop().destroy();
            assertFalse(progress.isShowing());
        }
        // Runs the held fetches after every screen is gone and drains the looper, so any exception
        // thrown while finishing against a destroyed screen fails the test.
        for (Runnable fetch : fetches) {
            fetch.run();
        }
        idle();
    }

    /** Job 5: the Sign button's date picker names the sign of the date set in it. */
    @Test
    public void whatIsMySign() {
        DatePickerDialog picker = (DatePickerDialog) signFinder(launch().get()).getDialog();
        assertTrue(picker.isShowing());
        // The picker's month counts from 0, so 6 is July; July 23 is Leo's first day.
        picker.updateDate(1990, 6, 23);
        // The positive button makes the dialog call onDateSet with the chosen date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Your sign is Leo", ShadowToast.getTextOfLatestToast());
    }

    /** The sign finder's edges: a sign's first and last day, and Capricorn across the new year. */
    @Test
    public void signBoundaries() {
        DailyWhatIsMySign finder = signFinder(launch().get());
        // Pairs of zero-based month and day: March 21, April 19, December 31 and January 1, which
        // are Aries's first and last days and Capricorn on both sides of the year's end.
        int[][] dates = {{2, 21}, {3, 19}, {11, 31}, {0, 1}};
        String[] signs = {"Aries", "Aries", "Capricorn", "Capricorn"};
        for (int i = 0; i < dates.length; i++) {
            // Called directly with a null view, since onDateSet reads only the month and day.
            finder.onDateSet(null, 2000, dates[i][0], dates[i][1]);
            assertEquals("Your sign is " + signs[i], ShadowToast.getTextOfLatestToast());
        }
    }

    /** Job 6: the birthstone chart shows the gemstone table. */
    @Test
    public void birthstoneChart() {
        MainActivity main = launch().get();
        main.findViewById(R.id.birthstone).performClick();
        Activity chart = open(main);
        // The shadow keeps the last loadDataWithBaseURL call, so the chart's HTML can be read
        // without rendering it.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) chart.findViewById(R.id.myWebView)).getLastLoadDataWithBaseURL();
        assertEquals("text/html", page.mimeType);
        assertTrue(page.data.contains("<td class=\"tg-j2zy\">Aries</td>\n    <td class=\"tg-j2zy\">Coral(Moonga)</td>"));
    }

    /** Starts the app as the home screen does, through the manifest's launcher entry. */
    private static ActivityController<MainActivity> launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the launcher intent checks that the manifest declares MainActivity as the
        // launcher entry.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
        // setup takes the activity through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** The three screens that fetch a text, not yet created: for Leo, and for Leo with Virgo. */
    private static ActivityController<?>[] fetchingScreens() {
        return new ActivityController<?>[]{
                Robolectric.buildActivity(DailyHoroscope_2.class, new Intent().putExtra(DailyHoroscope.EXTRA_MESSAGE, "Leo")),
                Robolectric.buildActivity(YearlyHoroscope_2.class, new Intent().putExtra(YearlyHoroscope.EXTRA_MESSAGE, "Leo")),
                Robolectric.buildActivity(Compatibility_2.class, new Intent().putExtra(Compatibility.EXTRA_MESSAGE, "Leo_Virgo"))};
    }

    /** The row of a sign in the daily or yearly list. */
    private static View sign(MainActivity main, String name) {
        // Child 0 of the container is DailyHoroscope's ScrollView, and its child 0 is the
        // LinearLayout of rows. When no row text equals name, the method returns null.
        ViewGroup list = (ViewGroup) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        list = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Shows Compatibility and waits for the thread that wires its buttons. */
    private static void compatibilityScreen(MainActivity main) {
        main.findViewById(R.id.compatibility).performClick();
        idle();
        final View pisces = main.findViewById(R.id.button12);
        // Polls until button12 has a click listener, taking that as the sign the buttons are
        // wired.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pisces.hasOnClickListeners();
            }
        });
    }

    private static DailyWhatIsMySign signFinder(final MainActivity main) {
        compatibilityScreen(main);
        // button13 is the Sign button. The finder goes through the platform fragment manager, not
        // the support one, because DailyWhatIsMySign extends android.app.DialogFragment.
        main.findViewById(R.id.button13).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.getFragmentManager().findFragmentByTag("datePicker") != null;
            }
        });
        return (DailyWhatIsMySign) main.getFragmentManager().findFragmentByTag("datePicker");
    }

    private static Intent awaitStarted(final Activity from) {
        // A one-element array lets the anonymous Callable hand the intent back, since it can
        // capture only final locals.
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each call moves on to
                // the next one.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        // idleUntil returns quietly on timeout, so this assertion is what reports that no screen
        // started.
        assertNotNull("no screen was started", started[0]);
        return started[0];
    }

    private static Activity open(Activity from) {
        return open(awaitStarted(from));
    }

    /** Opens the screen an intent names, which the manifest must declare. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        // resolveActivity gives null when the manifest does not declare the target.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        try {
            // The intent must be explicit; an implicit one has no component to name a class.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertIcon(int icon, Activity screen, int view) {
        ImageView image = screen.findViewById(view);
        // getCreatedFromResId is the resource id the drawable was loaded from, compared with the
        // expected icon.
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void awaitText(final String expected, final Activity screen) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, R.id.editTextAddress).equals(expected);
            }
        });
        // Repeated after waiting so a timeout fails with the expected and actual texts.
        assertEquals(expected, text(screen, R.id.editTextAddress));
    }

    private static void idle() {
        // Runs every task now due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work that it waits for has come back. */
    private static void idleUntil(Callable<Boolean> done) {
        // A 20-second deadline. On timeout the loop just ends without failing, and the callers'
        // own assertions report it.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (done.call()) {
                    return;
                }
                // The short sleep gives background threads time to post their results between
                // polls.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
