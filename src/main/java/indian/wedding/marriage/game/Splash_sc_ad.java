/*
 * Shows a portrait full-screen page with a banner ad and a native ad before moving on to the
 * splash activity. The skip button and the back key both call callHome, which shows an
 * interstitial through Intertial_44 when online, or starts splash directly when offline. Ad counts
 * pass through static fields of All_Banner_Data, each set from Clicks just before its ad is
 * created.
 */
package indian.wedding.marriage.game;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Clicks;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.Native_11;
import com.example.app_advertise.AddUtils_1.advertise_constants;

public class Splash_sc_ad extends AppCompatActivity {
    /**
     * rl_ad holds the native ad and rl_b_ad the banner.
     */
    RelativeLayout rl_ad , rl_b_ad;
    Button btn_skip;
    LinearLayout.LayoutParams ll;
    ConnectionDetector cd;



    /**
     * Looks up the banner container into a local variable, so the rl_b_ad field is not set here.
     */
    private void Addbind() {
        RelativeLayout rl_b_ad = findViewById(R.id.rl_b_ad);

        All_Banner_Data.ads_count_BANNER = Clicks.splash_banner;
        new Banner_11(0, Splash_sc_ad.this, rl_b_ad, All_Banner_Data.ads_count_BANNER);

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_sc_ad);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        cd = new ConnectionDetector(this);

        // Runs after setContentView because its findViewById needs the inflated layout.
        Addbind();


        rl_ad=findViewById(R.id.rl_ad);


        btn_skip=findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callHome();
            }
        });

        rl_b_ad = findViewById(R.id.rl_b_ad);

        All_Banner_Data.ads_count_native = Clicks.Splash_native;
        // rl_ad is passed as both container arguments.
        new Native_11(0 , this, rl_ad, rl_ad, All_Banner_Data.ads_count_native, true);

    }
    /**
     * When online, navigation to splash is left to Intertial_44; when offline, splash starts only
     * if an activity resolves the intent. is_activity_changed is set in both cases.
     */
    public void callHome(){
        if (cd.isConnectingToInternet()){
            All_Banner_Data.ads_count_Inter = Clicks.splash_inter;
            Intertial_44.AdShowQue(0, Splash_sc_ad.this, this, splash.class, "",All_Banner_Data.ads_count_Inter);
        }
        else {
            Intent i = new Intent(this, splash.class);
            if (i.resolveActivity(getPackageManager()) != null) {
                startActivity(i);
            }

        }
        advertise_constants.is_activity_changed = true;


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and callHome then still opens the next screen.
        super.onBackPressed();
        callHome();
    }


}
