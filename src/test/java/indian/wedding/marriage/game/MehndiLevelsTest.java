/*
 * Robolectric tests for the hand and leg mehndi levels. A black design is picked from the
 * RecyclerView after the cone is chosen. A touch on the main area brings the tool panel back, and
 * the fan plus 5 s of time must replace the design with a different drawable. A nail design then
 * saves the level as cleared, and the next-level dialog appears only after a further 3 s. Other
 * tests tap the fan twice, and check that a retried level is not cleared by nails alone. Hand
 * designs are read with getDrawable and leg designs with getBackground.
 */
package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Levels 5 and 6: hand and leg mehndi, played through to the next-level dialog. */
@RunWith(RobolectricTestRunner.class)
public class MehndiLevelsTest {

    @Before
    public void setUp() {
        GameTestSupport.setUpMedia();
    }

    @Test
    public void handMehndiBackFrontAndNailsClearLevel5AndLeadToLegMehndi() throws Exception {
        bride_mehndi screen = GameTestSupport.open(bride_mehndi.class);
        ImageView back = screen.findViewById(R.id.apply_mehndi_back);
        ImageView front = screen.findViewById(R.id.apply_mehndi_front);
        ImageView nail = screen.findViewById(R.id.apply_mehndi_nail);

        // The cone comes first, then back_icon picks the back of the hand as the side to decorate.
        GameTestSupport.click(screen, R.id.kon);
        GameTestSupport.click(screen, R.id.back_icon);
        GameTestSupport.pick(screen, R.id.rv_mehndi, 0);
        Object blackBack = back.getDrawable();
        assertNotNull("black back design shown", blackBack);
        // The touch goes through the decor view as a real down and up, so the screen's own touch
        // handling brings corn_layout back.
        GameTestSupport.touch(screen, R.id.main_back);
        assertEquals("tools back", View.VISIBLE, screen.findViewById(R.id.corn_layout).getVisibility());
        GameTestSupport.click(screen, R.id.fan_hand);
        // Five seconds of looper time, with background threads given short sleeps, must end with a
        // non-null drawable that is not the black one.
        GameTestSupport.pass(5000);
        assertTrue("back design dried red", back.getDrawable() != null && back.getDrawable() != blackBack);

        GameTestSupport.click(screen, R.id.kon);
        GameTestSupport.click(screen, R.id.front_icon);
        GameTestSupport.pick(screen, R.id.rv_mehndi, 1);
        Object blackFront = front.getDrawable();
        assertNotNull("black front design shown", blackFront);
        GameTestSupport.click(screen, R.id.fan_hand);
        GameTestSupport.pass(5000);
        assertTrue("front design dried red", front.getDrawable() != null && front.getDrawable() != blackFront);
        // Back and front are both dried, yet the level is still not cleared: the nails are needed
        // too.
        assertFalse(new PrefManager(screen).getIsL5Clear());

        GameTestSupport.click(screen, R.id.nail_hand);
        GameTestSupport.pick(screen, R.id.rv_mehndi, 0);
        assertNotNull("nail design shown", nail.getDrawable());
        // The clear flag is saved as soon as the nail design is picked, but no dialog has appeared
        // yet.
        assertTrue(new PrefManager(screen).getIsL5Clear());
        assertNull(ShadowDialog.getLatestDialog());

        // The dialog comes only after a further 3 s.
        GameTestSupport.pass(3000);
        assertEquals("bride_leg_mehndi", GameTestSupport.continueFromDialog(screen));
    }

    @Test
    public void legMehndiDriedAndNailsClearLevel6AndLeadToMakeup() throws Exception {
        bride_leg_mehndi screen = GameTestSupport.open(bride_leg_mehndi.class);
        // The leg design is set as this view's background, so it is read with getBackground rather
        // than getDrawable.
        ImageView leg = screen.findViewById(R.id.apply_leg_mehndi);

        // The leg level has no side to choose: the cone is followed directly by the pick.
        GameTestSupport.click(screen, R.id.kon);
        GameTestSupport.pick(screen, R.id.rv_mehndi_leg, 1);
        Object black = leg.getBackground();
        assertNotNull("black leg design shown", black);
        GameTestSupport.touch(screen, R.id.main_back);
        assertEquals("tools back", View.VISIBLE, screen.findViewById(R.id.corn_layout).getVisibility());
        GameTestSupport.click(screen, R.id.fan_2);
        GameTestSupport.pass(5000);
        assertTrue("leg design dried red", leg.getBackground() != null && leg.getBackground() != black);

        GameTestSupport.click(screen, R.id.nail_po);
        GameTestSupport.pick(screen, R.id.rv_mehndi_leg, 0);
        assertNotNull("nail design shown", screen.findViewById(R.id.apply_leg_nail).getBackground());
        assertTrue(new PrefManager(screen).getIsL6Clear());

        GameTestSupport.pass(3000);
        // The expected name keeps its capital B, because nextScreen returns the class's simple
        // name exactly.
        assertEquals("Bride_makeup_fi", GameTestSupport.continueFromDialog(screen));
    }

