/*
 * Level-select screen: ten level fragments in a ViewPager with a cube-rotation page transition,
 * over looping background music. The mute preference decides whether music plays at creation and
 * on each resume; onPause pauses it and onDestroy stops and releases it. A pending Fb_Inter
 * interstitial is shown once on entry, and both the home icon and Back leave for the splash
 * screen.
 */
package indian.wedding.marriage.game;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;

import indian.wedding.marriage.game.levels_frag.FirstFragment;
import indian.wedding.marriage.game.levels_frag.Fragment_10;
import indian.wedding.marriage.game.levels_frag.Fragment_6;
import indian.wedding.marriage.game.levels_frag.Fragment_7;
import indian.wedding.marriage.game.levels_frag.Fragment_8;
import indian.wedding.marriage.game.levels_frag.Fragment_9;
import indian.wedding.marriage.game.levels_frag.SecondFragment;
import indian.wedding.marriage.game.levels_frag.ThirdFragment;
import indian.wedding.marriage.game.levels_frag.fifthFragment;
import indian.wedding.marriage.game.levels_frag.fourthFragment;
import indian.wedding.marriage.game.page_animation.CubeInRotationTransformation;
import indian.wedding.marriage.game.page_animation.pager_adapter.MyPagerAdapter;

public class MainActivity extends AppCompatActivity {
    ViewPager viewPager;
    MyPagerAdapter pagerAdapter;
    ImageView home_icon ;
    MediaPlayer mp_main_music;
    PrefManager prefManager;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // adname works as a one-shot flag: once the ad is shown it is set to "b", so this check
        // fails on later screens until something sets it back to Fb_Inter.
        if(advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)){
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname="b";
        }

        home_icon=findViewById(R.id.home_icon);
        prefManager = new PrefManager(this);

        mp_main_music = MediaPlayer.create(this, R.raw.level_screen_back);
        mp_main_music.setLooping(true);

        if (prefManager.getIsMute()) {
            mp_main_music.pause();
        } else {
            mp_main_music.start();
        }

        viewPager = findViewById(R.id.viewPager);

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        addingFragmentsTOpagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The true argument makes the pager draw pages in reverse order, last to first, while the
        // transformer runs.
        viewPager.setPageTransformer(true, new CubeInRotationTransformation());

        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Add order is page order: FirstFragment is page 0 and Fragment_10 is page 9, the last.
     */
    private void addingFragmentsTOpagerAdapter() {
        pagerAdapter.addFragments(new FirstFragment());
        pagerAdapter.addFragments(new SecondFragment());
        pagerAdapter.addFragments(new ThirdFragment());
        pagerAdapter.addFragments(new fourthFragment());
        pagerAdapter.addFragments(new fifthFragment());
        pagerAdapter.addFragments(new Fragment_6());
        pagerAdapter.addFragments(new Fragment_7());
        pagerAdapter.addFragments(new Fragment_8());
        pagerAdapter.addFragments(new Fragment_9());
        pagerAdapter.addFragments(new Fragment_10());
    }

    protected void onPause() {
        if (mp_main_music != null) {
            mp_main_music.pause();
        }
        super.onPause();
    }

    protected void onResume() {
        // onResume also runs right after onCreate; if music already started there, start() on a
        // playing player keeps it playing.
        if (mp_main_music != null && !prefManager.getIsMute()) {
            mp_main_music.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Release frees the player's native resources; nothing touches it afterwards because the
        // activity is being destroyed.
        if(mp_main_music !=null){
            mp_main_music.stop();
            mp_main_music.release();
        }
        super.onDestroy();
    }

    /**
     * Back does not return along the stack: this activity is finished and the splash screen is
     * started fresh.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this,splash.class));
        super.onBackPressed();
    }
}
