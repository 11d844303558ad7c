/*
 * Shows the second level's tile, which unlocks as soon as PrefManager records level one as
 * cleared. onCreateView builds the preference reader and the sparkle player, and the click handler
 * wired in onViewCreated uses both. Once level one is cleared, the level card is hidden, and a tap
 * sets the shared ad count from Clicks and opens groom_spa: through Intertial_44.AdShowQue when
 * online, or with a direct startActivity when offline. Unlike the later level tiles, this one does
 * not finish the current activity, so back returns here, and it sets no background drawable in
 * code.
 */
package indian.wedding.marriage.game.levels_frag;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Clicks;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;

import indian.wedding.marriage.game.PrefManager;
import indian.wedding.marriage.game.R;
import indian.wedding.marriage.game.groom_spa;

public class SecondFragment extends Fragment {

    MediaPlayer mp;
    PrefManager prefManager;
    /**
     * Holds the lock overlay; its visibility depends on level one alone.
     */
    private CardView level_card;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        prefManager=new PrefManager(getContext());
        mp=MediaPlayer.create(getContext(), R.raw.sparkle);

        return inflater.inflate(R.layout.fragment_2, container, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView background=view.findViewById(R.id.fragmentOneBackground);
        level_card=view.findViewById(R.id.level_card);

        // Only level one gates this tile, unlike the five-level test on the later tiles.
        if( prefManager.getIsL1Clear())
        {
            level_card.setVisibility(View.GONE);
        }

        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays on every unmuted tap, even while the level is still locked.
                if (!prefManager.getIsMute())
                    mp.start();
                // Read again at click time, so clearing level one after this view was built
                // unlocks it.
                if( prefManager.getIsL1Clear())
                {
                    All_Banner_Data.ads_count_Inter=Clicks.level_2_inter;
                    // A new detector per tap, so connectivity is checked at the moment of the
                    // click.
                    ConnectionDetector cd=new ConnectionDetector(getContext());
                    if (cd.isConnectingToInternet())
                    {
                        Intertial_44.AdShowQue(0,getContext(), (AppCompatActivity) getActivity(),groom_spa.class,"",All_Banner_Data.ads_count_Inter);

                    }else {
                        Intent intent=new Intent(getContext(),groom_spa.class);
                        // Starts the activity only if some component resolves the intent, avoiding
                        // ActivityNotFoundException.
                        if(intent.resolveActivity(getActivity().getPackageManager()) != null){
                            getActivity().startActivity(intent);
                        }
                    }

                }

            }
        });

    }

    @Override
    public void onDestroyView() {
        // The sound is made anew with the next view in onCreateView.
        if (mp != null) {
            mp.release();
        }
        super.onDestroyView();
    }
}
