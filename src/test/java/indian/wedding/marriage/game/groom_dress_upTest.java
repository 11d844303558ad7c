/*
 * Checks the groom's dress-up level: reaching it from the ninth card of the level pager, dressing
 * the cap layer, moving on to the photo shoot, and releasing the sound players a pick creates. The
 * first test marks levels 1 to 5 cleared in PrefManager before opening the pager, and relies on
 * those flags for the card tap to open the screen.
 */
package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Level 9: the groom's dress-up, opened from card 9, on to the photo shoot. */
@RunWith(RobolectricTestRunner.class)
public class groom_dress_upTest {

    @Before
    public void setUp() {
        GameTestSupport.setUpMedia();
    }

    @Test
    public void capPickedFromCardNineDressesTheGroomAndContinueOpensPhotoShoot() throws Exception {
        PrefManager prefs = new PrefManager(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.set_level_1_clear(true);
        prefs.set_level_2_clear(true);
        prefs.set_level_3_clear(true);
        prefs.set_level_4_clear(true);
        prefs.set_level_5_clear(true);

        MainActivity main = GameTestSupport.open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Page index 8 is the ninth card; idling lets the pager create that page's fragment view
        // before it is looked up.
        pager.setCurrentItem(8);
        shadowOf(Looper.getMainLooper()).idle();
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(8).getView()
                .findViewById(R.id.fragmentOneBackground).performClick();
        groom_dress_up screen = GameTestSupport.follow(main);
        assertEquals(groom_dress_up.class, screen.getClass());

        ImageView capLayer = screen.findViewById(R.id.iv_groom_cap);
        // The cap layer starts empty; choosing the cap category and picking the first item must
        // put a bitmap on it.
        assertNull(capLayer.getDrawable());
        screen.findViewById(R.id.cap).performClick();
        GameTestSupport.pick(screen, R.id.rv_dress_up, 0);
        assertTrue(capLayer.getDrawable() instanceof BitmapDrawable);

        screen.findViewById(R.id.btn_next_level).performClick();
        assertEquals("PhotoShoot", GameTestSupport.continueFromDialog(screen));
    }

    @Test
    public void theSoundsOfAPickAreReleasedOnceTheyHavePlayed() throws Exception {
        groom_dress_up screen = GameTestSupport.open(groom_dress_up.class);
        screen.findViewById(R.id.dress).performClick();
        List<MediaPlayer> made = new ArrayList<>();
        // The listener is set after the dress tap, so only players created by the pick are
        // recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        GameTestSupport.pick(screen, R.id.rv_dress_up, 0);
        // Eleven minutes of simulated time let every sound finish; both players must then be in
        // END, the state a released player is in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals(2, made.size());
        for (MediaPlayer player : made) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }
}
