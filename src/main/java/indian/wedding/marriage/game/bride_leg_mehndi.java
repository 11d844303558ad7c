/*
 * Runs one level of a dress-up game in which the player decorates a bride's foot. Tapping the cone
 * or the polish tool swaps the tool row for a horizontal list of asset thumbnails, and tapping a
 * thumbnail loads the matching full-size asset onto the foot. A black design must be chosen first;
 * spinning the fan for five seconds then loads the red image with the same file name. Once red and
 * nails are both set, the level is marked clear and a dialog offers to continue or retry. Sounds
 * play only when the saved mute setting is off, and the looping music follows the activity's
 * pause, resume and destroy.
 */
package indian.wedding.marriage.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Clicks;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;

import java.io.IOException;
import java.io.InputStream;

public class bride_leg_mehndi extends AppCompatActivity {
    ImageView kon, apply_leg_mehndi,fan_2;
    FrameLayout corn_layout, main_back;
    ImageView nail_po, apply_leg_nail;
    FrameLayout rv_apply_layout,animation_frame_1;
    RecyclerView rv_mehndi_leg;
    //music
    MediaPlayer mp_main_music, mp;
    private AssetManager assetManager;
    private ImageView menu_icon;
    private PrefManager prefManager;
    Animation aniRotateClk;
    /**
     * These are prepended to the list's folder name to find the full-size image. For example, a
     * thumbnail from black_leg_mehndi/f is applied from apply_black_leg_mehndi/f, and one from
     * nail/f is applied from apply_leg_nail/f.
     */
    public static String prefix_red_leg = "apply_";
    public static String prefix_leg_nail = "apply_leg_";
    public static String prefix_leg = "apply_";

    /**
     * Static, so these are shared by every instance of the activity; onCreate resets the flags, so
     * the retry restart starts anew.
     */
    static String final_img;
    /**
     * final_img holds the file name of the last black design, which the fan step reuses to pick
     * the red image. applied_red and applied_nails together decide completion.
     */
    static boolean applied_black, applied_red,applied_nails;

