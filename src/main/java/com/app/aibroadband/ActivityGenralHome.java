/*
 * Shows a home screen themed for the broadband provider and home or business choice held in static
 * DataClass fields, and fetches that provider's packages on demand. initFun reads
 * DataClass.broadBandSelected and DataClass.broadBandSelectedHomeOrBusiness to set images, texts,
 * colours and backgrounds. onClick handles going back and opening the coverage check, and starts
 * two GetWebservice requests built from a per-provider id appended to
 * DataClass.serverBroadBandGetApi. successCall parses the reply by its tag, filters packages by
 * the home or business choice into static lists, and only then starts the screen that shows them.
 * Both DataClass selections must be set before this activity is created.
 */
package com.app.aibroadband;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.app.aibroadband.interFaces.CustomInterface;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.PackagesClass;
import com.app.aibroadband.services.GetWebservice;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for four of its views and as the CustomInterface receiver for the
 * GetWebservice requests it starts, passing itself to each request.
 */
public class ActivityGenralHome extends AppCompatActivity implements View.OnClickListener, CustomInterface {
    /**
     * Bound in initFun. tvBack finishes the activity, while btnPackages and tvHeading only display
     * provider text in the provider colour.
     */
    TextView tvBack, btnPackages, tvHeading;
    ImageView imgHeader, imgPackage;
    /**
     * btnNewPackages starts the sign-up package fetch and btnCoverage opens ActivityCheckCoverage.
     */
    Button btnNewPackages, btnCoverage;
    /**
     * Clickable container that starts the package-list fetch, separate from the sign-up button.
     */
    RelativeLayout rlNewPackages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_home);
        setSupportActionBar(findViewById(R.id.toobar));
        // initFun must run before the listeners are attached, because the view fields stay null
        // until it binds them.
        initFun();
        tvBack.setOnClickListener(this);
        btnCoverage.setOnClickListener(this);
        btnNewPackages.setOnClickListener(this);
        rlNewPackages.setOnClickListener(this);
    }

    /**
     * Binds every view field, then themes the screen for the selected provider. Each branch sets
     * the packages label, the header and info images, one colour for four text views, the back
     * arrow, the outline backgrounds and the sign-up button background, and then picks a home or
     * business heading. If no branch matches, the views keep what the layout defines.
     */
    private void initFun() {
        tvBack = findViewById(R.id.tvBackToolbar);
        imgHeader = findViewById(R.id.imgHeaderGenralHome);
        tvHeading = findViewById(R.id.tvHeadingGeralHome);
        imgPackage = findViewById(R.id.imgPackageGeneralHome);
        btnPackages = findViewById(R.id.btnPackagesGeneralHome);
        btnCoverage = findViewById(R.id.btnCheckCoverageGeneralHome);
        btnNewPackages = findViewById(R.id.btnNewSignUpGeneralHome);
        rlNewPackages = findViewById(R.id.rlPackagesGeneralHome);

        // Branches are tested in order and the first equal provider constant wins. Adding a
        // provider means adding a branch here and an id mapping in both fetch cases of onClick.
        if (DataClass.broadBandSelected == DataClass.broadBandTime) {

            btnPackages.setText("Time Packages");
            imgHeader.setImageResource(R.drawable.ic_time);
            imgPackage.setImageResource(R.drawable.info_red);

            // Each colour is resolved through ResourcesCompat with a null theme, so the plain
            // colour resource value is used.
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            btnPackages.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            btnCoverage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            // Only the left compound drawable is set; the zeros leave the top, right and bottom
            // positions without a drawable.
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_time, 0, 0, 0);

            rlNewPackages.setBackgroundResource(R.drawable.bg_broadband_time_line);
            btnCoverage.setBackgroundResource(R.drawable.bg_broadband_time_line);
            btnNewPackages.setBackgroundResource(R.drawable.btn_new_signup_time);
            // Any value other than broadBandHome takes the business heading, including an unset
            // choice.
            if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome) {
                tvHeading.setText("Time Fibre Home Broadband");
            } else {
                tvHeading.setText("Time Fibre Business Broadband");

            }

        } else if (DataClass.broadBandSelected == DataClass.broadBandAstro) {

            btnPackages.setText("Astro Broadband Packages");
            imgHeader.setImageResource(R.drawable.ic_astro);
            imgPackage.setImageResource(R.drawable.info_magento);

            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            btnPackages.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            btnCoverage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_astro, 0, 0, 0);

            rlNewPackages.setBackgroundResource(R.drawable.bg_broadband_astor_line);
            btnCoverage.setBackgroundResource(R.drawable.bg_broadband_astor_line);
            btnNewPackages.setBackgroundResource(R.drawable.btn_new_signup_asto);
            if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome) {
                tvHeading.setText("Astro Broadband (Home)");
            } else {
                tvHeading.setText("Astro Broadband (Business)");
            }

        } else if (DataClass.broadBandSelected == DataClass.broadBandUnifi) {

            btnPackages.setText("Unifi Packages");
            imgHeader.setImageResource(R.drawable.ic_unifi);
            imgPackage.setImageResource(R.drawable.info_brown);

            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            btnPackages.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            btnCoverage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_unifi, 0, 0, 0);

            rlNewPackages.setBackgroundResource(R.drawable.bg_broadband_line_unifi);
            btnCoverage.setBackgroundResource(R.drawable.bg_broadband_line_unifi);
            btnNewPackages.setBackgroundResource(R.drawable.btn_new_signup_unifi);
            if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome) {
                tvHeading.setText("Unifi Fibre Home Broadband");
            } else {
                tvHeading.setText("Unifi Fibre Business Broadband");
            }

        } else if (DataClass.broadBandSelected == DataClass.broadBandMaxis) {

            btnPackages.setText("Maxis Packages");
            imgHeader.setImageResource(R.drawable.ic_maxis);
            imgPackage.setImageResource(R.drawable.info_green);

            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            btnPackages.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            btnCoverage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_maxis, 0, 0, 0);

            rlNewPackages.setBackgroundResource(R.drawable.bg_broadband_line_maxis);
            btnCoverage.setBackgroundResource(R.drawable.bg_broadband_line_maxis);
            btnNewPackages.setBackgroundResource(R.drawable.btn_new_signup_maxis);
            if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome) {
                tvHeading.setText("Maxis Fibre Home Broadband");
            } else {
                tvHeading.setText("Maxis Fibre Business Broadband");

            }

        } else if (DataClass.broadBandSelected == DataClass.broadBandCelcom) {

            btnPackages.setText("Celcom Packages");
            imgHeader.setImageResource(R.drawable.ic_celcom);
            imgPackage.setImageResource(R.drawable.info_blue);

            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            btnPackages.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            btnCoverage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_celcom, 0, 0, 0);

            rlNewPackages.setBackgroundResource(R.drawable.bg_broadband_line_celcom);
            btnCoverage.setBackgroundResource(R.drawable.bg_broadband_line_celcom);
            btnNewPackages.setBackgroundResource(R.drawable.btn_new_signup_celcom);
            if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome) {
                tvHeading.setText("Celcom Fibre Home Broadband");
            } else {
                tvHeading.setText("Celcom Fibre Business Broadband");

            }

        } else if (DataClass.broadBandSelected == DataClass.broadBandDigi) {

            btnPackages.setText("Digi Packages");
            imgHeader.setImageResource(R.drawable.digi_brodband);
            imgPackage.setImageResource(R.drawable.i_icondigibroadband);

            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            btnPackages.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            btnCoverage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_digi, 0, 0, 0);

            rlNewPackages.setBackgroundResource(R.drawable.bg_broadband_line_digi);
            btnCoverage.setBackgroundResource(R.drawable.bg_broadband_line_digi);
            btnNewPackages.setBackgroundResource(R.drawable.btn_new_signup_digi);
            if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome) {
                tvHeading.setText("Digi Fibre Home Broadband");
            } else {
                tvHeading.setText("Digi Fibre Business Broadband");
            }

        } else if (DataClass.broadBandSelected == DataClass.broadBandCity) {

            btnPackages.setText("City Packages");
            imgHeader.setImageResource(R.drawable.city_brodband);
            imgPackage.setImageResource(R.drawable.i_iconcitybroadband);

            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            btnPackages.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            btnCoverage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_city, 0, 0, 0);

            rlNewPackages.setBackgroundResource(R.drawable.bg_broadband_line_city);
            btnCoverage.setBackgroundResource(R.drawable.bg_broadband_line_city);
            btnNewPackages.setBackgroundResource(R.drawable.btn_new_signup_city);
            if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome) {
                tvHeading.setText("City Fibre Home Broadband");
            } else {
                tvHeading.setText("City Fibre Business Broadband");

            }

        } else if (DataClass.broadBandSelected == DataClass.broadBandUMobile) {

            btnPackages.setText("U-Mobile Packages");
            imgHeader.setImageResource(R.drawable.umobile);
            imgPackage.setImageResource(R.drawable.i_iconu_mobilebroadband);

            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            tvHeading.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            btnPackages.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            btnCoverage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_umobile, 0, 0, 0);

            rlNewPackages.setBackgroundResource(R.drawable.bg_broadband_line_umobile);
            btnCoverage.setBackgroundResource(R.drawable.bg_broadband_line_umobile);
            btnNewPackages.setBackgroundResource(R.drawable.btn_new_signup_umobile);
            if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome) {
                tvHeading.setText("U-Mobile Package(Home)");
            } else {
                tvHeading.setText("U-Mobile Package(Business)");

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Clicks from views not listed here are ignored.
        switch (view.getId()) {
            case R.id.tvBackToolbar:
                // Closes this screen and returns to the previous activity on the back stack.
                finish();
                break;
            case R.id.btnCheckCoverageGeneralHome:
                startActivity(new Intent(ActivityGenralHome.this, ActivityCheckCoverage.class));
                break;
            case R.id.btnNewSignUpGeneralHome:
                // Connectivity is checked before any request is made. When offline, only the
                // DataClass.noInterNet message is shown and nothing is fetched.
                if (DataClass.isInternetConnected(ActivityGenralHome.this)) {
                    // Maps the selected provider to the id string appended to the API URL. If no
                    // provider matches, id stays empty and the bare serverBroadBandGetApi URL is
                    // requested. The same mapping is repeated in the rlPackagesGeneralHome case,
                    // so both must be changed together.
                    String id = "";
                    if (DataClass.broadBandSelected == DataClass.broadBandTime) {
                        id = "1";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandAstro) {
                        id = "4";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandUnifi) {
                        id = "3";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandMaxis) {
                        id = "2";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandCelcom) {
                        id = "5";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandDigi) {
                        id = "8";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandCity) {
                        id = "7";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandUMobile) {
                        id = "9";
                    }
                    // The trailing 2 is the tag that successCall's id == 2 branch handles; that
                    // branch prepares the sign-up lists.
                    new GetWebservice(ActivityGenralHome.this, DataClass.serverBroadBandGetApi + id, 2)
                            .execute();
                } else {
                    showSnackbar(DataClass.noInterNet);
                }
                break;
            case R.id.rlPackagesGeneralHome:
                if (DataClass.isInternetConnected(ActivityGenralHome.this)) {
                    // Uses the same provider-to-id mapping as the sign-up case above.
                    String id = "";
                    if (DataClass.broadBandSelected == DataClass.broadBandTime) {
                        id = "1";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandAstro) {
                        id = "4";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandUnifi) {
                        id = "3";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandMaxis) {
                        id = "2";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandCelcom) {
                        id = "5";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandDigi) {
                        id = "8";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandCity) {
                        id = "7";
                    } else if (DataClass.broadBandSelected == DataClass.broadBandUMobile) {
                        id = "9";
                    }
                    // Tag 1 routes the response to successCall's package-list branch, which opens
                    // ActivityGeneralPackages.
                    new GetWebservice(ActivityGenralHome.this, DataClass.serverBroadBandGetApi + id,
                            1).execute();
                } else {
                    showSnackbar(DataClass.noInterNet);
                }
                break;
        }
    }

    /**
     * Shows msg as a long snackbar with white text. It is used for the offline, missing-packages
     * and connection-error messages.
     */
    public void showSnackbar(String msg) {
        // The snackbar is attached to the activity's content root.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        // Looks up the message TextView inside the snackbar's own view so that its colour can be
        // overridden before showing.
        TextView tvSnackbar = sbView.findViewById(R.id.snackbar_text);
        tvSnackbar.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Handles a finished request by its tag. Tag 1 fills the browsing list and opens
     * ActivityGeneralPackages, tag 2 fills the sign-up lists and opens ActivityGeneralSignUp, and
     * any other id does nothing. statuscode is not consulted.
     */
    @Override
    public void successCall(String response, int id, int statuscode) {
        if (id == 1) { //genral Packages get
            try {
                // A response that is not a JSON object throws here and ends in the catch, which
                // shows the not-available message.
                JSONObject jsonObject = new JSONObject(response);
                // isNull is true both when the key is absent and when it maps to JSON null. Either
                // case shows the not-available message and leaves the existing list untouched.
                if (!jsonObject.isNull("Genral_Packages")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Genral_Packages");
                    // The static list is cleared before it is filled, so a previous provider's
                    // packages do not remain. If a later getString throws, the list is left partly
                    // filled.
                    ActivityGeneralPackages.listPackages.clear();
                    if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandBusiness) {

                        // Keeps only entries whose package_type equals Business exactly,
                        // case-sensitively. Home entries and any other type are skipped.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject arrayJson = jsonArray.getJSONObject(i);
                            if (arrayJson.getString("package_type").equals("Business")) {
                                PackagesClass pc = new PackagesClass();
                                pc.setPackageId(arrayJson.getString("package_id"));
                                // Names are trimmed of surrounding whitespace; prices stay strings
                                // exactly as sent.
                                pc.setPackageName(arrayJson.getString("package_name").trim());
                                pc.setPackagePrice(arrayJson.getString("package_price"));
                                pc.setPackageSubTitel(arrayJson.getString("package_subtitle"));
                                pc.setPackageTitleDescription(arrayJson.getString("package_title_description"));
                                pc.setPackageDescription(arrayJson.getString("package_description"));
                                pc.setImage(arrayJson.getString("image"));
                                // Builds the display label with no space before the bracket. For
                                // example, name Fibre 100 and price 99 give Fibre 100(RM99).
                                pc.setNameAndPrice(pc.getPackageName() + "(RM" + pc.getPackagePrice() + ")");
                                ActivityGeneralPackages.listPackages.add(pc);
                            }
                        }
                    } else {

                        // Mirrors the business loop but filters on exactly Home. This path is also
                        // taken when the choice is unset.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject arrayJson = jsonArray.getJSONObject(i);
                            if (arrayJson.getString("package_type").equals("Home")) {
                                PackagesClass pc = new PackagesClass();
                                pc.setPackageId(arrayJson.getString("package_id"));
                                pc.setPackageName(arrayJson.getString("package_name").trim());
                                pc.setPackagePrice(arrayJson.getString("package_price"));
                                pc.setPackageSubTitel(arrayJson.getString("package_subtitle"));
                                pc.setPackageTitleDescription(arrayJson.getString("package_title_description"));
                                pc.setPackageDescription(arrayJson.getString("package_description"));
                                pc.setImage(arrayJson.getString("image"));
                                pc.setNameAndPrice(pc.getPackageName() + "(RM" + pc.getPackagePrice() + ")");
                                ActivityGeneralPackages.listPackages.add(pc);
                            }
                        }
                    }
                    // Opens the package list even when filtering left it empty, for example when
                    // every entry was of the other type.
                    startActivity(new Intent(ActivityGenralHome.this, ActivityGeneralPackages.class));
                } else {
                    showSnackbar("Packages not availabe.");
                }
            } catch (JSONException e) {
                // A missing field or wrong type in any single entry aborts the whole parse, and no
                // screen is opened.
                e.printStackTrace();
                showSnackbar("Packages not availabe.");
            }
        } else if (id == 2) { //get package name
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (!jsonObject.isNull("Genral_Packages")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Genral_Packages");
                    // Both sign-up lists are cleared up front. If the fibre check below fails,
                    // they are still left holding this response's general packages, or empty.
                    DataClass.listPackages.clear();
                    DataClass.listAstroPackages.clear();

                    // Applies the same exact-match home or business filter as tag 1, but writes
                    // into DataClass.listPackages.
                    if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandBusiness) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject arrayJson = jsonArray.getJSONObject(i);
                            if (arrayJson.getString("package_type").equals("Business")) {
                                PackagesClass pc = new PackagesClass();
                                pc.setPackageId(arrayJson.getString("package_id"));
                                pc.setPackageName(arrayJson.getString("package_name").trim());
                                pc.setPackagePrice(arrayJson.getString("package_price"));
                                pc.setPackageSubTitel(arrayJson.getString("package_subtitle"));
                                pc.setPackageTitleDescription(arrayJson.getString("package_title_description"));
                                pc.setPackageDescription(arrayJson.getString("package_description"));
                                pc.setImage(arrayJson.getString("image"));
                                pc.setNameAndPrice(pc.getPackageName() + "(RM" + pc.getPackagePrice() + ")");
                                DataClass.listPackages.add(pc);
                            }
                        }
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject arrayJson = jsonArray.getJSONObject(i);
                            if (arrayJson.getString("package_type").equals("Home")) {
                                PackagesClass pc = new PackagesClass();
                                pc.setPackageId(arrayJson.getString("package_id"));
                                pc.setPackageName(arrayJson.getString("package_name").trim());
                                pc.setPackagePrice(arrayJson.getString("package_price"));
                                pc.setPackageSubTitel(arrayJson.getString("package_subtitle"));
                                pc.setPackageTitleDescription(arrayJson.getString("package_title_description"));
                                pc.setPackageDescription(arrayJson.getString("package_description"));
                                pc.setImage(arrayJson.getString("image"));
                                pc.setNameAndPrice(pc.getPackageName() + "(RM" + pc.getPackagePrice() + ")");
                                DataClass.listPackages.add(pc);
                            }
                        }
                    }

                    // Fibre_Packages entries use their own field names and fill only the id, name
                    // and price; no type filter is applied to them.
                    if (!jsonObject.isNull("Fibre_Packages")) {
                        JSONArray jsonArrayFibre = jsonObject.getJSONArray("Fibre_Packages");
                        for (int i = 0; i < jsonArrayFibre.length(); i++) {
                            JSONObject arrayJson = jsonArrayFibre.getJSONObject(i);
                            PackagesClass pc = new PackagesClass();
                            pc.setPackageId(arrayJson.getString("fibre_id"));
                            pc.setPackageName(arrayJson.getString("fibre_name").trim());
                            pc.setPackagePrice(arrayJson.getString("fibre_price"));
                            DataClass.listAstroPackages.add(pc);
                        }
                        // Sign-up opens once the fibre list is built, even if that array was
                        // empty.
                        startActivity(new Intent(ActivityGenralHome.this, ActivityGeneralSignUp.class));
                    } else {
                        // Without Fibre_Packages, only Celcom continues to sign-up, with
                        // listAstroPackages left empty. Every other provider gets the
                        // not-available message instead.
                        if (DataClass.broadBandCelcom == DataClass.broadBandSelected) {
                            startActivity(new Intent(ActivityGenralHome.this, ActivityGeneralSignUp.class));
                        } else {
                            showSnackbar("Packages not availabe.");
                        }
                    }

                } else {
                    // Reached when Genral_Packages is absent or null. In that case both sign-up
                    // lists keep their earlier contents.
                    showSnackbar("Packages not availabe.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any missing field or type mismatch stops parsing partway, so the lists may hold
                // only the entries read before the error.
                showSnackbar("Packages not availabe.");
            }
        }
    }

    @Override
    public void failureCall(String response, int id, int statuscode) {
        // Every failure shows the same message, whatever its tag or status code. No list is
        // changed and no screen is opened.
        showSnackbar("Connection error.");
    }
}
