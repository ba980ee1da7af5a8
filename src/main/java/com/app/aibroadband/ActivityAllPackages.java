/*
 * Lists the broadband packages that cost more than the one named in the stored profile, and sends
 * the user to the sign-up, upgrade or detail screens from list clicks. onCreate reads the profile
 * through DbController and looks up its package price in the shared DataClass.listPackages. It
 * then copies every dearer package into listPackages and hands that list to AdapterPackages
 * together with this activity, which implements InterFaceListClick. clickEvent maps an event code
 * and a row position to the next screen.
 */
package com.app.aibroadband;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aibroadband.adapters.AdapterPackages;
import com.app.aibroadband.interFaces.InterFaceListClick;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.DbController;
import com.app.aibroadband.modal.PackagesClass;
import com.app.aibroadband.modal.ProfileClass;

import java.util.ArrayList;
import java.util.List;

public class ActivityAllPackages extends AppCompatActivity implements InterFaceListClick {
    TextView tvBack, tvTitleToolbar;
    ListView listView;
    AdapterPackages adapter;
    List<PackagesClass> listPackages = new ArrayList<>();
    DbController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_all_packages);
        setSupportActionBar(findViewById(R.id.toobar));
        controller = new DbController(this);
        tvBack = findViewById(R.id.tvBackToolbar);
        listView = findViewById(R.id.listAllPackages);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome)
            tvTitleToolbar.setText("Astro Broadband (Home)");
        else
            tvTitleToolbar.setText("Astro Broadband (Business)");

        listPackages.clear();
        ProfileClass profileClass = controller.getProfile();
        // Stays 0.0 when no package name matches the profile, so every package priced above zero
        // is shown. Example: if the profile's package costs 99.0, a 129.0 package is kept and the
        // 99.0 and 79.0 ones are dropped, because the test is strictly greater.
        double profilePrice = 0.0;
        for (int i = 0; i < DataClass.listPackages.size(); i++) {
            if (profileClass.getPackageName().equals(DataClass.listPackages.get(i).getPackageName())) {
                // Prices are held as strings, so a value that is not a number makes Double.valueOf
                // throw NumberFormatException.
                profilePrice = Double.valueOf(DataClass.listPackages.get(i).getPackagePrice());
                break;
            }
        }
        // Only packages priced above the current profile's package are offered
        for (int i = 0; i < DataClass.listPackages.size(); i++) {
            if (Double.valueOf(DataClass.listPackages.get(i).getPackagePrice()) > profilePrice)
                listPackages.add(DataClass.listPackages.get(i));
        }

        adapter = new AdapterPackages(this, listPackages);
        listView.setAdapter(adapter);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void clickEvent(int event, int pos) {
        // Codes 1 and 2 ignore the position. Code 3 uses it as an index into the filtered
        // listPackages, not the shared DataClass list. Any other code does nothing.
        switch (event) {
            case 1:
                startActivity(new Intent(ActivityAllPackages.this, ActivityNewSignUp.class));
                break;
            case 2:
                startActivity(new Intent(ActivityAllPackages.this, ActivityUpgrade.class));
                break;
            case 3:
                Intent intent = new Intent(ActivityAllPackages.this, ActivityPackageDetail.class);
                intent.putExtra("package", listPackages.get(pos));
                startActivity(intent);
                break;
        }
    }
}
