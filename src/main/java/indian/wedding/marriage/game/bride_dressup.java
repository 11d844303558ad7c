/*
 * Runs a bride dress-up screen. A category button fills a vertical list with thumbnails from one
 * asset folder, and tapping a thumbnail sends the folder and file name through set_items to a
 * setter. The setter draws the matching image from an apply_ folder into one layer of a
 * FrameLayout stack of ImageViews. Each applied item plays a sparkle sound, a randomly picked
 * compliment clip and a star animation that lasts two seconds, all gated by the mute flag in
 * PrefManager. Looping background music follows the activity lifecycle, a banner loads at start,
 * and a dialog either moves on to groom_dress_up or restarts this screen.
 */
package indian.wedding.marriage.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
 * The activity owns every layer view and both long-lived MediaPlayers, and it exposes set_items so
 * that its inner adapter can apply a tapped item.
 */
public class bride_dressup extends AppCompatActivity {

    private ImageView menu_icon;
    ImageView btn_next_level;
    /**
     * Gets a new adapter on each category tap, so it only ever shows the folder that was picked
     * last.
     */
    RecyclerView rv_dress_up;
    /**
     * These are the category buttons, one per asset folder; they are not the layers that show the
     * chosen items.
     */
    ImageView dress,long_neck,earings,nath,neckless,bindi,hair_style,tiko;
    /**
     * Looping background track; it is started in onCreate and onResume unless muted, paused in
     * onPause and released in onDestroy.
     */
    MediaPlayer mp_main_music;
    /**
     * Click sound shared by the eight category buttons; the adapter keeps its own separate click
     * player.
     */
    MediaPlayer mp;
    PrefManager prefManager;
    /**
     * Holds every layer. Children added later draw on top, so the order of addView calls sets the
     * stacking of dress, face and accessories.
     */
    FrameLayout frame_dressup;
    /**
     * iv_dressup and iv_dressup_face are created in Init_dress_faces, while iv_long_neck stays
     * null until the first long necklace is chosen.
     */
    ImageView iv_dressup,iv_long_neck,iv_dressup_face;
    private AssetManager assetManager;

    /**
     * Accessory layers created in Init_dress_faces; each setter rebuilds its own layer if the
     * field is null.
     */
    ImageView ivBindi,ivHairStyle,ivnath,ivneckless,ivearings,ivtika;

    /**
     * Holds bare file names from the compliment_music asset folder; addanimation_view adds the
     * folder prefix back when it picks one at random.
     */
    List<String> compliment_music_list=new ArrayList<String>();

    /**
     * Copies the level's banner count into the shared static before building the banner, so
     * Banner_11 receives the same count that the static now holds.
     */
    private void Addbind() {

        RelativeLayout rl_ad = findViewById(R.id.rl_ad);
        All_Banner_Data.ads_count_BANNER = Clicks.level_8_banner;
        new Banner_11(0, this, rl_ad, All_Banner_Data.ads_count_BANNER);
    }

