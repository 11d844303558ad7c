/*
 * An Android screen for a face-care mini game on a groom's face, where tool rows in a list add
 * overlay images to a face frame and timed steps later remove them. Taps in the four-row list
 * adapter call the use_* methods. Each method adds full-frame ImageViews, plays particles and
 * sounds, then uses chained Handler delays to remove the overlays, show a star animation and
 * scroll the list to the next row. The Boolean flags and the MediaPlayer fields are shared between
 * these steps, the dialog and the lifecycle callbacks. When the cucumber rinse ends,
 * go_to_next_level checks the flags and offers the next screen or a restart.
 */
package indian.wedding.marriage.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Clicks;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.plattysoft.leonids.ParticleSystem;

import java.io.IOException;
import java.io.InputStream;

public class groom_spa extends AppCompatActivity {

    /**
     * All six players are created in onCreate. player_shower is replaced by a fresh instance at
     * the start of use_shower_1 and use_shower_2, and set to null at the end of every rinse.
     * player_pimple_remove is released and recreated between pimple steps. Code that touches
     * either one after those steps must expect null.
     */
    MediaPlayer mp_click, player_shower, mp_main_music, player_sparks, steam_music, player_pimple_remove;
    PrefManager prefManager;
    LinearLayoutManager linearLayoutManager;
    FrameLayout frame_spa_face_groom;
    ImageView custom_right_cucumber, custom_left_cucumber, dark_circle_groom, groom_soap_bb_1, groom_shave_mask, groom_soap_bb_2, groom_soap_bb_3, groom_soap_bb_4, groom_soap_bb_5, groom_soap_bb_6, groom_soap_bb_7, groom_soap_bb_8, groom_soap_bb_9, dust_groom, beard_groom;
    ImageView menu_icon, p1_groom, p2_groom, p3_groom, p4_groom, p5_groom, p6_groom;
    RecyclerView spa_products_groom;
    ImageButton btn_next, btn_privious;
    /**
     * Flags are set when a step is applied or finished. used_soup and used_Shaving_cutter are set
     * as soon as their overlays are added. used_cucumber is set 5 s after the cucumbers are
     * placed. used_stim and used_pimple_cutter are set after their star animations.
     * go_to_next_level needs cucumber, soup, shaving and pimple, but not stim.
     */
    public Boolean used_cucumber = false, used_soup = false, used_pimple_cutter = false, used_Shaving_cutter = false, used_stim = false;
    static int items_pos;
    public static String Spa_item_groom_soup = "soap";
    public static String Spa_item_groom_shaving = "shaving";
    public static String Spa_item_groom_cutter = "cutter";
    public static String Spa_item_groom_cucumber = "cucumber";
    /**
     * Row order fixes the scroll targets used by the effects: soap is 0, shaving 1, cutter 2 and
     * cucumber 3. The soap rinse scrolls to 1, the shaving rinse to 2, and steam plus pimples
     * together to 3.
     */
    String[] spa_items_groom = new String[]{Spa_item_groom_soup, Spa_item_groom_shaving, Spa_item_groom_cutter, Spa_item_groom_cucumber};
    private spa_item_groom_adapter spa_itms_groom_ad;

