/*
 * Runs the groom dress-up screen. A category button fills the side list with thumbnails from one
 * asset folder. Tapping a thumbnail calls back into set_items, which loads the matching full-size
 * image onto one layer and then plays a sparkle, a random compliment and a short star burst. The
 * PrefManager mute flag is read again at each sound, and the looping music follows pause, resume
 * and destroy. The next-level dialog either goes on to PhotoShoot or starts this screen over.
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
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Groom dress-up screen. The layers (dress, face, necklace, cap) sit in frame_dressup and each
 * category pick swaps one of them. The next-level dialog then moves on to PhotoShoot or restarts
 * this screen.
 */
public class groom_dress_up extends AppCompatActivity {

    private ImageView menu_icon;
    ImageView btn_next_level;
    RecyclerView rv_dress_up;
    ImageView dress,neckless,cap;
    MediaPlayer mp_main_music;
    /**
     * Click sound shared by the three category buttons; it is released in onDestroy.
     */
    MediaPlayer mp;
    PrefManager prefManager;
    FrameLayout frame_dressup;
    ImageView iv_groom_dress,iv_groom_neckless,iv_groom_cap;
    private AssetManager assetManager;

    /**
     * Filled once in onCreate. It must hold at least one name before addanimation_view runs,
     * because that method picks an index with nextInt(size).
     */
    List<String> compliment_music_list=new ArrayList<String>();

    private void Addbind() {

        RelativeLayout rl_ad = findViewById(R.id.rl_ad);
        // The shared static is set to this level's banner count first and then passed to the
        // banner.
        All_Banner_Data.ads_count_BANNER = Clicks.level_9_banner;
        new Banner_11(0, this, rl_ad, All_Banner_Data.ads_count_BANNER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the layout is shown fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_groom_dress_up);
        mp = MediaPlayer.create(this, R.raw.click);
        // Shows a pending interstitial once, then overwrites adname so this check does not match
        // again until something sets adname back.
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }

        Addbind();
        assetManager = getAssets();
        init_view();
        // Built before any listener that reads the mute flag is attached.
        prefManager=new PrefManager(groom_dress_up.this);

        mp_main_music = MediaPlayer.create(groom_dress_up.this, R.raw.dress_up_music);
        // Loops until paused or destroyed. onResume starts it again when not muted.
        mp_main_music.setLooping(true);
        if (!prefManager.getIsMute()){
            mp_main_music.start();
        }

        // Runs before any pick can reach addanimation_view, which draws from this list.
        get_All_compliments();

