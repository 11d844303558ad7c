package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
            made.add(0, dir);
        }
        ALBUM.getParentFile().mkdirs();
        if (!ALBUM.exists()) {
            made.add(ALBUM);
        }
    }

    @After
    public void tearDown() {
        for (int i = made.size() - 1; i >= 0; i--) {
            made.get(i).delete();
        }
    }

    @Test
    public void tapsShowAssetPicturesAndTheCameraSavesThePhotoAsPng() throws Exception {
        List<String> before = ALBUM.exists() ? Arrays.asList(ALBUM.list()) : new ArrayList<>();
        PhotoShoot screen = GameTestSupport.open(PhotoShoot.class);
        GameTestSupport.pass(100);
        ImageView couple = screen.findViewById(R.id.couple);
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
        BitmapFactory.decodeFile(saved.get(0).getPath(), size);
        byte[] head = java.nio.file.Files.readAllBytes(saved.get(0).toPath());
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        assertEquals("the framed picture", screen.findViewById(R.id.photoshoot_frame).getWidth(), size.outWidth);
    }
}
