/*
 * Robolectric tests run over the ten level screens in LEVELS. Each screen is opened, and its
 * background music player is read by reflection to check whether it is playing. The tests also
 * check that Back and the menu icon both finish the level and start MainActivity, and that a mute
 * preference saved before opening keeps every level's music from starting.
 */
package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.lang.reflect.Field;

/** On every level: Back and the menu icon lead to the level select; mute keeps the music off. */
@RunWith(RobolectricTestRunner.class)
public class LevelNavigationTest {

    /**
     * Each of these screens must declare a MediaPlayer field named mp_main_music, or music()
     * fails.
     */
    private static final Class<?>[] LEVELS = {bride_spa.class, groom_spa.class, bride_haldi.class,
            groom_haldi.class, bride_mehndi.class, bride_leg_mehndi.class, Bride_makeup_fi.class,
            bride_dressup.class, groom_dress_up.class, PhotoShoot.class};

    @Before
    public void setUp() {
        GameTestSupport.setUpMedia();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Class<?> level) throws Exception {
        return GameTestSupport.open((Class<Activity>) level);
    }

    private static State music(Activity level) throws Exception {
        // getDeclaredField searches only the screen's own class, so a field declared in a
        // superclass would not be found.
        Field field = level.getClass().getDeclaredField("mp_main_music");
        field.setAccessible(true);
        return shadowOf((MediaPlayer) field.get(level)).getState();
    }

    @Test
    public void backAndMenuIconOnEveryLevelOpenTheLevelSelect() throws Exception {
        for (Class<?> level : LEVELS) {
            Activity screen = open(level);
            assertEquals(level.getSimpleName() + " plays its music", State.STARTED, music(screen));
            // Back must start MainActivity and finish the level, not simply fall back to whatever
            // was beneath it.
            screen.onBackPressed();
            assertEquals(level.getSimpleName() + " Back", "MainActivity", GameTestSupport.nextScreen(screen));
            assertTrue(screen.isFinishing());

            // A fresh screen is opened because the first one is already finishing.
            screen = open(level);
            screen.findViewById(R.id.menu_icon).performClick();
            assertEquals(level.getSimpleName() + " menu", "MainActivity", GameTestSupport.nextScreen(screen));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void mutedLevelsStartNoMusic() throws Exception {
        new PrefManager(org.robolectric.RuntimeEnvironment.getApplication()).setIsMute(true);
        for (Class<?> level : LEVELS) {
            Activity screen = open(level);
            // A short pass lets any start that was posted to the looper happen before the state is
            // checked.
            GameTestSupport.pass(100);
            assertNotEquals(level.getSimpleName(), State.STARTED, music(screen));
        }
    }
}
