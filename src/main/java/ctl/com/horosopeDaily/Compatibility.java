/*
 * Runs a two-step zodiac sign picker in which the user taps twelve sign buttons to choose their
 * own sign and then a partner's, and then opens Compatibility_2 with both names. The shared field
 * count decides whether a tap fills the "your sign" slot or the partner slot. onResume points
 * Selected1 and Selected2 at the activity's text views and clears both slots. The click handlers
 * read and write those fields, so onResume must run before any sign is tapped. A separate button
 * opens the DailyWhatIsMySign dialog through the activity's fragment manager.
 */
package ctl.com.horosopeDaily;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Fragment that holds the selection state (count, Selected1, Selected2) shared by every
 * sign-button listener created in onCreateView.
 */
public class Compatibility extends Fragment{

    /**
     * Intent extra key under which the chosen pair is sent to Compatibility_2, as "<your
     * sign>_<partner sign>", for example "Leo_Pisces".
     */
    public static String EXTRA_MESSAGE = "ctl.com.mythirdapp.MESSAGE";

    // 0 while waiting for your sign, 1 while waiting for the partner's sign
    int count;
    /**
     * Labels showing the first and second chosen sign names; they are looked up in the hosting
     * activity's layout in onResume, not in this fragment's view, and their text is joined to
     * build the extra.
     */
    TextView Selected1, Selected2;
    /**
     * Host activity kept from onAttach so the dialog listener can reach its framework
     * FragmentManager.
     */
    private FragmentActivity myContext;