    @Test
    public void fanTappedTwiceDriesTheDesignOnce() throws Exception {
        bride_mehndi hand = GameTestSupport.open(bride_mehndi.class);
        ImageView back = hand.findViewById(R.id.apply_mehndi_back);
        GameTestSupport.click(hand, R.id.kon);
        GameTestSupport.click(hand, R.id.back_icon);
        GameTestSupport.pick(hand, R.id.rv_mehndi, 0);
        Object blackBack = back.getDrawable();
        GameTestSupport.touch(hand, R.id.main_back);
        GameTestSupport.click(hand, R.id.fan_hand);
        // A second fan tap in a row must not stop the drying; the design must still end as a
        // different drawable after 5 s.
        GameTestSupport.click(hand, R.id.fan_hand);
        GameTestSupport.pass(5000);
        assertNotSame("back design dried red", blackBack, back.getDrawable());

        bride_leg_mehndi legs = GameTestSupport.open(bride_leg_mehndi.class);
        ImageView leg = legs.findViewById(R.id.apply_leg_mehndi);
        GameTestSupport.click(legs, R.id.kon);
        GameTestSupport.pick(legs, R.id.rv_mehndi_leg, 1);
        Object black = leg.getBackground();
        GameTestSupport.touch(legs, R.id.main_back);
        GameTestSupport.click(legs, R.id.fan_2);
        GameTestSupport.click(legs, R.id.fan_2);
        GameTestSupport.pass(5000);
        assertNotSame("leg design dried red", black, leg.getBackground());
    }

    @Test
    public void retriedMehndiLevelsAreNotClearedByNailsAlone() throws Exception {
        bride_leg_mehndi screen = GameTestSupport.open(bride_leg_mehndi.class);
        GameTestSupport.click(screen, R.id.kon);
        GameTestSupport.pick(screen, R.id.rv_mehndi_leg, 1);
        GameTestSupport.touch(screen, R.id.main_back);
        GameTestSupport.click(screen, R.id.fan_2);
        GameTestSupport.pass(5000);
        GameTestSupport.click(screen, R.id.nail_po);
        GameTestSupport.pick(screen, R.id.rv_mehndi_leg, 0);
        GameTestSupport.pass(3000);
        // Retry starts the leg level again, and follow opens the restarted screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry).performClick();

        bride_leg_mehndi again = GameTestSupport.follow(screen);
        // Only the nails are done on the restarted screen. The latest dialog is still the first
        // run's and must not be showing, so the level is not cleared by the earlier run's
        // progress.
        GameTestSupport.click(again, R.id.nail_po);
        GameTestSupport.pick(again, R.id.rv_mehndi_leg, 0);
        GameTestSupport.pass(3000);
        assertFalse("nails alone don't clear the level", ShadowDialog.getLatestDialog().isShowing());

        // The same check for the hand level: a full run (back, front, nails), then retry, then
        // nails alone must raise no dialog.
        bride_mehndi hand = GameTestSupport.open(bride_mehndi.class);
        GameTestSupport.click(hand, R.id.kon);
        GameTestSupport.click(hand, R.id.back_icon);
        GameTestSupport.pick(hand, R.id.rv_mehndi, 0);
        GameTestSupport.touch(hand, R.id.main_back);
        GameTestSupport.click(hand, R.id.fan_hand);
        GameTestSupport.pass(5000);
        GameTestSupport.click(hand, R.id.kon);
        GameTestSupport.click(hand, R.id.front_icon);
        GameTestSupport.pick(hand, R.id.rv_mehndi, 1);
        GameTestSupport.click(hand, R.id.fan_hand);
        GameTestSupport.pass(5000);
        GameTestSupport.click(hand, R.id.nail_hand);
        GameTestSupport.pick(hand, R.id.rv_mehndi, 0);
        GameTestSupport.pass(3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry).performClick();

        bride_mehndi handAgain = GameTestSupport.follow(hand);
        GameTestSupport.click(handAgain, R.id.nail_hand);
        GameTestSupport.pick(handAgain, R.id.rv_mehndi, 0);
        GameTestSupport.pass(3000);
        assertFalse("hand: nails alone don't clear the level", ShadowDialog.getLatestDialog().isShowing());
    }
}
