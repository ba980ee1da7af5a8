/*
 * Shows the stored user profile read-only. onCreate loads one ProfileClass from DbController and
 * copies its name, IC number, contact number, email and package name into text views. The toolbar
 * back label just finishes the screen.
 */
package com.app.aibroadband;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aibroadband.modal.DbController;
import com.app.aibroadband.modal.ProfileClass;

public class ActivitySettings extends AppCompatActivity {
    TextView tvBack, tvAppName, tvIcNumber, tvContactNumber, tvEmail, tvCurrentPackage;
    DbController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_settings);
        setSupportActionBar(findViewById(R.id.toobar));

        tvBack = findViewById(R.id.tvBackToolbar);
        tvAppName = findViewById(R.id.tvApplicationNameSettings);
        tvIcNumber = findViewById(R.id.tvICNumberSettings);
        tvContactNumber = findViewById(R.id.tvContactNumberSettings);
        tvEmail = findViewById(R.id.tvEmailAddressSettings);
        tvCurrentPackage = findViewById(R.id.tvCurrentPackageSettings);

        controller = new DbController(ActivitySettings.this);
        // The profile is read once per creation, so changes saved elsewhere appear only after this
        // screen is created again.
        ProfileClass profileClass = controller.getProfile();

        tvAppName.setText(profileClass.getName());
        tvIcNumber.setText(profileClass.getIcNumber());
        tvContactNumber.setText(profileClass.getContactNumber());
        tvEmail.setText(profileClass.getEmail());
        tvCurrentPackage.setText(profileClass.getPackageName());

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
