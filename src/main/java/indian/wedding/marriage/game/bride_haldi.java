/*
 * A wedding mini-level screen in which the player taps a bowl to show haldi overlays on the
 * bride's face, hand and leg, taps a fan that spins for ten seconds, and then taps a shower. The
 * shower rains water-drop particles, hides the overlays one at a time, and after seven seconds
 * shows stars followed by a dialog. The static step flags gate the shower, and a single handler
 * schedules every timed step. Each sound starts only while PrefManager reports mute off. The
 * dialog either moves on to groom_haldi or restarts this screen.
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

public class bride_haldi extends AppCompatActivity {
    /**
     * Non-null only while the fan is spinning; the shower click reads it to refuse starting during
     * the spin.
     */
    Animation aniRotateClk;
    ImageView img_f_2, shower, haldi_bowl;
    private ImageView menu_icon;
    /**
     * Created in onCreate and released either by a dialog button, which nulls them, or by
     * onDestroy, whose null checks skip those already released.
     */
    MediaPlayer mp_main_music,mp_clicks,player_sparks;
    MediaPlayer player_shower;
    ImageView iv_haldi_hand,iv_haldi_leg,ivhaldi_face;
    FrameLayout frame_haldi;
    /**
     * These flags are static, so they are shared by every instance; onCreate resets them, so a
     * retry or a later visit starts the level's steps anew.
     */
    static Boolean used_haldi=false,
            used_shower=false,
            used_fan=false;
    // Every delayed task goes through this handler, so onDestroy can remove those still pending.
    final Handler handler=new Handler();

    PrefManager prefManager;
    /**
     * Writes the level-3 banner count into the shared All_Banner_Data field before passing it to
     * the banner placed in rl_ad.
     */
    private void Addbind() {
        RelativeLayout rl_ad = findViewById(R.id.rl_ad);
        All_Banner_Data.ads_count_BANNER= Clicks.level_3_banner;
     new Banner_11(0,this, rl_ad, All_Banner_Data.ads_count_BANNER);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bride_haldi);
        used_haldi=used_shower=used_fan=false;
        // When adname matches the Fb_Inter constant, the interstitial is shown and adname is
        // overwritten so the same match fails on later checks.
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)){
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }
        Addbind();

        prefManager=new PrefManager(this);
        mp_clicks = MediaPlayer.create(this, R.raw.click);
        player_sparks=MediaPlayer.create(this, R.raw.sparks);
        mp_main_music = MediaPlayer.create(this, R.raw.haldi_music);
        // Looping keeps the music going for the whole level; onResume restarts it under the same
        // mute check.
        mp_main_music.setLooping(true);
        if(!prefManager.getIsMute())
            mp_main_music.start();
        img_f_2 = findViewById(R.id.img_f_2);
        haldi_bowl= findViewById(R.id.haldi_bowl);
        shower= findViewById(R.id.shower);
        frame_haldi= findViewById(R.id.frame_haldi);
        ivhaldi_face= findViewById(R.id.ivhaldi_face);
        iv_haldi_hand= findViewById(R.id.iv_haldi_hand);
        iv_haldi_leg= findViewById(R.id.iv_haldi_leg);
        menu_icon= findViewById(R.id.menu_icon);
        // The bitmaps start null, and the IOException is swallowed, so a failed asset leaves its
        // view and any later ones imageless; if the hand file fails, for example, the face is
        // already decoded but the hand and leg stay null.
        Bitmap faceBitmap= null, handBitmap= null, legBitmap= null;
        try {
            InputStream inst= getAssets().open("apply_haldi/face_haldi_girl.png");
            faceBitmap= BitmapFactory.decodeStream(inst);
            inst.close();
            inst= getAssets().open("apply_haldi/hand_haldi_girl.png");
            handBitmap= BitmapFactory.decodeStream(inst);
            inst.close();
            inst= getAssets().open("apply_haldi/leg_haldi_girl.png");
            legBitmap= BitmapFactory.decodeStream(inst);
            inst.close();

        } catch (IOException ex) {
        }
        ivhaldi_face.setImageBitmap(faceBitmap);
        iv_haldi_hand.setImageBitmap(handBitmap);
        iv_haldi_leg.setImageBitmap(legBitmap);

        // The overlays stay hidden until the bowl is tapped.
        iv_haldi_leg.setVisibility(View.GONE);
        iv_haldi_hand.setVisibility(View.GONE);
        ivhaldi_face.setVisibility(View.GONE);

        haldi_bowl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!prefManager.getIsMute())
                {
                    mp_clicks.start();
                }
                // The leg's visibility marks whether haldi is showing, so repeat taps only click;
                // once the shower hides the overlays again, another tap brings them back.
                if (iv_haldi_leg.getVisibility() == View.GONE) {

                    iv_haldi_leg.setVisibility(View.VISIBLE);
                    iv_haldi_hand.setVisibility(View.VISIBLE);
                    ivhaldi_face.setVisibility(View.VISIBLE);
                    if(!prefManager.getIsMute())
                        player_sparks.start();
                    addanimation_view();

                    used_haldi=true;
                }


            }
        });

        shower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!prefManager.getIsMute())
                {
                    mp_clicks.start();
                }
                // The shower works only once the fan has stopped and haldi has been applied, and
                // only once, so a second tap can't start a second shower over the first.
                if (aniRotateClk==null && used_haldi&used_fan && !used_shower) {
                    use_shower_1();
                    used_shower=true;
                }
            }
        });


        img_f_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!prefManager.getIsMute())
                {
                    mp_clicks.start();
                }
                // Each tap loads a fresh animation and posts its own ten-second stop; taps at 0 s
                // and 4 s give stops at 10 s, which cancels the current spin and sets used_fan,
                // and at 14 s, which finds null and only sets used_fan again.
                aniRotateClk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clock_wise);
                aniRotateClk.setRepeatCount(Animation.INFINITE);
                img_f_2.startAnimation(aniRotateClk);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check is needed because an earlier stop task may already have
                        // cleared the field.
                        if (aniRotateClk != null) {
                            aniRotateClk.cancel();
                        }
                        aniRotateClk = null;
                        used_fan=true;
                    }
                },10000);



            }
        });
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }
    /**
     * Adds a centred 300×300 star view over the frame and removes it after 2 seconds through the
     * shared handler, so onDestroy can drop a pending removal.
     */
    public void addanimation_view(){
        final StarAnimationView stv=new StarAnimationView(bride_haldi.this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
        params.gravity = Gravity.CENTER;
        frame_haldi.addView(stv);
        stv.setLayoutParams(params );
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_haldi.removeView(stv);
            }
        },2000);
    }



   public void use_shower_1(){
       // Up to 200 drops, each living 10000 ms, with no horizontal speed, a vertical speed between
       // 0.1 and 0.5, and a small acceleration along 90 degrees.
       final ParticleSystem p=new ParticleSystem(this, 200, R.drawable.waterdrop, 10000)
               .setSpeedByComponentsRange(0f, 0f, 0.1f, 0.5f)
               .setAcceleration(0.00005f, 90);
       // Emits from the top edge of the haldi frame at 20 particles per second until cancelled in
       // the seven-second task.
       p.emitWithGravity(findViewById(R.id.frame_haldi), Gravity.TOP, 20);

       // A new shower player is made on each call; it is looped and is stopped and released by the
       // seven-second task.
       player_shower= MediaPlayer.create(this,R.raw.shower1);
       if(!prefManager.getIsMute())
           player_shower.start();
       player_shower.setLooping(true);




       // The chained delays hide the hand at 2000 ms, the leg at 2000+2000 = 4000 ms and the face
       // at 4000+3000 = 7000 ms after the shower starts.
       handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_haldi_hand.setVisibility(View.GONE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_haldi_leg.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivhaldi_face.setVisibility(View.GONE);

                            }
                        },3000);
                    }
                },2000);
            }
        },2000);



        // At 7000 ms the sound is stopped, released and nulled so later release code skips it, and
        // the drops are cancelled; stars then show for 2 seconds before go_to_next_level runs,
        // about 9 seconds after the tap.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                player_shower.stop();
                player_shower.release();
                player_shower=null;
                p.cancel();
                if(!prefManager.getIsMute())
                player_sparks.start();

                final StarAnimationView stv=new StarAnimationView(bride_haldi.this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                params.gravity = Gravity.CENTER;
                frame_haldi.addView(stv);
                stv.setLayoutParams(params );
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame_haldi.removeView(stv);
                        go_to_next_level();
                    }
                },2000);



            }
        },7000);
    }

    /**
     * used_shower is set right after use_shower_1 returns, well before this delayed call, so in
     * that path the level is saved as cleared and the dialog is shown.
     */
    private void go_to_next_level() {
        if(used_shower){
            prefManager.set_level_3_clear(true);
            showNextLevelDialog();
        }
    }




    /**
     * The dialog is not cancelable, so the player must choose continue or retry.
     */
    public  void showNextLevelDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Rate ");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.next_level_dialog);
        ImageView btncontinue = dialog.findViewById(R.id.btn_continue);
        ImageView btnretry = dialog.findViewById(R.id.btn_retry);
        btncontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // All players are released before leaving, and nulling them stops onDestroy from
                // releasing them a second time.
                if(player_shower!=null) {
                    player_shower.release();
                    player_shower = null;
                }
                if(player_sparks!=null) {
                    player_sparks.release();
                    player_sparks = null;
                }
                if(mp_main_music!=null) {
                    mp_main_music.release();
                    mp_main_music = null;
                }
                if(mp_clicks!=null) {
                    mp_clicks.release();
                    mp_clicks = null;
                }

                // Sets the level-3 interstitial count, then either hands navigation to groom_haldi
                // over to Intertial_44 when online, or starts groom_haldi directly if an activity
                // resolves.
                All_Banner_Data.ads_count_Inter= Clicks.level_3_inter;
                if (new ConnectionDetector(bride_haldi.this).isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0,bride_haldi.this,bride_haldi.this,groom_haldi.class,"", All_Banner_Data.ads_count_Inter);
                } else {
                    Intent intent = new Intent(bride_haldi.this, groom_haldi.class);
                    if (intent.resolveActivity(bride_haldi.this.getPackageManager()) != null) {
                        bride_haldi.this.startActivity(intent);
                    }
                }

            }
        });

        btnretry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(player_shower!=null) {
                    player_shower.release();
                    player_shower = null;
                }
                if(player_sparks!=null) {
                    player_sparks.release();
                    player_sparks = null;
                }
                if(mp_main_music!=null) {
                    mp_main_music.release();
                    mp_main_music = null;
                }
                if(mp_clicks!=null) {
                    mp_clicks.release();
                    mp_clicks = null;
                }
                // Retry starts a new instance and finishes this one; the new onCreate resets the
                // static step flags.
                Intent intent =new Intent(bride_haldi.this,bride_haldi.class);
                startActivity(intent);
                finish();

            }
        });

        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle));
        dialog.show();
    }






    @Override
    protected void onPause() {
        // The music is paused with the screen and resumed in onResume only if it still exists and
        // mute is off.
        if (mp_main_music != null) {
            mp_main_music.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mp_main_music != null) {

            if(!prefManager.getIsMute()){
                mp_main_music.start();
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks cancels pending fan, shower and star tasks, so none of them can
        // run against released players or a destroyed screen.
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
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

            // Back always returns to MainActivity and finishes this screen.
            Intent mInHome = new Intent(bride_haldi.this, MainActivity.class);
            finish();
            startActivity(mInHome);
            super.onBackPressed();
    }
}
