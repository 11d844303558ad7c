/*
 * Runs the bride makeup screen. The player taps one of ten category buttons, picks a thumbnail
 * from that category's asset folder, and the matching full-size overlay is drawn as a layer over
 * the face inside a FrameLayout. onCreate wires the views, starts looping background music, fills
 * the compliment sound list and builds seven default layers before any listener can fire, so later
 * picks find those layers already in place. A pick flows from a category button to
 * list_all_images, then to the adapter's row click, then to set_items, and finally to one
 * per-category setter. That setter swaps the layer image, plays a sparkle sound and calls
 * addanimation_view for a random compliment and a short star burst. The PrefManager mute flag is
 * read at each sound, and the next-level dialog either leads on to the dress-up screen or restarts
 * this one.
 */
package indian.wedding.marriage.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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

public class Bride_makeup_fi extends AppCompatActivity {

    /**
     * Holds the overlay layers. A FrameLayout draws its children in the order they were added, so
     * a layer added later covers every layer added before it.
     */
    FrameLayout frameLayout;
    HorizontalScrollView rv_makeup;
    RecyclerView rv_makeups;
    /**
     * Category buttons. Each one fills rv_makeups from one asset folder whose name is fixed in its
     * click handler.
     */
    ImageView eyebols, lipstics, eye_liner, compack, hairstyle, tika, neckless, nath, earings, bindi;
    FrameLayout animation_frame;
    /**
     * Looping background track. onPause pauses it, onResume restarts it unless muted, and
     * onDestroy stops and releases it.
     */
    MediaPlayer mp_main_music;
    MediaPlayer mp;
    ImageView btn_next_level;
    private AssetManager assetManager;
    ImageView face_img;
    /**
     * One overlay layer per category. init_images creates seven of them; ivlipstics, ivCompack and
     * ivneckless stay null until the first pick in their category, when their setter creates them
     * and adds them to frameLayout.
     */
    ImageView iveyebol, ivlipstics, iveyeliner, ivCompack, ivHairStyle, ivneckless, ivtika, ivnath, ivearings, ivBindi;
    Bitmap bridebitmap;
    private ImageView menu_icon;
    /**
     * Container for the thumbnail list. Every category button makes it visible, and nothing in
     * this class hides it again.
     */
    FrameLayout frame_rv;
    /**
     * File names found under the compliment_music asset folder. get_All_compliments fills the list
     * once in onCreate, and addanimation_view reads it on every pick.
     */
    List<String> compliment_music_list = new ArrayList<>();
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    /**
     * Created in onCreate before any listener is attached. Every sound checks its mute flag at
     * play time, so a change applies to the next sound.
     */
    PrefManager prefManager;

    /**
     * Copies the level-7 banner count into the shared All_Banner_Data field and passes that same
     * value to a new Banner_11 bound to the rl_ad layout. It must run after setContentView, or
     * rl_ad cannot be found.
     */
    private void Addbind() {
        RelativeLayout relativeLayout = findViewById(R.id.rl_ad);
        All_Banner_Data.ads_count_BANNER = Clicks.level_7_banner;
        new Banner_11(0, this, relativeLayout, All_Banner_Data.ads_count_BANNER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the fullscreen window flag, which hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_bride_makeup_fi);
        // initView must come right after setContentView. init_images and every listener below
        // dereference the fields it fills, and those fields are null until it runs.
        initView();
        // Shows the pending interstitial only when the shared adname equals Fb_Inter, ignoring
        // case, and overwrites adname once the show is called.
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }

        Addbind();
        prefManager = new PrefManager(this);
        // MediaPlayer.create with a raw resource returns an already prepared player, so start can
        // be called straight away. Because looping is on, the track plays until onPause or
        // onDestroy.
        mp_main_music = MediaPlayer.create(this, R.raw.makeup);
        mp_main_music.setLooping(true);
        if (!prefManager.getIsMute()) {
            mp_main_music.start();
        }
        // One click player is shared by all ten category buttons. onDestroy releases it.
        mp = MediaPlayer.create(this, R.raw.click);
        // The compliment list must be filled before any pick reaches addanimation_view, which
        // draws a random entry from it.
        get_All_compliments();
        // list_all_images reads assetManager. Setting it here, before the buttons get listeners,
        // means it is ready by the first tap.
        assetManager = getAssets();

