/*
 * Robolectric tests of the card game GeneralGrid, opened through Screens from the home button.
 * cards walks the decor view tree and collects each tagged view as a card. turn clicks a card and
 * returns its bitmap. check waits past the game's delay and runs the main looper's tasks. Pictures
 * are compared by Bitmap identity, so equal pictures must be the same object.
 */
package com.beldeto.learnvegetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** The cards (views with a tag), row by row. */
    static List<ImageView> cards(View view, List<ImageView> found) {
        // The walk is depth-first, so cards come in layout order. The children of a tagged view
        // are not searched.
        if (view.getTag() != null) {
            // The cast throws if a tagged view is not an ImageView.
            found.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                cards(((ViewGroup) view).getChildAt(k), found);
            }
        }
        return found;
    }

    static Bitmap turn(ImageView card) {
        card.performClick();
        // The picture is read straight after the click, before any delayed turn-back can run.
        return Screens.picture(card);
    }

    /** Waits out the 400 ms before two turned cards are checked, and lets the check run. */
    static void check() throws InterruptedException {
        // The 500 ms sleep leaves a 100 ms margin over the delay. The idle call then runs the main
        // looper's tasks that are now due.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wholeGameTurnsBackWrongPairsClearsPairsAndEnds() throws Exception {
        GeneralGrid game = Screens.open(R.id.game, GeneralGrid.class);
        List<ImageView> cards = cards(game.getWindow().getDecorView(), new ArrayList<ImageView>());
        // With no gamepref stored, the game deals 20 cards.
        assertEquals(20, cards.size());
        Bitmap question = FlagsData.decodeSampledBitmapFromResource(game.getResources(), R.drawable.question, 50, 50);
        int attempts = 0;
        // First look: the cards two by two, in order. A pair that is not one turns back.
        Map<Bitmap, List<ImageView>> seen = new HashMap<Bitmap, List<ImageView>>();
        // The loop steps by two: 20 cards make ten pairs, each counted as one attempt.
        for (int k = 0; k < cards.size(); k += 2) {
            ImageView a = cards.get(k), b = cards.get(k + 1);
            Bitmap pictureA = turn(a), pictureB = turn(b);
            assertNotSame(question, pictureA);
            check();
            attempts++;
            // The same Bitmap object means the two cards match, and the game hides them.
            if (pictureA == pictureB) {
                assertEquals(View.INVISIBLE, a.getVisibility());
            } else {
                assertSame(question, Screens.picture(a));
                assertSame(question, Screens.picture(b));
                seen.computeIfAbsent(pictureA, p -> new ArrayList<ImageView>()).add(a);
                seen.computeIfAbsent(pictureB, p -> new ArrayList<ImageView>()).add(b);
            }
        }
        // At least one pair must have missed, or the second loop would test nothing.
        assertFalse(seen.isEmpty());
        // Then the remembered pairs, each of which disappears.
        for (List<ImageView> pair : seen.values()) {
            assertSame(turn(pair.get(0)), turn(pair.get(1)));
            check();
            attempts++;
            assertEquals(View.INVISIBLE, pair.get(0).getVisibility());
            assertEquals(View.INVISIBLE, pair.get(1).getVisibility());
        }
        // The denominator counts cards turned, two per attempt. For example, 3 matches in the
        // first pass leave 14 cards, or 7 pictures, so attempts is 10 + 7 = 17 and the toast reads
        // 20/34.
        assertTrue(ShadowToast.showedToast("Final Score : 20/" + 2 * attempts));
        assertTrue(ShadowToast.showedToast("Hurray !!! Great Job All Done !!!"));
        shadowOf(game).clickMenuItem(R.id.score);
        assertEquals("Score : 20/" + 2 * attempts, ShadowToast.getTextOfLatestToast());
        shadowOf(game).clickMenuItem(R.id.settings);
        Screens.next(game, PrefsActivity.class);

        assertFalse(game.isFinishing());
        // After just over six seconds the finished game must have closed itself.
        Thread.sleep(6100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void newGamesDealTheFirstCardDifferently() {
        Set<Integer> firstCards = new HashSet<Integer>();
        // The test opens twenty fresh games. The centre pixel stands for the first card's picture
        // across games, and more than one colour means the deal varies.
        for (int k = 0; k < 20; k++) {
            GeneralGrid game = Screens.open(R.id.game, GeneralGrid.class);
            Bitmap first = turn(cards(game.getWindow().getDecorView(), new ArrayList<ImageView>()).get(0));
            firstCards.add(first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        }
        assertTrue(firstCards.size() > 1);
    }

    @Test
    public void muteSetWhileTheGameRunsSilencesTheClicks() {
        GeneralGrid game = Screens.open(R.id.game, GeneralGrid.class);
        List<ImageView> cards = cards(game.getWindow().getDecorView(), new ArrayList<ImageView>());
        // Clicking a card plays the click sound.
        cards.get(0).performClick();
        assertEquals(R.raw.click, Screens.playing(game.mysound));
        // Advancing 2 s of looper time lets the one-second click that Screens.home fakes run out
        // before mute is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screens.mute(true);
        cards.get(1).performClick();
        assertEquals(0, Screens.playing(game.mysound));
    }
}
