/*
 * Shows one broadband package passed in through the intent extras, styles the screen for the
 * provider held in DataClass.broadBandSelected, and handles the sign-up button. onCreate fills the
 * views from the serialized PackagesClass and loads its image through the Volley ImageLoader taken
 * from VolleySingleton. onClick maps the selected provider to a numeric id and starts a
 * GetWebservice request tagged 2. successCall parses the JSON reply into the static
 * DataClass.listPackages and DataClass.listAstroPackages, filtered by the home-or-business choice,
 * and opens ActivityGeneralSignUp only after those lists are rebuilt. failureCall and every parse
 * failure end in a snackbar instead.
 */
package com.app.aibroadband;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.aibroadband.interFaces.CustomInterface;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.PackagesClass;
import com.app.aibroadband.modal.VolleySingleton;
import com.app.aibroadband.services.GetWebservice;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the click listener for the back label and the sign-up button and as the
 * CustomInterface receiver, which is why the activity itself is passed to GetWebservice in
 * onClick.
 */
public class ActivityGeneralPackageDetail extends AppCompatActivity implements View.OnClickListener,CustomInterface {

    /**
     * Only tvBack, tvHeading, tvName and tvPrice get the provider colour in onCreate; tvSubTitle,
     * tvDescription and tvTitleToolbar keep the styling from the layout.
     */
    TextView tvTitleToolbar,tvHeading,tvName,tvPrice,tvBack,tvSubTitle,tvDescription;
    /**
     * A RoundedImageView rather than a plain ImageView because each provider branch calls
     * setBorderColor on it.
     */
    RoundedImageView img;

    Button btnSignUp;

    /**
     * Starts as an empty PackagesClass so the field is never null when no extras arrive; it is
     * replaced by the deserialized package when they do.
     */
    PackagesClass packages = new PackagesClass();

    ImageLoader imageLoader;
    VolleySingleton volleySingleton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_general_package_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tvBack =  findViewById(R.id.tvBackToolbar);

        // The loader must be assigned here, before the image request further down uses it.
        volleySingleton = VolleySingleton.getInstance();
        imageLoader = volleySingleton.getImageLoader();

        tvHeading = findViewById(R.id.tvHeadingPackageNameDetail);
        tvName = findViewById(R.id.tvPackageNameDetail);
        tvPrice = findViewById(R.id.tvPackagePriceDetail);
        tvSubTitle = findViewById(R.id.tvSubTitelDetail);
        tvDescription = findViewById(R.id.tvDescriptionDetail);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        img = findViewById(R.id.imgDetail);

        btnSignUp = findViewById(R.id.btnSignUpDetail);
        // Both views share this activity as listener; onClick tells them apart by view id.
        btnSignUp.setOnClickListener(this);

        tvBack.setOnClickListener(this);

        // With no extras the views keep their layout text and no image request is made, but the
        // provider styling below still runs because it depends only on
        // DataClass.broadBandSelected.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            // The key "package" must match the extra name used by whichever screen starts this
            // one.
            packages = (PackagesClass) bundle.getSerializable("package");

            tvHeading.setText(packages.getPackageName());
            tvName.setText(packages.getPackageSubTitel());
            // The price string is shown unformatted between fixed text, so a price of "99" reads
            // "RM 99/mth".
            tvPrice.setText("RM " + packages.getPackagePrice() + "/mth");
            tvSubTitle.setText(packages.getPackageTitleDescription());
            tvDescription.setText(packages.getPackageDescription());

            btnSignUp.setText("Sign Up " + packages.getPackageName());

            // Only spaces are percent-encoded before the name is appended to
            // DataClass.imagesBroadBandBasUrl: an image "home plan.png" becomes the base followed
            // by "home%20plan.png", while any other character passes through unchanged.
            String imgUrl = DataClass.imagesBroadBandBasUrl + packages.getImage().replace(" ", "%20");

