/*
 * Shows a menu of provider buttons, stores the chosen provider in a shared static field and opens
 * one common screen, while also registering the device for push messages. onCreate wires the
 * buttons, enables analytics, checks Google Play services and, when they are available and the
 * device is online, starts the registration service. That service reports back through a local
 * broadcast, which the receiver only hears between onResume and onPause. On success, the token is
 * sent to the server through PostWebserviceToken.
 */
package com.app.aibroadband;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.aibroadband.gsm.GCMRegistrationIntentService;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.services.PostWebserviceToken;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ActivityMainBroadBand extends AppCompatActivity implements View.OnClickListener
{
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created in onCreate, which runs before the first onResume registers it; the same instance is
     * unregistered in onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    Button btnTime,btnAstro,btnUnifi,btnMaxis,btnCelcom,btnDigi,btnCity,btnUMobile;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_broad_band);
        btnTime= findViewById(R.id.btnTimeMain);
        btnAstro= findViewById(R.id.btnAstroMain);
        btnUnifi= findViewById(R.id.btnUnifiMain);
        btnMaxis= findViewById(R.id.btnMaxisMain);
        btnCelcom= findViewById(R.id.btnCelcomMain);
        btnDigi= findViewById(R.id.btnDigiMain);
        btnCity= findViewById(R.id.btnCityMain);
        btnUMobile= findViewById(R.id.btnUMobileMain);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // All eight buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        btnTime.setOnClickListener(this);
        btnAstro.setOnClickListener(this);
        btnUnifi.setOnClickListener(this);
        btnMaxis.setOnClickListener(this);
        btnCelcom.setOnClickListener(this);
        btnDigi.setOnClickListener(this);
        btnCity.setOnClickListener(this);
        btnUMobile.setOnClickListener(this);
        mRegistrationBroadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {

                // Both actions reach this one receiver because it is registered under two filters,
                // so the action string decides the branch.
                if(intent.getAction().equals("RegistrationSuccess"))
                {
                    String newToken = intent.getStringExtra("token");
                    // The token is posted only when DataClass.isInternetConnected reports a
                    // connection; otherwise it is not sent from here.
                    if(DataClass.isInternetConnected(ActivityMainBroadBand.this))
                    {
                        // The server URL goes to the constructor and the new token is handed over
                        // through execute.
                        new PostWebserviceToken(ActivityMainBroadBand.this, DataClass.serverUrlTokenBroadBand).execute(newToken);
                    }
                }
                else if(intent.getAction().equals("RegistrationError"))
                {

                }
            }
        };

        //Google google play service start

        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());

        // The registration service starts only when Play services report SUCCESS and the device is
        // online; in every other case no service is started here.
        if(result==ConnectionResult.SUCCESS)
        {
            if(DataClass.isInternetConnected(this))
                startService(new Intent(this, GCMRegistrationIntentService.class));
        }
        else
        {
            // Recoverable results, such as services missing or disabled, get a toast plus a
            // library notification that lets the user resolve them; unrecoverable results only get
            // a toast.
            if(GooglePlayServicesUtil.isUserRecoverableError(result))
            {
                Toast.makeText(getApplicationContext(),"Google Play Service is not install/enabled in this device!",Toast.LENGTH_LONG).show();
                GooglePlayServicesUtil.showErrorNotification(result, getApplicationContext());
            }
            else
            {
                Toast.makeText(getApplicationContext(),"This device does not support for Google Play Service!",Toast.LENGTH_LONG).show();
            }
        }

        //Google google play service end
        Bundle bundle = new Bundle();
        // The event is logged once per onCreate, so anything that recreates the activity, such as
        // a rotation, logs it again.
        bundle.putString("content", "Main Page");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    @Override
    public void onClick(View view)
    {
        // One target screen serves every provider, and what it shows depends on
        // DataClass.broadBandSelected, so each case sets that field before startActivity. A view
        // id not listed here neither changes the field nor opens the screen.
        Intent intent = new Intent(ActivityMainBroadBand.this, ActivityGenralMain.class);
        switch (view.getId())
        {
            case R.id.btnAstroMain:
                DataClass.broadBandSelected = DataClass.broadBandAstro;
                startActivity(intent);
                break;
            case R.id.btnCelcomMain:
                DataClass.broadBandSelected = DataClass.broadBandCelcom;
                startActivity(intent);
                break;
            case R.id.btnCityMain:
                DataClass.broadBandSelected = DataClass.broadBandCity;
                startActivity(intent);
                break;
            case R.id.btnDigiMain:
                DataClass.broadBandSelected = DataClass.broadBandDigi;
                startActivity(intent);
                break;
            case R.id.btnMaxisMain:
                DataClass.broadBandSelected = DataClass.broadBandMaxis;
                startActivity(intent);
                break;
            case R.id.btnTimeMain:
                DataClass.broadBandSelected = DataClass.broadBandTime;
                startActivity(intent);
                break;
            case R.id.btnUMobileMain:
                DataClass.broadBandSelected = DataClass.broadBandUMobile;
                startActivity(intent);
                break;
            case R.id.btnUnifiMain:
                DataClass.broadBandSelected = DataClass.broadBandUnifi;
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.w("MainActivity", "onResume");

        // LocalBroadcastManager delivers only broadcasts sent while the receiver is registered, so
        // a registration result that arrives while the activity is paused is not handled here.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("RegistrationSuccess"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("RegistrationError"));

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.w("MainActivity", "onPause");

        // This single call removes the receiver under both filters registered in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }
}
