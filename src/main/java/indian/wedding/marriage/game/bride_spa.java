/*
 * Runs the bride's spa level on a face image held in a FrameLayout, where overlay images such as
 * soap bubbles, dust, pimples, eyebrow hairs, cucumbers and a dark circle are removed by chains of
 * timed Handler steps while particle effects and sounds play. A vertical list of three rows, each
 * with up to three tool buttons, starts these effects through the inner adapter's click listeners.
 * Each effect makes the next and previous buttons unclickable, posts its delayed steps, shows a
 * star animation and then makes them clickable again; some effects also move the list to the next
 * row. Boolean fields record which tools have run, and the cucumber-row rinse calls
 * go_to_next_level, which stores the level as cleared once all five are set and shows a dialog
 * leading to groom_spa or to a restart. The mute setting from PrefManager gates every sound start.
 */
package indian.wedding.marriage.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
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

public class bride_spa extends AppCompatActivity {
    /**
     * Both are hidden in onCreate, but every effect still toggles their clickability, using it as
     * a busy marker around its timed sequence.
     */
    ImageButton btn_next, btn_privious;
    private spa_item_adapter spa_iems_ad;
    stim_animation stim_anim;
    LinearLayoutManager linearLayoutManager;
    /**
     * Each effect has its own player. Several effects release a player and create a new one, so
     * these fields always hold the current instance, and a field can be null after the dialog
     * buttons release everything.
     */
    MediaPlayer mp, mp_main_music, player_shower, player_sparks, steam_music, player_pimple_remove, player_eyebrow;
    /**
     * dark_circle and dust come from the layout and are removed by the rinses; the two cucumber
     * views are created at run time by use_cucumber.
     */
    ImageView menu_icon, dark_circle, dust, custom_right_cucumber, custom_left_cucumber;
    FrameLayout frame_spa_face;
    static int items_pos;
    RecyclerView spa_products;
    PrefManager prefManager;
    /**
     * The soap_bb views are created by use_soap and removed one per second by use_shower; the
     * adapter treats a null soap_bb_1 as "soap not applied yet". l1 to l3 and r1 to r4 are the
     * eyebrow hairs moved by use_eyebro_cutter; p1 to p4 are the pimples replaced by
     * use_pimple_cutter.
     */
    ImageView soap_bb_1, soap_bb_2, soap_bb_3, soap_bb_4, soap_bb_5, soap_bb_6, soap_bb_7,
            soap_bb_8, soap_bb_9, l1, l2, l3, r1, r2, r3, r4, p1, p2, p3, p4;
    /**
     * Row order matters: index 0 is the soap row, 1 the cutter row and 2 the cucumber row, and the
     * scrollToPosition(1) and scrollToPosition(2) calls rely on it. The static names below are set
     * when the class loads, before any instance exists, so this array gets the three strings even
     * though they are declared later in the source.
     */
    String[] spa_items = {Spa_item_soup, Spa_item_cutter, Spa_item_cucumber};
    public static String Spa_item_soup = "soap", Spa_item_cutter = "cutter", Spa_item_cucumber = "cucumber";
    /**
     * Boxed Booleans, combined with the non-short-circuit & operator, which unboxes them and gives
     * the same result as &&. go_to_next_level needs all five to be true.
     */
    public Boolean used_cucumber = false, used_soup = false, used_stim = false, used_pimple_cutter = false, used_eyebrow_cutter = false;

    /**
     * Copies the level-1 banner count into the shared ad data and hands it, with the rl_ad
     * container, to Banner_11.
     */
    private void Addbind() {
        RelativeLayout rl_banner = findViewById(R.id.rl_ad);
        All_Banner_Data.ads_count_BANNER = Clicks.level_1_banner;
        new Banner_11(0,this, rl_banner, All_Banner_Data.ads_count_BANNER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout pass already runs
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bride_spa);

        // When the ad library's stored name matches the interstitial constant, the pending
        // interstitial is shown once, and adname is overwritten, which changes what the next such
        // check sees.
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }

