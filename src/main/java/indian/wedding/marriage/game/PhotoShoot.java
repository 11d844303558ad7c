/*
 * Photo-shoot screen where the player composes a picture and saves it. onCreate binds the views
 * and fills two lists with the file names in the couple_img and photoshoot_bg asset folders. It
 * then wires the taps: the couple icon puts a random couple image into the couple view, and the
 * background icon makes a random background the frame's background. The camera icon renders the
 * whole frame to a PNG in a fixed external-storage folder, after a runtime permission request on
 * API 23 and up. Music follows the mute preference and the activity lifecycle.
 */
package indian.wedding.marriage.game;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Clicks;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PhotoShoot extends AppCompatActivity {
	MediaPlayer mp_main_music, clickSound, mp_camera_click;
	PrefManager prefManager;
	List<String> couple_img_list = new ArrayList<>();
	List<String> bg_img_list = new ArrayList<>();
	ImageView click_pic, back_ground, couple_img, couple;
	FrameLayout photoshoot_frame;
	private ImageView menu_icon;

	/**
	 * Copies Clicks.level_10_banner into the shared All_Banner_Data.ads_count_BANNER before
	 * passing it to Banner_11, so that static field holds this screen's value afterwards.
	 */
	private void Addbind() {
		RelativeLayout rl_ad = findViewById(R.id.rl_ad);
		All_Banner_Data.ads_count_BANNER = Clicks.level_10_banner;
		new Banner_11(0,PhotoShoot.this, rl_ad, All_Banner_Data.ads_count_BANNER);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_photo_shoot_girl);
		prefManager = new PrefManager(PhotoShoot.this);
		// Views must be bound before the listeners below are set on them.
		init_view();

		if(advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)){
			Intertial_44.FbInterstitialAd.show();
			advertise_constants.adname="b";
		}
		Addbind();

		mp_main_music = MediaPlayer.create(this, R.raw.photoshoot);
		mp_main_music.setLooping(true);

		if (!prefManager.getIsMute()) {
			mp_main_music.start();
		}

		// These click players are created once, reused for every tap on this screen and released
		// in onDestroy.
		clickSound = MediaPlayer.create(this, R.raw.click);
		mp_camera_click = MediaPlayer.create(this, R.raw.camera_click);

		// Both lists must be filled before any tap, since the tap handlers pick indexes from them.
		list_all_couples("couple_img");
		list_all_backgrounds("photoshoot_bg");

		// Show a random couple image
		couple_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!prefManager.getIsMute()) {
					clickSound.start();
				}

				Random rand = new Random();

				// An empty asset folder makes nextInt(0) throw.
				InputStream istr1 = null;
				try {
					// nextInt(size) gives 0 to size-1; with 4 files each tap shows one of the 4,
					// possibly the same one as before.
					istr1 = getAssets().open("couple_img/"+couple_img_list.get(rand.nextInt(couple_img_list.size())));
				} catch (IOException e) {
					e.printStackTrace();
				}
				Drawable d1 = Drawable.createFromStream(istr1, null);
				try {
					if (istr1 != null) istr1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				couple.setImageDrawable(d1);

			}
		});
		// Show a random background
		back_ground.setOnClickListener(new View.OnClickListener() {
			// setBackground below needs API 16 (JELLY_BEAN), which this annotation records.
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View view) {

				if (!prefManager.getIsMute()) {
					clickSound.start();
				}

				Random rand = new Random();
				InputStream istr2 = null;
				try {
					istr2 = getAssets().open("photoshoot_bg/"+bg_img_list.get(rand.nextInt(bg_img_list.size())));
				} catch (IOException e) {
					e.printStackTrace();
				}
				Drawable d2 = Drawable.createFromStream(istr2, null);
				try {
					if (istr2 != null) istr2.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				photoshoot_frame.setBackground(d2);
			}
		});

		click_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!prefManager.getIsMute()) {
					mp_camera_click.start();
				}

				// On API 23 and up a tap only requests permissions. The file is written later, in
				// onRequestPermissionsResult. Below API 23 the permissions come with the install.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (shouldAskPermissions()) {
						askPermissions();
					}
				} else {
					save_photo();
				}

			}
		});

		menu_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// 200 is the request code askPermissions uses; results for any other code are ignored.
			case 200:
				// The WRITE_EXTERNAL_STORAGE result, third in askPermissions' order, decides whether
				// to save. On denial the request is made again while the system would still show
				// it; otherwise it would answer at once and ask again without end.
				if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
					save_photo();
				} else {
					Toast.makeText(this, "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
					if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
						askPermissions();
				}
				break;
		}
	}

	private void save_photo() {
		// mkdir creates only this last folder. If it cannot, the FileOutputStream below throws
		// FileNotFoundException, an IOException, and the catch shows the failure toast.
		File file = new File("/storage/emulated/0/INDIAN WEDDING/");
		if (!file.exists()) {
			file.mkdir();
		}

		// Millisecond precision keeps names distinct for saves in the same second, so each save
		// writes a new file instead of overwriting.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy_HH-mm-ss.SSS");
		String timestamp = simpleDateFormat.format(new Date());

		final String file_name = "INDIAN_WEDDING" + "_"+timestamp+".png";
		try {
			Bitmap bitmap = viewToBitmap(photoshoot_frame);

			String fullPath = "/storage/emulated/0/INDIAN WEDDING" + "/" + file_name;

			FileOutputStream out = new FileOutputStream(fullPath);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "Photo not saved", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Captures the view as currently laid out, children and background included, in a bitmap of
	 * its current size. createBitmap throws IllegalArgumentException if the width or height is 0,
	 * as before layout.
	 */
	public Bitmap viewToBitmap(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		view.draw(canvas);
		return bitmap;
	}

	protected boolean shouldAskPermissions() {
		// LOLLIPOP_MR1 is API 22, so this is true on every API 23+ device, the only branch that
		// calls it.
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
	}

	@TargetApi(Build.VERSION_CODES.M)
	protected void askPermissions() {
		// Grant results come back in this order, so WRITE_EXTERNAL_STORAGE's result sits at index
		// 2, where onRequestPermissionsResult reads it.
		String[] permissions = {
				Manifest.permission.INTERNET,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
		int requestCode = 200;
		requestPermissions(permissions, requestCode);
	}


	private void init_view() {
		menu_icon = findViewById(R.id.menu_icon);

		click_pic = findViewById(R.id.click_pic);
		back_ground = findViewById(R.id.back_ground);
		couple_img = findViewById(R.id.couple_img);
		couple = findViewById(R.id.couple);

		photoshoot_frame = findViewById(R.id.photoshoot_frame);

	}

	/**
	 * Appends the file names found in the asset folder path. If listing throws, fileNames stays
	 * empty and nothing is added. Calling it a second time would add every name again.
	 */
	public void list_all_couples(String path) {

		String fileNames[] = {};

		try {
			fileNames = getAssets().list(path);
		} catch (IOException e) {

		}
		for (int i = 0; i < fileNames.length; i++) {
			couple_img_list.add(fileNames[i]);
		}
	}

	/**
	 * Same as list_all_couples, but fills bg_img_list.
	 */
	public void list_all_backgrounds(String path) {

		String fileNames[] = {};

		try {
			fileNames = getAssets().list(path);
		} catch (IOException e) {

		}
		for (int i = 0; i < fileNames.length; i++) {
			bg_img_list.add(fileNames[i]);
		}
	}

	protected void onPause() {
		if (mp_main_music != null) {
			mp_main_music.pause();
		}
		super.onPause();
	}

	protected void onResume() {
		// prefManager is set in onCreate, which always runs before onResume.
		if (mp_main_music != null && !prefManager.getIsMute()) {
			mp_main_music.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if(mp_main_music !=null){
			mp_main_music.stop();
			mp_main_music.release();
		}
		if (clickSound != null) {
			clickSound.release();
		}
		if (mp_camera_click != null) {
			mp_camera_click.release();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(PhotoShoot.this, MainActivity.class);
		finish();
		startActivity(intent);
		super.onBackPressed();
	}
}
