package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
        bride_mehndi.applied_front = bride_mehndi.applied_red_front = false;
        bride_mehndi.applied_back = bride_mehndi.applied_red_back = bride_mehndi.applied_nails = false;
        bride_leg_mehndi.applied_black = bride_leg_mehndi.applied_red = bride_leg_mehndi.applied_nails = false;
    }

    /** Taps item i of a list of designs (any level's), once the list has been laid out. */
    static void pick(Activity screen, int listId, int i) throws InterruptedException {
        GameTestSupport.pass(100);
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** A finger put down and lifted at the middle of the view, as the screen receives it. */
    static void touch(Activity screen, int id) {
        View view = screen.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Continues from the next-level dialog and returns the screen that was started. */
    static String continueFromDialog(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("next-level dialog", dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_continue).performClick();
        return GameTestSupport.nextScreen(screen);
    }

    @Test
    public void handMehndiBackFrontAndNailsClearLevel5AndLeadToLegMehndi() throws Exception {
        bride_mehndi screen = GameTestSupport.open(bride_mehndi.class);
        ImageView back = screen.findViewById(R.id.apply_mehndi_back);
        ImageView front = screen.findViewById(R.id.apply_mehndi_front);
        ImageView nail = screen.findViewById(R.id.apply_mehndi_nail);

        click(screen, R.id.kon);
        click(screen, R.id.back_icon);
        pick(screen, R.id.rv_mehndi, 0);
        Object blackBack = back.getDrawable();
        assertNotNull("black back design shown", blackBack);
        touch(screen, R.id.main_back);
        assertEquals("tools back", View.VISIBLE, screen.findViewById(R.id.corn_layout).getVisibility());
        click(screen, R.id.fan_hand);
        GameTestSupport.pass(5000);
        assertTrue("back design dried red", back.getDrawable() != null && back.getDrawable() != blackBack);

        click(screen, R.id.kon);
        click(screen, R.id.front_icon);
        pick(screen, R.id.rv_mehndi, 1);
        Object blackFront = front.getDrawable();
        assertNotNull("black front design shown", blackFront);
        click(screen, R.id.fan_hand);
        GameTestSupport.pass(5000);
        assertTrue("front design dried red", front.getDrawable() != null && front.getDrawable() != blackFront);
        assertFalse(new PrefManager(screen).getIsL5Clear());

        click(screen, R.id.nail_hand);
        pick(screen, R.id.rv_mehndi, 0);
        assertNotNull("nail design shown", nail.getDrawable());
        assertTrue(new PrefManager(screen).getIsL5Clear());
        assertNull(ShadowDialog.getLatestDialog());

        GameTestSupport.pass(3000);
        assertEquals("bride_leg_mehndi", continueFromDialog(screen));
    }

    @Test
    public void legMehndiDriedAndNailsClearLevel6AndLeadToMakeup() throws Exception {
        bride_leg_mehndi screen = GameTestSupport.open(bride_leg_mehndi.class);
        ImageView leg = screen.findViewById(R.id.apply_leg_mehndi);

        click(screen, R.id.kon);
        pick(screen, R.id.rv_mehndi_leg, 1);
        Object black = leg.getBackground();
        assertNotNull("black leg design shown", black);
        touch(screen, R.id.main_back);
        assertEquals("tools back", View.VISIBLE, screen.findViewById(R.id.corn_layout).getVisibility());
        click(screen, R.id.fan_2);
        GameTestSupport.pass(5000);
        assertTrue("leg design dried red", leg.getBackground() != null && leg.getBackground() != black);

        click(screen, R.id.nail_po);
        pick(screen, R.id.rv_mehndi_leg, 0);
        assertNotNull("nail design shown", screen.findViewById(R.id.apply_leg_nail).getBackground());
        assertTrue(new PrefManager(screen).getIsL6Clear());

        GameTestSupport.pass(3000);
        assertEquals("Bride_makeup_fi", continueFromDialog(screen));
    }
}
