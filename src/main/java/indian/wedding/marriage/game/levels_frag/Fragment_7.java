/*
 * Shows the bride-makeup level tile, which stays locked until PrefManager records levels one to
 * five as cleared. onCreateView must run first: it builds the preference reader and the sparkle
 * player used by the click handler set in onViewCreated. Once the lock lifts, the level card is
 * hidden. A tap then finishes the current activity, stores the level's ad count from Clicks in the
 * shared static field, and opens Bride_makeup_fi. When online, that goes through
 * Intertial_44.AdShowQue; otherwise it uses a direct startActivity. While locked, a tap only plays
 * the sound unless muted.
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

import indian.wedding.marriage.game.Bride_makeup_fi;
import indian.wedding.marriage.game.PrefManager;
import indian.wedding.marriage.game.R;

public class Fragment_7 extends Fragment {
    MediaPlayer mp;
    private PrefManager prefManager;
    /**
     * Holds the lock overlay; it stays visible while any of the five earlier levels is not
     * cleared.
     */
    private CardView level_card;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefManager=new PrefManager(getContext());
        mp=MediaPlayer.create(getContext(), R.raw.sparkle);

        return inflater.inflate(R.layout.fragment_7, container, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView background=view.findViewById(R.id.fragmentOneBackground);
        level_card=view.findViewById(R.id.level_card);

        // & calls every getter rather than stopping at the first false; all five must be true for
        // the card to hide.
        if( prefManager.getIsL1Clear()& prefManager.getIsL2Clear() & prefManager.getIsL3Clear()& prefManager. getIsL4Clear()& prefManager.getIsL5Clear())
        {
            level_card.setVisibility(View.GONE);
        }

        // Context.getDrawable(int) needs API 21, hence @RequiresApi(LOLLIPOP) on this method.
        background.setImageDrawable(getContext().getDrawable(R.drawable.bride_makeup_level));
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sound plays for locked and unlocked taps alike.
                if (!prefManager.getIsMute())
                    mp.start();
                // Read again on each click, so levels cleared after this view was built still
                // unlock it.
                if( prefManager.getIsL1Clear()& prefManager.getIsL2Clear() & prefManager.getIsL3Clear()
                        & prefManager. getIsL4Clear()& prefManager.getIsL5Clear())
                {
                    // Finishing first means pressing back in Bride_makeup_fi does not return to
                    // this activity.
                    getActivity().finish();
                    All_Banner_Data.ads_count_Inter=Clicks.level_7_inter;
                    // A new detector on each tap, so connectivity is checked at click time.
                    ConnectionDetector cd=new ConnectionDetector(getContext());
                    if (cd.isConnectingToInternet())
                    {
                        Intertial_44.AdShowQue(0,getContext(), (AppCompatActivity) getActivity(),Bride_makeup_fi.class,"",All_Banner_Data.ads_count_Inter);

                    }else {
                        Intent intent=new Intent(getContext(),Bride_makeup_fi.class);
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