        Addbind();
        // initView must run before the list setup below, because spa_products and the buttons are
        // only assigned there.
        initView();
        // prefManager has to exist before any getIsMute call, and the music setup right after this
        // is the first such call.
        prefManager = new PrefManager(this);
        // MediaPlayer.create returns a prepared player, so the effects can call start on these
        // directly without a prepare step.
        player_shower = MediaPlayer.create(this, R.raw.shower1);
        player_sparks = MediaPlayer.create(this, R.raw.sparks);
        steam_music = MediaPlayer.create(this, R.raw.steam);
        player_pimple_remove = MediaPlayer.create(this, R.raw.pimpleremove);
        player_eyebrow = MediaPlayer.create(this, R.raw.eyebrow);
        mp_main_music = MediaPlayer.create(this, R.raw.spa_music);
        // The main music loops for the whole level. When muted it is only paused, never started,
        // and onResume starts it later if the mute setting allows.
        mp_main_music.setLooping(true);
        if (prefManager.getIsMute()) {
            mp_main_music.pause();
        } else {
            mp_main_music.start();
        }
        // This layout manager refuses scrolling in both directions, so the player cannot drag
        // between rows. Only the scrollToPosition calls in the effects change which row is shown.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        spa_products.setLayoutManager(linearLayoutManager);
        spa_products.setHasFixedSize(true);
        // The adapter is an inner class, so its click listeners call this activity's effect
        // methods and read its flags and players directly.
        spa_iems_ad = new spa_item_adapter(this, spa_items);
        spa_products.setAdapter(spa_iems_ad);
        // One click sound is shared by every tool button in every row.
        mp = MediaPlayer.create(this, R.raw.click);
        btn_next.setVisibility(View.GONE);
        btn_privious.setVisibility(View.GONE);
        // The menu icon leaves through onBackPressed, which goes to MainActivity.
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Looks up only the views defined in the layout. The soap and cucumber overlays are created in
     * code later, so they are not looked up here.
     */
    public void initView() {
        menu_icon = findViewById(R.id.menu_icon);
        frame_spa_face = findViewById(R.id.frame_spa_face);
        spa_products = findViewById(R.id.spa_products);
        btn_next = findViewById(R.id.btn_next);
        btn_privious = findViewById(R.id.btn_privious);

        dust = findViewById(R.id.dust);
        dark_circle = findViewById(R.id.dark_circle);
        l1 = findViewById(R.id.l1);
        l2 = findViewById(R.id.l2);
        l3 = findViewById(R.id.l3);
        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        r3 = findViewById(R.id.r3);
        r4 = findViewById(R.id.r4);
        p1 = findViewById(R.id.p1);
        p2 = findViewById(R.id.p2);
        p3 = findViewById(R.id.p3);
        p4 = findViewById(R.id.p4);
    }

    /**
     * Stacks nine soap-bubble images over the face, taken from assets bride_soup/b1.png through
     * b9.png, and sets used_soup so the soap row's shower button starts working. The buttons are
     * left unclickable here and are made clickable again only at the end of use_shower.
     */
    public void use_soap() {
        btn_next.setClickable(false);
        btn_privious.setClickable(false);
        soap_bb_1 = new ImageView(this);
        // addView without LayoutParams gives FrameLayout's default of match_parent in both
        // directions, so each bubble image covers the whole face frame and the nine images are
        // layered in the order they are added.
        frame_spa_face.addView(soap_bb_1);
        soap_bb_1.setImageBitmap(get_bride_soup_bitmap(1));

        soap_bb_2 = new ImageView(this);
        frame_spa_face.addView(soap_bb_2);
        soap_bb_2.setImageBitmap(get_bride_soup_bitmap(2));

        soap_bb_3 = new ImageView(this);
        frame_spa_face.addView(soap_bb_3);
        soap_bb_3.setImageBitmap(get_bride_soup_bitmap(3));

        soap_bb_4 = new ImageView(this);
        frame_spa_face.addView(soap_bb_4);
        soap_bb_4.setImageBitmap(get_bride_soup_bitmap(4));

        soap_bb_5 = new ImageView(this);
        frame_spa_face.addView(soap_bb_5);
        soap_bb_5.setImageBitmap(get_bride_soup_bitmap(5));

        soap_bb_6 = new ImageView(this);
        frame_spa_face.addView(soap_bb_6);
        soap_bb_6.setImageBitmap(get_bride_soup_bitmap(6));

        soap_bb_7 = new ImageView(this);
        frame_spa_face.addView(soap_bb_7);
        soap_bb_7.setImageBitmap(get_bride_soup_bitmap(7));

        soap_bb_8 = new ImageView(this);
        frame_spa_face.addView(soap_bb_8);
        soap_bb_8.setImageBitmap(get_bride_soup_bitmap(8));

        soap_bb_9 = new ImageView(this);
        frame_spa_face.addView(soap_bb_9);
        soap_bb_9.setImageBitmap(get_bride_soup_bitmap(9));

        used_soup = true;
    }

