package indian.wedding.marriage.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * What every screen test needs: playable sounds, opening screens, letting time pass, and a
 * player's taps, touches and list picks.
 */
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
}
