/*
 * Shows the first level's tile: a background image that, when tapped, plays a sparkle sound unless
 * muted and then opens the bride_spa activity. onCreateView builds the sound player and connection
 * checker, and onViewCreated builds the preference reader and click handler, so the handler relies
 * on both having run. When a connection is found, the launch goes through Intertial_44.AdShowQue
 * with the level's count from Clicks. Otherwise the activity is started directly. The level card
 * is hidden from the start, so this level is never shown as locked.
 */
package indian.wedding.marriage.game.levels_frag;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Clicks;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;

import indian.wedding.marriage.game.Const;
import indian.wedding.marriage.game.PrefManager;
import indian.wedding.marriage.game.R;
import indian.wedding.marriage.game.bride_spa;

public class FirstFragment extends Fragment {
    MediaPlayer mp;
    PrefManager prefManager;
    ConnectionDetector cd;
    CardView level_card;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // One player per view; it is released in onDestroyView.
        mp=MediaPlayer.create(getContext(), R.raw.sparkle);
        cd=new ConnectionDetector(getContext());
        View view=inflater.inflate(R.layout.fragment_first, container, false);
        level_card=view.findViewById(R.id.level_card);
        // Hidden in every case, unlike the later level tiles, which hide it only once earlier
        // levels are cleared.
        level_card.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView background=view.findViewById(R.id.fragmentOneBackground);
        prefManager=new PrefManager(getContext());
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefManager.getIsMute())
                    mp.pause();
                else
                    mp.start();
                // Set on every tap, before the sound result or the launch path is known.
                Const.is_spl_ma_finish=true;
                // The shared static count is set before the branch, but only the online path
                // passes it on.
                All_Banner_Data.ads_count_Inter=Clicks.level_1_inter;
                if (cd.isConnectingToInternet())
                {
                    Intertial_44.AdShowQue(0,getContext(), (AppCompatActivity) getActivity(),bride_spa.class,"",All_Banner_Data.ads_count_Inter);

                }else {
                    Intent intent=new Intent(getContext(),bride_spa.class);
                    // Starts the activity only when some component resolves the intent, so no
                    // ActivityNotFoundException is thrown.
                    if(intent.resolveActivity(getActivity().getPackageManager()) != null){
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        // Lets the root view hold focus in touch mode, so key events are delivered to this
        // fragment's view.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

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
