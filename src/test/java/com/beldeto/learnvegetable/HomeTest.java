/*
 * Robolectric tests of the home screen. Its buttons, menu items and back dialog are each driven,
 * and Screens.next checks the class of the activity each one starts. The game button also sets the
 * static FlagsData.gameMode from the gamepref preference.
 */
package com.beldeto.learnvegetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity home = Screens.home();
        home.findViewById(R.id.learn).performClick();
        Screens.next(home, NewFlagLearn.class);
        home.findViewById(R.id.test).performClick();
        Screens.next(home, NewFlagTest.class);

        home.findViewById(R.id.game).performClick();
        Screens.next(home, GeneralGrid.class);
        // With no gamepref, the mode is 3. Storing "2" and clicking again gives 2, so the
        // preference is read on each click.
        assertEquals(3, FlagsData.gameMode);
        // commit writes synchronously, so the next click already sees the value.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("gamepref", "2").commit();
        home.findViewById(R.id.game).performClick();
        Screens.next(home, GeneralGrid.class);
        assertEquals(2, FlagsData.gameMode);
    }

    @Test
    public void menuItemsOpenSettingsShareAndTheStorePage() {
        MainActivity home = Screens.home();
        shadowOf(home).clickMenuItem(R.id.settings);
        Screens.next(home, PrefsActivity.class);
        shadowOf(home).clickMenuItem(R.id.share);
        Screens.next(home, ShareActivity.class);
        shadowOf(home).clickMenuItem(R.id.rate);
        // Rate starts no screen of the app. It starts a view intent for the store page.
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.beldeto.learnvegetable", rate.getDataString());
    }

    @Test
    public void backAsksThenShowsMoreAppsOrCloses() {
        MainActivity home = Screens.home();
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.decision), shadowOf(dialog).getMessage().toString());
        // The positive button leads to a store search for the publisher.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This idle runs the work the dialog click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("http://play.google.com/store/search?q=pub:"));

        home.onBackPressed();
        // The negative button closes the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
