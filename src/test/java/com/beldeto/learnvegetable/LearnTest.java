/*
 * Robolectric tests of the learn screen NewFlagLearn, which shows one vegetable at a time. swipe
 * sends a down, a move and an up 20 ms apart along y 200, which OnSwipeTouchListener reads as a
 * fling. assertShows checks the name, the cached picture and the playing sound for index k
 * together.
 */
package com.beldeto.learnvegetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    /** A horizontal fling on the learn view, from fromX to toX. */
    static void swipe(NewFlagLearn learn, float fromX, float toX) {
        View view = learn.findViewById(R.id.learnView);
        long t = SystemClock.uptimeMillis();
        // A move from 400 to 50 is -350 px in 40 ms, far past the listener's 100 px and 100 px/s
        // bounds, so it is a left swipe. A move from 50 to 400 is a right swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    static void assertShows(NewFlagLearn learn, int k) {
        assertEquals(FlagsData.countryNames[k], learn.textView.getText().toString());
        assertSame(FlagsData.getBitmapFromMemCache(String.valueOf(FlagsData.countryImages[k])),
                Screens.picture(learn.imageView));
        assertEquals((int) FlagsData.countrySounds[k], Screens.playing(learn.mysound));
    }

    @Test
    public void swipesStepThroughVegetablesAndEndAfterTheLast() {
        MainActivity home = Screens.home();
        home.findViewById(R.id.learn).performClick();
        ActivityController<NewFlagLearn> controller = Screens.next(home, NewFlagLearn.class).setup();
        NewFlagLearn learn = controller.get();
        assertShows(learn, 0);
        // A right swipe at index 0 stays on index 0.
        swipe(learn, 50, 400);
        assertShows(learn, 0);
        swipe(learn, 400, 50);
        assertShows(learn, 1);
        // A left swipe goes to index 2, then a right swipe comes back to 1.
        swipe(learn, 400, 50);
        swipe(learn, 50, 400);
        assertShows(learn, 1);

        // The sound is stopped first, so playing reports the mic's new sound and not the old one.
        learn.mysound.stop();
        shadowOf(learn).clickMenuItem(R.id.mic);
        assertShows(learn, 1);
        shadowOf(learn).clickMenuItem(R.id.settings);
        Screens.next(learn, PrefsActivity.class);

        // Landscape plus recreate checks that index 1 survives the configuration change.
        RuntimeEnvironment.setQualifiers("+land");
        learn = controller.recreate().get();
        assertShows(learn, 1);
        for (int k = 2; k < FlagsData.countryCount; k++) {
            swipe(learn, 400, 50);
            assertShows(learn, k);
        }
        assertFalse(learn.isFinishing());
        // One left swipe past the last vegetable finishes the screen.
        swipe(learn, 400, 50);
        assertTrue(learn.isFinishing());
    }

    @Test
    public void muteKeepsItSilent() {
        // Mute is set before the screen opens, so not even the first sound plays.
        Screens.mute(true);
        NewFlagLearn learn = Screens.open(R.id.learn, NewFlagLearn.class);
        swipe(learn, 400, 50);
        shadowOf(learn).clickMenuItem(R.id.mic);
        assertEquals("Bottlegourd", learn.textView.getText().toString());
        // mysound stays null even after a swipe and the mic item.
        assertNull(learn.mysound);
    }
}
