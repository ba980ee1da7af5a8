/*
 * Lets the user pick a current package and a higher-priced new package, then hands both choices to
 * the next screen. The current-package spinner is filled from DataClass.listPackages with a
 * placeholder at index 0, and it is preselected from the stored profile. Each selection rebuilds
 * the new-package spinner so it holds only packages priced above the current one. The Next button
 * checks that both spinners are past index 0, writes the two labels into the shared
 * DataClass.upGradeData, and starts ActivityUpgredeAccountInfo, which reads them back.
 */
package com.app.aibroadband;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.DbController;
import com.app.aibroadband.modal.ProfileClass;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ActivityUpgradePackages extends AppCompatActivity {

    Spinner spPackage,spCurrentPackage;
    Button btnNext;
    DbController controller;
    ProfileClass profileClass;
    /**
     * Backs the new-package spinner and is cleared and refilled on every current-package
     * selection.
     */
    List<String> listPackages=new ArrayList<String>();
    /**
     * Labels for the current-package spinner: the placeholder at index 0, then one "name and
     * price" entry per DataClass package in list order, so spinner position i matches package i-1.
     */
    List<String> packageNameWithPrice=new ArrayList<String>();
    TextView tvBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_upgrade_packages);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        tvBack=findViewById(R.id.tvBackToolbar);
        spPackage=findViewById(R.id.spUpdatePackage);
        spCurrentPackage=findViewById(R.id.spCurrentPackage);
        btnNext=findViewById(R.id.btnNextPackages);
        controller=new DbController(this);
        packageNameWithPrice.clear();
        profileClass=controller.getProfile();
        packageNameWithPrice.clear();
        packageNameWithPrice.add("Select Package");
        for(int i=0;i<DataClass.listPackages.size();i++)
        {
            packageNameWithPrice.add(DataClass.listPackages.get(i).getNameAndPrice());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, packageNameWithPrice);
        spCurrentPackage.setAdapter(dataAdapter);
        // The profile's stored name must equal one label exactly to be preselected; otherwise the
        // spinner stays on the placeholder at position 0.
        int selectedPosition=packageNameWithPrice.indexOf(profileClass.getPackageName());
        if(selectedPosition!=-1){spCurrentPackage.setSelection(selectedPosition);}
        spCurrentPackage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> parent,View view, int pos,long id)
            {
                String selectedValue=packageNameWithPrice.get(spCurrentPackage.getSelectedItemPosition());
                listPackages.clear();
                // With the placeholder chosen, the new-package list copies every label, including
                // the placeholder at index 0, so no price filter applies.
                if(selectedValue.equals("Select Package"))
                {
                    for(int i=0;i<packageNameWithPrice.size();i++)
                    {
                        listPackages.add(packageNameWithPrice.get(i));
                    }
                }
                else {
                    // Price is the text between "RM" and the closing bracket
                    String selectedValueStr=spCurrentPackage.getSelectedItem().toString();
                    // For example, "Basic (RM99)" splits into "Basic (" and "99)", and dropping
                    // the last character leaves "99", which parses to 99.0.
                    String priceParts[]=selectedValueStr.split("RM");
                    String strPrice=priceParts[1].substring(0,priceParts[1].length()-1);
                    double currentPrice=0.0;
                    double packagePrice;
                    try{
                        // If the text does not parse, currentPrice stays 0.0, so every package
                        // with a positive price counts as higher.
                        currentPrice=Double.valueOf(strPrice);
                    }catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                    // Keeping the placeholder first makes index 0 mean "no choice", which the Next
                    // button checks.
                    listPackages.add("Select Package");
                    for(int i=0;i<DataClass.listPackages.size();i++)
                    {
                        Log.d("Price ", DataClass.listPackages.get(i).getPackagePrice()+"  current  "+currentPrice);
                        packagePrice=Double.valueOf(DataClass.listPackages.get(i).getPackagePrice());
                        // The comparison is strict, so a package at the same price as the current
                        // one is left out.
                        if(packagePrice>currentPrice)
                        { listPackages.add(DataClass.listPackages.get(i).getPackageName()+" (RM"+DataClass.listPackages.get(i).getPackagePrice()+")");}
                    }
                }
                // A fresh adapter replaces the previous list, so the new-package spinner starts
                // again from its first entry.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ActivityUpgradePackages.this, android.R.layout.simple_spinner_dropdown_item, listPackages);
                spPackage.setAdapter(dataAdapter);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }});

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isShowError = false;
                // Only the first failing check shows a message; isShowError stops the second
                // snackbar from replacing it.
                if(spCurrentPackage.getSelectedItemPosition()==0)
                {
                    showSnackbar("Please Select Current Package.");
                    isShowError = true;
                }
                if(spPackage.getSelectedItemPosition()==0&&!isShowError)
                {
                    showSnackbar("Please Select New Package.");
                    isShowError = true;
                }
                if(isShowError==false)
                {
                    // Both values are the full "name (RM price)" labels, and the next activity
                    // reads them from this shared static object.
                    DataClass.upGradeData.setPackageName(spCurrentPackage.getSelectedItem().toString());
                    DataClass.upGradeData.setNewPackageName(spPackage.getSelectedItem().toString());
                    Intent intent=new Intent(ActivityUpgradePackages.this,ActivityUpgredeAccountInfo.class);
                    startActivity(intent);
                }
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Anchors on the activity's content root and forces the message text to white.
     */
    public void showSnackbar(String msg)
    {
        Snackbar snackbar= Snackbar.make(findViewById(android.R.id.content),msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }
}
