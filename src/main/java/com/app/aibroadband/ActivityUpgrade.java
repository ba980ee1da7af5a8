/*
 * Lets the user pick an upgrade type for the selected broadband plan and then routes to the next
 * step. onCreate titles the toolbar as home or business and labels the four buttons from
 * DataClass.listPackagesType; for business it leaves only the third button visible. onClick
 * records the tapped button's label in a fresh DataClass.upGradeData. It then either opens
 * ActivityUpgradePackages directly or shows UpdateDialog, with this activity as its InterFaceClick
 * listener. clickEvent receives the dialog's choice and starts the matching screen.
 */
package com.app.aibroadband;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.aibroadband.interFaces.InterFaceClick;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.ProfileClass;

public class ActivityUpgrade extends AppCompatActivity implements View.OnClickListener, InterFaceClick {
    Button btnPackages, btnPvr, btnGo, btnIptv;
    TextView tvBack, tvTitleToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_upgrade);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvBack = findViewById(R.id.tvBackToolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        btnPackages = findViewById(R.id.btnPackagesUpgrade);
        btnPvr = findViewById(R.id.btnPVRUpgrade);
        btnGo = findViewById(R.id.btnGOUpgrade);
        btnIptv = findViewById(R.id.btnIptvUpgrade);

        if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome) {
            tvTitleToolbar.setText("Astro Broadband (Home)");
        } else {
            tvTitleToolbar.setText("Astro Broadband (Business)");
        }
        btnPackages.setOnClickListener(this);
        btnPvr.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        btnIptv.setOnClickListener(this);
        tvBack.setOnClickListener(this);


        // Labels come from the list only when it holds exactly four entries, taken in button
        // order. Any other size keeps the layout's labels, and those are what onClick then
        // records.
        if (DataClass.listPackagesType.size() == 4) {
            btnPackages.setText(DataClass.listPackagesType.get(0));
            btnPvr.setText(DataClass.listPackagesType.get(1));
            btnGo.setText(DataClass.listPackagesType.get(2));
            btnIptv.setText(DataClass.listPackagesType.get(3));

        }

        if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome) {
            btnPackages.setVisibility(View.VISIBLE);
            btnPvr.setVisibility(View.VISIBLE);
            btnGo.setVisibility(View.VISIBLE);
            btnIptv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hidden buttons' space, so the one visible
            // button stays where the layout puts it.
            btnPackages.setVisibility(View.INVISIBLE);
            btnPvr.setVisibility(View.INVISIBLE);
            btnGo.setVisibility(View.VISIBLE);
            btnIptv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // A new ProfileClass replaces the shared upgrade data on every tap, the back label
        // included. Fields left by an earlier attempt are therefore gone before the next screens
        // read it.
        DataClass.upGradeData = new ProfileClass();
        switch (view.getId()) {
            case R.id.tvBackToolbar:
                finish();
                break;
            case R.id.btnPackagesUpgrade:
                DataClass.upGradeData.setUpGradeName(btnPackages.getText().toString());
                startActivity(new Intent(ActivityUpgrade.this, ActivityUpgradePackages.class));
                break;
            case R.id.btnPVRUpgrade:
                DataClass.upGradeData.setUpGradeName(btnPvr.getText().toString());
                // The dialog reports the user's choice back through clickEvent on this activity.
                UpdateDialog.newInstance(ActivityUpgrade.this).show(getSupportFragmentManager(), "");
                break;
            case R.id.btnGOUpgrade:
                DataClass.upGradeData.setUpGradeName(btnGo.getText().toString());
                UpdateDialog.newInstance(ActivityUpgrade.this).show(getSupportFragmentManager(), "");
                break;
            case R.id.btnIptvUpgrade:
                DataClass.upGradeData.setUpGradeName(btnIptv.getText().toString());
                UpdateDialog.newInstance(ActivityUpgrade.this).show(getSupportFragmentManager(), "");
                break;
        }

    }

    @Override
    public void clickEvent(int option) {
        switch (option) {
            case 2:
                startActivity(new Intent(ActivityUpgrade.this, ActivityUpgradePackages.class));
                break;
            case 3:
                startActivity(new Intent(ActivityUpgrade.this, ActivityUpgredeAccountInfo.class));
                break;
        }
    }
}
