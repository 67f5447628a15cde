/*
 * Registers itself as the single click listener for the four buttons of activity_main. It then
 * either swaps a new section fragment into R.id.container or starts the birthstone activity, so at
 * most one section fragment lives in the container.
 */
package ctl.com.horosopeDaily;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher. Its buttons show the daily or yearly sign picker or the Compatibility screen in
 * the container below them, or open the birthstone chart. The daily picker shows first.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.daily).setOnClickListener(this);
        findViewById(R.id.yearly).setOnClickListener(this);
        findViewById(R.id.compatibility).setOnClickListener(this);
        findViewById(R.id.birthstone).setOnClickListener(this);
        // After recreation the fragment manager restores the section that was showing. Adding the
        // daily list only when there is no saved state keeps that section instead of replacing it.
        if (savedInstanceState == null) {
            show(new DailyHoroscope());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daily:
                show(new DailyHoroscope());
                break;
            case R.id.yearly:
                show(new YearlyHoroscope());
                break;
            case R.id.compatibility:
                show(new Compatibility());
                break;
            case R.id.birthstone:
                // The chart is its own activity, so it opens on top of this one and leaves the
                // container unchanged.
                startActivity(new Intent(this, Recommended_Birthstone_Chart.class));
                break;
        }
    }

    private void show(Fragment section) {
        // replace removes the fragment the container holds, and nothing is added to the back
        // stack, so Back does not return to earlier sections. commit runs later on the main
        // thread, which is why AppTest idles the looper after a tap before looking up the new
        // rows.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, section).commit();
    }
}
