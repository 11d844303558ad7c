/*
 * Robolectric tests for the level select. MainActivity's ViewPager holds one fragment card per
 * level, and a card shows its lock view, level_card, until the needed levels are cleared. The
 * helpers save clear flags through PrefManager before the screen opens, page the pager to a card,
 * and fetch that card's fragment from the adapter. The tests check the locks, which screen a
 * card's tap starts, silence under mute, that a card's click sound is released when it is paged
 * away, and the home icon.
 */
package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.lang.reflect.Field;

/** Level select: the ten cards of MainActivity's pager, their locks, and the home icon. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        GameTestSupport.setUpMedia();
    }

    /** Shows card n (1-based) as the player would by paging to it, and returns the card's view. */
    private static View card(MainActivity main, int n) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Cards are numbered from 1 but pager positions from 0, so card 3 is position 2. idle()
        // runs the queued fragment transactions so the card's view exists before it is read.
        pager.setCurrentItem(n - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(n - 1).getView();
    }

    /**
     * Only levels 1 to 5 have setters here; any other number falls through the switch and changes
     * nothing.
     */
    private static void clear(int... levels) {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        for (int level : levels) {
            switch (level) {
                case 1: prefs.set_level_1_clear(true); break;
                case 2: prefs.set_level_2_clear(true); break;
                case 3: prefs.set_level_3_clear(true); break;
                case 4: prefs.set_level_4_clear(true); break;
                case 5: prefs.set_level_5_clear(true); break;
            }
        }
    }

    @Test
    public void withoutProgressCardsTwoToTenAreLockedAndOpenNothing() throws Exception {
        MainActivity main = GameTestSupport.open(MainActivity.class);
        for (int n = 2; n <= 10; n++) {
            // A VISIBLE lock view means the card is locked.
            assertEquals("lock of card " + n, View.VISIBLE, card(main, n).findViewById(R.id.level_card).getVisibility());
        }
        card(main, 2).findViewById(R.id.fragmentOneBackground).performClick();
        // Tapping a locked card must start no screen at all, so nextScreen returns null.
        assertNull(GameTestSupport.nextScreen(main));
    }

    @Test
    public void levelTwoClearedUnlocksCardThreeWhichOpensBrideHaldi() throws Exception {
        // Only level 2 is cleared, and that alone must unlock card 3.
        clear(2);
        MainActivity main = GameTestSupport.open(MainActivity.class);
        View three = card(main, 3);
        assertEquals(View.GONE, three.findViewById(R.id.level_card).getVisibility());
        three.findViewById(R.id.fragmentOneBackground).performClick();
        assertEquals("bride_haldi", GameTestSupport.nextScreen(main));
    }

    @Test
    public void levelsOneToFiveClearedUnlockCardsSixToTen() throws Exception {
        // With levels 1 to 5 cleared, each of cards 6 to 10 must show its lock as GONE.
        clear(1, 2, 3, 4, 5);
        MainActivity main = GameTestSupport.open(MainActivity.class);
        for (int n = 6; n <= 10; n++) {
            assertEquals("lock of card " + n, View.GONE, card(main, n).findViewById(R.id.level_card).getVisibility());
        }
        card(main, 6).findViewById(R.id.fragmentOneBackground).performClick();
        assertEquals("bride_leg_mehndi", GameTestSupport.nextScreen(main));
    }

    @Test
    public void mutedLevelSelectStaysSilentOnOpeningAndReturning() throws Exception {
        new PrefManager(RuntimeEnvironment.getApplication()).setIsMute(true);
        // The activity is built directly so the controller can be kept for the pause and resume
        // that follow.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotEquals(State.STARTED, shadowOf(controller.get().mp_main_music).getState());
        // Coming back to the screen must not start the music either.
        controller.pause().resume();
        assertNotEquals(State.STARTED, shadowOf(controller.get().mp_main_music).getState());
    }

    @Test
    public void pagingAwayReleasesACardsSoundAndPagingBackMakesANewOne() throws Exception {
        MainActivity main = GameTestSupport.open(MainActivity.class);
        // Card 1's player is taken while card 1 is the current page.
        MediaPlayer first = sound(main, 1);
        card(main, 2);
        // The test expects card 1's view to be gone once the pager has moved two pages away, and
        // with it the player released (State.END).
        card(main, 3);
        assertEquals("card 1's sound once its view is gone", State.END, shadowOf(first).getState());
        // Paging back builds a new view, and a tap must play a new player, which sound() reads
        // afresh from the card.
        card(main, 1).findViewById(R.id.fragmentOneBackground).performClick();
        assertEquals(State.STARTED, shadowOf(sound(main, 1)).getState());
    }

    /** The click sound of card n (1-based). */
    private static MediaPlayer sound(MainActivity main, int n) throws Exception {
        // Fetches the same fragment card() does, then reads its field named mp by reflection on
        // the fragment's own class.
        Object card = ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(n - 1);
        Field mp = card.getClass().getDeclaredField("mp");
        mp.setAccessible(true);
        return (MediaPlayer) mp.get(card);
    }

    @Test
    public void homeIconGoesBackToTheStartScreen() throws Exception {
        MainActivity main = GameTestSupport.open(MainActivity.class);
        main.findViewById(R.id.home_icon).performClick();
        // The home icon must finish the level select and start splash.
        assertTrue(main.isFinishing());
        assertEquals("splash", GameTestSupport.nextScreen(main));
    }
}
