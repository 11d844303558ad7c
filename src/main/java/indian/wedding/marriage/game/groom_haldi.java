/*
 * Runs one level of the game as three taps that must come in order. A tap on haldi_bowl shows the
 * two haldi overlay images with a star burst. A tap on img_f_2 then spins it for 10 seconds. A tap
 * on shower after that rains water particles that wash the overlays off over 4 seconds. A closing
 * star burst follows, and 2 seconds later the level is stored as cleared and a dialog offers to go
 * on to bride_mehndi or to replay this screen. The static used_* flags and aniRotateClk gate each
 * step on the one before.
 */
package indian.wedding.marriage.game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Clicks;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.plattysoft.leonids.ParticleSystem;

import java.io.IOException;
import java.io.InputStream;

public class groom_haldi extends AppCompatActivity {
    ImageView shower, boy_haldi_face, img_f_2, iv_haldi_hand_leg, haldi_bowl;
    MediaPlayer player_shower, player_sparks, mp_main_music, mp_clicks, mp;
    FrameLayout frame_haldi;
    Animation aniRotateClk;
    PrefManager prefManager;

    /**
     * These flags are static, so they are shared by every instance of this activity in the same
     * process. onCreate sets them back to false, so a retry or a later visit starts anew.
     */
    static Boolean used_haldi = false,
            used_shower = false,
            used_fan = false;
    // Every delayed task goes through this handler, so onDestroy can remove those still pending.
    final Handler handler = new Handler();

    /**
     * Sets the shared ads_count_BANNER counter from Clicks.level_4_banner, then builds a Banner_11
     * of type 0 in rl_ad. It looks rl_ad up by id, so it must run after setContentView, as it does
     * in onCreate.
     */
    private void Addbind() {


        RelativeLayout rl_ad = findViewById(R.id.rl_ad);
        All_Banner_Data.ads_count_BANNER = Clicks.level_4_banner;
        //Banner_11(type, activity , relativelayout ,AddCount)
        new Banner_11(0, this, rl_ad, All_Banner_Data.ads_count_BANNER);
    }


