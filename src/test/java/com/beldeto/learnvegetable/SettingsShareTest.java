/*
 * Robolectric tests that settings and share reach the rest of the app. One test clicks through the
 * preference list to set mute and the second grid size, then opens the game and checks its cards
 * and that it is silent. The other checks the chooser intent that ShareActivity starts and that
 * the activity finishes.
 */
package com.beldeto.learnvegetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsShareTest {

    @Test
    public void muteAndTheSmallGridSetInSettingsReachTheGame() {
        MainActivity home = Screens.home();
        shadowOf(home).clickMenuItem(R.id.settings);
        PrefsActivity settings = Screens.next(home, PrefsActivity.class).setup().get();
        ListView list = settings.getListView();
        // Item 0 is clicked to turn mute on. Item 1 opens the grid choice as a dialog.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        AlertDialog grids = ShadowAlertDialog.getLatestAlertDialog();
        // Choice 1 of the dialog is the small grid, which the 16 cards below confirm.
        grids.getListView().performItemClick(grids.getListView().getChildAt(1), 1, 1);
        // The list posts the dialog's dismiss to its window, which the host never runs: close it
        // as that would.
        grids.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.game).performClick();
        GeneralGrid game = Screens.next(home, GeneralGrid.class).setup().get();
        List<ImageView> cards = GameTest.cards(game.getWindow().getDecorView(), new ArrayList<ImageView>());
        // The 16 cards come from the 4 by 4 grid.
        assertEquals(16, cards.size());
        // The last card, column 3 of row 3, turns within the 4 by 4 grid, silently.
        assertEquals("303", cards.get(15).getTag());
        cards.get(15).performClick();
        // The result is 0 because mute is set, so the click's player is null.
        assertEquals(0, Screens.playing(game.mysound));
    }

    @Test
    public void shareHandsTheStoreLinkToTheChooser() {
        MainActivity home = Screens.home();
        shadowOf(home).clickMenuItem(R.id.share);
        ShareActivity share = Screens.next(home, ShareActivity.class).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.beldeto.learnvegetable",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The activity finished inside onCreate, right after starting the chooser.
        assertTrue(share.isFinishing());
    }
}