        // init_images adds views to frameLayout, so it depends on initView having run.
        init_images();

        // All ten category handlers follow the same steps: play the shared click sound unless
        // muted, show the list container, then rebuild the list for one folder name.
        lipstics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }
                frame_rv.setVisibility(View.VISIBLE);
                // The folder name is used as a key in three places. It is listed for thumbnails,
                // it gets an "apply_" prefix to find the overlay image, and set_items matches it
                // to choose the layer. All three must use the same spelling, or a pick does
                // nothing and shows no error.
                list_all_images("lips");
            }
        });
        eyebols.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }
                frame_rv.setVisibility(View.VISIBLE);
                list_all_images("eyeballs");
            }
        });
        eye_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }
                frame_rv.setVisibility(View.VISIBLE);
                list_all_images("eyeliner");
            }
        });
        compack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }
                frame_rv.setVisibility(View.VISIBLE);
                list_all_images("compack");
            }
        });
        hairstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }
                frame_rv.setVisibility(View.VISIBLE);
                list_all_images("hair_style");
            }
        });

        tika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }
                frame_rv.setVisibility(View.VISIBLE);
                list_all_images("tika");
            }
        });

        neckless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }
                frame_rv.setVisibility(View.VISIBLE);
                list_all_images("neckless");
            }
        });

        nath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }
                frame_rv.setVisibility(View.VISIBLE);
                list_all_images("nath");
            }
        });

        earings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }
                frame_rv.setVisibility(View.VISIBLE);
                list_all_images("earings");
            }
        });

        bindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getIsMute()) {
                    mp.start();
                }
                frame_rv.setVisibility(View.VISIBLE);
                list_all_images("bindi");
            }
        });


        // This button only opens the dialog. Moving to the next screen or restarting is decided by
        // the dialog's own buttons.
        btn_next_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNextLevelDialog();
            }
        });

        // The menu icon goes through onBackPressed, so it leaves for MainActivity the same way the
        // back key does.
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Copies every name under compliment_music into compliment_music_list. On an IOException the
     * list keeps whatever was added before the failure, possibly nothing. addanimation_view calls
     * Random.nextInt(size), and that call requires at least one entry.
     */
    private void get_All_compliments() {
        try {
            String[] files = getAssets().list("compliment_music");
            for (int i = 0; i < files.length; i++) {
                compliment_music_list.add(files[i]);
            }
        } catch (IOException e) {
        }
    }

    /**
     * Creates seven overlay layers and adds them to frameLayout in this order: bindi, earrings,
     * eyeballs, eyeliner, tika, nath, hair. The hair layer, added last, therefore draws over the
     * other six. Each layer then gets the first image of its apply_ folder as a starting look.
     * Lips, compact and necklace get no layer here, so they start empty.
     */
    public void init_images() {

        ivBindi = new ImageView(Bride_makeup_fi.this);
        frameLayout.addView(ivBindi);

        ivearings = new ImageView(Bride_makeup_fi.this);
        frameLayout.addView(ivearings);

        iveyebol = new ImageView(Bride_makeup_fi.this);
        frameLayout.addView(iveyebol);

        iveyeliner = new ImageView(Bride_makeup_fi.this);
        frameLayout.addView(iveyeliner);

        ivtika = new ImageView(Bride_makeup_fi.this);
        frameLayout.addView(ivtika);

        ivnath = new ImageView(Bride_makeup_fi.this);
        frameLayout.addView(ivnath);


        ivHairStyle = new ImageView(Bride_makeup_fi.this);
        frameLayout.addView(ivHairStyle);

        // Streams opened before a failure keep their image; the rest stay empty.
        InputStream bindi = null, earings = null, eyeliner = null, eyeballs = null, tika = null, nath = null, hair_style = null;
        try {
            bindi = getAssets().open("apply_bindi" + "/" + "bindi_1" + ".png");
            earings = getAssets().open("apply_earings" + "/" + "earing_1" + ".png");
            eyeliner = getAssets().open("apply_eyeliner" + "/" + "eyeliner_1" + ".png");
            eyeballs = getAssets().open("apply_eyeballs" + "/" + "eyeball_1" + ".png");
            tika = getAssets().open("apply_tika" + "/" + "tiko_1" + ".png");
            nath = getAssets().open("apply_nath" + "/" + "nath_1" + ".png");
            hair_style = getAssets().open("apply_hair_style" + "/" + "hairstyle_1" + ".png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each default drawable is decoded from its stream and placed on the matching layer.
        // Streams are closed only after all seven decodes have finished.
        Drawable d_bindi = Drawable.createFromStream(bindi, null);
        ivBindi.setImageDrawable(d_bindi);

        Drawable d_earings = Drawable.createFromStream(earings, null);
        ivearings.setImageDrawable(d_earings);

        Drawable d_eyeliner = Drawable.createFromStream(eyeliner, null);
        iveyeliner.setImageDrawable(d_eyeliner);

        Drawable d_eyeballs = Drawable.createFromStream(eyeballs, null);
        iveyebol.setImageDrawable(d_eyeballs);

        Drawable d_tika = Drawable.createFromStream(tika, null);
        ivtika.setImageDrawable(d_tika);

        Drawable d_nath = Drawable.createFromStream(nath, null);
        ivnath.setImageDrawable(d_nath);

        Drawable d_hair_style = Drawable.createFromStream(hair_style, null);
        ivHairStyle.setImageDrawable(d_hair_style);

        try {
            // Closes whichever streams were opened. Null entries come from opens that never ran
            // after an earlier failure, and they are skipped.
            for (InputStream stream : new InputStream[]{bindi, earings, eyeliner, eyeballs, tika, nath, hair_style}) {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Looks up every view used later in this class. rv_makeup and rv_makeups are separate views:
     * the first is a HorizontalScrollView and the second is the RecyclerView that shows
     * thumbnails.
     */
    public void initView() {
        btn_next_level = findViewById(R.id.btn_next_level);
        rv_makeup = findViewById(R.id.rv_makeup);
        face_img = findViewById(R.id.face_img);
        frameLayout = findViewById(R.id.framelayout);
        animation_frame = findViewById(R.id.animation_frame);
        rv_makeups = findViewById(R.id.rv_makeups);
        eyebols = findViewById(R.id.eyebols);
        lipstics = findViewById(R.id.lipstics);
        eye_liner = findViewById(R.id.eye_liner);
        compack = findViewById(R.id.compack);
        hairstyle = findViewById(R.id.hairstyle);
        tika = findViewById(R.id.tika);
        neckless = findViewById(R.id.neckless);
        nath = findViewById(R.id.nath);
        earings = findViewById(R.id.earings);
        bindi = findViewById(R.id.bindi);
        menu_icon = findViewById(R.id.menu_icon);
        frame_rv = findViewById(R.id.frame_rv);
    }

    /**
     * Rebuilds the thumbnail list for one asset folder, with a new vertical layout manager and a
     * new adapter on each call. setAdapter detaches the previous adapter, and its
     * onDetachedFromRecyclerView releases that adapter's click player. For example, tapping bindi
     * after lips replaces the lips adapter and frees its player. If listing the folder throws,
     * nothing is replaced and the previous folder's thumbnails stay on screen.
     */
    public void list_all_images(String folder) {

        try {
            String[] files = assetManager.list(folder);
            rv_makeups.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rv_makeups.setHasFixedSize(true);
            items_adapter adapter = new items_adapter(this, files, folder);
            rv_makeups.setAdapter(adapter);
        } catch (IOException e) {
        }
    }

    /**
     * Shows one row per file name in paths and reports each pick back to the activity through
     * set_items. foldername is kept so the same name serves both for the thumbnail path and, with
     * the apply_ prefix, for the overlay path.
     */
    class items_adapter extends RecyclerView.Adapter<items_adapter.ViewHolder> {

        Context context;
        String[] paths;
        String foldername;
        MediaPlayer mp;

        public items_adapter(Context context, String[] paths, String foldername) {
            this.context = context;
            this.paths = paths;
            this.foldername = foldername;
            // Each adapter has its own click player, separate from the one the category buttons
            // use. It is released when the adapter leaves the list.
            mp = MediaPlayer.create(context, R.raw.click);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            // Pairs with the MediaPlayer.create call in the constructor. Both list_all_images,
            // when it replaces the adapter, and onDestroy, when it clears it, lead here.
            mp.release();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself. The inflater
            // uses parent only to build the layout params.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_items, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                Glide.with(context).load(Uri.parse("file:///android_asset/" + foldername + "/" +
                        paths[position])).into(holder.item_image);
            } catch (Exception e) {

            }

        }

        @Override
        public int getItemCount() {
            // The row count equals the number of names AssetManager.list returned for the folder.
            return paths.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView item_image;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                item_image = itemView.findViewById(R.id.item_img);

                // The click listener is attached once per holder. The position is read at click
                // time, so a recycled holder indexes the row it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!prefManager.getIsMute()) {
                            // Plays the adapter's own click player, not the activity's mp.
                            mp.start();
                        }
                        // Passes the thumbnail file name unchanged. The setter opens that same
                        // name under apply_ plus the folder, so a thumbnail folder and its apply_
                        // folder must hold matching file names.
                        set_items(foldername, paths[getPosition()]);
                    }
                });

            }
        }
    }

    /**
     * Routes a pick from any category to that category's setter, based on the folder name. The names are all different, so at most one branch runs. An unknown folder
     * does nothing.
     */
    public void set_items(String folder, String path) {

        if (folder.equals("hair_style")) {
            setHairstyle(folder, path);
        }
        if (folder.equals("compack")) {
            setCompack(folder, path);
        }
        if (folder.equals("eyeliner")) {
            setEyeliner(folder, path);
        }
        if (folder.equals("eyeballs")) {
            setEyebols(folder, path);
        }
        if (folder.equals("lips")) {
            setLips(folder, path);
        }
        if (folder.equals("neckless")) {
            setneck(folder, path);
        }
        if (folder.equals("tika")) {
            setTika(folder, path);
        }
        if (folder.equals("nath")) {
            setnath(folder, path);
        }
        if (folder.equals("earings")) {
            setearings(folder, path);

        }
        if (folder.equals("bindi")) {
            setBindi(folder, path);
        }

    }

    /**
     * Plays one randomly chosen compliment sound and shows a star view centered in animation_frame
     * for two seconds. Each call creates its own MediaPlayer, which releases itself on completion,
     * or is released at once without playing when muted. Picks made less than two seconds apart
     * stack several star views, and each is removed on its own timer.
     */
    public void addanimation_view() {
        Random random = new Random();
        // nextInt(size) returns an index from 0 to size minus 1. With four compliment files, for
        // example, it yields 0, 1, 2 or 3.
        String sound_index = compliment_music_list.get(random.nextInt(compliment_music_list.size()));
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // openFd returns a descriptor for the whole package file plus the asset's offset and
            // length. All three must reach setDataSource to select just this asset, after which
            // the descriptor can be closed.
            AssetFileDescriptor descriptor = getAssets().openFd("compliment_music" + "/" + sound_index);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        if (!prefManager.getIsMute()) {
            mediaPlayer.start();
        } else {
            mediaPlayer.release();
        }
        final StarAnimationView stv = new StarAnimationView(this);
        // 300 by 300 is in pixels, not dp, so the star's physical size depends on screen density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
        params.gravity = Gravity.CENTER;
        animation_frame.addView(stv);
        stv.setLayoutParams(params);

        // Handler() binds to the calling thread's looper. Every path into this method starts from
        // a click handler on the main thread, so the removal also runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animation_frame.removeView(stv);
            }
        }, 2000);
    }

    /**
     * Loads apply_ plus folder plus path into the tika layer, then plays Sparks.mp3 through a new
     * player and calls addanimation_view. Because init_images always creates ivtika, only the
     * first branch runs after onCreate. If the overlay asset fails to open, the layer is unchanged
     * and neither sound nor animation follows. If only the sound asset fails, the new image stays
     * but addanimation_view is skipped.
     */
    private void setTika(String folder, String path) {

        if (ivtika != null) {

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                // The stream is closed right after decoding. The drawable keeps the decoded image,
                // so later draws do not read from the stream.
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivtika.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                // Releasing on completion, or at once when muted, means no reference to this
                // player is kept once it has finished.
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        } else {
            ivtika = new ImageView(Bride_makeup_fi.this);
            frameLayout.addView(ivtika);

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivtika.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        }

    }

    /**
     * Follows the same steps as setTika for the bindi layer. ivBindi comes from init_images, so
     * the first branch is the one that runs. The bindi layer sits at the bottom of the stack,
     * under every other layer.
     */
    private void setBindi(String folder, String path) {

        if (ivBindi != null) {

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivBindi.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        } else {
            ivBindi = new ImageView(Bride_makeup_fi.this);
            frameLayout.addView(ivBindi);

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivBindi.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        }

    }

    /**
     * Follows the same steps as setTika for the earring layer, which init_images creates second.
     * Only the first branch runs after onCreate.
     */
    private void setearings(String folder, String path) {

        if (ivearings != null) {

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivearings.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        } else {
            ivearings = new ImageView(Bride_makeup_fi.this);
            frameLayout.addView(ivearings);

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivearings.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        }

    }

    /**
     * Follows the same steps as setTika for the nath layer. init_images creates ivnath, so the
     * first branch is the one taken.
     */
    private void setnath(String folder, String path) {

        if (ivnath != null) {

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivnath.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        } else {
            ivnath = new ImageView(Bride_makeup_fi.this);
            frameLayout.addView(ivnath);

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivnath.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        }

    }

    /**
     * Follows the same steps as setTika for the necklace layer, with one difference: init_images
     * does not create ivneckless, so the first necklace pick goes to the else branch.
     */
    private void setneck(String folder, String path) {
        if (ivneckless != null) {

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivneckless.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        } else {
            // The necklace layer is created on its first pick and added on top of frameLayout,
            // above hair and above any lips or compact layer that already exists. For example,
            // picking compact and then necklace leaves the necklace drawn over the compact. Later
            // picks reuse this same view.
            ivneckless = new ImageView(Bride_makeup_fi.this);
            frameLayout.addView(ivneckless);

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivneckless.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        }

    }

    /**
     * Follows the same steps as setTika for the lips layer. ivlipstics is not created by
     * init_images, so the first lips pick takes the else branch.
     */
    private void setLips(String folder, String path) {

        if (ivlipstics != null) {

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivlipstics.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        } else {
            // The lips layer is created on its first pick, placing it above all seven default
            // layers and above any other layer created lazily before it. Its position in the stack
            // stays fixed after that.
            ivlipstics = new ImageView(Bride_makeup_fi.this);
            frameLayout.addView(ivlipstics);

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivlipstics.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        }

    }

    /**
     * Follows the same steps as setTika for the hair layer. ivHairStyle is created last in
     * init_images, so the first branch runs, and hair sits above the other six default layers.
     */
    public void setHairstyle(String folder, String path) {

        if (ivHairStyle != null) {

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivHairStyle.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        } else {
            ivHairStyle = new ImageView(Bride_makeup_fi.this);
            frameLayout.addView(ivHairStyle);

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivHairStyle.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
                if (!prefManager.getIsMute()) {
                    addanimation_view();
                }
            } catch (IOException e) {
            }

        }

    }

    /**
     * Follows the same steps as setTika for the compact layer. ivCompack starts null, so the first
     * compact pick goes to the else branch.
     */
    public void setCompack(String folder, String path) {

        if (ivCompack != null) {

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivCompack.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        } else {
            // The compact layer is created and added on top the first time compact is picked.
            // Whichever of lips, compact or necklace is picked first lies lowest of those three.
            ivCompack = new ImageView(Bride_makeup_fi.this);
            frameLayout.addView(ivCompack);

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                ivCompack.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        }

    }

    /**
     * Follows the same steps as setTika for the eyeliner layer. init_images creates iveyeliner, so
     * the first branch runs, and that branch prints the stack trace of an IOException.
     */
    public void setEyeliner(String folder, String path) {

        if (iveyeliner != null) {
            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                iveyeliner.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            iveyeliner = new ImageView(Bride_makeup_fi.this);
            frameLayout.addView(iveyeliner);

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                iveyeliner.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        }

    }

    /**
     * Follows the same steps as setTika for the eyeball layer. init_images creates iveyebol, so
     * the first branch runs, and that branch prints the stack trace of an IOException.
     */
    public void setEyebols(String folder, String path) {

        if (iveyebol != null) {
            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                iveyebol.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            iveyebol = new ImageView(Bride_makeup_fi.this);
            frameLayout.addView(iveyebol);

            try {
                InputStream stream = getAssets().open("apply_" + folder + "/" + path);
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                iveyebol.setImageDrawable(d);

                AssetFileDescriptor Ad = getAssets().openFd("musics/Sparks.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(Ad.getFileDescriptor(), Ad.getStartOffset(), Ad.getLength());
                Ad.close();
                player.prepare();
                player.setOnCompletionListener(MediaPlayer::release);
                if (!prefManager.getIsMute()) {
                    player.start();
                } else {
                    player.release();
                }
                addanimation_view();
            } catch (IOException e) {
            }

        }

    }


    /**
     * Builds and shows the next-level dialog. setCancelable(false) stops the back key and outside
     * taps from dismissing it, so the player must choose continue or retry.
     */
    public void showNextLevelDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setTitle("Rate ");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.next_level_dialog);
        ImageView btn_continue = dialog.findViewById(R.id.btn_continue);
        ImageView btn_retry = dialog.findViewById(R.id.btn_retry);

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The shared interstitial count is set before AdShowQue receives it along with
                // bride_dressup as the next screen. When offline, that screen is started directly,
                // and resolveActivity skips the start if no activity matches the intent.
                All_Banner_Data.ads_count_Inter = Clicks.level_7_inter;
                if (new ConnectionDetector(Bride_makeup_fi.this).isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0, Bride_makeup_fi.this, Bride_makeup_fi.this, bride_dressup.class, "", All_Banner_Data.ads_count_Inter);
                } else {
                    Intent intent = new Intent(Bride_makeup_fi.this, bride_dressup.class);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }

            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Retry starts a fresh copy of this activity in a cleared task, so every layer
                // returns to the init_images defaults. finish ends the current instance, whose
                // onDestroy releases its players.
                Intent intent = new Intent(Bride_makeup_fi.this, Bride_makeup_fi.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        Resources resources = getResources();
        // Replaces the dialog window's default background with the rounded_rectangle drawable.
        Drawable drawable = resources.getDrawable(R.drawable.rounded_rectangle);
        dialog.getWindow().setBackgroundDrawable(drawable);
        dialog.show();
    }

    @Override
    protected void onPause() {
        // Pauses the track before the activity leaves the foreground, which keeps its position for
        // onResume.
        if (mp_main_music != null) {
            mp_main_music.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mp_main_music != null) {
            // The mute flag is read again here, so a change made while away takes effect when the
            // player returns. onResume also runs right after onCreate, when the track is already
            // playing.
            if (!prefManager.getIsMute()) {
                mp_main_music.start();
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mp_main_music != null) {
            // Stops and then releases the looping track. The null checks cover MediaPlayer.create
            // returning null when it cannot build a player.
            mp_main_music.stop();
            mp_main_music.release();
        }
        if (mp != null) {
            mp.release();
        }
        // Taking the adapter off the list releases its click player.
        rv_makeups.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and opens MainActivity, then lets the default back handling run.
        Intent intent = new Intent(Bride_makeup_fi.this, MainActivity.class);
        finish();
        startActivity(intent);
        super.onBackPressed();
    }
}