    private void Addbind() {
        //banner
        RelativeLayout rl_ad=findViewById(R.id.rl_ad);
        // The shared banner counter is set to this level's value before the banner is built with
        // it.
        All_Banner_Data.ads_count_BANNER= Clicks.level_6_banner;
        new Banner_11(0,bride_leg_mehndi.this,rl_ad,All_Banner_Data.ads_count_BANNER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bride_leg_mehndi);
        applied_black = applied_red = applied_nails = false;
        init_view();
        //interstitial
        if(advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)){
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname="b";
        }
        //banner
        Addbind();
        prefManager = new PrefManager(this);
        // The music player is created even when muted, so onPause, onResume and onDestroy can
        // handle it the same way; onResume checks mute again before starting it.
        mp_main_music = MediaPlayer.create(bride_leg_mehndi.this, R.raw.mehndi_music);
        mp_main_music.setLooping(true);
        if (prefManager.getIsMute()) {
            // disable all sounds
        } else {
            mp_main_music.start();
        }
        assetManager = getAssets();
        // This one click player is shared by the two tool buttons and the fan; each list adapter
        // builds its own.
        mp = MediaPlayer.create(bride_leg_mehndi.this, R.raw.click);
        kon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefManager.getIsMute()) {
                    // disable all sounds
                } else {
                    mp.start();
                }
                // The tool row is hidden and the design list is shown in its place; a touch on the
                // background reverses this.
                rv_apply_layout.setVisibility(View.VISIBLE);
                corn_layout.setVisibility(View.GONE);
                // The list is filled from the assets folder black_leg_mehndi, and the chosen item
                // is later applied from apply_black_leg_mehndi.
                list_all_images("black_leg_mehndi", prefix_leg);
            }
        });

        nail_po.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefManager.getIsMute()) {
                    // disable all sounds
                } else {
                    mp.start();
                }
                rv_apply_layout.setVisibility(View.VISIBLE);
                corn_layout.setVisibility(View.GONE);
                // Nail designs are listed from nail and applied from apply_leg_nail, because
                // prefix_leg_nail is apply_leg_.
                list_all_images("nail", prefix_leg_nail);
            }
        });

        main_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                corn_layout.setVisibility(View.VISIBLE);
                rv_apply_layout.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so the view's other handling still
                // runs. Any touch on the background closes the list, not only a tap.
                return false;
            }
        });

        fan_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefManager.getIsMute()) {
                    // disable all sounds
                } else {
                    mp.start();
                }
                // A tap while the fan still spins is ignored, so its timer alone ends the spin.
                if (aniRotateClk != null) {
                    return;
                }
                // The rotation repeats without end; only the delayed task below stops it.
                aniRotateClk = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.rotate_clock_wise);
                aniRotateClk.setRepeatCount(Animation.INFINITE);
                fan_2.startAnimation(aniRotateClk);
                // After 5000 ms the spin stops and aniRotateClk is cleared, so the fan can be
                // tapped again. If a black design is on, the red file with the same name as
                // final_img is loaded: a black choice of f gives apply_red_leg_mehndi/f. Every
                // black file therefore needs a red file of that name.
                new Handler().postDelayed(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                        aniRotateClk.cancel();
                        aniRotateClk = null;
                        if (applied_black) {
                            set_items("red_leg_mehndi", final_img, prefix_leg);
                        }
                    }
                }, 5000L);
            }
        });

        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon goes through onBackPressed, so it also leads to MainActivity.
                onBackPressed();
            }
        });
    }

    public void init_view() {
        apply_leg_mehndi = findViewById(R.id.apply_leg_mehndi);
        menu_icon = findViewById(R.id.menu_icon);
        apply_leg_nail = findViewById(R.id.apply_leg_nail);
        rv_apply_layout = findViewById(R.id.rv_apply_layout);
        kon = findViewById(R.id.kon);
        rv_mehndi_leg = findViewById(R.id.rv_mehndi_leg);
        corn_layout = findViewById(R.id.corn_layout);
        main_back = findViewById(R.id.main_back);
        nail_po = findViewById(R.id.nail_po);
        animation_frame_1 = findViewById(R.id.animation_frame_1);
        fan_2 = findViewById(R.id.fan_2);
    }

    public void list_all_images(String name, String prefix) {
        try {
            // Each call builds a new adapter for the given folder and prefix. Setting it replaces
            // the previous adapter, whose onDetachedFromRecyclerView releases its click player. If
            // listing the folder throws, the error is swallowed and the list keeps its old
            // contents.
            String[] paths = assetManager.list(name);

            rv_mehndi_leg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rv_mehndi_leg.setHasFixedSize(true);
            rv_mehndi_leg.setAdapter(new leg_mehndi_item_adapter(this, paths
                    , name, prefix));
        } catch (IOException e) {
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void set_items(String name, String path, String prefix) {
        // d stays null when an asset can't be opened. setBackground(null) then clears the foot
        // image, yet the matching flag is still set.
        Drawable d = null;
        if (name.equals("black_leg_mehndi")) {
            // The name is stored before loading, so the fan step gets it even if this load fails.
            final_img = path;
            try {
                InputStream inputStream = getAssets().open(prefix + name + "/" + path);
                d = Drawable.createFromStream(inputStream, null);
                inputStream.close();
            } catch (IOException e) {

            }
            apply_leg_mehndi.setBackground(d);
            // Applying black only records it, and no completion check runs here. Choosing another
            // black design later overwrites final_img and the foot image, while applied_red keeps
            // its value.
            applied_black =true;
            Star_Anim();
        } else if (name.equals("nail")) {
            try {
                InputStream inputStream = getAssets().open(prefix + name + "/" + path);
                d = Drawable.createFromStream(inputStream, null);
                inputStream.close();
            } catch (IOException e) {
            }
            apply_leg_nail.setBackground(d);
            applied_nails=true;
            // The check runs after every nail choice, so the dialog is scheduled once red is also
            // done, whichever of the two comes last.
            go_to_next_level();
            Star_Anim();
        } else if (name.equals("red_leg_mehndi")) {
            try {
                InputStream inputStream = getAssets().open(prefix + name + "/" + path);
                d = Drawable.createFromStream(inputStream, null);
                inputStream.close();
            } catch (IOException e) {

            }
            // This repeats the fan's check, so a red image never replaces the foot before a black
            // design has been applied.
            if (applied_black) {
                apply_leg_mehndi.setBackground(d);
                applied_red=true;
                go_to_next_level();
                Star_Anim();
            }
        }
    }

    /**
     * The adapter is a non-static inner class so that a click can call the activity's set_items
     * and read its prefManager.
     */
    class leg_mehndi_item_adapter extends RecyclerView.Adapter<leg_mehndi_item_adapter.ViewHolder> {
        Context context;
        String[] paths;
        String foldername, prefix;
        MediaPlayer mp;

        public leg_mehndi_item_adapter(Context context, String[] paths, String foldername, String prefix) {
            this.context = context;
            this.paths = paths;
            this.foldername = foldername;
            this.prefix = prefix;
            // Each adapter owns one click player, which is released when the adapter is detached
            // from the list.
            mp = MediaPlayer.create(context, R.raw.click);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_items, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
            try {
                // Thumbnails come from the unprefixed folder through Glide's asset URI. Any
                // exception here is ignored.
                Glide.with(context).load(Uri.parse("file:///android_asset/" + foldername + "/" + paths[position]))
                        .into(viewHolder.item_image);
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            // paths comes from assetManager.list, so there is one cell per entry in the folder.
            return paths.length;
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mp.release();
            super.onDetachedFromRecyclerView(recyclerView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView item_image;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                item_image = itemView.findViewById(R.id.item_img);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View view) {
                        if (prefManager.getIsMute()) {
                            // disable all sounds
                        } else {
                            mp.start();
                        }
                        // The folder name is passed as name, so set_items chooses its branch by
                        // folder: black_leg_mehndi or nail.
                        set_items(foldername, paths[getPosition()], prefix);
                    }
                });
            }
        }
    }

    public void addanimation_view() {
        StarAnimationView stv = new StarAnimationView(this);
        // The star view is 300 by 300 pixels and centred. Each call adds a separate view, so quick
        // choices can overlap until each view's own 2000 ms removal runs.
        FrameLayout.LayoutParams params_frame = new FrameLayout.LayoutParams(300, 300);
        params_frame.gravity = Gravity.CENTER;
        animation_frame_1.addView(stv, params_frame);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                animation_frame_1.removeView(stv);
            }
        }, 2000);
    }

    public void Star_Anim(){
        AssetFileDescriptor descriptor = null;
        try {
            // Each call makes a new player from the sound asset's descriptor, and the player
            // releases itself on completion. When muted, it is released at once without playing.
            // The star view is added inside the try, so if the sound can't be opened, no stars
            // appear either.
            descriptor = getAssets().openFd("musics/Sparks.mp3");
            final MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mp.prepare();
            mp.setOnCompletionListener(MediaPlayer::release);
            if (prefManager.getIsMute()) {
                // disable all sounds
                mp.release();
            } else {
                mp.start();
            }
            addanimation_view();
        } catch (IOException e1) {
        }

    }

    private void go_to_next_level() {
        // Both flags must be true; the single & evaluates both booleans but gives the same result
        // as && here.
        if (applied_red & applied_nails) {
            // The clear flag is saved at once, before the 3000 ms delay, so it is kept even if the
            // player leaves before the dialog appears.
            prefManager.set_level_6_clear(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The player may have left the screen in the meantime.
                    if (!isFinishing()) {
                        showNextLevelDialog();
                    }
                }
            }, 3000);
        }
    }

    public void showNextLevelDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Rate ");
        // The dialog can't be cancelled, so the player must choose continue or retry.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.next_level_dialog);

        final ImageView btn_continue = dialog.findViewById(R.id.btn_continue);
        final ImageView btn_retry = dialog.findViewById(R.id.btn_retry);

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                //interstitial ad
                All_Banner_Data.ads_count_Inter=Clicks.level_6_inter;
                ConnectionDetector cc=new ConnectionDetector(bride_leg_mehndi.this);
                // When online, the ad helper gets this level's interstitial count and the next
                // screen, Bride_makeup_fi. When offline, that screen is started directly, but only
                // if an activity resolves for the intent.
                if(cc.isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0,bride_leg_mehndi.this,
                            bride_leg_mehndi.this, Bride_makeup_fi.class,
                            "", All_Banner_Data.ads_count_Inter);
                }else{
                    Intent i = new Intent(bride_leg_mehndi.this, Bride_makeup_fi.class);
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    }
                }
            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // restart this level
                Intent intent = new Intent(bride_leg_mehndi.this, bride_leg_mehndi.class);
                // The new instance starts in a fresh task with the old task cleared, and this
                // instance then finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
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
        // Mute is rechecked so resuming never starts the music while muted.
        if (mp_main_music != null && !prefManager.getIsMute()) {
            mp_main_music.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mp_main_music != null) {
            mp_main_music.stop();
            mp_main_music.release();
        }
        if (mp != null) {
            mp.release();
        }
        // Detaching the list's adapter releases its click player.
        rv_mehndi_leg.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // This finishes the screen and opens MainActivity instead of returning to the previous
        // screen; super.onBackPressed then runs on an activity that is already finishing.
        Intent intent= new Intent(this,MainActivity.class);
        finish();
        startActivity(intent);
        super.onBackPressed();
    }
}
