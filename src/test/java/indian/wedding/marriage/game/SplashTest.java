/*
 * Exercises the start screen's play and sound buttons, its back-button exit dialog, and the ad
 * splash's skip and back, which both lead on to the start screen. setUp clears the static
 * Datas.is_from_dialog_back flag so a value left by an earlier test does not carry over.
 */
package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.app_advertise.AddUtils_1.Datas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start screen (splash) and the ad splash (Splash_sc_ad) that leads to it. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        GameTestSupport.setUpMedia();
        Datas.is_from_dialog_back = false;
    }

    @Test
    public void playOpensLevelSelect() throws Exception {
        splash start = GameTestSupport.open(splash.class);
        start.findViewById(R.id.img_play).performClick();
        assertEquals("MainActivity", GameTestSupport.nextScreen(start));
    }

    @Test
    public void volumeIconMutesAndMuteIconUnmutes() throws Exception {
        splash start = GameTestSupport.open(splash.class);
        PrefManager prefs = new PrefManager(start);
        View volume = start.findViewById(R.id.img_volume);
        View mute = start.findViewById(R.id.img_mute);

        volume.performClick();
        // Each icon hides itself and shows the other, and the mute flag in PrefManager follows, so
        // exactly one icon is visible after each tap.
        assertTrue(prefs.getIsMute());
        assertEquals(View.VISIBLE, mute.getVisibility());
        assertEquals(View.GONE, volume.getVisibility());

        mute.performClick();
        assertFalse(prefs.getIsMute());
        assertEquals(View.GONE, mute.getVisibility());
        assertEquals(View.VISIBLE, volume.getVisibility());
    }

    @Test
    public void backOpensExitDialogAndLeavingClosesTheStartScreen() throws Exception {
        // The controller is kept so the test can pause and resume the start screen around the
        // dialog as a device would.
        ActivityController<splash> controller = Robolectric.buildActivity(splash.class).setup();
        splash start = controller.get();
        start.onBackPressed();
        android.app.Activity dialog = GameTestSupport.follow(start);
        assertEquals("DialogActivity", dialog.getClass().getSimpleName());
        // Opening the dialog does not finish the start screen: it closes only when it resumes
        // after Leave, so that check comes after controller.resume.
        assertFalse(start.isFinishing());

        controller.pause();
        button(dialog.getWindow().getDecorView(), "Leave").performClick();
        assertTrue(dialog.isFinishing());

        controller.resume();
        assertTrue(start.isFinishing());
    }

    @Test
    public void adSplashSkipAndBackGoOnToTheStartScreen() throws Exception {
        Splash_sc_ad ad = GameTestSupport.open(Splash_sc_ad.class);
        ad.findViewById(R.id.btn_skip).performClick();
        assertEquals("splash", GameTestSupport.nextScreen(ad));

        Splash_sc_ad again = GameTestSupport.open(Splash_sc_ad.class);
        again.onBackPressed();
        assertEquals("splash", GameTestSupport.nextScreen(again));
    }

    private static Button button(View root, String text) {
        // Depth-first search of the view tree for a Button with exactly this text. contentEquals
        // accepts any CharSequence, since getText need not return a String. Returns the first
        // match in child order, or null when there is none.
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
