/*
 * Shows the opening screen: looping menu music, animated title and couple images, a play button
 * and a sound toggle. The toggle's state is stored with PrefManager.setIsMute and read back with
 * getIsMute, here and in groom_haldi. Play moves on to MainActivity, through
 * Intertial_44.AdShowQue when a connection is available. Back opens DialogActivity instead of
 * leaving. When onResume later finds Datas.is_from_dialog_back set, it clears the flag and
 * finishes this screen.
 */
package indian.wedding.marriage.game;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Datas;
import com.example.app_advertise.AddUtils_1.DialogActivity;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.example.rate_lib.AppRater;

public class splash extends AppCompatActivity {
    ImageView img_play, img_more, img_volume, img_mute, groom_bride;
    MediaPlayer mp, mp_main_music;

    Animation anim_gromm_bride, animSlide;
    ImageView title_text_img;
    ConnectionDetector cd;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        cd = new ConnectionDetector(this);

        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }

        prefManager = new PrefManager(this);
        mp_main_music = MediaPlayer.create(this,R.raw.level_screen);
        mp_main_music.setLooping(true);
        // The music always starts here. onResume runs right after onCreate and pauses it again
        // when the stored setting is muted.
        mp_main_music.start();

        img_volume = findViewById(R.id.img_volume);
        img_mute = findViewById(R.id.img_mute);

        mp = MediaPlayer.create(this, R.raw.click);

        title_text_img = findViewById(R.id.title_text_img);
        img_play = findViewById(R.id.img_play);
        img_more = findViewById(R.id.img_more);
        groom_bride = findViewById(R.id.groom_bride);

        animSlide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sequential);
        title_text_img.startAnimation(animSlide);

        anim_gromm_bride = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.first_page_r_l);

        // The couple image animates in only if the layout declares it INVISIBLE. Once made
        // VISIBLE, it doesn't animate again on this instance.
        if (groom_bride.getVisibility() == View.INVISIBLE) {
            groom_bride.setVisibility(View.VISIBLE);
            groom_bride.startAnimation(anim_gromm_bride);
        }

        img_play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!prefManager.getIsMute()){
                    mp.start();
                }
                AppRater.goes();
                Const.is_spl_ma_finish=true;
                // ads_count_Inter goes up by one on every play tap, and the new count is passed to
                // AdShowQue. Offline, MainActivity is started directly if something resolves the
                // intent.
                All_Banner_Data.ads_count_Inter++;
                if (cd.isConnectingToInternet())
                    Intertial_44.AdShowQue(0, splash.this, splash.this, MainActivity.class, "", All_Banner_Data.ads_count_Inter);
                else {
                    Intent starterIntent = new Intent(splash.this, MainActivity.class);
                    if (starterIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(starterIntent);
                    }
                }
            }
        });

        // img_volume shows while sound is on, so tapping it mutes: the icons swap, the setting is
        // stored, and both players pause when both exist.
        img_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_mute.setVisibility(View.VISIBLE);
                img_volume.setVisibility(View.GONE);
                prefManager.setIsMute(true);

                if (mp != null && mp_main_music != null) {
                    mp.pause();
                    mp_main_music.pause();
                }
            }
        });

        img_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_mute.setVisibility(View.GONE);
                img_volume.setVisibility(View.VISIBLE);
                prefManager.setIsMute(false);

                if (mp != null && mp_main_music != null) {
                    // Unmuting resumes the music and also starts mp, the click sound.
                    mp.start();
                    mp_main_music.start();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        if (mp_main_music != null) {
            mp_main_music.pause();
        }
        AppRater.dismiss();
        super.onPause();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onResume() {
        super.onResume();

        // The icons and players follow the stored setting, so a mute change made on another screen
        // shows up on return.
        if (prefManager.getIsMute()){
            img_mute.setVisibility(View.VISIBLE);
            img_volume.setVisibility(View.GONE);

            if (mp != null && mp_main_music != null) {
                mp.pause();
                mp_main_music.pause();
            }
        } else {
            img_mute.setVisibility(View.GONE);
            img_volume.setVisibility(View.VISIBLE);

            if (mp != null && mp_main_music != null) {
                mp.start();
                mp_main_music.start();
            }
        }

        // The flag is cleared before finishing so that a later resume doesn't finish the screen
        // again.
        if (Datas.is_from_dialog_back) {
            Datas.is_from_dialog_back = false;
            AppRater.dismiss();
            finish();
        }
        AppRater.app_launched(this,
                getResources().getDrawable(R.drawable.main_logo),
                getResources().getString(R.string.app_name)
        );
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, this screen stays open under DialogActivity instead of closing.
        startActivity(new Intent(this, DialogActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Players are stopped and released only here. onPause just pauses the music so onResume
        // can continue it.
        if (mp_main_music != null) {
            mp_main_music.stop();
            mp_main_music.release();
        }
        if (mp != null) {
            mp.release();
        }
        AppRater.dismiss();
        super.onDestroy();
    }

}
