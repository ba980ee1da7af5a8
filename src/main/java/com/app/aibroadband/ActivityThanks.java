/*
 * Thank-you screen whose home icon returns the user to ActivityMain.
 */
package com.app.aibroadband;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityThanks extends AppCompatActivity {
ImageView imgHome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_thanks);

        imgHome= findViewById(R.id.imgHomeThanks);
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CLEAR_TOP finishes every activity above an existing ActivityMain in the task, so
                // the flow that led here is dropped rather than left on the back stack.
                Intent intent=new Intent(ActivityThanks.this,ActivityMain.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
