package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
