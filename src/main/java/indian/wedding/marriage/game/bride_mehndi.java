/*
 * Runs the hand-mehndi level: the player picks black front, back or nail designs from a horizontal
 * list of asset thumbnails, then taps the fan to turn the applied black designs red.
 * list_all_images builds each list from an asset folder. A tap on a row calls set_items, which
 * loads the same file name from the folder made of prefix plus folder name and draws it on the
 * front, back or nail layer. set_layer records progress in static flags. Once red front, red back
 * and nails are all set, go_to_next_level marks the level clear and opens the next-level dialog
 * three seconds later. Music and click sounds follow the PrefManager mute setting.
 */
package indian.wedding.marriage.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class  bride_mehndi extends AppCompatActivity {
    ImageView  back_icon, apply_mehndi_back,kon,nail_hand,apply_mehndi_nail,fan_hand;
    ImageView apply_mehndi_front,mehndi_hand,front_icon;
    private ImageView menu_icon;
    RecyclerView rv_mehndi;
    FrameLayout rv_apply_layout;
    private AssetManager assetManager;
    FrameLayout main_back,front_back_layout,corn_layout,frame_1_anim;
    public static String prefix_front="apply_front_";
    public static String prefix_back="apply_back_";
    public static String prefix_hand_nail="apply_hand_";
    public static String prefix_hand="apply_";
    /**
     * These are static, so the flags and the chosen file names are shared by every instance of
     * this activity in the process; onCreate resets the flags, so a retry starts anew.
     */
    static boolean applied_front;
    static boolean applied_red_front;
    static boolean applied_back;
    static boolean applied_nails;
    static boolean applied_red_back;
    MediaPlayer mp_main_music, mp;
    /**
     * File names of the last black front and back designs, which the fan timer reuses to load the
     * red image of the same name.
     */
    static  String front_hand,back_hand;

    /**
     * Non-null only while the fan spins, so the fan click handler uses it as a busy flag.
     */
    Animation aniRotateClk;

    /**
     * Copies this level's banner count from Clicks into All_Banner_Data, then places a banner in
     * rl_ad.
     */
    private void Addbind() {
        RelativeLayout rl = findViewById(R.id.rl_ad);
        All_Banner_Data.ads_count_BANNER = Clicks.level_5_banner;
        new Banner_11(0,this,rl,All_Banner_Data.ads_count_BANNER);
}

    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bride_mehndi);
        applied_front = applied_red_front = applied_back = applied_nails = applied_red_back = false;

        // The Facebook interstitial is shown only when adname matches Fb_Inter, ignoring case, and
        // adname is then replaced.
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {

            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }
        Addbind();

        // Shared click sound for the icons, released in onDestroy.
        mp = MediaPlayer.create(bride_mehndi.this, R.raw.click);

        prefManager=new PrefManager(this);
        init_view();
        // Looping background track, started only when not muted; onPause and onResume pause and
        // restart it.
        mp_main_music=MediaPlayer.create(this,R.raw.mehndi_music);
        mp_main_music.setLooping(true);
        if (!prefManager.getIsMute())
            mp_main_music.start();

        // Set here, before any list_all_images call, because those calls happen only in click
        // handlers that run after onCreate returns.
        assetManager = getAssets();

        // Reveals the front/back chooser; the nail button hides it again.
        kon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute())
                    mp.start();

                front_back_layout.setVisibility(View.VISIBLE);
            }
        });
        nail_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute())
                    mp.start();

                // Nail mode shows the back hand with both the back and nail layers visible, so a
                // later fan tap still turns the back layer red.
                front_back_layout.setVisibility(View.GONE);
                rv_apply_layout.setVisibility(View.VISIBLE);
                apply_mehndi_back.setVisibility(View.VISIBLE);
                apply_mehndi_front.setVisibility(View.GONE);
                apply_mehndi_nail.setVisibility(View.VISIBLE);

                mehndi_hand.setImageDrawable(getResources().getDrawable(R.drawable.back_hand));
                corn_layout.setVisibility(View.GONE);

                // Nail designs use the nail folder with prefix_hand_nail, so set_layer fills
                // the nail layer and checks for level completion.
                list_all_images(folders_name.leg_nailFolder, prefix_hand_nail);
            }
        });
        // Any touch on the background hides the design list and brings corn_layout back; returning
        // false leaves the touch unconsumed.
        main_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                rv_apply_layout.setVisibility(View.GONE);
                corn_layout.setVisibility(View.VISIBLE);

                return false;
            }

        });

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute())
                    mp.start();

                // Back view shows the back and nail layers, hides the front one, and lists the
                // black designs under prefix_back.
                rv_apply_layout.setVisibility(View.VISIBLE);
                apply_mehndi_back.setVisibility(View.VISIBLE);
                apply_mehndi_front.setVisibility(View.GONE);
                apply_mehndi_nail.setVisibility(View.VISIBLE);

                mehndi_hand.setImageDrawable(getResources().getDrawable(R.drawable.back_hand));
                corn_layout.setVisibility(View.GONE);

                list_all_images(folders_name.black_hand_mehndiFolder, prefix_back);
            }
        });

        front_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute())
                    mp.start();

                // Front view hides the back and nail layers and lists the same black folder under
                // prefix_front, so set_layer fills the front layer.
                rv_apply_layout.setVisibility(View.VISIBLE);
                apply_mehndi_back.setVisibility(View.GONE);
                apply_mehndi_nail.setVisibility(View.GONE);
                apply_mehndi_front.setVisibility(View.VISIBLE);
                mehndi_hand.setImageDrawable(getResources().getDrawable(R.drawable.front_hand_mehndi));
                corn_layout.setVisibility(View.GONE);

                list_all_images(folders_name.black_hand_mehndiFolder, prefix_front);
            }
        });

        fan_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute())
                    mp.start();
                // A tap while the fan still spins is ignored, so its timer alone ends the spin.
                if (aniRotateClk != null)
                    return;

                aniRotateClk=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_clock_wise);
                aniRotateClk.setRepeatCount(Animation.INFINITE);
                fan_hand.startAnimation(aniRotateClk);

                // after drying, turn the applied black mehndi red
                new Handler().postDelayed(new Runnable() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void run() {
                        // The spin stops after 5000 ms and only the visible side is recoloured,
                        // the back checked first. For example, prefix_hand loads
                        // apply_red_back_mehndi/<back_hand>. If no back design was chosen,
                        // applied_back is false and set_layer changes nothing.
                        aniRotateClk.cancel();
                        aniRotateClk=null;
                        if (apply_mehndi_back.getVisibility()==View.VISIBLE)
                        {
                            set_items(folders_name.red_hand_back_mehndiFolder,back_hand,prefix_hand);
                        }
                        else if (apply_mehndi_front.getVisibility()==View.VISIBLE)
                        {
                            set_items(folders_name.red_hand_front_mehndiFolder,front_hand,prefix_hand);
                        }

                    }
                },5000);

            }
        });

        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon leaves the level the same way the back key does.
                onBackPressed();
            }
        });
    }

    /**
     * Looks up every view used later; must run after setContentView and before onCreate attaches
     * its listeners.
     */
    public void init_view()
    {
        corn_layout = findViewById(R.id.corn_layout);
        menu_icon = findViewById(R.id.menu_icon);
        main_back = findViewById(R.id.main_back);
        rv_apply_layout = findViewById(R.id.rv_apply_layout);
        rv_mehndi = findViewById(R.id.rv_mehndi);
        apply_mehndi_front = findViewById(R.id.apply_mehndi_front);
        mehndi_hand = findViewById(R.id.mehndi_hand);

        kon = findViewById(R.id.kon);
        front_back_layout = findViewById(R.id.front_back_layout);
        back_icon = findViewById(R.id.back_icon);
        front_icon = findViewById(R.id.front_icon);
        back_icon = findViewById(R.id.back_icon);
        apply_mehndi_back = findViewById(R.id.apply_mehndi_back);
        frame_1_anim=findViewById(R.id.frame_1_anim);
        nail_hand = findViewById(R.id.nail_hand);
        apply_mehndi_nail = findViewById(R.id.apply_mehndi_nail);

         fan_hand = findViewById(R.id.fan_hand);

    }


    /**
     * Rebuilds the horizontal list with a new adapter over the file names in folder_name.
     * Replacing the adapter detaches the old one, which releases its click player. On IOException
     * the previous list stays in place.
     */
    public void list_all_images(String folder_name, String prefix)
    {
        try {
            final String[] list = assetManager.list(folder_name);
            rv_mehndi.setLayoutManager(new LinearLayoutManager(bride_mehndi.this, LinearLayoutManager.HORIZONTAL, false));
            rv_mehndi.setHasFixedSize(true);
            rv_mehndi.setAdapter(new mehndi_item_adapter(bride_mehndi.this, list,folder_name, prefix));

        }
        catch (IOException ex) {
        }


    }


    /**
     * Common entry for both the list taps and the fan timer.
     */
    public void set_items(String folder_name, String img_name, String prefix)
    {
        set_layer(folder_name, img_name,prefix);
    }

    /**
     * Decodes prefix+folder_name/file_name and picks the layer by prefix. A black front or back
     * design records its file name and flag. Nails set their flag and test for completion. Any
     * other prefix is the red pass.
     */
    private void set_layer(String folder_name, String file_name,String prefix) {
        Bitmap bitmap = null;
        try {
            InputStream inst = getAssets().open(prefix+folder_name + "/" + file_name);
            bitmap = BitmapFactory.decodeStream(inst);
            inst.close();

        } catch (IOException ex) {}
        if (prefix.equals(prefix_front))
        {
            front_hand=file_name;
            apply_mehndi_front.setImageBitmap(bitmap);
            applied_front=true;
            Star_Anim();

        }else if (prefix.equals(prefix_back))
        {
            back_hand=file_name;
            apply_mehndi_back.setImageBitmap(bitmap);
            applied_back=true;
            Star_Anim();
        }
        else if (prefix.equals(prefix_hand_nail))
        {

            apply_mehndi_nail.setImageBitmap(bitmap);
            applied_nails=true;
            go_to_next_level();
            Star_Anim();

        }
        else {
            // Two separate ifs, each checking its own folder. A red image is drawn only after the
            // black design on that side was applied, and each success tests for completion again.
            if (folder_name.equals(folders_name.red_hand_front_mehndiFolder)&&applied_front)
            {
                apply_mehndi_front.setImageBitmap(bitmap);
                applied_red_front=true;
                go_to_next_level();
                Star_Anim();
            }    if (folder_name.equals(folders_name.red_hand_back_mehndiFolder)&&applied_back)
            {
                apply_mehndi_back.setImageBitmap(bitmap);
                applied_red_back=true;
                go_to_next_level();
                Star_Anim();
            }

        }
    }

    /**
     * Plays Sparks.mp3 from assets, then shows the star burst. openFd needs the asset stored
     * uncompressed; an IOException there skips both the sound and the animation.
     */
    public  void Star_Anim()
    {
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("musics/Sparks.mp3");
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(
                    descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(),
                    descriptor.getLength()
            );
            descriptor.close();
            mp.prepare();
            // Each sparkle gets its own short-lived player, freed when playback completes.
            mp.setOnCompletionListener(MediaPlayer::release);
            // The player is prepared even when muted; when muted it is released unplayed.
            if (!prefManager.getIsMute()) {
                mp.start();
            } else {
                mp.release();
            }

            addanimation_view();

        }
        catch (IOException ex)
        { }

    }

    /**
     * Adds a 300 by 300 pixel StarAnimationView centred in frame_1_anim and removes it after 2000
     * ms; overlapping calls each add and remove their own view.
     */
    public void addanimation_view() {

        final StarAnimationView stv = new StarAnimationView(bride_mehndi.this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(300, 300);
        layoutParams.gravity = Gravity.CENTER;
        frame_1_anim.addView(stv, layoutParams);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frame_1_anim.removeView(stv);

            }
        },2000);
    }

    /**
     * The level is complete only when red back, red front and nails are all set; & on booleans
     * evaluates all three and gives the same result as &&. The level is saved as cleared at once,
     * and the dialog follows 3000 ms later.
     */
    private void go_to_next_level() {

        if (applied_red_back&applied_red_front&applied_nails)
        {
            prefManager.set_level_5_clear(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    // The player may have left the screen in the meantime.
                    if (!isFinishing())
                        showNextLevelDialog();
                }
            }, 3000);

        }

    }


    /**
     * Non-cancelable dialog offering two choices: continue to bride_leg_mehndi, or retry this
     * level.
     */
    public void showNextLevelDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Rate ");
        dialog.setCancelable(false);
        //adding layout to dialog
        dialog.setContentView(R.layout.next_level_dialog);

        ImageView btn_continue=dialog.findViewById(R.id.btn_continue);
        ImageView btn_retry=dialog.findViewById(R.id.btn_retry);

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                All_Banner_Data.ads_count_Inter = Clicks.level_5_inter;
                // Online, the leg-mehndi screen is requested through Intertial_44 with this
                // level's interstitial count. Offline it is started directly, and only if an
                // activity resolves the intent.
                if (new ConnectionDetector(bride_mehndi.this).isConnectingToInternet()){
                    Intertial_44.AdShowQue(0,bride_mehndi.this,bride_mehndi.this,bride_leg_mehndi.class,"",All_Banner_Data.ads_count_Inter);
                }else {
                    Intent intent = new Intent(bride_mehndi.this, bride_leg_mehndi.class);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        bride_mehndi.this.startActivity(intent);
                    }
                }
            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Relaunches this activity in a cleared task; the new onCreate resets the static
                // flags, so the level starts over.
                Intent intent = new Intent(bride_mehndi.this, bride_mehndi.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                bride_mehndi.this.startActivity(intent);
                bride_mehndi.this.finish();
            }
        });


        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle));
        dialog.show();

    }






    @Override
    protected void onPause() {

        // The music is only paused here, and the player is kept for onResume.
        if(mp_main_music != null){
            mp_main_music.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(mp_main_music != null){
            // Music resumes only when not muted.
            if (!prefManager.getIsMute())
            mp_main_music.start();

        }
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Both players are released here, the music after stopping it.
        if(mp_main_music != null){
            mp_main_music.stop();
            mp_main_music.release();
        }
        if(mp != null){
            mp.release();
        }
        // Detaching the list's adapter releases its click player.
        rv_mehndi.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity and starts MainActivity before the default back handling runs.
        Intent in=new Intent(bride_mehndi.this,MainActivity.class);
        finish();
        startActivity(in);
        super.onBackPressed();
    }



    /**
     * Shows the thumbnails of one folder and sends taps to set_items with this adapter's folder
     * and prefix. It owns a click player that is released when the adapter is detached.
     */
    class mehndi_item_adapter extends RecyclerView.Adapter<mehndi_item_adapter.ViewHolder> {
        String [] paths;
        Context context;
        MediaPlayer mp;
        String foldername,prefix;

        public mehndi_item_adapter(Context context, String[] paths, String foldername, String prefix) {
            this.context = context;
            this.paths = paths;
            this.foldername = foldername;
            this.prefix=prefix;
            mp= MediaPlayer.create(context,R.raw.click);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView item_image;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                item_image=itemView.findViewById(R.id.item_img);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!prefManager.getIsMute())
                            mp.start();

                        // The tapped row supplies the file name, and the prefix decides which
                        // layer set_layer fills.
                        set_items(foldername,  paths[getPosition()],prefix);
                    }
                });

            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_items, parent,false));

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                // Thumbnails load from the folder without a prefix; any exception thrown here is
                // ignored, leaving the row blank.
                Glide.with(context).load(Uri.parse("file:///android_asset/" + foldername + "/" + paths[position]))
                        .into(holder.item_image);
            } catch (Exception e) {
            }

        }

        @Override
        public int getItemCount() {
            return paths.length;
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mp.release();
            super.onDetachedFromRecyclerView(recyclerView);
        }

    }
}
