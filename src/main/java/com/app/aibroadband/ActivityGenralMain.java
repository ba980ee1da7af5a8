/*
 * Themes a per-provider menu screen and routes its taps, using the provider choice held in the
 * shared static DataClass.broadBandSelected. onCreate inflates the layout, initFun finds the views
 * and recolors them for the selected provider, and then each tappable view gets this activity as
 * its listener. The promotions button fetches data through GetWebservice, with this activity
 * passed as the CustomInterface whose successCall or failureCall handles the reply; a body that
 * parses as JSON is passed on to ActivityPromotions. The Home and Business taps write
 * DataClass.broadBandSelectedHomeOrBusiness before starting the next screen, so that choice
 * travels through the static field rather than the Intent.
 */
package com.app.aibroadband;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.app.aibroadband.interFaces.CustomInterface;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.services.GetWebservice;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for four views and as the callback target for the promotions request,
 * so both user taps and server replies end up in the methods below.
 */
public class ActivityGenralMain extends AppCompatActivity implements View.OnClickListener, CustomInterface {
    /**
     * All view fields are assigned in initFun and stay null until it runs.
     */
    ImageView imgHeader;
    TextView tvHeader, tvHome, tvBusiness, tvBack;
    Button btnPromotions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initFun runs, because every findViewById there searches
        // this content view.
        setContentView(R.layout.activity_genral_main);
        setSupportActionBar(findViewById(R.id.toobar));
        // Must run before the listener calls below, which dereference the fields it assigns;
        // moving them above it would throw a NullPointerException.
        initFun();
        // Back, promotions, home and business all route to onClick; the header image and header
        // text get no listener and are not clickable.
        tvBack.setOnClickListener(this);
        btnPromotions.setOnClickListener(this);
        tvHome.setOnClickListener(this);
        tvBusiness.setOnClickListener(this);
    }

    /**
     * Looks up the views and applies one provider's look, chosen by comparing
     * DataClass.broadBandSelected with == against each provider constant in turn. Each branch sets
     * the header image, one color on all five text views, a left icon on the back label, a top
     * icon on the home and business labels, and a background on the promotions button. If no
     * constant matches, the views keep whatever the layout defines.
     */
    private void initFun() {
        tvBack = findViewById(R.id.tvBackToolbar);
        imgHeader = findViewById(R.id.imgHeaderGerenalMain);
        tvHeader = findViewById(R.id.tvHeaderGerenalMain);
        tvHome = findViewById(R.id.tvHomeGerenalMain);
        tvBusiness = findViewById(R.id.tvBusinessGerenalMain);
        btnPromotions = findViewById(R.id.btnPromotionsGeneralMain);
        if (DataClass.broadBandSelected==DataClass.broadBandTime){
            imgHeader.setImageResource(R.drawable.ic_time);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandTime,null));
            tvHeader.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandTime,null));
            tvHome.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandTime,null));
            tvBusiness.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandTime,null));
            btnPromotions.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandTime,null));
            // The four arguments are the left, top, right and bottom drawables, and 0 means none.
            // Only the left slot is filled for the back label, and only the top slot for home and
            // business.
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_time,0,0,0);
            tvHome.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_home_red,0,0);
            tvBusiness.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_bus_red,0,0);
            btnPromotions.setBackgroundResource(R.drawable.bg_broadband_time_line);
        }else if (DataClass.broadBandSelected==DataClass.broadBandAstro){
            // INVISIBLE hides the header text but, unlike GONE, keeps its space in the layout, so
            // the ic_astro image stands alone as the header.
            tvHeader.setVisibility(View.INVISIBLE);
            imgHeader.setImageResource(R.drawable.ic_astro);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandAstro,null));
            tvHeader.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandAstro,null));
            tvHome.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandAstro,null));
            tvBusiness.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandAstro,null));
            btnPromotions.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandAstro,null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_astro,0,0,0);
            tvHome.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_home_magento,0,0);
            tvBusiness.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_bus_magento,0,0);
            btnPromotions.setBackgroundResource(R.drawable.bg_broadband_astor_line);
        }else if (DataClass.broadBandSelected==DataClass.broadBandUnifi){
            imgHeader.setImageResource(R.drawable.ic_unifi);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandUnifi,null));
            tvHeader.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandUnifi,null));
            tvHome.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandUnifi,null));
            tvBusiness.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandUnifi,null));
            btnPromotions.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandUnifi,null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_unifi,0,0,0);
            tvHome.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_home_brown,0,0);
            tvBusiness.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_bus_brown,0,0);
            btnPromotions.setBackgroundResource(R.drawable.bg_broadband_line_unifi);
        }else if (DataClass.broadBandSelected==DataClass.broadBandMaxis){
            imgHeader.setImageResource(R.drawable.ic_maxis);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandMaxis,null));
            tvHeader.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandMaxis,null));
            tvHome.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandMaxis,null));
            tvBusiness.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandMaxis,null));
            btnPromotions.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandMaxis,null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_maxis,0,0,0);
            tvHome.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_home_green,0,0);
            tvBusiness.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_bus_green,0,0);
            btnPromotions.setBackgroundResource(R.drawable.bg_broadband_line_maxis);
        }else if (DataClass.broadBandSelected==DataClass.broadBandCelcom){
            imgHeader.setImageResource(R.drawable.ic_celcom);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandCelcon,null));
            tvHeader.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandCelcon,null));
            tvHome.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandCelcon,null));
            tvBusiness.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandCelcon,null));
            btnPromotions.setTextColor(ResourcesCompat.getColor(getResources(),R.color.boradbandCelcon,null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_celcom,0,0,0);
            tvHome.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_home_blue,0,0);
            tvBusiness.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_bus_blue,0,0);
            btnPromotions.setBackgroundResource(R.drawable.bg_broadband_line_celcom);
        }else if (DataClass.broadBandSelected==DataClass.broadBandDigi){
            imgHeader.setImageResource(R.drawable.digi_brodband);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(),R.color.digi,null));
            tvHeader.setTextColor(ResourcesCompat.getColor(getResources(),R.color.digi,null));
            tvHome.setTextColor(ResourcesCompat.getColor(getResources(),R.color.digi,null));
            tvBusiness.setTextColor(ResourcesCompat.getColor(getResources(),R.color.digi,null));
            btnPromotions.setTextColor(ResourcesCompat.getColor(getResources(),R.color.digi,null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_digi,0,0,0);
            tvHome.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.new_icon_digi_residential,0,0);
            tvBusiness.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.new_icon_digi_biz,0,0);
            btnPromotions.setBackgroundResource(R.drawable.bg_broadband_line_digi);
        }else if (DataClass.broadBandSelected==DataClass.broadBandCity){
            imgHeader.setImageResource(R.drawable.city_brodband);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(),R.color.city,null));
            tvHeader.setTextColor(ResourcesCompat.getColor(getResources(),R.color.city,null));
            tvHome.setTextColor(ResourcesCompat.getColor(getResources(),R.color.city,null));
            tvBusiness.setTextColor(ResourcesCompat.getColor(getResources(),R.color.city,null));
            btnPromotions.setTextColor(ResourcesCompat.getColor(getResources(),R.color.city,null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_city,0,0,0);
            tvHome.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.new_icon_city_residential,0,0);
            tvBusiness.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.new_icon_city_biz,0,0);
            btnPromotions.setBackgroundResource(R.drawable.bg_broadband_line_city);
        }else if (DataClass.broadBandSelected==DataClass.broadBandUMobile){
            // Only this branch replaces the header text. The other branches keep the layout's text
            // and change only its color.
            tvHeader.setText("Data Packages");
            imgHeader.setImageResource(R.drawable.umobile);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(),R.color.umobile,null));
            tvHeader.setTextColor(ResourcesCompat.getColor(getResources(),R.color.umobile,null));
            tvHome.setTextColor(ResourcesCompat.getColor(getResources(),R.color.umobile,null));
            tvBusiness.setTextColor(ResourcesCompat.getColor(getResources(),R.color.umobile,null));
            btnPromotions.setTextColor(ResourcesCompat.getColor(getResources(),R.color.umobile,null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_umobile,0,0,0);
            tvHome.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.new_icon_umobile_residential,0,0);
            tvBusiness.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.new_icon_umobile_biz,0,0);
            btnPromotions.setBackgroundResource(R.drawable.bg_broadband_line_umobile);
        }
    }

    /**
     * Dispatches on the id of the tapped view. Any id not listed matches no case and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvBackToolbar:
                finish();
                break;
            case R.id.btnPromotionsGeneralMain:
                // The request is started only when a connection is reported. Otherwise the shared
                // no-connection message is shown and nothing is sent.
                if (DataClass.isInternetConnected(this)) {
                    // Maps the selection to the call id 1 to 8, in the same order as the branches
                    // in initFun. The call id comes back in successCall as id. If
                    // nothing matches, brodType stays 0, the request still runs, and successCall
                    // has no case for 0, so the response is ignored.
                    int brodType=0;
                    if (DataClass.broadBandSelected==DataClass.broadBandTime)
                        brodType=1;
                    else if (DataClass.broadBandSelected==DataClass.broadBandAstro)
                        brodType=2;
                    else if (DataClass.broadBandSelected==DataClass.broadBandUnifi)
                        brodType=3;
                    else if (DataClass.broadBandSelected==DataClass.broadBandMaxis)
                        brodType=4;
                    else if (DataClass.broadBandSelected==DataClass.broadBandCelcom)
                        brodType=5;
                    else if (DataClass.broadBandSelected==DataClass.broadBandDigi)
                        brodType=6;
                    else if (DataClass.broadBandSelected==DataClass.broadBandCity)
                        brodType=7;
                    else if (DataClass.broadBandSelected==DataClass.broadBandUMobile)
                        brodType=8;
                    // This activity is passed in as the CustomInterface that handles the reply,
                    // and brodType is passed as the id its callbacks receive.
                    new GetWebservice(this, DataClass.serverPromotionApi, brodType).execute();
                }
                else
                    showSnackbar(DataClass.noInterNet);
                break;
            // The home choice goes into the static DataClass field, not into an Intent extra, and
            // is written before startActivity so it is in place when the next screen starts. Astro
            // gets its own screen, and every other provider shares ActivityGenralHome.
            case R.id.tvHomeGerenalMain:
                if (DataClass.broadBandSelected==DataClass.broadBandAstro){
                    DataClass.broadBandSelectedHomeOrBusiness=DataClass.broadBandHome;
                    startActivity(new Intent(this, ActivityAstroMain.class));
                }
                else {
                    DataClass.broadBandSelectedHomeOrBusiness=DataClass.broadBandHome;
                    startActivity(new Intent(this, ActivityGenralHome.class));
                }
                break;
            // Same routing as the home case, but broadBandBusiness is stored instead.
            case R.id.tvBusinessGerenalMain:
                if (DataClass.broadBandSelected==DataClass.broadBandAstro){
                    DataClass.broadBandSelectedHomeOrBusiness=DataClass.broadBandBusiness;
                    startActivity(new Intent(this, ActivityAstroMain.class));
                }else {
                    DataClass.broadBandSelectedHomeOrBusiness=DataClass.broadBandBusiness;
                    startActivity(new Intent(this, ActivityGenralHome.class));
                }
                break;
        }
    }
    /**
     * Shows msg for LENGTH_LONG, anchored to the activity's root content view. The text view is
     * looked up by the Material snackbar_text id so its text can be forced to white regardless of
     * the theme.
     */
    public void showSnackbar(String msg) {
        Snackbar snack = Snackbar.make(this.findViewById(android.R.id.content), msg,
                Snackbar.LENGTH_LONG);

        View view = snack.getView();
        TextView tv = view.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        snack.show();
    }

    /**
     * Every call id from 1 to 8 takes the same path, since the promotions screen is opened
     * whichever selection made the request. status is not used.
     */
    @Override
    public void successCall(String response, int id, int status) {
        switch (id){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                try {
                    // This parse only checks that the body is valid JSON. If it is not, the
                    // JSONException skips the navigation and shows the connection error.
                    new JSONObject(response);
                    // Only the raw response text travels, under the extra key promotion. The
                    // JSONObject built above is discarded.
                    Intent intent=new Intent(this,ActivityPromotions.class);
                    intent.putExtra("promotion",response);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Uses the same message as failureCall, so the user sees no difference between
                    // a malformed body and a failed request.
                    showSnackbar("Connection error.");
                }
                break;
        }
    }

    @Override
    public void failureCall(String response, int id, int status) {
        // Every failure shows the same message. Response, id and status are not inspected, and no
        // retry is made.
        showSnackbar("Connection error.");
    }
}
