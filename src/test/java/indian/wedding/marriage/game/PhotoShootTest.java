/*
 * Drives the photo-shoot screen through its buttons and checks what lands in a shared album folder
 * on disk. setUp makes the folder's missing parents. It and the tests record each directory and
 * new photo in one list, which tearDown deletes backwards. Each test notes the album's file names
 * before opening the screen, so only files added during the test are counted and removed. The
 * cases are a granted save, denied storage, an SDK from before runtime permissions, and an album
 * path blocked by a plain file.
 */
package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Level 10: random couple and background from the assets, and the camera saves a PNG. */
@RunWith(RobolectricTestRunner.class)
public class PhotoShootTest {

    private static final File ALBUM = new File("/storage/emulated/0/INDIAN WEDDING");
    /** The directories and files this test made, deleted afterwards in reverse order. */
    private final List<File> made = new ArrayList<>();

    @Before
    public void setUp() {
        GameTestSupport.setUpMedia();
        // The device has its shared storage; this machine gets it for the test's length.
        for (File dir = ALBUM.getParentFile(); !dir.exists(); dir = dir.getParentFile()) {
            // Walks up from the album's parent until an existing directory is found, inserting
            // each missing one at the front, so the list runs outermost first: if only /storage
            // exists it becomes [/storage/emulated, /storage/emulated/0].
            made.add(0, dir);
        }
        ALBUM.getParentFile().mkdirs();
        if (!ALBUM.exists()) {
            made.add(ALBUM);
        }
    }

    @After
    public void tearDown() {
        // Backwards, because File.delete fails on a directory that still holds entries: saved
        // photos were listed after the album, and the album after its parents.
        for (int i = made.size() - 1; i >= 0; i--) {
            made.get(i).delete();
        }
    }

    @Test
    public void tapsShowAssetPicturesAndTheCameraSavesThePhotoAsPng() throws Exception {
        // Names already in the album are kept out of the count and out of the delete list, so
        // files this test did not make are left alone.
        List<String> before = ALBUM.exists() ? Arrays.asList(ALBUM.list()) : new ArrayList<>();
        PhotoShoot screen = GameTestSupport.open(PhotoShoot.class);
        GameTestSupport.pass(100);
        ImageView couple = screen.findViewById(R.id.couple);
        // The background before the tap, compared by identity below: assertNotSame proves only
        // that a different Drawable object was set, not a different picture.
        Drawable frame = screen.findViewById(R.id.photoshoot_frame).getBackground();

        screen.findViewById(R.id.couple_img).performClick();
        assertNotNull("couple picture shown", couple.getDrawable());
        screen.findViewById(R.id.back_ground).performClick();
        Drawable background = screen.findViewById(R.id.photoshoot_frame).getBackground();
        assertNotNull("background shown", background);
        assertNotSame("background changed", frame, background);

        screen.findViewById(R.id.click_pic).performClick();
        GameTestSupport.answerPermissions(screen, PackageManager.PERMISSION_GRANTED);

        List<File> saved = new ArrayList<>();
        for (File f : ALBUM.listFiles()) {
            if (!before.contains(f.getName())) {
                saved.add(f);
                made.add(f);
            }
        }
        assertEquals("one photo saved", 1, saved.size());
        assertTrue(saved.get(0).getName().endsWith(".png"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile reads just the image header and fills outWidth
        // without allocating pixels.
        BitmapFactory.decodeFile(saved.get(0).getPath(), size);
        byte[] head = java.nio.file.Files.readAllBytes(saved.get(0).toPath());
        // A PNG file starts with one non-ASCII byte followed by the letters P, N and G, so bytes 1
        // to 3 are read as ASCII text.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        assertEquals("the framed picture", screen.findViewById(R.id.photoshoot_frame).getWidth(), size.outWidth);
    }

    @Test
    public void deniedStorageSavesNothingAndSaysSo() throws Exception {
        List<String> before = ALBUM.exists() ? Arrays.asList(ALBUM.list()) : new ArrayList<>();
        PhotoShoot screen = GameTestSupport.open(PhotoShoot.class);
        GameTestSupport.pass(100);
        screen.findViewById(R.id.click_pic).performClick();
        // INTERNET is granted by the system; the user denies storage.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("no photo saved", 0, newPhotos(before).size());
        assertEquals("PERMISSIONS Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onOlderDevicesTheCameraSavesAtOnce() throws Exception {
        List<String> before = ALBUM.exists() ? Arrays.asList(ALBUM.list()) : new ArrayList<>();
        PhotoShoot screen = GameTestSupport.open(PhotoShoot.class);
        GameTestSupport.pass(100);
        int sdk = Build.VERSION.SDK_INT;
        // API 22 is below 23, where runtime permissions began, so the tap is expected to save with
        // no permission request. The finally block restores the static field even if the click
        // throws, so later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            screen.findViewById(R.id.click_pic).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("one photo saved", 1, newPhotos(before).size());
    }

    @Test
    public void aPhotoThatCannotBeWrittenIsReported() throws Exception {
        // Storage the album cannot be made in: a plain file stands where its folder would go.
        assumeTrue(ALBUM.createNewFile());
        // createNewFile succeeds only when nothing was at the album path, and in that case setUp
        // had already listed the album, so tearDown deletes this plain file. If something was
        // already there, the test is skipped rather than failed.
        PhotoShoot screen = GameTestSupport.open(PhotoShoot.class);
        GameTestSupport.pass(100);
        screen.findViewById(R.id.click_pic).performClick();
        GameTestSupport.answerPermissions(screen, PackageManager.PERMISSION_GRANTED);
        assertEquals("Photo not saved", ShadowToast.getTextOfLatestToast());
    }

    /** The photos saved since the album held the files named in before; they go at tearDown. */
    private List<File> newPhotos(List<String> before) {
        List<File> saved = new ArrayList<>();
        // A missing album gives an empty array here instead of the null that listFiles returns, so
        // the result is an empty list.
        for (File f : ALBUM.exists() ? ALBUM.listFiles() : new File[0]) {
            if (!before.contains(f.getName())) {
                saved.add(f);
                made.add(f);
            }
        }
        return saved;
    }
}
