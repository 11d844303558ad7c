package indian.wedding.marriage.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** What every screen test needs: playable sounds, opening screens and letting time pass. */
final class GameTestSupport {

    private GameTestSupport() {
    }

    /** Robolectric's MediaPlayer plays nothing until it is told how long each sound lasts: long enough
     * that a looping sound never wraps within a test. */
    static void setUpMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /** Creates, starts and resumes the screen that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) throws ClassNotFoundException {
        return open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen));
    }

    /** Opens the screen that was started last, or returns null when none was. */
    static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent next = nextIntent(from);
        return next == null ? null : open(next);
    }

    /** The simple class name of the screen that was started last, or null, without opening it. */
    static String nextScreen(Activity from) {
        Intent next = nextIntent(from);
        return next == null ? null : next.getComponent().getClassName().replaceFirst("^.*\\.", "");
    }

    /** The next started intent that names a screen; permission requests are passed over. */
    private static Intent nextIntent(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Lets the main looper's clock run on, giving background threads a moment at each step. */
    static void pass(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - done)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the screen's last permission request as the user would, for every permission. */
    static void answerPermissions(Activity screen, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        if (result == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
