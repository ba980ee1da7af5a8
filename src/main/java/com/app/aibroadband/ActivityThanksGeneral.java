/*
 * Thank-you screen for the provider flows. It reuses the layout_thanks layout and brands the
 * header logo and home icon for the provider in DataClass.broadBandSelected. Tapping home goes
 * back to ActivityMainBroadBand.
 */
package com.app.aibroadband;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aibroadband.modal.DataClass;

public class ActivityThanksGeneral extends AppCompatActivity {
ImageView imgHome,imgHeader;
TextView tvThanksMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_thanks);


        imgHome= findViewById(R.id.imgHomeThanks);
        imgHeader =findViewById(R.id.tempLogoThanks);
        tvThanksMessage =findViewById(R.id.tvThanksMessage);
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NEW_TASK with CLEAR_TOP returns the task to ActivityMainBroadBand and finishes
                // the activities above it, instead of stacking another copy on top of this screen.
                Intent intent=new Intent(ActivityThanksGeneral.this,ActivityMainBroadBand.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // Five provider constants are handled; any other selection keeps the header and home
        // images from the layout.
        if (DataClass.broadBandSelected == DataClass.broadBandTime) {
            imgHeader.setImageResource(R.drawable.ic_time);
            imgHome.setImageResource(R.drawable.ic_home_red);
        } else if (DataClass.broadBandSelected == DataClass.broadBandAstro) {
            imgHeader.setImageResource(R.drawable.ic_astro);
            imgHome.setImageResource(R.drawable.ic_home_magento);
        } else if (DataClass.broadBandSelected == DataClass.broadBandUnifi) {
            imgHeader.setImageResource(R.drawable.ic_unifi);
            imgHome.setImageResource(R.drawable.ic_home_brown);
        } else if (DataClass.broadBandSelected == DataClass.broadBandMaxis) {
            imgHeader.setImageResource(R.drawable.ic_maxis);
            imgHome.setImageResource(R.drawable.ic_home_green);
        } else if (DataClass.broadBandSelected == DataClass.broadBandCelcom) {
            imgHeader.setImageResource(R.drawable.ic_celcom);
            imgHome.setImageResource(R.drawable.ic_home_blue);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
