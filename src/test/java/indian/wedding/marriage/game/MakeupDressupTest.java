/*
 * Robolectric tests for the makeup and bride dress-up screens. A category button is clicked, an
 * item is picked from the screen's RecyclerView, and that category's ImageView must then show a
 * different Drawable object. The next-level button raises a dialog whose continue button must
 * start the following screen. A third test hooks MediaPlayer creation during a pick to check that
 * both players it makes end released.
 */
package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        // Kept so assertNotSame can compare by identity: the pick must put a different Drawable
        // object in place.
        Drawable before = screen.ivearings.getDrawable();

        GameTestSupport.click(screen, R.id.earings);
        GameTestSupport.pick(screen, R.id.rv_makeups, 1);
        assertNotNull("earrings shown", screen.ivearings.getDrawable());
        assertNotSame("earrings changed", before, screen.ivearings.getDrawable());

        GameTestSupport.click(screen, R.id.lipstics);
        GameTestSupport.pick(screen, R.id.rv_makeups, 0);
        // For the lipstick layer only its presence is checked, not a change from what was shown
        // before.
        assertNotNull("lipstick layer added", screen.ivlipstics.getDrawable());

        GameTestSupport.click(screen, R.id.btn_next_level);
        // continueFromDialog asserts the dialog is showing, taps continue and returns the simple
        // name of the screen started.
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

    @Test
    public void theSoundsOfAPickAreReleasedOnceTheyHavePlayed() throws Exception {
        Bride_makeup_fi makeup = GameTestSupport.open(Bride_makeup_fi.class);
        GameTestSupport.click(makeup, R.id.earings);
        assertPickReleasesItsPlayers(makeup, R.id.rv_makeups);

        bride_dressup dressup = GameTestSupport.open(bride_dressup.class);
        GameTestSupport.click(dressup, R.id.tiko);
        assertPickReleasesItsPlayers(dressup, R.id.rv_dress_up);
    }

    /** Picks the first item; its sparkle and compliment players end released once played out. */
    private static void assertPickReleasesItsPlayers(Activity screen, int list) throws Exception {
        List<MediaPlayer> made = new ArrayList<>();
        // The listener records each MediaPlayer created during the pick; it is set back to null at
        // once, so players made later are not counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        GameTestSupport.pick(screen, list, 0);
        ShadowMediaPlayer.setCreateListener(null);
        // Eleven minutes of looper time outlasts the ten-minute (600 000 ms) length that
        // setUpMedia gives every sound, so both players have finished and their completion
        // handling has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        // Exactly two players per pick: the sparkle and the compliment.
        assertEquals(2, made.size());
        for (MediaPlayer player : made) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }
}
