package indian.wedding.marriage.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric as a device would: the launcher activity that the manifest
 * names, the storage permission allowed, then time passing on the main looper. Each screen that
 * opens is printed. Run it with the README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        GameTestSupport.setUpMedia();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = GameTestSupport.open(launch);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        GameTestSupport.answerPermissions(screen, PackageManager.PERMISSION_GRANTED);
        for (int step = 0; step < 300; step++) {
            GameTestSupport.pass(100);
            Activity next = GameTestSupport.follow(screen);
            if (next != null) {
                screen = next;
                System.out.println("screen: " + screen.getClass().getSimpleName());
            }
        }
    }
}
