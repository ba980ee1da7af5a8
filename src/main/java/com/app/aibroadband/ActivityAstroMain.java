/*
 * Astro menu screen with a back control and three buttons: one opens the general broadband screen,
 * one opens the package screen, and one fetches promotions from the server. The header reads Astro
 * Home or Astro Business from the shared home-or-business selection. The promotion request is a
 * GetWebservice call tagged with id 1. Its result comes back through successCall or failureCall,
 * and a reply that parses as JSON opens ActivityPromotions.
 */
package com.app.aibroadband;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aibroadband.interFaces.CustomInterface;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.services.GetWebservice;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAstroMain extends AppCompatActivity implements View.OnClickListener, CustomInterface {
    TextView tvBack, tvheadermain;
    Button btnBroadBand, btnPackages, btnPromotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astro_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        tvBack = findViewById(R.id.tvBackToolbar);
        btnBroadBand = findViewById(R.id.btnBroadBandAstroMain);
        btnPackages = findViewById(R.id.btnPackagesAstroMain);
        btnPromotion = findViewById(R.id.btnPromotionAstroMain);
        tvheadermain = findViewById(R.id.tvHeaderGerenalMain);

        tvBack.setOnClickListener(this);
        btnBroadBand.setOnClickListener(this);
        btnPackages.setOnClickListener(this);
        btnPromotion.setOnClickListener(this);

        // Any value other than broadBandHome shows Astro Business.
        if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome)
            tvheadermain.setText("Astro Home");
        else
            tvheadermain.setText("Astro Business");

    }

    @Override
    public void onClick(View v) {
        // All four clickable views share this listener and are told apart by view id. Any other id
        // falls through with no action.
        switch (v.getId()) {
            case R.id.tvBackToolbar:
                finish();
                break;
            case R.id.btnBroadBandAstroMain:
                startActivity(new Intent(ActivityAstroMain.this, ActivityGenralHome.class));
                break;
            case R.id.btnPackagesAstroMain:
                startActivity(new Intent(ActivityAstroMain.this, ActivityMain.class));
                break;
            case R.id.btnPromotionAstroMain:
                // No request is started when offline; the user only sees the no-internet message.
                if (DataClass.isInternetConnected(ActivityAstroMain.this))
                    new GetWebservice(this, DataClass.serverPromotionApi, 1).execute();
                else
                    showSnackbar(DataClass.noInterNet);
                break;
        }
    }

    /**
     * Anchors the message to the content root and forces its text to white. The same helper
     * reports the offline, invalid-response and failed-request cases.
     */
    public void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();

    }

    @Override
    public void successCall(String response, int id, int status) {
        // Only request id 1 is handled; replies tagged with any other id are dropped.
        if (id == 1) {
            try {
                // Parsed only to make sure the response is valid JSON
                new JSONObject(response);
                Intent intent = new Intent(ActivityAstroMain.this, ActivityPromotions.class);
                // The raw string is passed on, not the parsed object. Invalid JSON shows the
                // connection error, and the user stays on this screen.
                intent.putExtra("promotion", response);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                showSnackbar("Connection error.");
            }
        }
    }

    @Override
    public void failureCall(String response, int id, int status) {
        // Every failure shows the same message, whatever the response text or status code.
        showSnackbar("Connection error.");

    }
}