    /**
     * Builds the asset path from num; for example, 3 gives "bride_soup/b3.png". The bitmap is
     * decoded with the 16-bit RGB_565 configuration, which takes half the memory of ARGB_8888. It
     * returns null when the asset cannot be opened or decoded, because the IOException is caught
     * and the null start value is returned.
     */
    public Bitmap get_bride_soup_bitmap(int num) {
        InputStream inputstream = null;
        Bitmap bitmap = null;
        try {
            inputstream = getAssets().open("bride_soup/b" + num + ".png");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(inputstream, null, options);
            inputstream.close();

        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Rinses off the soap over twelve seconds. Water particles fall while bubbles 1 to 8 are
     * removed at 2 to 9 seconds. At 10 seconds the last bubble and the dust go, the water and
     * sound stop, and a star plays. Two seconds later the buttons become clickable again and the
     * list moves to the cutter row.
     */
    public void use_shower() {
        btn_next.setClickable(false);
        btn_privious.setClickable(false);
        // This ParticleSystem holds up to 200 waterdrop particles, each living 10000 ms. The
        // particles have no sideways speed, a downward speed of 0.1 to 0.5 pixels per millisecond,
        // and a small acceleration at 90 degrees, which is downward in screen coordinates.
        ParticleSystem p = new ParticleSystem(this, 200, R.drawable.waterdrop, 10000)
                .setSpeedByComponentsRange(0f, 0f, 0.1f, 0.5f)
                .setAcceleration(0.00005f, 90);

        // The particles are emitted along the top edge of the face image at 20 per second.
        p.emitWithGravity(findViewById(R.id.Face_Spa_img), Gravity.TOP, 20);
        if (!prefManager.getIsMute()) {
            player_shower.start();
        }
        // Looping keeps the shower sound going for the full ten seconds, until the final step
        // stops it.
        player_shower.setLooping(true);
        // Each removal is a separate delayed post measured from now, so the bubbles disappear one
        // second apart starting at 2000 ms. Each runnable reads its soap field only when it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face.removeView(soap_bb_1);
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face.removeView(soap_bb_2);
            }
        }, 3000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face.removeView(soap_bb_3);
            }
        }, 4000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face.removeView(soap_bb_4);
            }
        }, 5000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face.removeView(soap_bb_5);
            }
        }, 6000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face.removeView(soap_bb_6);
            }
        }, 7000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face.removeView(soap_bb_7);
            }
        }, 8000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face.removeView(soap_bb_8);
            }
        }, 9000);

        // The last step runs at 10000 ms, one second after bubble 8 is removed. Here the rinse
        // finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face.removeView(soap_bb_9);
                p.cancel();
                if (!prefManager.getIsMute()) {
                    // The stop is skipped when muted, matching the start above, which was also
                    // skipped when muted.
                    player_shower.stop();
                }
                // Removing dust is part of the visible cleaning result that the rinse leaves
                // behind.
                frame_spa_face.removeView(dust);
                if (!prefManager.getIsMute()) {
                    player_sparks.start();
                }
                // The star view is 300 by 300 pixels and centered in the face frame. Its params
                // are applied after addView, and the view replaces the default match_parent size
                // it got when added.
                final StarAnimationView stv = new StarAnimationView(bride_spa.this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                params.gravity = Gravity.CENTER;
                frame_spa_face.addView(stv);
                stv.setLayoutParams(params);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn_next.setClickable(true);
                        btn_privious.setClickable(true);
                        frame_spa_face.removeView(stv);
                        // Row 1 is the cutter row, so the list moves on as soon as the soap step
                        // is done.
                        linearLayoutManager.scrollToPosition(1);
                    }
                }, 2000);
            }
        }, 10000);
    }

    /**
     * Puffs steam for five seconds, then shows a star for two seconds. used_stim is set only after
     * that, so the row moves to the cucumbers only when the last of the three cutter-row tools
     * finishes. For example, if the pimple cutter and the eyebrow cutter were both tapped earlier,
     * this check at seven seconds finds all three true and scrolls to row 2.
     */
    public void use_stim(final ImageView imageView) {
        btn_next.setClickable(false);
        btn_privious.setClickable(false);
        // The steam uses up to 50 smoke particles, each living 10000 ms.
        ParticleSystem p = new ParticleSystem(this, 50, R.drawable.smoke, 10000)
                .setSpeedByComponentsRange(0f, 0f, 0.1f, 0.5f)
                .setAcceleration(0.000005f, 90)
                .setSpeedModuleAndAngleRange(0.1f, 0.3f, 270, 0);

        // The smoke rises from the bottom edge of view_stim at 5 particles per second.
        p.emitWithGravity(findViewById(R.id.view_stim), Gravity.BOTTOM, 5);
        if (!prefManager.getIsMute()) {
            steam_music.start();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                p.cancel();
                if (!prefManager.getIsMute()) {
                    player_sparks.start();
                }
                final StarAnimationView stv = new StarAnimationView(bride_spa.this);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                params.gravity = Gravity.CENTER;
                frame_spa_face.addView(stv);
                stv.setLayoutParams(params);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame_spa_face.removeView(stv);
                        btn_next.setClickable(true);
                        btn_privious.setClickable(true);
                        used_stim = true;
                        if (used_stim & used_pimple_cutter & used_eyebrow_cutter) {
                            linearLayoutManager.scrollToPosition(2);
                        }
                    }
                }, 2000);
            }
        }, 5000);
    }

    /**
     * Moves the seven eyebrow hairs off screen one after another, alternating up and down, while a
     * looping trimmer sound plays. At 4000 ms the sound ends and a star appears. Two seconds later
     * the buttons become clickable again and the row-2 check runs. The hairs start at 0, 500,
     * 1500, 2000, 2500, 3000 and 3500 ms, and each takes 2000 ms, so the last ones are still
     * moving when the star appears.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void use_eyebro_cutter() {
        btn_next.setClickable(false);
        btn_privious.setClickable(false);

        // Screen height plus four hair heights is enough to carry any hair fully off screen in
        // either direction; for example, 1920 + 4 × 30 = 2040 px. This runs on a click, after
        // layout, so r1 already has its measured height.
        float bottomOfScreen = ((getResources().getDisplayMetrics().heightPixels) + (4 * r1.getHeight()));
        if (!prefManager.getIsMute()) {
            player_eyebrow.start();
        }
        player_eyebrow.setLooping(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!prefManager.getIsMute()) {
                    player_eyebrow.stop();
                }
                // The eyebrow player is released here and is not recreated. This effect runs at
                // most once, because the click handler sets used_eyebrow_cutter before calling it.
                player_eyebrow.release();
                if (!prefManager.getIsMute()) {
                    player_sparks.start();
                }
                final StarAnimationView stv = new StarAnimationView(bride_spa.this);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                params.gravity = Gravity.CENTER;
                frame_spa_face.addView(stv);
                stv.setLayoutParams(params);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame_spa_face.removeView(stv);
                        btn_next.setClickable(true);
                        btn_privious.setClickable(true);
                        if (used_stim & used_pimple_cutter & used_eyebrow_cutter) {
                            linearLayoutManager.scrollToPosition(2);
                        }
                    }
                }, 2000);
            }
        }, 4000);

        // ViewPropertyAnimator starts on its own at the next frame. The second setInterpolator
        // replaces the first, so each hair moves with the bounce curve.
        r1.animate()
                .translationY(-bottomOfScreen)
                .setInterpolator(new AccelerateInterpolator())
                .setInterpolator(new BounceInterpolator())
                .setDuration(2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                r2.animate()
                        .translationY(bottomOfScreen)
                        .setInterpolator(new AccelerateInterpolator())
                        .setInterpolator(new BounceInterpolator())
                        .setDuration(2000);
            }
        }, 500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                r3.animate()
                        .translationY(-bottomOfScreen)
                        .setInterpolator(new AccelerateInterpolator())
                        .setInterpolator(new BounceInterpolator())
                        .setDuration(2000);
            }
        }, 1500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                r4.animate()
                        .translationY(bottomOfScreen)
                        .setInterpolator(new AccelerateInterpolator())
                        .setInterpolator(new BounceInterpolator())
                        .setDuration(2000);
            }
        }, 2000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l1.animate()
                        .translationY(-bottomOfScreen)
                        .setInterpolator(new AccelerateInterpolator())
                        .setInterpolator(new BounceInterpolator())
                        .setDuration(2000);
            }
        }, 2500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l2.animate()
                        .translationY(bottomOfScreen)
                        .setInterpolator(new AccelerateInterpolator())
                        .setInterpolator(new BounceInterpolator())
                        .setDuration(2000);
            }
        }, 3000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l3.animate()
                        .translationY(-bottomOfScreen)
                        .setInterpolator(new AccelerateInterpolator())
                        .setInterpolator(new BounceInterpolator())
                        .setDuration(2000);
            }
        }, 3500);
    }

    /**
     * Cuts the four pimples at 500 ms intervals: at 0 ms p1 is swapped for the cut image p11, at
     * 500 ms p11 and p2 are removed and p22 is shown, and the same happens for p33 at 1000 ms and
     * p44 at 1500 ms. At 2000 ms p44 goes and a star shows. At 4000 ms the buttons become
     * clickable again and the row-2 check runs; used_pimple_cutter was already set by the click
     * handler.
     */
    public void use_pimple_cutter() {
        btn_next.setClickable(false);
        btn_privious.setClickable(false);

        frame_spa_face.removeView(p1);
        // Each cut image is added without LayoutParams, so like the soap bubbles it fills the face
        // frame.
        final ImageView p11 = new ImageView(this);
        frame_spa_face.addView(p11);
        p11.setImageDrawable(getResources().getDrawable(R.drawable.p11));


        if (!prefManager.getIsMute()) {
            player_pimple_remove.start();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_spa_face.removeView(p11);
                frame_spa_face.removeView(p2);
                final ImageView p22 = new ImageView(bride_spa.this);
                frame_spa_face.addView(p22);
                p22.setImageDrawable(getResources().getDrawable(R.drawable.p22));
                // The previous cut sound may still be playing, so the player is released and a
                // freshly prepared one is created so that this cut's sound starts from the
                // beginning.
                player_pimple_remove.release();
                player_pimple_remove = null;
                player_pimple_remove = MediaPlayer.create(bride_spa.this, R.raw.pimpleremove);
                if (!prefManager.getIsMute()) {
                    player_pimple_remove.start();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame_spa_face.removeView(p22);
                        frame_spa_face.removeView(p3);
                        final ImageView p33 = new ImageView(bride_spa.this);
                        frame_spa_face.addView(p33);
                        p33.setImageDrawable(getResources().getDrawable(R.drawable.p33));
                        player_pimple_remove.release();
                        player_pimple_remove = null;
                        player_pimple_remove = MediaPlayer.create(bride_spa.this, R.raw.pimpleremove);
                        if (!prefManager.getIsMute()) {
                            player_pimple_remove.start();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frame_spa_face.removeView(p33);
                                frame_spa_face.removeView(p4);
                                final ImageView p44 = new ImageView(bride_spa.this);
                                frame_spa_face.addView(p44);
                                p44.setImageDrawable(getResources().getDrawable(R.drawable.p44));
                                if (!prefManager.getIsMute()) {
                                    // This step reuses the player of the step before, still
                                    // playing, so it is rewound to start the sound anew.
                                    player_pimple_remove.seekTo(0);
                                    player_pimple_remove.start();
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        frame_spa_face.removeView(p44);
                                        player_pimple_remove.release();
                                        player_pimple_remove = null;
                                        // The final star step again swaps in a fresh player before
                                        // playing the cut sound once more.
                                        player_pimple_remove = MediaPlayer.create(bride_spa.this, R.raw.pimpleremove);
                                        if (!prefManager.getIsMute()) {
                                            player_pimple_remove.start();
                                        }
                                        final StarAnimationView stv = new StarAnimationView(bride_spa.this);

                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                                        params.gravity = Gravity.CENTER;
                                        frame_spa_face.addView(stv);
                                        stv.setLayoutParams(params);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                frame_spa_face.removeView(stv);
                                                btn_next.setClickable(true);
                                                btn_privious.setClickable(true);
                                                if (used_stim & used_pimple_cutter & used_eyebrow_cutter) {
                                                    linearLayoutManager.scrollToPosition(2);
                                                }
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

    /**
     * Runs only after used_cucumber is set, which happens five seconds after the cucumbers are
     * placed, so earlier taps do nothing. The rinse washes away the dark circle and both cucumbers
     * over five seconds, shows a star for two more seconds, and then checks whether the level is
     * complete.
     */
    public void use_shower_1(final ImageView imageView) {

        if (used_cucumber) {
            // A second tap would start a second rinse on the player the first one releases.
            imageView.setClickable(false);
            btn_next.setClickable(false);
            btn_privious.setClickable(false);
            ParticleSystem p = new ParticleSystem(this, 200, R.drawable.waterdrop, 10000)
                    .setSpeedByComponentsRange(0f, 0f, 0.1f, 0.5f)
                    .setAcceleration(0.00005f, 90);

            p.emitWithGravity(findViewById(R.id.Face_Spa_img), Gravity.TOP, 20);
            // use_shower may have stopped this player, and a stopped MediaPlayer cannot start
            // again without being prepared, so a new prepared instance is created instead.
            player_shower.release();
            player_shower = null;
            player_shower = MediaPlayer.create(this, R.raw.shower1);
            if (!prefManager.getIsMute()) {
                player_shower.start();
            }
            player_shower.setLooping(true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!prefManager.getIsMute()) {
                        player_shower.stop();
                    }
                    // The shower player is released once the rinse ends. showNextLevelDialog's
                    // null check still sees this field as set.
                    player_shower.release();
                    frame_spa_face.removeView(dark_circle);
                    frame_spa_face.removeView(custom_left_cucumber);
                    frame_spa_face.removeView(custom_right_cucumber);
                    p.cancel();
                    if (!prefManager.getIsMute()) {
                        player_sparks.start();
                    }
                    final StarAnimationView stv = new StarAnimationView(bride_spa.this);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                    params.gravity = Gravity.CENTER;
                    frame_spa_face.addView(stv);
                    stv.setLayoutParams(params);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btn_next.setClickable(true);
                            btn_privious.setClickable(true);
                            frame_spa_face.removeView(stv);
                            // This is the only path to completing the level, so the cucumber rinse
                            // has to be the last step the player finishes.
                            go_to_next_level();
                        }
                    }, 2000);
                }
            }, 5000);
        }
    }

    /**
     * All five flags must be true: soap applied, cucumbers placed, eyebrows trimmed, pimples cut
     * and steam finished. The cleared state is saved through PrefManager before the dialog is
     * shown.
     */
    private void go_to_next_level() {
        if (used_cucumber & used_soup & used_eyebrow_cutter & used_pimple_cutter & used_stim) {
            prefManager.set_level_1_clear(true);
            // A player who left during the last rinse has no screen left to show the dialog on.
            if (!isFinishing()) {
                showNextLevelDialog();
            }
        }
    }

    /**
     * Places both cucumber images over the full face frame and makes the buttons unclickable. The
     * buttons become clickable again only when use_shower_1 finishes. used_cucumber is set five
     * seconds later, which opens the rinse.
     */
    public void use_cucumber() {
        btn_next.setClickable(false);
        btn_privious.setClickable(false);
        custom_left_cucumber = new ImageView(this);
        frame_spa_face.addView(custom_left_cucumber);
        custom_left_cucumber.setImageDrawable(getResources().getDrawable(R.drawable.left_cucumber));
        custom_right_cucumber = new ImageView(this);
        frame_spa_face.addView(custom_right_cucumber);
        custom_right_cucumber.setImageDrawable(getResources().getDrawable(R.drawable.right_cucumber));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                used_cucumber = true;
            }
        }, 5000);
    }

    /**
     * Binds each row by comparing its name. In the soap row, img_1 is the soap plate, img_2 is
     * hidden and img_3 is the shower. The cutter row shows the steamer, the pimple cutter and the
     * eyebrow cutter. In the cucumber row, img_1 is the cucumbers, img_2 (a towel) is hidden and
     * img_3 is the shower. The listeners capture the holder, so they act on the views of the row
     * they were bound to.
     */
    class spa_item_adapter extends RecyclerView.Adapter<spa_item_adapter.ViewHolder> {
        String item_name[];
        Context context;

        public spa_item_adapter(Context context, String[] item_name) {
            this.context = context;
            this.item_name = item_name;
        }

        @Override
        @NonNull
        public spa_item_adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with attachToRoot false, because RecyclerView adds the view to
            // itself.
            return new spa_item_adapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_spa_items, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull spa_item_adapter.ViewHolder holder, int position) {
            try {
                if (item_name[position].equals(Spa_item_soup)) {
                    holder.img_1.setImageDrawable(getResources().getDrawable(R.drawable.soap_plate));
                    holder.img_2.setVisibility(View.GONE);
                    holder.img_3.setImageDrawable(getResources().getDrawable(R.drawable.shower));
                    holder.img_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!prefManager.getIsMute()) {
                                mp.start();
                            }
                            // A null first bubble means the soap has not been applied yet, so
                            // repeated taps do not stack another nine bubbles.
                            if (soap_bb_1 == null) {
                                use_soap();

                            }
                        }
                    });
                    holder.img_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!prefManager.getIsMute()) {
                                mp.start();
                            }
                            // The shower in this row needs soap to wash off; before use_soap it
                            // does nothing.
                            if (used_soup) {
                                use_shower();

                            }
                        }
                    });

                }
                if (item_name[position].equals(Spa_item_cutter)) {
                    holder.img_1.setImageDrawable(getResources().getDrawable(R.drawable.stimmer));
                    holder.img_2.setImageDrawable(getResources().getDrawable(R.drawable.pimple_cutter));
                    holder.img_3.setImageDrawable(getResources().getDrawable(R.drawable.eybro_cutter));
                    holder.img_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!prefManager.getIsMute()) {
                                mp.start();
                            }
                            // The steamer has no guard, so each tap starts another steam run.
                            use_stim(holder.img_1);
                        }
                    });
                    holder.img_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!prefManager.getIsMute()) {
                                mp.start();
                            }
                            // The flag is set before the effect starts, so taps during the run are
                            // ignored. The effect's own final check then already sees this tool as
                            // used.
                            if (!used_pimple_cutter) {
                                used_pimple_cutter = true;
                                use_pimple_cutter();
                            }


                        }
                    });
                    holder.img_3.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onClick(View view) {
                            if (!prefManager.getIsMute()) {
                                mp.start();
                            }
                            if (!used_eyebrow_cutter) {
                                used_eyebrow_cutter = true;
                                use_eyebro_cutter();
                            }


                        }
                    });
                }


                if (item_name[position].equals(Spa_item_cucumber)) {
                    holder.img_1.setImageDrawable(getResources().getDrawable(R.drawable.two_plate_cucumber));
                    holder.img_2.setImageDrawable(getResources().getDrawable(R.drawable.towel));
                    holder.img_3.setImageDrawable(getResources().getDrawable(R.drawable.shower));
                    holder.img_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!prefManager.getIsMute()) {
                                mp.start();
                            }
                            // The cucumber plate takes only one tap until the rinse below makes it
                            // clickable again.
                            holder.img_1.setClickable(false);
                            use_cucumber();

                        }
                    });
                    holder.img_2.setVisibility(View.GONE);
                    holder.img_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!prefManager.getIsMute()) {
                                mp.start();
                            }
                            holder.img_1.setClickable(true);
                            use_shower_1(holder.img_3);

                        }
                    });
                }
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            // Returns the number of row names, which is 3 for spa_items.
            return item_name.length;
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
    }

    /**
     * Shows the level-complete dialog. Both of its buttons release every player and null its
     * field, so onDestroy's null checks skip players that are already released. Continue goes on
     * to groom_spa, through the ad helper when online or directly when offline. Retry starts this
     * activity again from scratch.
     */
    public void showNextLevelDialog() {
        final Dialog dialog = new Dialog(this);
        // Back and outside taps cannot close the dialog, so the player has to pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.next_level_dialog);
        final ImageView btn_continue = dialog.findViewById(R.id.btn_continue);
        final ImageView btn_retry = dialog.findViewById(R.id.btn_retry);
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (player_eyebrow != null) {
                    player_eyebrow.release();
                    player_eyebrow = null;
                }
                if (player_pimple_remove != null) {
                    player_pimple_remove.release();
                    player_pimple_remove = null;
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
                if (mp != null) {
                    mp.release();
                    mp = null;
                }
                // Sets the interstitial count for this level before the ad helper reads it.
                All_Banner_Data.ads_count_Inter = Clicks.level_1_inter;
                // When online, Intertial_44.AdShowQue receives groom_spa.class and is given the
                // job of opening it. When offline, the activity is started directly.
                if (new ConnectionDetector(bride_spa.this).isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0, bride_spa.this, bride_spa.this, groom_spa.class, "", All_Banner_Data.ads_count_Inter);
                } else {
                    Intent i = new Intent(bride_spa.this, groom_spa.class);

                    // The activity is started only if the intent resolves to an activity.
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    }
                }
            }

        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (player_eyebrow != null) {
                    player_eyebrow.release();
                    player_eyebrow = null;
                }
                if (player_pimple_remove != null) {
                    player_pimple_remove.release();
                    player_pimple_remove = null;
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
                if (mp != null) {
                    mp.release();
                    mp = null;
                }
                Intent i = new Intent(bride_spa.this, bride_spa.class);
                // NEW_TASK together with CLEAR_TASK replaces the current task with a fresh
                // instance of this activity, so every flag starts as false and the overlays come
                // back from the layout.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(i);
            }
        });
        // The rounded background replaces the dialog window's default background.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle));

        dialog.show();
    }

    /**
     * The looping music pauses whenever the activity leaves the foreground. The null check covers
     * the case where the dialog buttons have already released it.
     */
    @Override
    protected void onPause() {
        if (mp_main_music != null) {
            mp_main_music.pause();
        }
        super.onPause();
    }

    /**
     * Music resumes only when not muted and only if the player has not been released.
     */
    @Override
    protected void onResume() {
        if (mp_main_music != null) {
            if (!prefManager.getIsMute()) {
                mp_main_music.start();
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Only the main music, the steam player and the click player are released here; each is
        // skipped when the dialog has already nulled it.
        super.onDestroy();
        if (mp_main_music != null) {
            mp_main_music.stop();
            mp_main_music.release();
        }
        // The other players are left to the effects' pending steps, which still use them.
        if (steam_music != null) {
            steam_music.release();
        }
        if (mp != null) {
            mp.release();
        }

        // Requests a garbage collection and calls finish.
        Runtime.getRuntime().gc();
        this.finish();

    }

    /**
     * Going back always leads to MainActivity: the menu is started and this screen is finished,
     * instead of returning to whatever came before.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MainActivity.class);
        finish();
        startActivity(i);
        super.onBackPressed();

    }


}