        // Each category button plays the click and swaps the side list to its own folder.
        dress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getIsMute()){
                    mp.start();
                }

                list_all_images_dress_up(folders_name.groom_dress);
            }
        });

        neckless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getIsMute()){
                    mp.start();
                }

                list_all_images_dress_up(folders_name.groom_neckless);
            }
        });

        cap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getIsMute()){
                    mp.start();
                }

                list_all_images_dress_up(folders_name.groom_cap);
            }
        });

        btn_next_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextLevelDialog();
            }
        });

        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the overridden back handling below, so the menu icon also leads to
                // MainActivity.
                onBackPressed();
            }
        });

    }

    public void init_view(){

        menu_icon=findViewById(R.id.menu_icon);
        btn_next_level=findViewById(R.id.btn_next_level);
        rv_dress_up=findViewById(R.id.rv_dress_up);

        dress=findViewById(R.id.dress);
        neckless=findViewById(R.id.neckless);
        cap=findViewById(R.id.cap);

        // The layers stack in layout order: dress, face, necklace, cap.
        frame_dressup=findViewById(R.id.frame_dressup);
        iv_groom_dress=findViewById(R.id.iv_groom_dress);
        iv_groom_neckless=findViewById(R.id.iv_groom_neckless);
        iv_groom_cap=findViewById(R.id.iv_groom_cap);

    }

    private void get_All_compliments(){
        try {
            // Only the file names come back, not full paths. On an IOException the list stays
            // empty and nothing is reported.
            String[] paths = getAssets().list(folders_name.compliment_music);
            for(int i=0;i<paths.length;i++){
                compliment_music_list.add(paths[i]);
            }
        } catch (IOException e) {
        }
    }

    /**
     * Fills the side list with every file in the given asset folder. The folder name travels with
     * the adapter and comes back to set_items when an item is picked.
     */
    public void list_all_images_dress_up(String path){
        try {
            String[] paths = assetManager.list(path);

            // A new layout manager and adapter are set on every category tap, so only the latest
            // folder's items are listed.
            rv_dress_up.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            rv_dress_up.setHasFixedSize(true);

            // Replacing the adapter detaches the old one, whose onDetachedFromRecyclerView
            // releases that adapter's own click player.
            rv_dress_up.setAdapter(new items_adapter_dress_up(groom_dress_up.this,paths,path));
        } catch (IOException e) {
        }
    }

    public void set_items(String folder,String name){

        // Matched by string equality. A folder that matches none of the three leaves every layer
        // as it was, and the face layer is never changed here.
        if (folder.equals(folders_name.groom_dress)){
            set_layer(iv_groom_dress,folder,name);
        }
        if (folder.equals(folders_name.groom_neckless)){
            set_layer(iv_groom_neckless,folder,name);
        }
        if (folder.equals(folders_name.groom_cap)){
            set_layer(iv_groom_cap,folder,name);
        }
    }

    /**
     * Puts the full-size twin ("apply_" plus the folder, same file name) on the given layer, with
     * the sparkle sound, a compliment and a star.
     */
    private void set_layer(ImageView layer,String folder,String name){
        try {
            // For example, folder "a" and name "b.png" open "apply_a/b.png". A missing file throws
            // IOException, and the catch below skips the rest of this method, star included.
            InputStream inst = getAssets().open("apply_"+folder+"/"+name);
            Bitmap bitmap = BitmapFactory.decodeStream(inst);
            // The stream is closed once decoding is done, before the bitmap is shown.
            inst.close();
            layer.setImageBitmap(bitmap);

            /*SOUND EFFECT*/
            AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
            // A fresh player for each pick. It is released when playback completes, or at once
            // when muted.
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
            player.setOnCompletionListener(MediaPlayer::release);
            if (!prefManager.getIsMute()){
                player.start();
            }else {
                player.release();
            }
            // Reached only if the image and the sparkle sound both loaded without an exception.
            addanimation_view();
        } catch (IOException e) {
        }
    }

    /**
     * Plays one random compliment and shows a star over the centre of the frame for two seconds.
     */
    public void addanimation_view() {

        Random random = new Random();
        // For example, with three compliment files nextInt(3) returns 0, 1 or 2, and that index
        // chooses the file.
        String randomAudio = compliment_music_list.get(random.nextInt(compliment_music_list.size()));

        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd(folders_name.compliment_music + "/" + randomAudio);
            player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The player frees itself after playing. When muted it is released right away below.
        player.setOnCompletionListener(MediaPlayer::release);

        if (!prefManager.getIsMute()){
            player.start();
        }else {
            player.release();
        }

        // The view starts its own animator when attached and cancels it when removed, so the
        // delayed removal below also stops the animation.
        final StarAnimationView stv = new StarAnimationView(groom_dress_up.this);
        // 300 by 300 pixels, not dp, centred in the frame. Setting the params after addView
        // replaces the frame's defaults.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(300, 300);
        layoutParams.gravity = Gravity.CENTER;
        frame_dressup.addView(stv);
        stv.setLayoutParams(layoutParams);

        // Created on the UI thread, so the removal runs on that thread after 2000 ms.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                frame_dressup.removeView(stv);
            }
        },2000);
    }

    /**
     * Next-level dialog. Continue goes on to PhotoShoot, possibly through an interstitial; retry
     * restarts this screen with empty layers.
     */
    public void showNextLevelDialog() {

        final Dialog dialog = new Dialog(groom_dress_up.this);
        dialog.setTitle("Rate ");
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.next_level_dialog);

        ImageView btnContinue = dialog.findViewById(R.id.btn_continue);
        ImageView btn_retry = dialog.findViewById(R.id.btn_retry);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The shared static is set before it is passed along.
                All_Banner_Data.ads_count_Inter = Clicks.level_9_inter;

                // Online, the move to PhotoShoot goes through AdShowQue. Offline, PhotoShoot
                // starts directly, but only if an activity resolves for the intent. This activity
                // is not finished in either branch.
                if (new ConnectionDetector(groom_dress_up.this).isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0, groom_dress_up.this, groom_dress_up.this, PhotoShoot.class, "", All_Banner_Data.ads_count_Inter);
                } else {

                    Intent i = new Intent(groom_dress_up.this, PhotoShoot.class);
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
                Intent intent=new Intent(groom_dress_up.this, groom_dress_up.class);
                // CLEAR_TASK together with NEW_TASK drops the current task, so the new instance
                // starts with empty layers and an empty list.
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Finishes this instance after the fresh one has been requested.
                finish();
            }
        });

        // Set after setContentView, so the rounded shape replaces the default window background.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle));

        dialog.show();
    }

    @Override
    protected void onPause() {
        if (mp_main_music!=null) {
            // Paused, not stopped, so onResume can continue from the same point.
            mp_main_music.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        // The mute flag is read again here, so a mute set while away keeps the music silent.
        if (mp_main_music!=null && !prefManager.getIsMute()) {
            mp_main_music.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if(mp_main_music != null){
            // Stopped and released only here. After this the players are not used again.
            mp_main_music.stop();
            mp_main_music.release();
        }
        if(mp != null){
            mp.release();
        }
        // Taking the adapter off the list releases its click player.
        rv_dress_up.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back always leads to MainActivity, whichever screen opened this one.
        Intent i = new Intent(groom_dress_up.this, MainActivity.class);
        // Finishes this screen, then starts MainActivity. super.onBackPressed also finishes this
        // screen.
        finish();
        startActivity(i);

        super.onBackPressed();
    }

    /**
     * Rows show thumbnails from one asset folder; a tap hands the folder and file name back to
     * set_items.
     */
    class items_adapter_dress_up extends RecyclerView.Adapter<items_adapter_dress_up.ViewHolder> {

        Context context;
        String[] paths;
        String foldername;
        /**
         * Each adapter has its own click player, separate from the activity's mp.
         */
        MediaPlayer mp;

        public items_adapter_dress_up(Context context, String[] paths, String foldername) {
            this.context = context;
            this.paths = paths;
            this.foldername = foldername;

            mp = MediaPlayer.create(context, R.raw.click);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            // Called when the adapter is replaced or removed, including by setAdapter(null) in
            // onDestroy.
            mp.release();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_items,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                Glide.with(context).load(Uri.parse("file:///android_asset/" + foldername+"/"  +paths[position])).into(holder.item_image);
            } catch (Exception e) {
            }
        }
        @Override
        public int getItemCount() {
            return paths.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView item_image;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                item_image=itemView.findViewById(R.id.item_img);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!prefManager.getIsMute()){
                            mp.start();
                        }
                        // Reads the row's position at click time, and pairs it with the folder
                        // this adapter was built for, so set_items gets the folder and file name
                        // of the row tapped.
                        set_items(foldername,paths[getPosition()]);
                    }
                });
            }
        }
    }

}
