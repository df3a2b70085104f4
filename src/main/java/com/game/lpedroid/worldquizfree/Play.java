/*
 * Runs a multiple-choice quiz screen. questionAnswer picks one random entry from a fixed list of
 * string resources and splits it into topic, question, four answers and correct answer.
 * contentPage then puts those on the layout's text views and buttons. Tapping an answer makes
 * controlResult open a centered popup that says whether the choice matched, and adds the correct
 * answer on a miss. The popup's next button dismisses it and draws and shows a new question. The
 * screen also inserts an ad banner at the top and shows a cookie notice on start until one of its
 * buttons is pressed. questionAnswer must run before contentPage, because the fields it fills are
 * what contentPage displays.
 */
package com.game.lpedroid.worldquizfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Play extends Activity implements View.OnClickListener{

    /**
     * Ad unit id handed to the banner in onCreate.
     */
    private final String unitid="ca-app-pub-0000000000000000/0000000000";
    /**
     * Current question state. questionAnswer fills these from one resource entry, contentPage
     * copies them onto the views, and onClick and controlResult read them. They are null until the
     * first questionAnswer call in onStart.
     */
    String argomento=null;
    String domanda=null;
    String risp1=null;
    String risp2=null;
    String risp3=null;
    String risp4=null;
    String rispOk=null;
    /**
     * Text of the answer button last tapped, set by onClick just before controlResult runs.
     */
    String risultato=null;
    /**
     * Popup from the latest controlResult call. next_listener dismisses it, and that listener is
     * only attached to the button inside this popup, so pop is set by the time it runs.
     */
    PopupWindow pop;
    AdView mAdView;
    /**
     * One listener object reused for the next button of every popup that controlResult creates.
     */
    private View.OnClickListener next_listener;

    /**
     * Builds the listener before onCreate. It only touches views and resources when clicked, so
     * nothing from the activity's context is needed at construction.
     */
    public Play(){

        next_listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup with the old verdict is removed first, and then the screen is refilled
                // with the new question.
                pop.dismiss();
                // questionAnswer below sets all seven question fields again, while risultato stays
                // null until the next answer tap.
                argomento=null;
                domanda=null;
                risp1=null;
                risp2=null;
                risp3=null;
                risp4=null;
                rispOk=null;
                risultato=null;
                // Draws a new random question and rewrites the views, as onRestart does, so this is
                // what moves the quiz on to the next question.
                questionAnswer();
                contentPage();

            }
        };
    }

    /**
     * Sets the layout and inserts the banner. The question itself is drawn in onStart, which
     * Android calls after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.play);

        // rootView must be a LinearLayout. Index 0 places the banner above the
        // quiz content.
        LinearLayout rootLayout = findViewById(R.id.rootView);
        // The banner is built in code, given a size and unit id, and then inserted into the root
        // view.
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(unitid);
        rootLayout.addView(mAdView,0);
        //Do the ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd returns at once and fills the banner later, so the quiz does not wait for the ad.
        mAdView.loadAd(adRequest);
    }

    /**
     * Runs on every start of the activity. It shows the notice while the flag is unset, then draws
     * and displays a question.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The file name and key must stay the same, or the notice will
        // show again for existing users.
        final SharedPreferences settings = getSharedPreferences(
                "localPreferences", MODE_PRIVATE);
        // The flag defaults to true when absent, so a fresh install sees the notice. It only turns
        // false through one of the two buttons, so closing the dialog any other way shows it again
        // on the next start.
        if (settings.getBoolean("isFirstRun", true)) {

            // show() does not block, so the question below is drawn and shown under the dialog
            // straight away.
            new AlertDialog.Builder(this)
                    .setTitle("Cookies")
                    .setMessage(R.string.cookie)
                    .setPositiveButton(getText(R.string.visualizzadettagli),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // commit writes synchronously before the browser is opened, so
                                    // the flag is stored even if this activity is stopped right
                                    // after.
                                    settings.edit()
                                            .putBoolean("isFirstRun", false)
                                            .commit();
                                    Uri uri = Uri
                                            .parse("http://www.google.com/intl/it/policies/privacy/");
                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW, uri);
                                    // Opens the privacy page in the app that handles ACTION_VIEW
                                    // for this URI. The quiz stays underneath, and onRestart runs
                                    // when the user comes back.
                                    startActivity(intent);
                                }
                            })
                    .setNeutralButton(getText(R.string.chiudicookie),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Same flag write as the other button, without opening
                                    // anything.
                                    settings.edit()
                                            .putBoolean("isFirstRun", false)
                                            .commit();

                                }
                            }).show();


        }

        // Order matters: questionAnswer fills the fields that contentPage then shows. Reversed,
        // the first start would display null text.
        questionAnswer();
        contentPage();

    }

    /**
     * Called when the user returns to this stopped activity, for example coming back from the
     * browser. It replaces the current question with a new random one.
     */
    public void onRestart(){
        super.onRestart();
        questionAnswer();
        contentPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner created in onCreate. mAdView is assigned there, so it is set by the
        // time this runs.
        mAdView.destroy();

    }

    /**
     * Copies the current fields onto the two text views and four buttons. setOnClickListener
     * replaces any earlier listener, so calling this for each question does not stack handlers.
     */
    public void contentPage(){

        TextView A = findViewById(R.id.argument);
        A.setText(argomento);

        TextView D = findViewById(R.id.question);
        D.setText(domanda);

        Button R1= findViewById(R.id.response1);
        R1.setText(risp1);
        R1.setOnClickListener(this);

        Button R2= findViewById(R.id.response2);
        R2.setText(risp2);
        R2.setOnClickListener(this);

        Button R3= findViewById(R.id.response3);
        R3.setText(risp3);
        R3.setOnClickListener(this);

        Button R4= findViewById(R.id.response4);
        R4.setText(risp4);
        R4.setOnClickListener(this);

    }

    /**
     * Maps the tapped button to its answer string. contentPage set each button's text from risp1
     * to risp4, so the matching field holds exactly what the user saw.
     */
    public void onClick(View v) {

        // Stays null if the id matches no case. Each of the four buttons wired in contentPage
        // matches one case.
        String response=null;
        switch (v.getId()) {

            case R.id.response1:
                response=risp1;
                break;

            case R.id.response2:
                response=risp2;
                break;

            case R.id.response3:
                response=risp3;
                break;

            case R.id.response4:
                response=risp4;
                break;
        }
        // The answer is kept in the field and also passed on. Inside controlResult, the parameter
        // of the same name hides the field.
        risultato=response;
        controlResult(risultato);
    }

    /**
     * Creates a new popup for each answer, shows it centered over the screen, then fills in the
     * verdict and the next button.
     */
    public void controlResult(String  risultato){
        // We need to get the instance of the LayoutInflater
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup, null);
        // Width and height are fixed at 480 by 550 pixels, and the last argument makes the popup
        // focusable so it takes input while open.
        pop = new PopupWindow(layout, 480, 550, true);
        // The popup can be shown before its text is set because the TextView and Button below are
        // updated in place.
        pop.showAtLocation(layout, Gravity.CENTER, 0, 0);

        TextView messaggio = layout.findViewById(R.id.message);


        // Exact, case-sensitive match between the chosen text and the seventh field of the entry.
        // For example, "Rome" and "Rome" match, but "Rome" and " Rome" do not, so the spacing in
        // the resources matters.
        if (risultato.equals(rispOk)) {
            String mexOK=getString(R.string.messaggioOK);
            messaggio.setText(mexOK);
        }
        else {
            String mexKO=getString(R.string.messaggioKO);
            // The correct answer is appended directly to the message, and no separator is added
            // here.
            messaggio.setText(mexKO+rispOk);
        }

        String prox=getString(R.string.prox);
        Button prossimo= layout.findViewById(R.id.next);
        prossimo.setText(prox);
        // The shared listener dismisses the popup through pop, which now refers to the one just
        // created.
        prossimo.setOnClickListener(next_listener);

    }


    /**
     * Closes the quiz screen. Android then runs onDestroy, which destroys the banner.
     */
    public void onClickFinish(View v) {
        this.finish();
    }

    /**
     * Reads all 336 resource strings, domanda0 through domanda335, on each call, then picks one at
     * random and splits it into the question fields. Each draw is independent, so an entry can
     * come up twice in a row.
     */
    public void questionAnswer(){
        // A new entry must be added both to the resources and to this list. The draw uses
        // array.length, so it covers added entries by itself. With 336 entries, a random value of
        // 0.5 gives x = 168, which is domanda168, and 0.9999 gives 335.
        String[] array={
                getString (R.string.domanda0),getString (R.string.domanda1),getString (R.string.domanda2),getString (R.string.domanda3),getString (R.string.domanda4),
                getString (R.string.domanda5),getString (R.string.domanda6),getString (R.string.domanda7),getString (R.string.domanda8),getString (R.string.domanda9),
                getString (R.string.domanda10),getString (R.string.domanda11),getString (R.string.domanda12),getString (R.string.domanda13),getString (R.string.domanda14),
                getString (R.string.domanda15),getString (R.string.domanda16),getString (R.string.domanda17),getString (R.string.domanda18),getString (R.string.domanda19),
                getString (R.string.domanda20),getString (R.string.domanda21),getString (R.string.domanda22),getString (R.string.domanda23),getString (R.string.domanda24),
                getString (R.string.domanda25),getString (R.string.domanda26),getString (R.string.domanda27),getString (R.string.domanda28),getString (R.string.domanda29),
                getString (R.string.domanda30),getString (R.string.domanda31),getString (R.string.domanda32),getString (R.string.domanda33),getString (R.string.domanda34),
                getString (R.string.domanda35),getString (R.string.domanda36),getString (R.string.domanda37),getString (R.string.domanda38),getString (R.string.domanda39),
                getString (R.string.domanda40),getString (R.string.domanda41),getString (R.string.domanda42),getString (R.string.domanda43),getString (R.string.domanda44),
                getString (R.string.domanda45),getString (R.string.domanda46),getString (R.string.domanda47),getString (R.string.domanda48),getString (R.string.domanda49),
                getString (R.string.domanda50),getString (R.string.domanda51),getString (R.string.domanda52),getString (R.string.domanda53),getString (R.string.domanda54),
                getString (R.string.domanda55),getString (R.string.domanda56),getString (R.string.domanda57),getString (R.string.domanda58),getString (R.string.domanda59),
                getString (R.string.domanda60),getString (R.string.domanda61),getString (R.string.domanda62),getString (R.string.domanda63),getString (R.string.domanda64),
                getString (R.string.domanda65),getString (R.string.domanda66),getString (R.string.domanda67),getString (R.string.domanda68),getString (R.string.domanda69),
                getString (R.string.domanda70),getString (R.string.domanda71),getString (R.string.domanda72),getString (R.string.domanda73),getString (R.string.domanda74),
                getString (R.string.domanda75),getString (R.string.domanda76),getString (R.string.domanda77),getString (R.string.domanda78),getString (R.string.domanda79),
                getString (R.string.domanda80),getString (R.string.domanda81),getString (R.string.domanda82),getString (R.string.domanda83),getString (R.string.domanda84),
                getString (R.string.domanda85),getString (R.string.domanda86),getString (R.string.domanda87),getString (R.string.domanda88),getString (R.string.domanda89),
                getString (R.string.domanda90),getString (R.string.domanda91),getString (R.string.domanda92),getString (R.string.domanda93),getString (R.string.domanda94),
                getString (R.string.domanda95),getString (R.string.domanda96),getString (R.string.domanda97),getString (R.string.domanda98),getString (R.string.domanda99),
                getString (R.string.domanda100),getString (R.string.domanda101),getString (R.string.domanda102),getString (R.string.domanda103),getString (R.string.domanda104),
                getString (R.string.domanda105),getString (R.string.domanda106),getString (R.string.domanda107),getString (R.string.domanda108),getString (R.string.domanda109),
                getString (R.string.domanda110),getString (R.string.domanda111),getString (R.string.domanda112),getString (R.string.domanda113),getString (R.string.domanda114),
                getString (R.string.domanda115),getString (R.string.domanda116),getString (R.string.domanda117),getString (R.string.domanda118),getString (R.string.domanda119),
                getString (R.string.domanda120),getString (R.string.domanda121),getString (R.string.domanda122),getString (R.string.domanda123),getString (R.string.domanda124),
                getString (R.string.domanda125),getString (R.string.domanda126),getString (R.string.domanda127),getString (R.string.domanda128),getString (R.string.domanda129),
                getString (R.string.domanda130),getString (R.string.domanda131),getString (R.string.domanda132),getString (R.string.domanda133),getString (R.string.domanda134),
                getString (R.string.domanda135),getString (R.string.domanda136),getString (R.string.domanda137),getString (R.string.domanda138),getString (R.string.domanda139),
                getString (R.string.domanda140),getString (R.string.domanda141),getString (R.string.domanda142),getString (R.string.domanda143),getString (R.string.domanda144),
                getString (R.string.domanda145),getString (R.string.domanda146),getString (R.string.domanda147),getString (R.string.domanda148),getString (R.string.domanda149),
                getString (R.string.domanda150),getString (R.string.domanda151),getString (R.string.domanda152),getString (R.string.domanda153),getString (R.string.domanda154),
                getString (R.string.domanda155),getString (R.string.domanda156),getString (R.string.domanda157),getString (R.string.domanda158),getString (R.string.domanda159),
                getString (R.string.domanda160),getString (R.string.domanda161),getString (R.string.domanda162),getString (R.string.domanda163),getString (R.string.domanda164),
                getString (R.string.domanda165),getString (R.string.domanda166),getString (R.string.domanda167),getString (R.string.domanda168),getString (R.string.domanda169),
                getString (R.string.domanda170),getString (R.string.domanda171),getString (R.string.domanda172),getString (R.string.domanda173),getString (R.string.domanda174),
                getString (R.string.domanda175),getString (R.string.domanda176),getString (R.string.domanda177),getString (R.string.domanda178),getString (R.string.domanda179),
                getString (R.string.domanda180),getString (R.string.domanda181),getString (R.string.domanda182),getString (R.string.domanda183),getString (R.string.domanda184),
                getString (R.string.domanda185),getString (R.string.domanda186),getString (R.string.domanda187),getString (R.string.domanda188),getString (R.string.domanda189),
                getString (R.string.domanda190),getString (R.string.domanda191),getString (R.string.domanda192),getString (R.string.domanda193),getString (R.string.domanda194),
                getString (R.string.domanda195),getString (R.string.domanda196),getString (R.string.domanda197),getString (R.string.domanda198),getString (R.string.domanda199),
                getString (R.string.domanda200),getString (R.string.domanda201),getString (R.string.domanda202),getString (R.string.domanda203),getString (R.string.domanda204),
                getString (R.string.domanda205),getString (R.string.domanda206),getString (R.string.domanda207),getString (R.string.domanda208),getString (R.string.domanda209),
                getString (R.string.domanda210),getString (R.string.domanda211),getString (R.string.domanda212),getString (R.string.domanda213),getString (R.string.domanda214),
                getString (R.string.domanda215),getString (R.string.domanda216),getString (R.string.domanda217),getString (R.string.domanda218),getString (R.string.domanda219),
                getString (R.string.domanda220),getString (R.string.domanda221),getString (R.string.domanda222),getString (R.string.domanda223),getString (R.string.domanda224),
                getString (R.string.domanda225),getString (R.string.domanda226),getString (R.string.domanda227),getString (R.string.domanda228),getString (R.string.domanda229),
                getString (R.string.domanda230),getString (R.string.domanda231),getString (R.string.domanda232),getString (R.string.domanda233),getString (R.string.domanda234),
                getString (R.string.domanda235),getString (R.string.domanda236),getString (R.string.domanda237),getString (R.string.domanda238),getString (R.string.domanda239),
                getString (R.string.domanda240),getString (R.string.domanda241),getString (R.string.domanda242),getString (R.string.domanda243),getString (R.string.domanda244),
                getString (R.string.domanda245),getString (R.string.domanda246),getString (R.string.domanda247),getString (R.string.domanda248),getString (R.string.domanda249),
                getString (R.string.domanda250),getString (R.string.domanda251),getString (R.string.domanda252),getString (R.string.domanda253),getString (R.string.domanda254),
                getString (R.string.domanda255),getString (R.string.domanda256),getString (R.string.domanda257),getString (R.string.domanda258),getString (R.string.domanda259),
                getString (R.string.domanda260),getString (R.string.domanda261),getString (R.string.domanda262),getString (R.string.domanda263),getString (R.string.domanda264),
                getString (R.string.domanda265),getString (R.string.domanda266),getString (R.string.domanda267),getString (R.string.domanda268),getString (R.string.domanda269),
                getString (R.string.domanda270),getString (R.string.domanda271),getString (R.string.domanda272),getString (R.string.domanda273),getString (R.string.domanda274),
                getString (R.string.domanda275),getString (R.string.domanda276),getString (R.string.domanda277),getString (R.string.domanda278),getString (R.string.domanda279),
                getString (R.string.domanda280),getString (R.string.domanda281),getString (R.string.domanda282),getString (R.string.domanda283),getString (R.string.domanda284),
                getString (R.string.domanda285),getString (R.string.domanda286),getString (R.string.domanda287),getString (R.string.domanda288),getString (R.string.domanda289),
                getString (R.string.domanda290),getString (R.string.domanda291),getString (R.string.domanda292),getString (R.string.domanda293),getString (R.string.domanda294),
                getString (R.string.domanda295),getString (R.string.domanda296),getString (R.string.domanda297),getString (R.string.domanda298),getString (R.string.domanda299),
                getString (R.string.domanda300),getString (R.string.domanda301),getString (R.string.domanda302),getString (R.string.domanda303),getString (R.string.domanda304),
                getString (R.string.domanda305),getString (R.string.domanda306),getString (R.string.domanda307),getString (R.string.domanda308),getString (R.string.domanda309),
                getString (R.string.domanda310),getString (R.string.domanda311),getString (R.string.domanda312),getString (R.string.domanda313),getString (R.string.domanda314),
                getString (R.string.domanda315),getString (R.string.domanda316),getString (R.string.domanda317),getString (R.string.domanda318),getString (R.string.domanda319),
                getString (R.string.domanda320),getString (R.string.domanda321),getString (R.string.domanda322),getString (R.string.domanda323),getString (R.string.domanda324),
                getString (R.string.domanda325),getString (R.string.domanda326),getString (R.string.domanda327),getString (R.string.domanda328),getString (R.string.domanda329),
                getString (R.string.domanda330),getString (R.string.domanda331),getString (R.string.domanda332),getString (R.string.domanda333),getString (R.string.domanda334),
                getString (R.string.domanda335)
        };


        // Math.random() is in [0, 1), so x runs from 0 to the last index of the array.
        int x = (int) (Math.random() * array.length);

        // Each entry: topic,question,answer1,answer2,answer3,answer4,correct answer
        String[] items = array[x].split(",");

        // Each entry must split into at least seven parts or items[6] throws
        // ArrayIndexOutOfBoundsException, and parts past the seventh are ignored. split cuts at
        // every comma, so no topic, question or answer text can contain one.
        for(String ite : items){

            argomento=items[0];

            domanda=items[1];

            risp1=items[2];

            risp2=items[3];

            risp3=items[4];

            risp4=items[5];

            rispOk=items[6];
        }

    }
}
