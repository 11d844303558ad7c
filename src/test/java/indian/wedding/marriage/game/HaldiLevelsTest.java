/*
 * Robolectric tests that play the two haldi levels with real taps and simulated time, then check
 * the level-clear flag, the next-level dialog and the screen its buttons start. The play helpers
 * keep the required order: bowl, fan, a 10.5 s wait, shower, then a per-level wait. They count
 * shown dialogs so that exactly one new one must appear. The tests differ in the shower wait, in
 * doubled taps and in retrying.
 */
package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Levels 3 and 4: haldi bowl, fan, shower, then on to the next level. */
@RunWith(RobolectricTestRunner.class)
public class HaldiLevelsTest {

    @Before
    public void setUp() {
        GameTestSupport.setUpMedia();
    }

    /** Bowl, fan (10 s), shower; returns the continue button of the dialog that then shows. */
    private static android.view.View play(Activity haldi, long showerTime) throws InterruptedException {
        // One tap each on the fan and the shower.
        return play(haldi, showerTime, 1);
    }

    /** As above, with the fan and the shower each tapped the given number of times in a row. */
    private static android.view.View play(Activity haldi, long showerTime, int taps) throws InterruptedException {
        haldi.findViewById(R.id.haldi_bowl).performClick();
        for (int i = 0; i < taps; i++) {
            haldi.findViewById(R.id.img_f_2).performClick();
        }
        // The 10.5 s leaves half a second beyond the fan's 10 s. The dialog count is taken
        // afterwards, so only a dialog that follows the shower is counted.
        GameTestSupport.pass(10_500);
        int shown = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < taps; i++) {
            haldi.findViewById(R.id.shower).performClick();
        }
        // The wait is per level: the tests below pass 9.5 s for bride_haldi and 6.5 s for
        // groom_haldi.
        GameTestSupport.pass(showerTime);
        // shown + 1 rather than just "some dialog": doubled taps that raised two dialogs would
        // fail here.
        assertEquals("one next-level dialog", shown + 1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("next-level dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.btn_continue);
    }

    @Test
    public void brideHaldiClearedContinuesToGroomHaldi() throws Exception {
        bride_haldi haldi = GameTestSupport.open(bride_haldi.class);
        android.view.View next = play(haldi, 9_500);
        assertTrue(new PrefManager(haldi).getIsL3Clear());
        next.performClick();
        assertEquals("groom_haldi", GameTestSupport.nextScreen(haldi));
    }

    @Test
    public void groomHaldiClearedContinuesToBrideMehndi() throws Exception {
        groom_haldi haldi = GameTestSupport.open(groom_haldi.class);
        android.view.View next = play(haldi, 6_500);
        assertTrue(new PrefManager(haldi).getIsL4Clear());
        next.performClick();
        assertEquals("bride_mehndi", GameTestSupport.nextScreen(haldi));
    }

    @Test
    public void fanAndShowerTappedTwiceStillClearTheLevelOnce() throws Exception {
        bride_haldi bride = GameTestSupport.open(bride_haldi.class);
        play(bride, 9_500, 2);
        assertTrue(new PrefManager(bride).getIsL3Clear());
        groom_haldi groom = GameTestSupport.open(groom_haldi.class);
        play(groom, 6_500, 2);
        assertTrue(new PrefManager(groom).getIsL4Clear());
    }

    @Test
    public void retriedLevelStartsItsStepsAnew() throws Exception {
        for (Class<? extends Activity> level : java.util.Arrays.asList(bride_haldi.class, groom_haldi.class)) {
            Activity haldi = GameTestSupport.open(level);
            play(haldi, 9_500);
            // Retry starts the level again; follow opens that newly started screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry).performClick();
            Activity again = GameTestSupport.follow(haldi);
            // The shower is tapped first on the fresh screen, before bowl and fan. The latest
            // dialog is still the one from the first run and must not be showing, so an
            // out-of-order shower raises no dialog.
            again.findViewById(R.id.shower).performClick();
            GameTestSupport.pass(9_500);
            assertFalse(level + ": no shower before haldi and fan", ShadowDialog.getLatestDialog().isShowing());
            // The full sequence must then still clear the retried level. The 9.5 s wait also
            // covers groom_haldi's shorter shower.
            play(again, 9_500);
        }
    }
}