    private ImageView menu_icon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_groom_haldi);
        used_haldi = used_shower = used_fan = false;

        // When adname matches Fb_Inter, Intertial_44.FbInterstitialAd.show() is called once and
        // adname is overwritten with "b". This branch then fires again only if something sets
        // adname back to a value matching Fb_Inter.
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }
        Addbind();
        prefManager = new PrefManager(this);

        // All three tap sounds share this player.
        mp = MediaPlayer.create(this, R.raw.click);
        mp_clicks = MediaPlayer.create(this, R.raw.click);
        player_sparks = MediaPlayer.create(this, R.raw.sparks);
        player_shower = MediaPlayer.create(this, R.raw.shower1);
        mp_main_music = MediaPlayer.create(this, R.raw.haldi_music);
        // The level music loops for the whole visit. It starts here only when not muted, and
        // onResume, which runs after onCreate, checks the mute setting again before starting it.
        mp_main_music.setLooping(true);
        if (!prefManager.getIsMute()){
            mp_main_music.start();
        }

        menu_icon = findViewById(R.id.menu_icon);
        img_f_2 = findViewById(R.id.img_f_2);
        haldi_bowl = findViewById(R.id.haldi_bowl);

        shower = findViewById(R.id.shower);
        frame_haldi = findViewById(R.id.frame_haldi);
        boy_haldi_face = findViewById(R.id.boy_haldi_face);
        iv_haldi_hand_leg = findViewById(R.id.iv_haldi_hand_leg);

        Bitmap b_haldi_face = null;
        Bitmap b_haldi_hand_leg = null;

        // from png image assets
        try {
            // Both images are decoded from the app's assets. If either open throws IOException,
            // the empty catch swallows it and any bitmap not yet decoded stays null, so its view
            // gets no image.
            InputStream inp_haldi_face = getAssets().open("apply_haldi_groom/boy_haldi_face.png");
            b_haldi_face = BitmapFactory.decodeStream(inp_haldi_face);
            inp_haldi_face.close();
            InputStream inp_haldi_hand_leg = getAssets().open("apply_haldi_groom/boy_haldi_hand_leg.png");
            b_haldi_hand_leg = BitmapFactory.decodeStream(inp_haldi_hand_leg);
            inp_haldi_hand_leg.close();
        } catch (IOException e) {
        }

        boy_haldi_face.setImageBitmap(b_haldi_face);
        iv_haldi_hand_leg.setImageBitmap(b_haldi_hand_leg);

        // Both overlays start hidden, and the bowl handler reads the face's visibility as its
        // "haldi not showing" state.
        boy_haldi_face.setVisibility(View.GONE);
        iv_haldi_hand_leg.setVisibility(View.GONE);

        haldi_bowl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }

                // Only a tap while the face is hidden shows the overlays, plays sparks, adds a
                // star burst and sets used_haldi. While the overlays show, a tap only plays the
                // click.
                if (boy_haldi_face.getVisibility() == View.GONE) {
                    iv_haldi_hand_leg.setVisibility(View.VISIBLE);
                    boy_haldi_face.setVisibility(View.VISIBLE);
                    if (!prefManager.getIsMute()) {
                        player_sparks.start();
                    }
                    addanimation_view();
                    used_haldi = true;
                }
            }
        });

        shower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }
                // The shower needs haldi applied and the fan run to completion. aniRotateClk is
                // non-null while the fan spins, so taps during those 10 seconds are ignored, and
                // used_shower ignores taps once the shower has started.
                if (aniRotateClk == null && used_haldi & used_fan && !used_shower) {
                    use_shower_1();
                    used_shower = true;
                }
            }
        });

        img_f_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }
                if (used_haldi && aniRotateClk == null) {
                    // The fan spins only after haldi is applied, and a tap while it spins is
                    // ignored. INFINITE repeat keeps it turning until the handler below cancels it
                    // after 10000 ms, and only then does used_fan become true.
                    aniRotateClk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clock_wise);
                    aniRotateClk.setRepeatCount(Animation.INFINITE);
                    img_f_2.startAnimation(aniRotateClk);

                    // If the activity is destroyed within these 10 s, onDestroy removes this
                    // callback, so that instance never sets used_fan.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aniRotateClk.cancel();
                            aniRotateClk = null;
                            used_fan = true;
                        }
                    }, 10000);
                }
            }
        });

        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon leaves the level the same way as the back key, through
                // onBackPressed.
                onBackPressed();
            }
        });
    }

    /**
     * Adds a 300 x 300 px StarAnimationView centred in frame_haldi and removes it 2000 ms later
     * through handler. addView attaches it with default parameters, and setLayoutParams then
     * replaces them with the sized, centred ones.
     */
    public void addanimation_view() {

        final StarAnimationView stv = new StarAnimationView(groom_haldi.this);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(300, 300);
        params1.gravity = Gravity.CENTER;

        frame_haldi.addView(stv);
        stv.setLayoutParams(params1);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_haldi.removeView(stv);
            }
        }, 2000);

    }

    /**
     * Starts the shower and schedules the rest of the level on handler. Timeline from the tap: at
     * 0 ms drops fall and the looping shower sound plays if not muted. At 2000 ms
     * iv_haldi_hand_leg is hidden. At 4000 ms boy_haldi_face is hidden (2000 + 2000), the shower
     * sound and particles stop, sparks play and a star burst is added. At 6000 ms the burst is
     * removed.
     */
    public void use_shower_1() {

        // Leonids settings: at most 200 drops alive, each living 10000 ms, with no sideways speed
        // and a downward speed of 0.1 to 0.5 px/ms. An extra 0.00005 px/ms² acts at 90 degrees,
        // i.e. straight down. A drop starting at 0.5 px/ms falls about 525 px in its first second
        // and is then 0.05 px/ms faster.
        final ParticleSystem p = new ParticleSystem(this, 200, R.drawable.waterdrop, 10000)
                .setSpeedByComponentsRange(0f, 0f, 0.1f, 0.5f)
                .setAcceleration(0.00005f, 90);
        // Drops come from the top edge of frame_haldi at 20 per second until p.cancel() runs at
        // the 4000 ms step.
        p.emitWithGravity(findViewById(R.id.frame_haldi), Gravity.TOP, 20);
        if (!prefManager.getIsMute()) {
            player_shower.start();
        }
        player_shower.setLooping(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                iv_haldi_hand_leg.setVisibility(View.GONE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boy_haldi_face.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }, 2000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After this release player_shower must not be started again; used_shower keeps
                // this method to once per activity instance.
                player_shower.stop();
                player_shower.release();
                p.cancel();
                if (!prefManager.getIsMute()) {
                    player_sparks.start();
                }

                final StarAnimationView stv = new StarAnimationView(groom_haldi.this);
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(300, 300);
                params1.gravity = Gravity.CENTER;

                frame_haldi.addView(stv);
                stv.setLayoutParams(params1);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame_haldi.removeView(stv);
                        // go_to_next_level opens the dialog at the 6 s mark, after the final star
                        // burst.
                        go_to_next_level();
                    }
                }, 2000);
            }
        }, 4000);
    }

    /**
     * The shower handler sets used_shower right after use_shower_1 returns, long before this runs
     * from the 6000 ms timer, so on that path the check passes.
     */
    private void go_to_next_level() {
        if (used_shower) {
            // The level is stored as cleared before the dialog appears, so it stays cleared
            // whichever button is chosen.
            prefManager.set_level_4_clear(true);
            showNextLevelDialog();
        }
    }

    /**
     * The dialog is not cancelable, so Back and outside taps don't close it and the player must
     * pick Continue or Retry. Both buttons dismiss it and release and null the shower, sparks,
     * music and clicks players before leaving. mp is left for onDestroy.
     */
    public void showNextLevelDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Rate ");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.next_level_dialog);

        ImageView btnContinue = dialog.findViewById(R.id.btn_continue);
        ImageView btnRetry = dialog.findViewById(R.id.btn_retry);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (player_shower!=null) {
                    player_shower.release();
                    player_shower = null;
                }
                if (player_sparks!=null) {
                    player_sparks.release();
                    player_sparks = null;
                }
                if (mp_main_music!=null) {
                    mp_main_music.release();
                    mp_main_music = null;
                }
                if (mp_clicks!=null) {
                    mp_clicks.release();
                    mp_clicks = null;
                }

                // ads_count_Inter is reset to Clicks.level_4_inter, then passed along with
                // bride_mehndi as the target.
                All_Banner_Data.ads_count_Inter = Clicks.level_4_inter;
                ConnectionDetector cd = new ConnectionDetector(groom_haldi.this);
                // Online, the move to bride_mehndi goes through Intertial_44.AdShowQue. Offline,
                // bride_mehndi is started directly. This handler itself doesn't call finish().
                if (cd.isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0, groom_haldi.this, groom_haldi.this, bride_mehndi.class, "", All_Banner_Data.ads_count_Inter);
                } else {
                    Intent starterIntent = new Intent(groom_haldi.this, bride_mehndi.class);
                    // resolveActivity returns null when no activity matches the intent, and
                    // skipping startActivity then avoids an ActivityNotFoundException.
                    if (starterIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(starterIntent);
                    }
                }

            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (player_shower!=null) {
                    player_shower.release();
                    player_shower = null;
                }
                if (player_sparks!=null) {
                    player_sparks.release();
                    player_sparks = null;
                }
                if (mp_main_music!=null) {
                    mp_main_music.release();
                    mp_main_music = null;
                }
                if (mp_clicks!=null) {
                    mp_clicks.release();
                    mp_clicks = null;
                }

                // Retry relaunches this activity in a fresh task and clears the back stack; its
                // onCreate resets the static step flags.
                Intent n = new Intent(groom_haldi.this, groom_haldi.class);
                n.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(n);
                finish();

            }
        });

        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle));
        dialog.show();
    }

    @Override
    protected void onPause() {
        if (mp_main_music != null) {
            mp_main_music.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        // Music restarts on return only if the player still exists and the mute setting is off.
        if (mp_main_music != null && !prefManager.getIsMute()) {
            mp_main_music.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases whatever players are still held; the ones the dialog buttons nulled are
        // skipped. removeCallbacksAndMessages(null) then drops every pending task on handler, so
        // no timer later touches a released player or a view of this destroyed activity.
        if (mp_main_music != null) {
            mp_main_music.stop();
            mp_main_music.release();
        }
        if (mp_clicks != null) {
            mp_clicks.release();
        }
        if (player_sparks != null) {
            player_sparks.release();
        }
        if (player_shower != null) {
            player_shower.release();
        }
        if (mp != null) {
            mp.release();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity and finishes this level, so it is not kept under the menu on the
        // back stack.
        Intent intent = new Intent(this, MainActivity.class);
        finish();
        startActivity(intent);
        super.onBackPressed();
    }
}
