/*
 * Robolectric test of the quiz NewFlagTest, opened from the home screen. rightPicture looks up the
 * named vegetable's index from the label and takes its bitmap from FlagsData's cache. It returns
 * the image view showing that same object, after asserting the four pictures differ. The test taps
 * wrong, mic, right, then right again with mute on, and each step depends on the state the last
 * one left.
 */
package com.beldeto.learnvegetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** Checks the question on screen and returns the picture of the named vegetable. */
    static ImageView rightPicture(NewFlagTest quiz) {
        int named = Arrays.asList(FlagsData.countryNames).indexOf(quiz.textView.getText().toString());
        Bitmap namedPicture = FlagsData.getBitmapFromMemCache(String.valueOf(FlagsData.countryImages[named]));
        Set<Bitmap> pictures = new HashSet<Bitmap>();
        ImageView right = null;
        for (ImageView view : quiz.imageViews) {
            Bitmap picture = Screens.picture(view);
            pictures.add(picture);
            // This is an identity match, so the quiz's pictures must be the cached objects.
            if (picture == namedPicture) {
                right = view;
            }
        }
        // There are four distinct bitmaps because newQuestion uses the first four entries of a
        // shuffled list of different indices.
        assertEquals(4, pictures.size());
        assertNotNull(right);
        return right;
    }

    @Test
    public void rightTapIsApplaudedAndAsksAnotherWrongTapKeepsTheQuestion() {
        NewFlagTest quiz = Screens.open(R.id.test, NewFlagTest.class);
        ImageView right = rightPicture(quiz);
        String name = quiz.textView.getText().toString();
        int sound = Screens.playing(quiz.mysound);
        assertEquals((int) FlagsData.countrySounds[Arrays.asList(FlagsData.countryNames).indexOf(name)], sound);

        // This taps slot 1 when the right picture is in slot 0, and slot 0 otherwise, so it is
        // always a wrong tap.
        quiz.imageViews[right == quiz.imageViews[0] ? 1 : 0].performClick();
        assertEquals("Wrong, try again", ShadowToast.getTextOfLatestToast());
        assertEquals(name, quiz.textView.getText().toString());
        // The sound is stopped so that playing returns the mic's sound and not a leftover.
        quiz.mysound.stop();
        shadowOf(quiz).clickMenuItem(R.id.mic);
        assertEquals(sound, Screens.playing(quiz.mysound));

        MediaPlayer question = quiz.mysound;
        right.performClick();
        assertEquals(R.raw.clap, Screens.playing(quiz.clapSound));
        // A right tap asks a new question, which brings a new player.
        assertNotSame(question, quiz.mysound);
        right = rightPicture(quiz);

        Screens.mute(true);
        // With mute on, both players are released and replaced by null, yet a new question is
        // still asked.
        right.performClick();
        assertNull(quiz.clapSound);
        assertNull(quiz.mysound);
        rightPicture(quiz);
        shadowOf(quiz).clickMenuItem(R.id.settings);
        Screens.next(quiz, PrefsActivity.class);
    }
}