    @Override
    public void onAttach(Activity activity)
    {
        // The cast requires the host to be a FragmentActivity; any other activity fails here with
        // a ClassCastException.
        myContext=(FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        // The layout is inflated without attaching it, because the framework adds the returned
        // view to container itself.
        final View view = inflater.inflate(R.layout.compatibility, container, false);
        // Button lookups and listener wiring happen on this worker thread. Buttons only respond to
        // taps once the thread has reached them.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The twelve sign buttons are button1 to button12, in zodiac order from Aries to
                // Pisces.
                ImageButton aries = view.findViewById(R.id.button1);
                ImageButton taurus = view.findViewById(R.id.button2);
                ImageButton gemini = view.findViewById(R.id.button3);
                ImageButton cancer = view.findViewById(R.id.button4);
                ImageButton leo = view.findViewById(R.id.button5);
                ImageButton virgo = view.findViewById(R.id.button6);
                // Declared final like the others' use would allow, but only libra carries the
                // modifier; it changes nothing for the listener below.
                final ImageButton libra = view.findViewById(R.id.button7);
                ImageButton scorpio = view.findViewById(R.id.button8);
                ImageButton sagittarius = view.findViewById(R.id.button9);
                ImageButton capricorn = view.findViewById(R.id.button10);
                ImageButton aquarius = view.findViewById(R.id.button11);
                ImageButton pisces = view.findViewById(R.id.button12);
                // button13 does not pick a sign; it opens a dialog to help the user find their
                // sign.
                Button Sign = view.findViewById(R.id.button13);
                // Tapping this button opens DailyWhatIsMySign and leaves count and the selected
                // labels untouched.
                Sign.setOnClickListener(new View.OnClickListener() {


                        public void onClick(View v) {
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    DialogFragment newFragment = new DailyWhatIsMySign();
                                    // Uses the framework FragmentManager from myContext, because
                                    // DailyWhatIsMySign is an android.app.DialogFragment rather
                                    // than a support fragment; the dialog is tagged "datePicker".
                                    newFragment.show(myContext.getFragmentManager(), "datePicker");
                                }
                            }).start();
                        }

                    });

                // Aries handler, and the template for the other eleven: the first tap fills your
                // slot and the second tap fills the partner slot and launches the result screen.
                aries.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        // Both slot images are looked up in the activity's layout on every tap.
                        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
                        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
                        // With count at 0 the tap is the first pick of a pair; any other value is
                        // treated as the second pick.
                        if(count == 0)
                        {

                            yourSign.setImageResource(R.drawable.ic_aries);
                            Selected1.setText("Aries");
                            // Here count is raised after the slot is filled, while the other signs
                            // raise it first; for a single tap the result is the same.
                            count = count+1;
                        }
                        else
                        {
                            // Resetting before the launch means the next tap, for instance after
                            // returning from Compatibility_2, starts a fresh pair.
                            count = 0;
                            PartnerSign.setImageResource(R.drawable.ic_aries);
                            Selected2.setText("Aries");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), Compatibility_2.class);
                                    // Joins both labels with an underscore. For example, Aries
                                    // then Aries sends "Aries_Aries", since the same sign may be
                                    // chosen twice.
                                    intent.putExtra(EXTRA_MESSAGE, Selected1.getText().toString()+"_"+Selected2.getText().toString());
                                    // Starts Compatibility_2 from the fragment, using
                                    // getActivity() as the intent's context.
                                    startActivity(intent);

                                }
                            }).start();
                        }
                    }

                });
                // Taurus: same two-tap flow, with ic_taurus and the label "Taurus".
                taurus.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
                        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
                        // Tracing a pair: Taurus tapped first sets count to 1, YourSign to
                        // ic_taurus and Selected1 to "Taurus"; a later tap on Leo resets count to
                        // 0 and sends "Taurus_Leo".
                        if(count == 0)
                        {    count = count+1;
                            yourSign.setImageResource(R.drawable.ic_taurus);
                            Selected1.setText("Taurus");

                        }
                        else
                        {
                            count = 0;
                            PartnerSign.setImageResource(R.drawable.ic_taurus);
                            Selected2.setText("Taurus");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), Compatibility_2.class);
                                    intent.putExtra(EXTRA_MESSAGE, Selected1.getText().toString()+"_"+Selected2.getText().toString());
                                    startActivity(intent);

                                }
                            }).start();
                        }
                    }

                });
                // Gemini: same flow, with ic_gemini and the label "Gemini".
                gemini.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
                        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
                        if(count == 0)
                        {    count = count+1;
                            yourSign.setImageResource(R.drawable.ic_gemini);
                            Selected1.setText("Gemini");
                        }
                        else
                        {
                            count = 0;
                            PartnerSign.setImageResource(R.drawable.ic_gemini);
                            Selected2.setText("Gemini");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), Compatibility_2.class);
                                    intent.putExtra(EXTRA_MESSAGE, Selected1.getText().toString()+"_"+Selected2.getText().toString());
                                    startActivity(intent);

                                }
                            }).start();
                        }
                    }

                });
                // Cancer: same flow, with ic_cancer and the label "Cancer".
                cancer.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
                        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
                        if(count == 0)
                        {    count = count+1;
                            yourSign.setImageResource(R.drawable.ic_cancer);
                            Selected1.setText("Cancer");
                        }
                        else
                        {
                            count = 0;
                            PartnerSign.setImageResource(R.drawable.ic_cancer);
                            Selected2.setText("Cancer");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), Compatibility_2.class);
                                    intent.putExtra(EXTRA_MESSAGE, Selected1.getText().toString()+"_"+Selected2.getText().toString());
                                    startActivity(intent);

                                }
                            }).start();
                        }
                    }

                });
                // Leo: same flow, with ic_leo and the label "Leo".
                leo.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
                        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
                        if(count == 0)
                        {    count = count+1;
                            yourSign.setImageResource(R.drawable.ic_leo);
                            Selected1.setText("Leo");
                        }
                        else
                        {
                            count = 0;
                            PartnerSign.setImageResource(R.drawable.ic_leo);
                            Selected2.setText("Leo");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), Compatibility_2.class);
                                    intent.putExtra(EXTRA_MESSAGE, Selected1.getText().toString()+"_"+Selected2.getText().toString());
                                    startActivity(intent);

                                }
                            }).start();
                        }
                    }

                });
                // Virgo: same flow, with ic_virgo and the label "Virgo".
                virgo.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
                        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
                        if(count == 0)
                        {    count = count+1;
                            yourSign.setImageResource(R.drawable.ic_virgo);
                            Selected1.setText("Virgo");
                        }
                        else
                        {   count = 0;
                            PartnerSign.setImageResource(R.drawable.ic_virgo);
                            Selected2.setText("Virgo");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), Compatibility_2.class);
                                    intent.putExtra(EXTRA_MESSAGE, Selected1.getText().toString()+"_"+Selected2.getText().toString());
                                    startActivity(intent);

                                }
                            }).start();
                        }
                    }

                });
                // Libra: same flow, with ic_libra and the label "Libra".
                libra.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
                        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
                        if(count == 0)
                        {    count = count+1;
                            yourSign.setImageResource(R.drawable.ic_libra);
                            Selected1.setText("Libra");
                        }
                        else
                        {   count = 0;
                            PartnerSign.setImageResource(R.drawable.ic_libra);
                            Selected2.setText("Libra");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), Compatibility_2.class);
                                    intent.putExtra(EXTRA_MESSAGE, Selected1.getText().toString()+"_"+Selected2.getText().toString());
                                    startActivity(intent);

                                }
                            }).start();
                        }
                    }

                });
                // Scorpio: same flow, with ic_scorpio and the label "Scorpio".
                scorpio.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
                        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
                        if(count == 0)
                        {    count = count+1;
                            yourSign.setImageResource(R.drawable.ic_scorpio);
                            Selected1.setText("Scorpio");
                        }
                        else
                        {   count = 0;
                            PartnerSign.setImageResource(R.drawable.ic_scorpio);
                            Selected2.setText("Scorpio");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), Compatibility_2.class);
                                    intent.putExtra(EXTRA_MESSAGE, Selected1.getText().toString()+"_"+Selected2.getText().toString());
                                    startActivity(intent);

                                }
                            }).start();
                        }
                    }

                });
                // Sagittarius: same flow, with ic_sagittarius and the label "Sagittarius".
                sagittarius.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
                        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
                        if(count == 0)
                        {    count = count+1;
                            yourSign.setImageResource(R.drawable.ic_sagittarius);
                            Selected1.setText("Sagittarius");
                        }
                        else
                        {   count = 0;
                            PartnerSign.setImageResource(R.drawable.ic_sagittarius);
                            Selected2.setText("Sagittarius");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), Compatibility_2.class);
                                    intent.putExtra(EXTRA_MESSAGE, Selected1.getText().toString()+"_"+Selected2.getText().toString());
                                    startActivity(intent);

                                }
                            }).start();
                        }
                    }

                });
                // Capricorn: same flow, with ic_capricorn and the label "Capricorn".
                capricorn.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
                        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
                        if(count == 0)
                        {    count = count+1;
                            yourSign.setImageResource(R.drawable.ic_capricorn);
                            Selected1.setText("Capricorn");
                        }
                        else
                        {   count = 0;
                            PartnerSign.setImageResource(R.drawable.ic_capricorn);
                            Selected2.setText("Capricorn");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), Compatibility_2.class);
                                    intent.putExtra(EXTRA_MESSAGE, Selected1.getText().toString()+"_"+Selected2.getText().toString());
                                    startActivity(intent);

                                }
                            }).start();
                        }
                    }

                });
                // Aquarius: same flow, with ic_aquarius and the label "Aquarius".
                aquarius.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
                        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
                        if(count == 0)
                        {    count = count+1;
                            yourSign.setImageResource(R.drawable.ic_aquarius);
                            Selected1.setText("Aquarius");
                        }
                        else
                        {   count = 0;
                            PartnerSign.setImageResource(R.drawable.ic_aquarius);
                            Selected2.setText("Aquarius");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), Compatibility_2.class);
                                    intent.putExtra(EXTRA_MESSAGE, Selected1.getText().toString()+"_"+Selected2.getText().toString());
                                    startActivity(intent);

                                }
                            }).start();
                        }
                    }

                });
                // Pisces: same flow, with ic_pisces and the label "Pisces".
                pisces.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
                        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
                        // Editing one sign's text or drawable means changing both branches, since
                        // the first-pick and partner-pick branches each repeat them.
                        if(count == 0)
                        {    count = count+1;
                            yourSign.setImageResource(R.drawable.ic_pisces);
                            Selected1.setText("Pisces");
                        }
                        else
                        {   count = 0;
                            PartnerSign.setImageResource(R.drawable.ic_pisces);
                            Selected2.setText("Pisces");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), Compatibility_2.class);
                                    intent.putExtra(EXTRA_MESSAGE, Selected1.getText().toString()+"_"+Selected2.getText().toString());
                                    startActivity(intent);

                                }
                            }).start();
                        }
                    }

                });
            }
        });
        // The thread is started and onCreateView does not wait for it, so the view may be returned
        // before every listener is set.
        thread.start();





// The inflated view is the same object the worker thread is wiring, so listeners set after this
// return still apply to the shown buttons.
return view;
    }

    /**
     * Runs on every resume, including the return from Compatibility_2, so each visit starts with
     * empty slots.
     */
    @Override
    public void onResume(){
        super.onResume();
        // Both slot images live in the activity layout; if either id is missing there, the calls
        // below throw a NullPointerException.
        ImageButton PartnerSign = getActivity().findViewById(R.id.PartenerSign);
        ImageButton yourSign = getActivity().findViewById(R.id.YourSign);
        // A null drawable removes the icon, so neither slot shows a sign.
        PartnerSign.setImageDrawable(null);
        yourSign.setImageDrawable(null);
        // The labels are bound here rather than in onCreateView, so every sign listener depends on
        // onResume having already run.
        Selected1 = getActivity().findViewById(R.id.text_selected1);
        Selected2 = getActivity().findViewById(R.id.text_selected2);
        // Both labels are cleared. count is not reset here, so if only the first sign was picked
        // before leaving, the next tap still fills the partner slot.
        Selected1.setText(null);
        Selected2.setText(null);
    }

}
