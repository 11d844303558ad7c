package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.graphics.drawable.Drawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Levels 7 and 8: a pick in a category lands on its layer, and next level moves on. */
@RunWith(RobolectricTestRunner.class)
public class MakeupDressupTest {

    @Before
    public void setUp() {
        GameTestSupport.setUpMedia();
    }

    @Test
    public void makeupPickChangesItsLayerAndNextLevelLeadsToDressup() throws Exception {
        Bride_makeup_fi screen = GameTestSupport.open(Bride_makeup_fi.class);
        Drawable before = screen.ivearings.getDrawable();

        GameTestSupport.click(screen, R.id.earings);
        GameTestSupport.pick(screen, R.id.rv_makeups, 1);
        assertNotNull("earrings shown", screen.ivearings.getDrawable());
        assertNotSame("earrings changed", before, screen.ivearings.getDrawable());

        GameTestSupport.click(screen, R.id.lipstics);
        GameTestSupport.pick(screen, R.id.rv_makeups, 0);
        assertNotNull("lipstick layer added", screen.ivlipstics.getDrawable());

        GameTestSupport.click(screen, R.id.btn_next_level);
        assertEquals("bride_dressup", GameTestSupport.continueFromDialog(screen));
    }

    @Test
    public void dressPickChangesItsLayerAndNextLevelLeadsToGroomDressUp() throws Exception {
        bride_dressup screen = GameTestSupport.open(bride_dressup.class);
        Drawable dress = screen.iv_dressup.getDrawable();
        Drawable tika = screen.ivtika.getDrawable();

        GameTestSupport.click(screen, R.id.dress);
        GameTestSupport.pick(screen, R.id.rv_dress_up, 0);
        assertNotNull("dress shown", screen.iv_dressup.getDrawable());
        assertNotSame("dress changed", dress, screen.iv_dressup.getDrawable());

        GameTestSupport.click(screen, R.id.tiko);
        GameTestSupport.pick(screen, R.id.rv_dress_up, 1);
        assertNotNull("tika shown", screen.ivtika.getDrawable());
        assertNotSame("tika changed", tika, screen.ivtika.getDrawable());

        GameTestSupport.click(screen, R.id.btn_next_level);
        assertEquals("groom_dress_up", GameTestSupport.continueFromDialog(screen));
    }
}
