package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Levels 1 and 2: the spa, played tool by tool through the list that shows one row at a time. */
@RunWith(RobolectricTestRunner.class)
public class SpaLevelsTest {

    @Before
    public void setUp() {
        GameTestSupport.setUpMedia();
    }

    /** Taps a tool (img_1..img_3) on the list row that must be the one on show, then lets time run. */
    private static void tap(RecyclerView list, int row, int tool, long wait) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(row);
        assertNotNull("row " + row + " on show", shown);
        assertNull("one row at a time", list.findViewHolderForAdapterPosition(row + 1));
        shown.itemView.findViewById(tool).performClick();
        GameTestSupport.pass(wait);
    }

    /** Taps a tool twice as a finger does (a view that is not clickable ignores it), gap ms apart. */
    private static void tapTwice(RecyclerView list, int row, int tool, long gap, long wait) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        View view = list.findViewHolderForAdapterPosition(row).itemView.findViewById(tool);
        for (int i = 0; i < 2; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
            GameTestSupport.pass(i == 0 ? gap : wait);
        }
    }

    /** Plays the bride's spa to the end and returns the next-level dialog. */
    private static Dialog playBrideSpa(bride_spa spa) throws InterruptedException {
        RecyclerView list = spa.findViewById(R.id.spa_products);
        tap(list, 0, R.id.img_1, 0);        // soap
        tap(list, 0, R.id.img_3, 12_500);   // shower: 10 s of water, 2 s of stars
        tap(list, 1, R.id.img_1, 7_500);    // stimmer
        tap(list, 1, R.id.img_2, 4_500);    // pimple cutter
        tap(list, 1, R.id.img_3, 6_500);    // eyebrow cutter
        tap(list, 2, R.id.img_1, 5_500);    // cucumber plate
        tap(list, 2, R.id.img_3, 7_500);    // shower
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("next-level dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void brideSpaClearedContinuesToGroomSpa() throws Exception {
        bride_spa spa = GameTestSupport.open(bride_spa.class);
        Dialog dialog = playBrideSpa(spa);
        assertTrue(new PrefManager(spa).getIsL1Clear());
        dialog.findViewById(R.id.btn_continue).performClick();
        assertEquals("groom_spa", GameTestSupport.nextScreen(spa));
    }

    @Test
    public void brideSpaRetryOpensTheLevelAnew() throws Exception {
        bride_spa spa = GameTestSupport.open(bride_spa.class);
        playBrideSpa(spa).findViewById(R.id.btn_retry).performClick();
        assertTrue(spa.isFinishing());
        bride_spa again = GameTestSupport.follow(spa);
        assertEquals(bride_spa.class, again.getClass());
        assertNotNull("the dust is back on the face", again.findViewById(R.id.dust));
        assertTrue("no tool used yet", !again.used_soup && !again.used_cucumber);
    }

    @Test
    public void brideSpaCucumberShowerTappedTwiceRunsOnce() throws Exception {
        bride_spa spa = GameTestSupport.open(bride_spa.class);
        RecyclerView list = spa.findViewById(R.id.spa_products);
        tap(list, 0, R.id.img_1, 0);
        tap(list, 0, R.id.img_3, 12_500);
        tap(list, 1, R.id.img_1, 7_500);
        tap(list, 1, R.id.img_2, 4_500);
        tap(list, 1, R.id.img_3, 6_500);
        tap(list, 2, R.id.img_1, 5_500);
        // A second rinse would stop the player the first released (a crash on a device) and
        // open the dialog a second time.
        tapTwice(list, 2, R.id.img_3, 1_000, 7_500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("one next-level dialog", 1, ShadowDialog.getShownDialogs().size());
    }

    /** The shave masks on the groom's face. */
    private static int masks(groom_spa spa) {
        int n = 0;
        for (int i = 0; i < spa.frame_spa_face_groom.getChildCount(); i++) {
            View child = spa.frame_spa_face_groom.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() != null
                    && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.groom_shave) {
                n++;
            }
        }
        return n;
    }

    /** Each shower and the steam tapped twice run once; the razor tapped twice puts on one mask. */
    @Test
    public void groomSpaToolsTappedTwiceRunOnce() throws Exception {
        groom_spa spa = GameTestSupport.open(groom_spa.class);
        // As on a device, a released player throws when it is used.
        shadowOf(spa.steam_music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        RecyclerView list = spa.findViewById(R.id.spa_products_groom);
        tap(list, 0, R.id.img_1, 0);
        tapTwice(list, 0, R.id.img_3, 1_000, 12_500);  // soap shower
        tapTwice(list, 1, R.id.img_2, 100, 0);         // razor
        assertEquals(1, masks(spa));
        tapTwice(list, 1, R.id.img_3, 1_000, 7_500);   // shaving shower
        assertEquals("the rinse leaves no mask", 0, masks(spa));
        tapTwice(list, 2, R.id.img_3, 1_000, 7_500);   // steam
        tap(list, 2, R.id.img_2, 5_500);
        tap(list, 3, R.id.img_1, 5_500);
        tapTwice(list, 3, R.id.img_3, 1_000, 7_500);   // cucumber shower
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("one next-level dialog", 1, ShadowDialog.getShownDialogs().size());
        assertTrue(new PrefManager(spa).getIsL2Clear());
    }

    @Test
    public void groomSpaClearedContinuesToBrideHaldi() throws Exception {
        groom_spa spa = GameTestSupport.open(groom_spa.class);
        RecyclerView list = spa.findViewById(R.id.spa_products_groom);
        tap(list, 0, R.id.img_1, 0);        // soap
        tap(list, 0, R.id.img_3, 12_500);   // shower
        tap(list, 1, R.id.img_2, 0);        // razor
        tap(list, 1, R.id.img_3, 7_500);    // shower
        tap(list, 2, R.id.img_3, 7_500);    // stimmer
        tap(list, 2, R.id.img_2, 5_500);    // pimple cutter
        tap(list, 3, R.id.img_1, 5_500);    // cucumber
        tap(list, 3, R.id.img_3, 7_500);    // shower
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("next-level dialog", dialog);
        assertTrue(dialog.isShowing());
        assertTrue(new PrefManager(spa).getIsL2Clear());
        dialog.findViewById(R.id.btn_continue).performClick();
        assertEquals("bride_haldi", GameTestSupport.nextScreen(spa));
    }
}
