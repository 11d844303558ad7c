package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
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
        // The step flags are static and outlive a screen (meant); each test starts a first visit.
        bride_haldi.used_haldi = bride_haldi.used_fan = bride_haldi.used_shower = false;
        groom_haldi.used_haldi = groom_haldi.used_fan = groom_haldi.used_shower = false;
    }

    /** Bowl, fan (10 s), shower; returns the continue button of the dialog that then shows. */
    private static android.view.View play(Activity haldi, long showerTime) throws InterruptedException {
        haldi.findViewById(R.id.haldi_bowl).performClick();
        haldi.findViewById(R.id.img_f_2).performClick();
        GameTestSupport.pass(10_500);
        haldi.findViewById(R.id.shower).performClick();
        GameTestSupport.pass(showerTime);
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
}
