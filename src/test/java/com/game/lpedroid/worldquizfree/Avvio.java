/*
 * Launches Play the way the launcher does under Robolectric and prints to standard output the text
 * of every visible text view in its window. If a dialog was shown, it then prints a separator line
 * and walks the latest dialog the same way.
 */
package com.game.lpedroid.worldquizfree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** L'avvio (mvn -q test -Dtest=Avvio): Play come dal launcher; stampa i testi visibili e l'avviso. */
@RunWith(RobolectricTestRunner.class)
public class Avvio {

    @Test
    public void avvia() {
        Context contesto = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, so the window is walked in
        // its displayed state.
        Play play = Robolectric.buildActivity(Play.class, contesto.getPackageManager()
                .getLaunchIntentForPackage(contesto.getPackageName())).setup().get();
        stampa(play.getWindow().getDecorView());
        // The latest dialog is null when no dialog was shown during the run.
        if (ShadowDialog.getLatestDialog() != null) {
            System.out.println("-- avviso --");
            stampa(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
    }

    /**
     * Walks depth first. A view that is not VISIBLE is skipped together with its whole subtree. An
     * ad view prints a marker and its children are not walked. A TextView with no text prints
     * nothing, because a TextView is not a ViewGroup.
     */
    private static void stampa(View vista) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof AdView) {
            System.out.println("[banner]");
        } else if (vista instanceof TextView && ((TextView) vista).length() > 0) {
            System.out.println(((TextView) vista).getText());
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                stampa(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