    /**
     * The banner count must be stored in All_Banner_Data before Banner_11 is constructed, because
     * the same static value is passed straight to it for the rl_ad container.
     */
    private void Addbind() {
        RelativeLayout rl_ad = findViewById(R.id.rl_ad);
        All_Banner_Data.ads_count_BANNER = Clicks.level_2_banner;
        new Banner_11(0, groom_spa.this, rl_ad, All_Banner_Data.ads_count_BANNER);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so that the layout is measured without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_groom_spa);
        prefManager = new PrefManager(groom_spa.this);
        // -----------FB INTERSTITIAL ADD------/

        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }
        Addbind();
        // init_view must run before the adapter and listeners below, because they read
        // spa_products_groom, the buttons and menu_icon.
        init_view();

        mp_click = MediaPlayer.create(groom_spa.this, R.raw.click);
        player_shower = MediaPlayer.create(groom_spa.this, R.raw.shower1);
        mp_main_music = MediaPlayer.create(groom_spa.this, R.raw.spa_music);
        player_sparks = MediaPlayer.create(groom_spa.this, R.raw.sparks);
        steam_music = MediaPlayer.create(groom_spa.this, R.raw.steam);
        player_pimple_remove = MediaPlayer.create(groom_spa.this, R.raw.pimpleremove);
        // The music loops for the life of the screen. It is started here and again in onResume,
        // and both check the mute preference first.
        mp_main_music.setLooping(true);

        if (!prefManager.getIsMute()) {
            mp_main_music.start();

        }

        // Both scroll directions are refused, so the player cannot swipe to later rows. The list
        // changes rows only through the scrollToPosition calls at the end of the effects.
        linearLayoutManager = new LinearLayoutManager(groom_spa.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        spa_products_groom.setLayoutManager(linearLayoutManager);
        spa_products_groom.setHasFixedSize(true);
        spa_itms_groom_ad = new spa_item_groom_adapter(groom_spa.this, spa_items_groom);
        spa_products_groom.setAdapter(spa_itms_groom_ad);
        // The next and previous buttons are hidden, yet the effects still toggle whether they can
        // be clicked while an animation runs.
        btn_next.setVisibility(View.GONE);
        btn_privious.setVisibility(View.GONE);
        // The menu icon goes through onBackPressed, which opens MainActivity and finishes this
        // screen.
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Only views that exist in the layout are looked up here. The dust, beard and dark circle
     * overlays and p1–p6 groom are removed by the effects. The soap bubbles, shave mask and
     * cucumbers are created at run time instead.
     */
    public void init_view() {
        spa_products_groom = findViewById(R.id.spa_products_groom);
        btn_next = findViewById(R.id.btn_next);
        btn_privious = findViewById(R.id.btn_privious);
        frame_spa_face_groom = findViewById(R.id.frame_spa_face_groom);
        dust_groom = findViewById(R.id.dust_groom);
        dark_circle_groom = findViewById(R.id.dark_circle_groom);
        menu_icon = findViewById(R.id.menu_icon);
        p1_groom = findViewById(R.id.p1_groom);
        p2_groom = findViewById(R.id.p2_groom);
        p3_groom = findViewById(R.id.p3_groom);
        p4_groom = findViewById(R.id.p4_groom);
        p5_groom = findViewById(R.id.p5_groom);
        p6_groom = findViewById(R.id.p6_groom);
        beard_groom = findViewById(R.id.beard_groom);
    }

    /**
     * Shaving-row rinse. Water falls for 5 s, then the beard and shave mask are removed, sparks
     * play and a star shows for 2 s. About 7 s after the tap, the buttons are enabled again and
     * the list moves to the cutter row.
     */
    private void use_shower_2() {
        btn_next.setClickable(false);
        btn_privious.setClickable(false);
        // The Leonids particle system has at most 200 drops, and each drop lives 10000 ms. The x
        // speed is zero and the y speed is 0.1–0.5, with acceleration at 90 degrees, so drops fall
        // straight down from the top edge of the face image at 20 per second.
        final ParticleSystem p = new ParticleSystem(groom_spa.this, 200, R.drawable.waterdrop, 10000).setSpeedByComponentsRange(0f, 0f, 0.1f, 0.5f).setAcceleration(0.00005f, 90);
        p.emitWithGravity(findViewById(R.id.Face_Spa_img_groom), Gravity.TOP, 20);
        // A new shower player is created for this rinse, because the soap rinse released the
        // previous one and set the field to null.
        player_shower = MediaPlayer.create(groom_spa.this, R.raw.shower1);
        if (!prefManager.getIsMute()) {
            player_shower.start();

        }
        player_shower.setLooping(true);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                player_shower.stop();
                player_shower.release();
                player_shower = null;
                // The shave mask is non-null here, because the adapter runs this rinse only after
                // use_shaving has set used_Shaving_cutter.
                frame_spa_face_groom.removeView(beard_groom);
                frame_spa_face_groom.removeView(groom_shave_mask);
                p.cancel();

                if (!prefManager.getIsMute()) {
                    player_sparks.start();

                }
                final StarAnimationView stv = new StarAnimationView(groom_spa.this);
                // The star view is 300×300 pixels and centred. Its params are applied after
                // addView, which replaces the frame's default full-size params.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                params.gravity = Gravity.CENTER;
                frame_spa_face_groom.addView(stv);
                stv.setLayoutParams(params);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame_spa_face_groom.removeView(stv);
                        btn_next.setClickable(true);
                        btn_privious.setClickable(true);
                        // Position 2 is the cutter row in spa_items_groom.
                        linearLayoutManager.scrollToPosition(2);
                    }
                }, 2000);
            }
        }, 5000);
    }

    /**
     * Puts one shave-mask overlay on the face. An ImageView added to a FrameLayout without params
     * fills the frame. The buttons stay unclickable until use_shower_2 finishes.
     */
    private void use_shaving() {
        btn_next.setClickable(false);
        btn_privious.setClickable(false);
        groom_shave_mask = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(groom_shave_mask);
        groom_shave_mask.setImageDrawable(getResources().getDrawable(R.drawable.groom_shave));
        used_Shaving_cutter = true;
    }

    /**
     * Stacks nine full-frame bubble overlays, groom_b1 to groom_b9, onto the face and marks the
     * soap as used straight away. The adapter calls this only while groom_soap_bb_1 is null. The
     * field is never cleared after the rinse removes the views, so the soap can be applied just
     * once per screen.
     */
    public void use_soap() {
        btn_next.setClickable(false);
        btn_privious.setClickable(false);
        groom_soap_bb_1 = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(groom_soap_bb_1);
        groom_soap_bb_1.setImageBitmap(get_groom_soup_bitmap(1));

        groom_soap_bb_2 = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(groom_soap_bb_2);
        groom_soap_bb_2.setImageBitmap(get_groom_soup_bitmap(2));

        groom_soap_bb_3 = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(groom_soap_bb_3);
        groom_soap_bb_3.setImageBitmap(get_groom_soup_bitmap(3));

        groom_soap_bb_4 = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(groom_soap_bb_4);
        groom_soap_bb_4.setImageBitmap(get_groom_soup_bitmap(4));

        groom_soap_bb_5 = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(groom_soap_bb_5);
        groom_soap_bb_5.setImageBitmap(get_groom_soup_bitmap(5));

        groom_soap_bb_6 = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(groom_soap_bb_6);
        groom_soap_bb_6.setImageBitmap(get_groom_soup_bitmap(6));

        groom_soap_bb_7 = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(groom_soap_bb_7);
        groom_soap_bb_7.setImageBitmap(get_groom_soup_bitmap(7));

        groom_soap_bb_8 = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(groom_soap_bb_8);
        groom_soap_bb_8.setImageBitmap(get_groom_soup_bitmap(8));

        groom_soap_bb_9 = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(groom_soap_bb_9);
        groom_soap_bb_9.setImageBitmap(get_groom_soup_bitmap(9));
        used_soup = true;

    }

    /**
     * The asset path is built from i: i = 3 gives "groom_soup/groom_b3.png". The result is null if
     * opening or decoding fails, and the ImageView then shows nothing.
     */
    public Bitmap get_groom_soup_bitmap(int i) {
        Bitmap bitmap = null;
        try {
            InputStream ims = getAssets().open("groom_soup/groom_b" + i + ".png");
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 takes 2 bytes per pixel, half of ARGB_8888. The decoder treats this as a
            // preference, not a guarantee.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(ims, null, options);
            ims.close();
        } catch (IOException ex) {
            return bitmap;
        }
        return bitmap;

    }


    /**
     * Soap-row rinse. It starts the current player_shower without creating one, so it depends on
     * the instance made in onCreate still being alive. Bubble k is removed at (k+1)×1000 ms, so
     * bubble 1 goes at 2 s and bubble 9 at 10 s. At 10 s the dust is cleared and sparks play. At
     * 12 s the list moves to the shaving row.
     */
    public void use_shower() {
        btn_next.setClickable(false);
        btn_privious.setClickable(false);
        final ParticleSystem p = new ParticleSystem(groom_spa.this, 200, R.drawable.waterdrop, 10000).setSpeedByComponentsRange(0f, 0f, 0.1f, 0.5f).setAcceleration(0.00005f, 90);
        p.emitWithGravity(findViewById(R.id.Face_Spa_img_groom), Gravity.TOP, 20);
        if (!prefManager.getIsMute()) {
            player_shower.start();
        }
        player_shower.setLooping(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face_groom.removeView(groom_soap_bb_1);
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face_groom.removeView(groom_soap_bb_2);
            }
        }, 3000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face_groom.removeView(groom_soap_bb_3);
            }
        }, 4000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face_groom.removeView(groom_soap_bb_4);
            }
        }, 5000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face_groom.removeView(groom_soap_bb_5);
            }
        }, 6000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face_groom.removeView(groom_soap_bb_6);
            }
        }, 7000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face_groom.removeView(groom_soap_bb_7);
            }
        }, 8000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face_groom.removeView(groom_soap_bb_8);
            }
        }, 9000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face_groom.removeView(groom_soap_bb_9);
                p.cancel();

                // stop is called only when not muted, matching the muted case in which start was
                // never called. release runs in both cases.
                if (!prefManager.getIsMute()) {
                    player_shower.stop();

                }
                player_shower.release();
                player_shower = null;
                frame_spa_face_groom.removeView(dust_groom);

                if (!prefManager.getIsMute()) {
                    player_sparks.start();
                }
                final StarAnimationView stv = new StarAnimationView(groom_spa.this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                params.gravity = Gravity.CENTER;
                frame_spa_face_groom.addView(stv);
                stv.setLayoutParams(params);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame_spa_face_groom.removeView(stv);
                        btn_next.setClickable(true);
                        btn_privious.setClickable(true);
                        // Position 1 is the shaving row.
                        linearLayoutManager.scrollToPosition(1);
                    }
                }, 2000);
            }
        }, 10000);

    }

    /**
     * Places both cucumber overlays, each filling the frame. used_cucumber becomes true only 5 s
     * later, so a tap on the cucumber row's shower before then does nothing.
     */
    public void use_cucumber() {
        custom_left_cucumber = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(custom_left_cucumber);
        custom_left_cucumber.setImageDrawable(getResources().getDrawable(R.drawable.left_cucumber));

        custom_right_cucumber = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(custom_right_cucumber);
        custom_right_cucumber.setImageDrawable(getResources().getDrawable(R.drawable.right_cucumber));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                used_cucumber = true;

            }
        }, 5000);
    }

    /**
     * Final rinse of the game, run from the cucumber row's shower. After 5 s it removes the dark
     * circle and both cucumbers. After the 2 s star, it calls go_to_next_level instead of
     * scrolling or enabling the buttons again.
     */
    public void use_shower_1(final ImageView img) {
        if (used_cucumber) {
            // A second tap would start a second rinse on the player the first one releases.
            img.setClickable(false);
            final ParticleSystem p = new ParticleSystem(groom_spa.this, 200, R.drawable.waterdrop, 10000).setSpeedByComponentsRange(0f, 0f, 0.1f, 0.5f).setAcceleration(0.00005f, 90);
            p.emitWithGravity(findViewById(R.id.Face_Spa_img_groom), Gravity.TOP, 20);
            player_shower = MediaPlayer.create(groom_spa.this, R.raw.shower1);
            if (!prefManager.getIsMute()) {
                player_shower.start();

            }
            player_shower.setLooping(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    player_shower.stop();
                    player_shower.release();
                    player_shower = null;
                    frame_spa_face_groom.removeView(dark_circle_groom);
                    frame_spa_face_groom.removeView(custom_left_cucumber);
                    frame_spa_face_groom.removeView(custom_right_cucumber);
                    p.cancel();

                    if (!prefManager.getIsMute()) {
                        player_sparks.start();
                    }
                    final StarAnimationView stv = new StarAnimationView(groom_spa.this);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                    params.gravity = Gravity.CENTER;
                    frame_spa_face_groom.addView(stv);
                    stv.setLayoutParams(params);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frame_spa_face_groom.removeView(stv);
                            go_to_next_level();
                        }
                    }, 2000);
                }
            }, 5000);

        }
    }

    /**
     * Steam effect with up to 50 smoke particles from the bottom of view_stim at 5 per second. It
     * uses the steam_music created in onCreate and releases it after 5 s, so a second run would
     * find the player released. At 7 s used_stim is set.
     */
    public void use_stim(ImageView img) {
        btn_next.setClickable(false);
        btn_privious.setClickable(false);
        final ParticleSystem p = new ParticleSystem(groom_spa.this, 50, R.drawable.smoke, 10000).setSpeedByComponentsRange(0f, 0f, 0.1f, 0.5f).setAcceleration(0.000005f, 90).setSpeedModuleAndAngleRange(0.1f, 0.3f, 270, 0);
        p.emitWithGravity(findViewById(R.id.view_stim), Gravity.BOTTOM, 5);
        if (!prefManager.getIsMute()) {
            steam_music.start();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                p.cancel();
                if (!prefManager.getIsMute()) {
                    steam_music.stop();
                }
                steam_music.release();


                if (!prefManager.getIsMute()) {
                    player_sparks.start();
                }
                final StarAnimationView stv = new StarAnimationView(groom_spa.this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                params.gravity = Gravity.CENTER;
                frame_spa_face_groom.addView(stv);
                stv.setLayoutParams(params);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame_spa_face_groom.removeView(stv);
                        btn_next.setClickable(true);
                        btn_privious.setClickable(true);
                        used_stim = true;

                        // Whichever of steam and pimple removal finishes second finds both flags
                        // true and moves the list to row 3, the cucumber row. The
                        // non-short-circuit & gives the same result on these two values.
                        if (used_stim & used_pimple_cutter)
                            linearLayoutManager.scrollToPosition(3);
                    }
                }, 2000);
            }
        }, 5000);
    }

    /**
     * Removes the six pimples one at a time, 500 ms apart. Step k removes the previous step's
     * replacement and pk_groom, then adds the pkk_groom overlay. For example, p1 goes at 0 ms, p6
     * at 2500 ms and the last overlay at 3000 ms, and the star ends at 5000 ms, when
     * used_pimple_cutter is set.
     */
    public void use_pimple_cutter() {
        btn_next.setClickable(false);
        btn_privious.setClickable(false);
        frame_spa_face_groom.removeView(p1_groom);
        final ImageView p11_groom = new ImageView(groom_spa.this);
        frame_spa_face_groom.addView(p11_groom);
        p11_groom.setImageDrawable(getResources().getDrawable(R.drawable.p11_groom));

        if (!prefManager.getIsMute()) {
            // The first removal sound uses the player from onCreate.
            player_pimple_remove.start();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face_groom.removeView(p11_groom);
                frame_spa_face_groom.removeView(p2_groom);
                final ImageView p22_groom = new ImageView(groom_spa.this);
                frame_spa_face_groom.addView(p22_groom);
                p22_groom.setImageDrawable(getResources().getDrawable(R.drawable.p22_groom));

                // The pimple-removal player is released and recreated before the next sound,
                // because the previous clip may still be playing.
                player_pimple_remove.release();
                player_pimple_remove = null;
                player_pimple_remove = MediaPlayer.create(groom_spa.this, R.raw.pimpleremove);
                if (!prefManager.getIsMute()) {

                    player_pimple_remove.start();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame_spa_face_groom.removeView(p22_groom);
                        frame_spa_face_groom.removeView(p3_groom);
                        final ImageView p33_groom = new ImageView(groom_spa.this);
                        frame_spa_face_groom.addView(p33_groom);
                        p33_groom.setImageDrawable(getResources().getDrawable(R.drawable.p33_groom));

                        player_pimple_remove.release();
                        player_pimple_remove = null;
                        player_pimple_remove = MediaPlayer.create(groom_spa.this, R.raw.pimpleremove);
                        if (!prefManager.getIsMute()) {

                            player_pimple_remove.start();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frame_spa_face_groom.removeView(p33_groom);
                                frame_spa_face_groom.removeView(p4_groom);
                                final ImageView p44_groom = new ImageView(groom_spa.this);
                                frame_spa_face_groom.addView(p44_groom);
                                p44_groom.setImageDrawable(getResources().getDrawable(R.drawable.p44_groom));


                                // This step starts the player created in the previous step rather
                                // than a new one, rewound since it is still playing.
                                if (!prefManager.getIsMute()) {

                                    player_pimple_remove.seekTo(0);
                                    player_pimple_remove.start();
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        frame_spa_face_groom.removeView(p44_groom);
                                        frame_spa_face_groom.removeView(p5_groom);
                                        final ImageView p55_groom = new ImageView(groom_spa.this);
                                        frame_spa_face_groom.addView(p55_groom);
                                        p55_groom.setImageDrawable(getResources().getDrawable(R.drawable.p55_groom));

                                        player_pimple_remove.release();
                                        player_pimple_remove = null;
                                        player_pimple_remove = MediaPlayer.create(groom_spa.this, R.raw.pimpleremove);
                                        if (!prefManager.getIsMute()) {

                                            player_pimple_remove.start();
                                        }
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                frame_spa_face_groom.removeView(p55_groom);
                                                frame_spa_face_groom.removeView(p6_groom);
                                                final ImageView p66_groom = new ImageView(groom_spa.this);
                                                frame_spa_face_groom.addView(p66_groom);
                                                p66_groom.setImageDrawable(getResources().getDrawable(R.drawable.p66_groom));

                                                player_pimple_remove.release();
                                                player_pimple_remove = null;
                                                player_pimple_remove = MediaPlayer.create(groom_spa.this, R.raw.pimpleremove);
                                                if (!prefManager.getIsMute()) {

                                                    player_pimple_remove.start();
                                                }
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        frame_spa_face_groom.removeView(p66_groom);

                                                        if (!prefManager.getIsMute()) {

                                                            player_sparks.start();
                                                        }
                                                        final StarAnimationView stv = new StarAnimationView(groom_spa.this);
                                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                                                        params.gravity = Gravity.CENTER;
                                                        frame_spa_face_groom.addView(stv);
                                                        stv.setLayoutParams(params);
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                frame_spa_face_groom.removeView(stv);
                                                                // The flag is set before the check below, so if
                                                                // steam has already finished, this completion
                                                                // scrolls to the cucumber row.
                                                                used_pimple_cutter = true;
                                                                btn_next.setClickable(true);
                                                                btn_privious.setClickable(true);
                                                                if (used_stim & used_pimple_cutter)
                                                                    linearLayoutManager.scrollToPosition(3);
                                                            }
                                                        }, 2000);
                                                    }
                                                }, 500);
                                            }
                                        }, 500);
                                    }
                                }, 500);
                            }
                        }, 500);
                    }
                }, 500);
            }
        }, 500);

    }

    /**
     * Binds each string in spa_items_groom to one rv_spa_items row that has three image slots. The
     * string decides which slots are shown or hidden and which use_* method each tap calls.
     */
    class spa_item_groom_adapter extends RecyclerView.Adapter<spa_item_groom_adapter.ViewHolder> {
        Context context;
        String[] item_name;

        public spa_item_groom_adapter(Context context, String[] item_name) {
            this.context = context;
            this.item_name = item_name;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_spa_items, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView img_1, img_2, img_3;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                items_pos = getAdapterPosition();
                img_1 = itemView.findViewById(R.id.img_1);
                img_2 = itemView.findViewById(R.id.img_2);
                img_3 = itemView.findViewById(R.id.img_3);

            }
        }


        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Any exception while a row is being set up is swallowed, which leaves that row partly
            // bound without any report.
            try {
                // Soap row: img_1 is the soap plate and img_3 the shower. img_2 is hidden.
                if (item_name[position].equals(Spa_item_groom_soup)) {
                    holder.img_1.setImageDrawable(getResources().getDrawable(R.drawable.soap_plate));
                    holder.img_2.setVisibility(View.GONE);
                    holder.img_3.setImageDrawable(getResources().getDrawable(R.drawable.shower));

                    holder.img_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!prefManager.getIsMute()) {

                                mp_click.start();

                            }
                            // Soap is applied only while the first bubble field is still null,
                            // which holds only before use_soap has ever run.
                            if (groom_soap_bb_1 == null) {
                                use_soap();
                            }
                        }
                    });
                    holder.img_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!prefManager.getIsMute()) {

                                mp_click.start();

                            }
                            // The soap row's shower works only after soap has been applied, and
                            // only once: a second tap would run a second rinse on the player the
                            // first one releases.
                            if (used_soup) {
                                holder.img_3.setClickable(false);
                                use_shower();
                            }

                        }
                    });


                }
                // Cutter row: img_2 is the pimple cutter and img_3 the steamer. img_1 is hidden
                // and passed to use_stim.
                if (item_name[position].equals(Spa_item_groom_cutter)) {
                    holder.img_1.setVisibility(View.GONE);
                    holder.img_2.setImageDrawable(getResources().getDrawable(R.drawable.pimple_cutter));
                    holder.img_3.setImageDrawable(getResources().getDrawable(R.drawable.stimmer));

                    holder.img_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!prefManager.getIsMute()) {

                                mp_click.start();

                            }
                            // Steam runs once: its run releases steam_music.
                            holder.img_3.setClickable(false);
                            use_stim(holder.img_1);
                        }
                    });
                    holder.img_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!prefManager.getIsMute()) {

                                mp_click.start();

                            }
                            use_pimple_cutter();
                        }
                    });

                }
                // Shaving row: img_2 applies the shave mask and img_3 rinses it. img_1 is hidden.
                if (item_name[position].equals(Spa_item_groom_shaving)) {
                    holder.img_1.setVisibility(View.GONE);
                    holder.img_2.setImageDrawable(getResources().getDrawable(R.drawable.shaving_groom));
                    holder.img_3.setImageDrawable(getResources().getDrawable(R.drawable.shower));

                    holder.img_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!prefManager.getIsMute()) {

                                mp_click.start();

                            }
                            // The shaving row's shower works only after the shave mask is on,
                            // and only once, like the soap row's.
                            if (used_Shaving_cutter) {
                                holder.img_3.setClickable(false);
                                use_shower_2();
                            }

                        }
                    });
                    holder.img_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!prefManager.getIsMute()) {

                                mp_click.start();

                            }
                            // One mask only: the rinse removes the one groom_shave_mask holds.
                            if (groom_shave_mask == null) {
                                use_shaving();
                            }

                        }
                    });

                }
                // Cucumber row: img_1 places the cucumbers and img_3 rinses them. The towel image
                // is set on img_2, which is then hidden.
                if (item_name[position].equals(Spa_item_groom_cucumber)) {
                    holder.img_1.setImageDrawable(getResources().getDrawable(R.drawable.two_plate_cucumber));
                    holder.img_2.setImageDrawable(getResources().getDrawable(R.drawable.towel));
                    holder.img_2.setVisibility(View.GONE);
                    holder.img_3.setImageDrawable(getResources().getDrawable(R.drawable.shower));

                    holder.img_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!prefManager.getIsMute()) {

                                mp_click.start();

                            }
                            // The plate is disabled before use_cucumber runs, so one tap places
                            // one pair of cucumber overlays.
                            holder.img_1.setClickable(false);

                            use_cucumber();
                        }
                    });
                    holder.img_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!prefManager.getIsMute()) {

                                mp_click.start();

                            }
                            // A shower tap makes the plate tappable again, even when use_shower_1
                            // does nothing because used_cucumber is still false.
                            holder.img_1.setClickable(true);

                            use_shower_1(holder.img_3);
                        }
                    });


                }

            } catch (Exception ignored) {

            }
        }

        @Override
        public int getItemCount() {
            // There are four rows, one for each entry in spa_items_groom.
            return item_name.length;
        }
    }


    /**
     * Reached only from the end of use_shower_1. If any of the four required flags is false,
     * nothing happens and the game stays on this screen.
     */
    private void go_to_next_level() {


        if (used_cucumber & used_soup & used_Shaving_cutter & used_pimple_cutter) {
            // The level-clear preference is saved before the dialog, so it persists even when no
            // dialog is shown.
            prefManager.set_level_2_clear(true);
            // A player who left during the last rinse has no screen left to show the dialog on.
            if (!isFinishing())
                showNextLevelDialog();

        }
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Both buttons release every
     * player and set its field to null, so the null checks in onDestroy skip players already
     * released here.
     */
    public void showNextLevelDialog() {
        final Dialog dialog = new Dialog(groom_spa.this);
        dialog.setTitle("Rate ");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.next_level_dialog);

        ImageView btn_continue = dialog.findViewById(R.id.btn_continue);
        ImageView btn_retry = dialog.findViewById(R.id.btn_retry);
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (player_pimple_remove != null) {
                    player_pimple_remove.release();
                    player_pimple_remove = null;
                }
                if (mp_click != null) {
                    mp_click.release();
                    mp_click = null;
                }
                if (player_shower != null) {
                    player_shower.release();
                    player_shower = null;
                }
                if (player_sparks != null) {
                    player_sparks.release();
                    player_sparks = null;
                }
                if (mp_main_music != null) {
                    mp_main_music.release();
                    mp_main_music = null;
                }
                if (steam_music != null) {
                    steam_music.release();
                    steam_music = null;
                }

                // The interstitial count is taken from level_5_inter. When online, AdShowQue is
                // given bride_haldi as the target screen. When offline, bride_haldi is started
                // directly.
                All_Banner_Data.ads_count_Inter = Clicks.level_5_inter;
                if (new ConnectionDetector(groom_spa.this).isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0, groom_spa.this, groom_spa.this, bride_haldi.class, "", All_Banner_Data.ads_count_Inter);
                } else {
                    Intent intent_start = new Intent(groom_spa.this, bride_haldi.class);
                    // Verify it resolves
                    if (intent_start.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent_start);
                    }

                }

            }
        });
        btn_retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (player_pimple_remove != null) {
                    player_pimple_remove.release();
                    player_pimple_remove = null;
                }
                if (mp_click != null) {
                    mp_click.release();
                    mp_click = null;
                }
                if (player_shower != null) {
                    player_shower.release();
                    player_shower = null;
                }
                if (player_sparks != null) {
                    player_sparks.release();
                    player_sparks = null;
                }
                if (mp_main_music != null) {
                    mp_main_music.release();
                    mp_main_music = null;
                }
                if (steam_music != null) {
                    steam_music.release();
                    steam_music = null;
                }

                Intent intent = new Intent(groom_spa.this, groom_spa.class);
                // These flags clear the task, so the restarted screen is a new instance with every
                // flag false and every overlay back in place.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);


            }
        });

        // The dialog's window gets a rounded rectangle background before it is shown.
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

        // The null check skips a player that the dialog has already released. Calling start on
        // music that is already playing, as on the first resume after onCreate, has no effect.
        if (mp_main_music != null) {

            if (!prefManager.getIsMute()) {

                mp_main_music.start();

            }

        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The main music is stopped before it is released.
        if (mp_main_music != null) {

            mp_main_music.stop();
            mp_main_music.release();
        }
        // The other players are left to the effects' pending steps, which still use them.
        if (mp_click != null) {
            mp_click.release();
        }
        super.onDestroy();


    }

    /**
     * Opens MainActivity and finishes this screen. super.onBackPressed then runs on an activity
     * that is already finishing.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(groom_spa.this, MainActivity.class);
        finish();
        startActivity(intent);
        super.onBackPressed();
    }
}
