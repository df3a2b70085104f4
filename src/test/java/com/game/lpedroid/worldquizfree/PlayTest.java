/*
 * Robolectric tests for Play. Most tests start it through the package's launcher intent, drive its
 * answer buttons, popup and dialogs, and compare the screen with Play's public fields and string
 * resources. Questions are the resources domanda0 to domanda335. Each holds seven comma-separated
 * fields: topic, question, four answers, and the correct answer. The cookie notice is tracked
 * through the isFirstRun flag in the "localPreferences" shared preferences.
 */
package com.game.lpedroid.worldquizfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private final Context contesto = RuntimeEnvironment.getApplication();
    /**
     * Answer button ids, in the same order as risp1 to risp4.
     */
    private final int[] risposte = {R.id.response1, R.id.response2, R.id.response3, R.id.response4};

    /** Avvia Play come il launcher, con l'intent di avvio del pacchetto. */
    private Play avvia() {
        Intent avvio = contesto.getPackageManager().getLaunchIntentForPackage(contesto.getPackageName());
        // Fails here if the manifest's launcher entry stops being Play, before any screen
        // assertion runs.
        assertEquals(Play.class.getName(), avvio.getComponent().getClassName());
        return Robolectric.buildActivity(Play.class, avvio).setup().get();
    }

    /**
     * Looks the resource up by its built name. split(",") means a field containing a comma would
     * shift every later field, which the seven-field test catches.
     */
    private List<String> domanda(int i) {
        return Arrays.asList(contesto.getString(contesto.getResources().getIdentifier(
                "domanda" + i, "string", contesto.getPackageName())).split(","));
    }

    private static String testo(TextView vista) {
        return vista.getText().toString();
    }

    private void assertSchermo(Play play) {
        assertNotNull(play.domanda);
        // Parallel arrays: campi[i] must be the text shown in the view viste[i].
        String[] campi = {play.argomento, play.domanda, play.risp1, play.risp2, play.risp3, play.risp4};
        int[] viste = {R.id.argument, R.id.question, risposte[0], risposte[1], risposte[2], risposte[3]};
        for (int i = 0; i < viste.length; i++) {
            assertEquals(campi[i], testo(play.findViewById(viste[i])));
        }
    }

    /**
     * Clicks the first button whose text equals rispOk (giusta true) or differs from it (giusta
     * false), then returns the message view of Play's popup. It throws AssertionError when no
     * button qualifies.
     */
    private TextView rispondi(Play play, boolean giusta) {
        for (int id : risposte) {
            TextView bottone = play.findViewById(id);
            if (testo(bottone).equals(play.rispOk) == giusta) {
                bottone.performClick();
                return play.pop.getContentView().findViewById(R.id.message);
            }
        }
        throw new AssertionError();
    }

    /**
     * Idles the main looper after the click, so work the click posted runs before the caller
     * asserts.
     */
    private void premi(int bottone) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(bottone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Defaults to true, so a flag that was never saved reads the same as one saved as true.
     */
    private boolean primoAvvio() {
        return contesto.getSharedPreferences("localPreferences", Context.MODE_PRIVATE)
                .getBoolean("isFirstRun", true);
    }

    @Test
    public void avvioMostraBannerEUnaDomandaDelFile() {
        Play play = avvia();
        assertTrue(((LinearLayout) play.findViewById(R.id.rootView)).getChildAt(0) instanceof AdView);
        assertSchermo(play);
        List<String> campi = Arrays.asList(play.argomento, play.domanda, play.risp1, play.risp2,
                play.risp3, play.risp4, play.rispOk);
        boolean trovata = false;
        // The shown question must match one resource field by field, in order, checking all 336.
        for (int i = 0; i < 336; i++) {
            trovata |= domanda(i).equals(campi);
        }
        assertTrue(trovata);
    }

    @Test
    public void avvisoCookieChiusoConIlRitornoTornaEConChiudicookieNo() {
        avvia();
        // Shown dialogs accumulate across launches within one test. The count goes 1, then 2, then
        // stays 2, proving the third launch showed no notice.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog avviso = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(contesto.getString(R.string.cookie), testo(avviso.findViewById(android.R.id.message)));
        // Cancelling, as the Back key does, is expected to leave the flag unset.
        avviso.cancel();
        assertTrue(primoAvvio());
        avvia();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        premi(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(primoAvvio());
        avvia();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void visualizzadettagliSalvaIlFlagEApreLaPolicy() {
        Play play = avvia();
        // The positive button is expected both to save the flag and to start a VIEW intent with an
        // http address.
        premi(AlertDialog.BUTTON_POSITIVE);
        assertFalse(primoAvvio());
        Intent aperto = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, aperto.getAction());
        assertEquals("http", aperto.getData().getScheme());
    }

    @Test
    public void rispostaGiustaESbagliata() {
        Play play = avvia();
        assertEquals(contesto.getString(R.string.messaggioOK), testo(rispondi(play, true)));
        // Closes the first popup so the second click opens its own.
        play.pop.dismiss();
        // A wrong answer's message is messaggioKO immediately followed by the correct answer.
        assertEquals(contesto.getString(R.string.messaggioKO) + play.rispOk, testo(rispondi(play, false)));
    }

    @Test
    public void proxChiudeIlPopupEPescaUnaNuovaDomanda() {
        Play play = avvia();
        rispondi(play, false);
        TextView prossimo = play.pop.getContentView().findViewById(R.id.next);
        assertEquals(contesto.getString(R.string.prox), testo(prossimo));
        prossimo.performClick();
        assertFalse(play.pop.isShowing());
        assertSchermo(play);
        // A plain activity with no launcher intent, stopped and restarted, must also show a
        // complete question.
        assertSchermo(Robolectric.buildActivity(Play.class).setup().stop().restart().get());
    }

    @Test
    public void esciChiudeLoSchermo() {
        Play play = avvia();
        play.findViewById(R.id.esci).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void ogniDomandaHaSetteCampiELaGiustaTraLeQuattro() {
        for (int i = 0; i < 336; i++) {
            List<String> campi = domanda(i);
            // subList(2, 6) covers indices 2 to 5, the four answers, so index 6 must equal one of
            // them.
            assertEquals("domanda" + i, 7, campi.size());
            assertTrue("domanda" + i, campi.subList(2, 6).contains(campi.get(6)));
        }
    }
}
