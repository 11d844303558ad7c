// Stand-in for the ad module's exit dialog: a message with "Leave" and "Stay", no ad.
package com.example.app_advertise.AddUtils_1;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);

        TextView message = new TextView(this);
        message.setText("Do you want to leave the game?");
        root.addView(message);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);

        Button leave = new Button(this);
        leave.setText("Leave");
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start screen reads this flag on resume and finishes itself.
                Datas.is_from_dialog_back = true;
                finish();
            }
        });
        buttons.addView(leave);

        Button stay = new Button(this);
        stay.setText("Stay");
        stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buttons.addView(stay);

        root.addView(buttons);
        setContentView(root);
    }
}