            imageLoader.get(imgUrl, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On any load error the bundled no_image drawable is decoded and shown in
                    // place of the remote image.
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_image);
                    img.setImageBitmap(icon);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader may call onResponse first with isImmediate true and a
                    // null bitmap when the image is not cached, which leaves the view empty until
                    // the second call delivers the downloaded bitmap.
                    img.setImageBitmap(response.getBitmap());
                }
            });
        }



        // At most one branch runs for the current DataClass.broadBandSelected; each tints the back
        // label, heading, name and price with the provider's colour resource, swaps the back arrow
        // and button background, and sets the image border. If no branch matches, the layout
        // defaults stay.
        if(DataClass.broadBandSelected == DataClass.broadBandTime)
        {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            tvName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            tvPrice.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));


            // Only the left drawable is set; the three zeros leave top, right and bottom without
            // an icon.
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_time, 0, 0, 0);


            btnSignUp.setBackgroundResource(R.drawable.bg_broadband_time);

            // In this branch and the next three the border uses a hex literal separate from the
            // colour resource used for the text, so recolouring one of these providers means
            // changing both values.
            img.setBorderColor(Color.parseColor("#ed2e8d"));

        }
        else if(DataClass.broadBandSelected == DataClass.broadBandAstro)
        {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            tvName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            tvPrice.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));


            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_astro, 0, 0, 0);


            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_asto);

            img.setBorderColor(Color.parseColor("#f23bef"));


        }
        else if(DataClass.broadBandSelected == DataClass.broadBandUnifi)
        {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            tvName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            tvPrice.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));


            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_unifi, 0, 0, 0);


            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_unifi);

            img.setBorderColor(Color.parseColor("#fa9746"));

        }
        else if(DataClass.broadBandSelected == DataClass.broadBandMaxis)
        {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            tvName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            tvPrice.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));


            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_maxis, 0, 0, 0);


            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_maxis);

            img.setBorderColor(Color.parseColor("#34e42a"));


        }
        else if(DataClass.broadBandSelected == DataClass.broadBandCelcom)
        {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            tvName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            tvPrice.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));


            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_celcom, 0, 0, 0);


            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_celcom);

            img.setBorderColor(Color.parseColor("#12aff4"));


        }
        else if(DataClass.broadBandSelected == DataClass.broadBandDigi)
        {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            tvName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            tvPrice.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));


            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_digi, 0, 0, 0);


            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_digi);

            // From this branch on, the border reuses the same colour resource as the text.
            img.setBorderColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));

        }
        else if(DataClass.broadBandSelected == DataClass.broadBandCity)
        {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            tvName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            tvPrice.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));


            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_city, 0, 0, 0);


            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_city);

            img.setBorderColor(ResourcesCompat.getColor(getResources(), R.color.city, null));

        }
        else if(DataClass.broadBandSelected == DataClass.broadBandUMobile)
        {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            tvName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            tvPrice.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));


            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_umobile, 0, 0, 0);


            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_umobile);

            img.setBorderColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));

        }
    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in onCreate can arrive here; any other view id falls through
        // the switch and does nothing.
        switch (v.getId())
        {
            case R.id.tvBackToolbar:
                // Closes this screen and returns to the previous one without setting a result.
                finish();
                break;
            case R.id.btnSignUpDetail:
                // Connectivity is checked before anything is sent; when offline only the
                // DataClass.noInterNet message is shown and no request starts.
                if(DataClass.isInternetConnected(this)) {
                    String providerId = "";

                    // Each provider maps to a fixed id string appended to
                    // DataClass.serverBroadBandGetApi; the first branch gives "1", so the request
                    // goes to that base followed by "1". The ids do not follow branch order, and
                    // if no branch matches providerId stays empty and the base URL is requested as
                    // it is.
                    if(DataClass.broadBandSelected == DataClass.broadBandTime)
                    {
                        providerId = "1";
                    }
                    else if(DataClass.broadBandSelected == DataClass.broadBandAstro)
                    {
                        providerId = "4";
                    }
                    else if(DataClass.broadBandSelected == DataClass.broadBandUnifi)
                    {
                        providerId = "3";
                    }
                    else if(DataClass.broadBandSelected == DataClass.broadBandMaxis)
                    {
                        providerId = "2";
                    }
                    else if(DataClass.broadBandSelected == DataClass.broadBandCelcom)
                    {
                        providerId = "5";
                    }
                    else if(DataClass.broadBandSelected == DataClass.broadBandDigi)
                    {
                        providerId = "8";
                    }
                    else if(DataClass.broadBandSelected == DataClass.broadBandCity)
                    {
                        providerId = "7";
                    }
                    else if(DataClass.broadBandSelected == DataClass.broadBandUMobile)
                    {
                        providerId = "9";
                    }

                    // The 2 passed here is the request ID that successCall checks before parsing
                    // anything.
                    new GetWebservice(this,
                            DataClass.serverBroadBandGetApi+providerId, 2).execute();
                }
                else {
                    showSnackbar(DataClass.noInterNet);
                }
                break;
        }
    }

    public void showSnackbar(String msg) {

        // Anchored to android.R.id.content, the root of this activity's content, so it needs no
        // particular view in the layout.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        // The Material snackbar_text view is looked up so the message text can be forced to white
        // whatever the theme sets.
        TextView tv = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        snackbar.show();
    }

    @Override
    public void successCall(String response, int ID, int statuscode) {
        // Replies carrying any other ID are ignored without a message.
        if(ID==2)
        {
            try {
                JSONObject obj = new JSONObject(response);
                // When "Genral_Packages" is absent or JSON null, parsing is skipped entirely and
                // the shared lists keep whatever they held before; the key must match exactly as
                // spelled here.
                if(!obj.isNull("Genral_Packages")) {

                    JSONArray mArrayPackages = obj.getJSONArray("Genral_Packages");

                    // Both shared lists are emptied before anything is parsed. A response that
                    // ends in "Packages not availabe." still leaves them empty or only partly
                    // refilled.
                    DataClass.listPackages.clear();
                    DataClass.listAstroPackages.clear();

                    // The filter is picked once from the home-or-business flag: the business
                    // branch keeps only entries whose package_type equals "Business" exactly, the
                    // other keeps only "Home", and any other type or letter case is skipped in
                    // both.
                    if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandBusiness) {
                        for (int i = 0; i < mArrayPackages.length(); i++) {
                            JSONObject objPackages = mArrayPackages.getJSONObject(i);
                            if (objPackages.getString("package_type").equals("Business")) {
                                PackagesClass declarePackage = new PackagesClass();
                                // getString throws JSONException when a key is missing, which
                                // jumps to the catch block and leaves the entries already added in
                                // listPackages.
                                declarePackage.setPackageId(objPackages.getString("package_id"));
                                declarePackage.setPackageName(objPackages.getString("package_name").trim());
                                declarePackage.setPackagePrice(objPackages.getString("package_price"));
                                declarePackage.setPackageSubTitel(objPackages.getString("package_subtitle"));
                                declarePackage.setPackageTitleDescription(objPackages.getString("package_title_description"));
                                declarePackage.setPackageDescription(objPackages.getString("package_description"));
                                declarePackage.setImage(objPackages.getString("image"));

                                // The name was trimmed before this join, so a name " Fibre 30 "
                                // priced "99" becomes "Fibre 30(RM99)".
                                declarePackage.setNameAndPrice(declarePackage.getPackageName() + "(RM" + declarePackage.getPackagePrice() + ")");

                                DataClass.listPackages.add(declarePackage);
                            }
                        }
                    } else {
                        for (int i = 0; i < mArrayPackages.length(); i++) {
                            JSONObject objPackages = mArrayPackages.getJSONObject(i);
                            if (objPackages.getString("package_type").equals("Home")) {
                                PackagesClass declarePackage = new PackagesClass();
                                declarePackage.setPackageId(objPackages.getString("package_id"));
                                declarePackage.setPackageName(objPackages.getString("package_name").trim());
                                declarePackage.setPackagePrice(objPackages.getString("package_price"));
                                declarePackage.setPackageSubTitel(objPackages.getString("package_subtitle"));
                                declarePackage.setPackageTitleDescription(objPackages.getString("package_title_description"));
                                declarePackage.setPackageDescription(objPackages.getString("package_description"));
                                declarePackage.setImage(objPackages.getString("image"));

                                declarePackage.setNameAndPrice(declarePackage.getPackageName() + "(RM" + declarePackage.getPackagePrice() + ")");

                                DataClass.listPackages.add(declarePackage);
                            }
                        }
                    }

                    // Fibre entries fill listAstroPackages with only id, name and price; the other
                    // PackagesClass fields stay as a new instance leaves them.
                    if(!obj.isNull("Fibre_Packages"))
                    {
                        JSONArray mArrayFibrePackages = obj.getJSONArray("Fibre_Packages");

                        for (int i = 0; i < mArrayFibrePackages.length(); i++) {
                            JSONObject objPackages = mArrayFibrePackages.getJSONObject(i);
                            PackagesClass declarePackage = new PackagesClass();
                            declarePackage.setPackageId(objPackages.getString("fibre_id"));
                            declarePackage.setPackageName(objPackages.getString("fibre_name").trim());
                            declarePackage.setPackagePrice(objPackages.getString("fibre_price"));

                            DataClass.listAstroPackages.add(declarePackage);
                        }

                        // Started only once both lists have been rebuilt; an empty fibre array
                        // still opens the sign-up screen with listAstroPackages empty.
                        startActivity(new Intent(ActivityGeneralPackageDetail.this, ActivityGeneralSignUp.class));
                    }
                    else {
                        // Without fibre packages only Celcom continues to sign up
                        if(DataClass.broadBandCelcom == DataClass.broadBandSelected)
                        {
                            startActivity(new Intent(ActivityGeneralPackageDetail.this, ActivityGeneralSignUp.class));
                        }
                        else {
                            showSnackbar("Packages not availabe.");
                        }
                    }
                }
                else {
                    showSnackbar("Packages not availabe.");
                }


            }catch (JSONException e)
            {
                // Any JSON error ends here, including a reply that is not JSON at all.
                e.printStackTrace();
                showSnackbar("Packages not availabe.");
            }
        }
    }

    @Override
    public void failureCall(String response, int ID, int statuscode) {

        // Every failure, whatever its ID or status code, shows the same message, and nothing is
        // retried.
        showSnackbar("Connection error.");
    }
}