    /**
     * Setup order matters: init_view must run before Init_dress_faces because that method adds
     * views to frame_dressup, prefManager must exist before the mute checks, and the compliment
     * list must be filled before any pick can reach addanimation_view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar; this is set before setContentView so the layout is built full
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_bride_dressup);
        mp = MediaPlayer.create(this, R.raw.click);
        // An interstitial queued elsewhere under the Fb_Inter name is shown once here, and adname
        // is then set to "b" so that the next screen to check it does not show it again.
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }

        Addbind();
        assetManager = getAssets();
        // Binds the layout views, including frame_dressup, which Init_dress_faces needs next.
        init_view();
        prefManager=new PrefManager(bride_dressup.this);

        // Created even when muted so that onResume can start it later; setLooping keeps it playing
        // until onPause or onDestroy.
        mp_main_music = MediaPlayer.create(bride_dressup.this, R.raw.dress_up_music);
        mp_main_music.setLooping(true);
        if (!prefManager.getIsMute()){
            mp_main_music.start();
        }


        // Builds the base stack of dress, face and default accessories before the user can pick
        // anything.
        Init_dress_faces();

        get_All_compliments();

        // Each category button plays the click if not muted and then swaps the side list to its
        // folder. The folder string it passes is the same key that set_items later matches on.
        dress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getIsMute()){
                    mp.start();
                }

                // The "dressup" folder holds thumbnails, while the applied image comes from
                // "apply_dressup" under the same file name.
                list_all_images_dress_up("dressup");
            }
        });

        long_neck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getIsMute()){
                    mp.start();
                }

                // The thumbnails are listed from "long_neckless", and set_long_neck later reads
                // "apply_long_neckless".
                list_all_images_dress_up("long_neckless");
            }
        });

        earings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getIsMute()){
                    mp.start();
                }

                list_all_images_dress_up("earings");
            }
        });
        nath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getIsMute()){
                    mp.start();
                }

                list_all_images_dress_up("nath");
            }
        });
        neckless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getIsMute()){
                    mp.start();
                }

                list_all_images_dress_up("neckless");
            }
        });
        bindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getIsMute()){
                    mp.start();
                }

                list_all_images_dress_up("bindi");
            }
        });
        hair_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getIsMute()){
                    mp.start();
                }

                list_all_images_dress_up("hair_style");
            }
        });
        tiko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getIsMute()){
                    mp.start();
                }

                // This button is named tiko but lists the "tika" folder, and set_items routes
                // "tika" to setTika.
                list_all_images_dress_up("tika");
            }
        });

        // The dialog cannot be cancelled, so the user must choose Continue or Retry to leave it.
        btn_next_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextLevelDialog();
            }
        });

        // The menu icon shares the back path, which returns to MainActivity.
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

    }

    /**
     * Stacks the layers in this order: dress, face, bindi, earrings, tika, necklace, nath, hair
     * style, so the hair style draws on top of the face and the other accessories. Views created
     * later by a setter, such as the long necklace, go above all of these.
     */
    public void Init_dress_faces(){

        iv_dressup_face=new ImageView(bride_dressup.this);
        iv_dressup=new ImageView(bride_dressup.this);

        // The dress is added before the face so that the face drawable covers the dress image
        // where they overlap.
        frame_dressup.addView(iv_dressup);
        frame_dressup.addView(iv_dressup_face);

        InputStream dress_up_ins = null;
        try {
            // On IOException the stream stays null and the dress layer is left without an image.
            dress_up_ins = getAssets().open("apply_dressup/dress_2.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable d = Drawable.createFromStream(dress_up_ins, null);
        iv_dressup.setImageDrawable(d);

        // The face comes from app resources, not from assets, so the asset pickers never change
        // it.
        Drawable drawable = getResources().getDrawable(R.drawable.dressup_face);
        iv_dressup_face.setImageDrawable(drawable);

        ivBindi=new ImageView(bride_dressup.this);
        frame_dressup.addView(ivBindi);

        ivearings=new ImageView(bride_dressup.this);
        frame_dressup.addView(ivearings);

        ivtika=new ImageView(bride_dressup.this);
        frame_dressup.addView(ivtika);

        ivneckless=new ImageView(bride_dressup.this);
        frame_dressup.addView(ivneckless);

        ivnath=new ImageView(bride_dressup.this);
        frame_dressup.addView(ivnath);

        ivHairStyle=new ImageView(bride_dressup.this);
        frame_dressup.addView(ivHairStyle);

        // Default accessories; once one fails to open, the rest stay empty
        InputStream ins_bindi = null;
        InputStream ins_earing = null;
        InputStream ins_tiko = null;
        InputStream ins_neckless = null;
        InputStream ins_nath = null;
        InputStream ins_hairstyle = null;
        try {
            // The six opens run in sequence inside one try block, so a failure partway leaves
            // every later stream null while the earlier ones stay open.
            ins_bindi = getAssets().open("apply_dress_bindi/bindi_1.png");
            ins_earing = getAssets().open("apply_dress_earings/earing_1.png");
            ins_tiko = getAssets().open("apply_dress_tika/tiko_1.png");
            ins_neckless = getAssets().open("apply_dress_neckless/neckless_1.png");
            ins_nath = getAssets().open("apply_dress_nath/nath_1.png");
            ins_hairstyle = getAssets().open("apply_dress_hair_style/hairstyle_1.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each drawable is built from its stream before the streams are closed below, because
        // createFromStream reads the data at this point.
        Drawable d1 = Drawable.createFromStream(ins_bindi, null);
        ivBindi.setImageDrawable(d1);

        Drawable d2 = Drawable.createFromStream(ins_earing, null);
        ivearings.setImageDrawable(d2);

        Drawable d3 = Drawable.createFromStream(ins_tiko, null);
        ivtika.setImageDrawable(d3);

        Drawable d4 = Drawable.createFromStream(ins_neckless, null);
        ivneckless.setImageDrawable(d4);

        Drawable d5 = Drawable.createFromStream(ins_nath, null);
        ivnath.setImageDrawable(d5);

        Drawable d6 = Drawable.createFromStream(ins_hairstyle, null);
        ivHairStyle.setImageDrawable(d6);

        try {
            // Closes every stream that was opened, skipping the null ones; if a close throws, the
            // loop stops and the exception is printed.
            for (InputStream ins : new InputStream[]{dress_up_ins, ins_bindi, ins_earing, ins_tiko, ins_neckless, ins_nath, ins_hairstyle}) {
                if (ins != null) {
                    ins.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }



    }

    /**
     * Must run after setContentView, otherwise the lookups have no layout to search.
     */
    public void init_view(){

        menu_icon=findViewById(R.id.menu_icon);
        btn_next_level=findViewById(R.id.btn_next_level);
        rv_dress_up=findViewById(R.id.rv_dress_up);

        dress=findViewById(R.id.dress);
        frame_dressup=findViewById(R.id.frame_dressup);
        long_neck=findViewById(R.id.long_neck);
        earings=findViewById(R.id.earings);
        nath=findViewById(R.id.nath);
        neckless=findViewById(R.id.neckless);
        bindi=findViewById(R.id.bindi);
        hair_style=findViewById(R.id.hair_style);
        tiko=findViewById(R.id.tiko);

    }

    /**
     * If the folder cannot be listed, the list stays empty, and addanimation_view then has nothing
     * to choose from.
     */
    private void get_All_compliments(){
        try {
            // AssetManager.list returns entry names relative to the folder, such as "a.mp3" and
            // not "compliment_music/a.mp3".
            String[] paths = getAssets().list("compliment_music");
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
        // Leaves the current list as it is if the folder cannot be read.
        try {
            String[] paths = assetManager.list(path);

            // A new LinearLayoutManager is set on every call; it lays the thumbnails out top to
            // bottom.
            rv_dress_up.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            rv_dress_up.setHasFixedSize(true);

            // Replacing the adapter detaches the previous one, and that releases its click player
            // as described on the adapter constructor.
            rv_dress_up.setAdapter(new items_adapter_dress_up(bride_dressup.this,paths,path));
        } catch (IOException e) {
        }
    }

    /**
     * Matches the folder name by exact, case-sensitive string equality. The eight names differ, so
     * at most one setter runs, and an unknown folder does nothing. For example, ("bindi", "x.png")
     * reaches setBindi, which opens "apply_dress_bindi/x.png".
     */
    public void set_items(String folder,String name){

        if (folder.equals("dressup")){
            setDress_up(folder,name);
        }
        if (folder.equals("long_neckless")){
            set_long_neck(folder,name);
        }
        if (folder.equals("earings")){
           setearings(folder,name);
        }
        if (folder.equals("nath")){
            setnath(folder,name);
        }
        if (folder.equals("neckless")){

            setneck(folder,name);
        }
        if (folder.equals("bindi")){
            setBindi(folder,name);
        }
        if (folder.equals("hair_style")){
            setHairstyle(folder,name);
        }

        if (folder.equals("tika")){
            setTika(folder,name);
        }
    }

    /**
     * Uses the "apply_"+folder prefix rather than "apply_dress_", so "dressup" resolves to
     * "apply_dressup/<name>". Because the open comes first in the try block, an IOException there
     * skips the sound, the compliment and the star.
     */
    private void setDress_up(String folder,String name){
        // iv_dressup is normally set by Init_dress_faces, so this branch is the usual path; the
        // else branch builds the view and adds it above every current layer.
        if (iv_dressup!=null){

            try {
                // The image is decoded once and the stream is closed before the bitmap is set, so
                // no stream stays open after the call.
                InputStream inst = getAssets().open("apply_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                iv_dressup.setImageBitmap(bitmap);


                /*SOUND EFFECT*/
                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
                // A new one-shot player is made for every pick. The completion listener releases
                // it, and when muted it is released at once without playing, so no player outlives
                // its sound.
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
                // Runs only after the image and sparkle steps have succeeded, so a missing file
                // gives no compliment or star.
                addanimation_view();
            } catch (IOException e) {
            }

        }else {
            // Creating the view here adds it on top of the stack, above the face and the
            // accessories.
            iv_dressup=new ImageView(bride_dressup.this);
            frame_dressup.addView(iv_dressup);

            try {
                InputStream inst = getAssets().open("apply_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                iv_dressup.setImageBitmap(bitmap);

                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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
                addanimation_view();
            } catch (IOException e) {
            }

        }

    }

    /**
     * Like setDress_up, this uses the "apply_" prefix, so "long_neckless" resolves to
     * "apply_long_neckless/<name>".
     */
    private void set_long_neck(String folder,String name){
        // iv_long_neck is not created in Init_dress_faces, so the first pick always takes the else
        // branch and later picks reuse that view.
        if (iv_long_neck!=null){

            try {
                InputStream inst = getAssets().open("apply_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                iv_long_neck.setImageBitmap(bitmap);

                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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
                addanimation_view();
            } catch (IOException e) {
            }

        }else {
            // Added after every view that exists at this moment, so the long necklace draws above
            // the hair style and the other default accessories.
            iv_long_neck=new ImageView(bride_dressup.this);
            frame_dressup.addView(iv_long_neck);

            try {
                InputStream inst = getAssets().open("apply_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                iv_long_neck.setImageBitmap(bitmap);
                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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
                addanimation_view();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Plays one random compliment and shows a 300 by 300 star view in the middle of the frame for
     * 2000 ms. compliment_music_list must not be empty, because Random.nextInt(0) throws
     * IllegalArgumentException.
     */
    public void addanimation_view() {

        Random random = new Random();
        // nextInt(size) returns 0 to size-1; with three clips, the value 2 picks the third name in
        // the list.
        String randomAudio = compliment_music_list.get(random.nextInt(compliment_music_list.size()));

        // Each call creates its own player, which is released on completion, so overlapping
        // compliments from quick taps play side by side.
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("compliment_music/" + randomAudio);
            player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.setOnCompletionListener(MediaPlayer::release);

        if (!prefManager.getIsMute()){
            player.start();
        }else {
            player.release();
        }

        // A new star view is made for each call, so rapid picks can show several at once, and each
        // is removed by its own delayed task.
        final StarAnimationView stv = new StarAnimationView(bride_dressup.this);
        // The values are raw pixels, not dp, so the star's on-screen size depends on the device's
        // screen density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(300, 300);
        layoutParams.gravity = Gravity.CENTER;
        frame_dressup.addView(stv);
        stv.setLayoutParams(layoutParams);

        // The Handler is bound to the main looper because onCreate and the click callbacks run on
        // the UI thread, so the removal also runs there.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Removes only this star view; the other layers are untouched.
                frame_dressup.removeView(stv);
            }
        },2000);
    }

    /**
     * The accessory setters use "apply_dress_"+folder, so "earings" with "x.png" opens
     * "apply_dress_earings/x.png". The sound, compliment and star steps match setDress_up.
     */
    private void setearings(String folder,String name){

        if (ivearings!=null){

            try {
                InputStream inst = getAssets().open("apply_dress_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                ivearings.setImageBitmap(bitmap);

                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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
                addanimation_view();
            } catch (IOException e) {
            }

        }else {

            // Reached only if ivearings is null; Init_dress_faces sets it, so this mainly covers a
            // view that was never created.
            ivearings=new ImageView(bride_dressup.this);
            frame_dressup.addView(ivearings);

            try {
                InputStream inst = getAssets().open("apply_dress_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                ivearings.setImageBitmap(bitmap);

                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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

                addanimation_view();
            } catch (IOException e) {
            }
        }

    }


    /**
     * Reads "apply_dress_nath/<name>" into the nath layer, then plays the same sparkle, compliment
     * and star sequence.
     */
    private void setnath(String folder,String name){

        if (ivnath!=null){

            try {
                InputStream inst = getAssets().open("apply_dress_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                ivnath.setImageBitmap(bitmap);

                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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

                addanimation_view();

            } catch (IOException e) {
            }

        }else {

            ivnath=new ImageView(bride_dressup.this);
            frame_dressup.addView(ivnath);

            try {
                InputStream inst = getAssets().open("apply_dress_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                ivnath.setImageBitmap(bitmap);

                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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
                addanimation_view();

            } catch (IOException e) {
            }
        }

    }


    /**
     * The "neckless" folder drives the short necklace layer; the long necklace goes through
     * set_long_neck, which uses a different prefix.
     */
    private void setneck(String folder,String name){

        if (ivneckless!=null){

            try {
                InputStream inst = getAssets().open("apply_dress_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                ivneckless.setImageBitmap(bitmap);

                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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
                addanimation_view();

            } catch (IOException e) {
            }

        }else {

            ivneckless=new ImageView(bride_dressup.this);
            frame_dressup.addView(ivneckless);

            try {
                InputStream inst = getAssets().open("apply_dress_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                ivneckless.setImageBitmap(bitmap);
                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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
                addanimation_view();

            } catch (IOException e) {
            }

        }


    }

    /**
     * Reads "apply_dress_bindi/<name>". The bindi layer sits just above the face, so every
     * accessory added after it can cover it.
     */
    private void setBindi(String folder,String name){

        if (ivBindi!=null){

            try {
                InputStream inst = getAssets().open("apply_dress_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                ivBindi.setImageBitmap(bitmap);

                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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
                addanimation_view();

            } catch (IOException e) {
            }

        }else {

            ivBindi=new ImageView(bride_dressup.this);
            frame_dressup.addView(ivBindi);

            try {
                InputStream inst = getAssets().open("apply_dress_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                ivBindi.setImageBitmap(bitmap);

                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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
                addanimation_view();

            } catch (IOException e) {
            }
        }

    }

    /**
     * Public, unlike the other setters, but it takes the same folder and name pair from set_items
     * and reads "apply_dress_hair_style/<name>".
     */
    public void setHairstyle(String folder,String name) {

        if (ivHairStyle!=null){

            try {
                InputStream inst = getAssets().open("apply_dress_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                ivHairStyle.setImageBitmap(bitmap);

                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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

                addanimation_view();

            } catch (IOException e) {
            }

        }else {

            // The new view is added last, so a rebuilt hair style sits above the whole stack and
            // not in its original slot.
            ivHairStyle=new ImageView(bride_dressup.this);
            frame_dressup.addView(ivHairStyle);

            try {
                InputStream inst = getAssets().open("apply_dress_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                ivHairStyle.setImageBitmap(bitmap);
                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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

                addanimation_view();

            } catch (IOException e) {
            }
        }
    }

    /**
     * Reached through the "tika" folder key, reading "apply_dress_tika/<name>", although the
     * default tika image in Init_dress_faces comes from tiko_1.png.
     */
    private void setTika(String folder,String name){
        if (ivtika!=null){

            try {
                InputStream inst = getAssets().open("apply_dress_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                ivtika.setImageBitmap(bitmap);

                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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

                addanimation_view();

            } catch (IOException e) {
            }

        }else {

            ivtika=new ImageView(bride_dressup.this);
            frame_dressup.addView(ivtika);

            try {
                InputStream inst = getAssets().open("apply_dress_"+folder+"/"+name);
                Bitmap bitmap = BitmapFactory.decodeStream(inst);
                inst.close();
                ivtika.setImageBitmap(bitmap);

                AssetFileDescriptor afd = getAssets().openFd("musics/Sparks.mp3");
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

                addanimation_view();

            } catch (IOException e) {
            }
        }
    }


    /**
     * Builds a new dialog on each call, so repeated taps can stack dialogs; both buttons dismiss
     * the dialog before they navigate.
     */
    public void showNextLevelDialog() {

        final Dialog dialog = new Dialog(bride_dressup.this);
        dialog.setTitle("Rate ");
        // Without a cancel option, back presses and outside taps do not close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.next_level_dialog);

        ImageView btnContinue = dialog.findViewById(R.id.btn_continue);
        ImageView btn_retry = dialog.findViewById(R.id.btn_retry);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The shared interstitial count is set just before AdShowQue reads it, mirroring
                // how Addbind sets the banner count.
                All_Banner_Data.ads_count_Inter = Clicks.level_8_inter;

                // When online, this passes the target class groom_dress_up to AdShowQue; when
                // offline, it opens that screen directly.
                if (new ConnectionDetector(bride_dressup.this).isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0, bride_dressup.this, bride_dressup.this, groom_dress_up.class, "", All_Banner_Data.ads_count_Inter);
                } else {

                    Intent i = new Intent(bride_dressup.this, groom_dress_up.class);
                    // The screen is started only if the Intent resolves to an activity, so an
                    // unresolved target leaves the user on this screen with the dialog gone.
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
                // Restarts this same screen from scratch, so all picked layers go back to their
                // defaults.
                Intent intent=new Intent(bride_dressup.this, bride_dressup.class);
                // CLEAR_TASK together with NEW_TASK clears the current task before the new
                // instance starts, so no older dress-up screen stays behind it.
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Finishing lets onDestroy release this instance's players.
                finish();
            }
        });

        // Sets the dialog window's background to the rounded_rectangle drawable, which replaces
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle));

        dialog.show();
    }

    /**
     * The music is paused, not stopped, so onResume can continue from the same point.
     */
    @Override
    protected void onPause() {
        if (mp_main_music!=null) {
            mp_main_music.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        // Checks mute again on resume, so changing the mute setting elsewhere takes effect when
        // the user returns.
        if (mp_main_music!=null && !prefManager.getIsMute()) {
            mp_main_music.start();
        }
        super.onResume();
    }

    /**
     * The players are released here, and none of the fields is used after this point.
     */
    @Override
    protected void onDestroy() {
        // stop followed by release ends the looping player; the click player only needs release.
        if(mp_main_music != null){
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

    /**
     * Sends the user to MainActivity instead of the previous screen in the stack.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(bride_dressup.this, MainActivity.class);
        // finish runs before startActivity, and the super call then finishes this activity again,
        // so the screen always closes.
        finish();
        startActivity(i);

        super.onBackPressed();
    }

    /**
     * Rows show thumbnails from one asset folder. paths and foldername stay fixed for the
     * adapter's life, and a tap hands both back to set_items.
     */
    class items_adapter_dress_up extends RecyclerView.Adapter<items_adapter_dress_up.ViewHolder> {

        /**
         * context is used for Glide and for creating the click player, while prefManager and
         * set_items are reached through the enclosing activity.
         */
        Context context;
        String[] paths;
        String foldername;
        /**
         * Separate from the activity's mp; it is released in onDetachedFromRecyclerView and plays
         * on each thumbnail tap.
         */
        MediaPlayer mp;

        public items_adapter_dress_up(Context context, String[] paths, String foldername) {
            this.context = context;
            this.paths = paths;
            this.foldername = foldername;

            // Each adapter creates its own click player, and a new adapter is made on every
            // category tap; the player is released when the adapter leaves the list.
            mp = MediaPlayer.create(context, R.raw.click);
        }

        /**
         * Called when the RecyclerView drops this adapter, either through setAdapter with a new
         * adapter or with null.
         */
        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mp.release();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates rv_items without attaching it, and the RecyclerView attaches the row
            // itself.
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
            // The row count is the number of entries that AssetManager.list returned for the
            // folder.
            return paths.length;
        }

        /**
         * Sets the click listener once per holder, so it reads the current position at tap time
         * instead of the position at bind time.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView item_image;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                item_image=itemView.findViewById(R.id.item_img);

                // Plays the adapter's click sound unless muted, then applies the tapped file
                // through the activity's set_items.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!prefManager.getIsMute()){
                            mp.start();
                        }
                        // The file name comes from the same paths array the row was bound from, so
                        // the applied file has the same name as the thumbnail.
                        set_items(foldername,paths[getPosition()]);
                    }
                });
            }
        }
    }

}
