/*
 * Shows the broadband packages screen for the provider chosen elsewhere, then fetches that
 * provider's packages from the server and hands them to the sign-up screen. onCreate styles the
 * toolbar from the shared selection in DataClass. A list click of type 1 starts a request with
 * request code 2, and a click of type 3 opens the detail screen for one package. successCall
 * parses the response into lists held in DataClass, keeping only Home or only Business packages to
 * match the selected segment. It then opens ActivityGeneralSignUp or shows a snackbar.
 */
package com.app.aibroadband;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.app.aibroadband.adapters.AdapterGeneralPackages;
import com.app.aibroadband.interFaces.CustomInterface;
import com.app.aibroadband.interFaces.InterFaceListClick;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.PackagesClass;
import com.app.aibroadband.services.GetWebservice;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets list clicks from AdapterGeneralPackages through InterFaceListClick, and web-service results
 * through CustomInterface.
 */
public class ActivityGeneralPackages extends AppCompatActivity implements InterFaceListClick, CustomInterface {
    TextView tvBack, tvTitleToolbar;
    ListView listView;
    /**
     * Static, so the list outlives this activity and is shared by every instance. The adapter
     * renders it, and clickEvent indexes into it by position. Nothing in this class fills it;
     * successCall writes to DataClass.listPackages instead.
     */
    public static List<PackagesClass> listPackages = new ArrayList<>();
    AdapterGeneralPackages adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_general_packages);
        setSupportActionBar(findViewById(R.id.toobar));
        tvBack = findViewById(R.id.tvBackToolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        listView = findViewById(R.id.listAllPackages);
        // The adapter holds this same static list object, so a change to listPackages shows after
        // the adapter is told to refresh.
        adapter = new AdapterGeneralPackages(this, listPackages);
        listView.setAdapter(adapter);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each branch compares the shared provider selection and sets the back button's colour and
        // icon and the title for that provider. If no constant matches, the toolbar keeps the
        // colours, icon and text from the layout.
        if (DataClass.broadBandSelected == DataClass.broadBandTime) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_time, 0, 0, 0);
            tvTitleToolbar.setText("Time Packages Information");
        } else if (DataClass.broadBandSelected == DataClass.broadBandAstro) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_astro, 0, 0, 0);
            // Only this provider's title depends on the Home/Business segment; any value other
            // than broadBandHome gets the Business title.
            if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome)
                tvTitleToolbar.setText("Astro Broadband (Home)");
            else tvTitleToolbar.setText("Astro Broadband (Business)");
        } else if (DataClass.broadBandSelected == DataClass.broadBandUnifi) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_unifi, 0, 0, 0);
            tvTitleToolbar.setText("Unifi Packages Information");
        } else if (DataClass.broadBandSelected == DataClass.broadBandMaxis) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_maxis, 0, 0, 0);
            tvTitleToolbar.setText("Maxis Packages Information");
        } else if (DataClass.broadBandSelected == DataClass.broadBandCelcom) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_celcom, 0, 0, 0);
            tvTitleToolbar.setText("Celcom Packages Information");
        } else if (DataClass.broadBandSelected == DataClass.broadBandDigi) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_digi, 0, 0, 0);
            tvTitleToolbar.setText("Digi Packages Information");
        } else if (DataClass.broadBandSelected == DataClass.broadBandCity) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_city, 0, 0, 0);
            tvTitleToolbar.setText("City Packages Information");
        } else if (DataClass.broadBandSelected == DataClass.broadBandUMobile) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_umobile, 0, 0, 0);
            tvTitleToolbar.setText("UMobile Packages Information");
        }
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void clickEvent(int type, int position) {
        if (type == 1) {
            // The connectivity check comes first, so no request is sent while offline; the user
            // sees the no-internet message instead.
            if (DataClass.isInternetConnected(this)) {
                // Server-side id of the selected broadband provider
                String id = "";
                // Maps the selected provider to the id appended to the API base. For example, the
                // second comparison yields "4", so the request goes to serverBroadBandGetApi +
                // "4". If nothing matches, id stays empty and the base URL is requested alone.
                if (DataClass.broadBandSelected == DataClass.broadBandTime) id = "1";
                else if (DataClass.broadBandSelected == DataClass.broadBandAstro) id = "4";
                else if (DataClass.broadBandSelected == DataClass.broadBandUnifi) id = "3";
                else if (DataClass.broadBandSelected == DataClass.broadBandMaxis) id = "2";
                else if (DataClass.broadBandSelected == DataClass.broadBandCelcom) id = "5";
                else if (DataClass.broadBandSelected == DataClass.broadBandDigi) id = "8";
                else if (DataClass.broadBandSelected == DataClass.broadBandCity) id = "7";
                else if (DataClass.broadBandSelected == DataClass.broadBandUMobile) id = "9";
                // The 2 is the request code handed back to successCall, which ignores any response
                // whose code differs.
                new GetWebservice(this, DataClass.serverBroadBandGetApi + id, 2).execute();
            } else {
                showSnackbar(DataClass.noInterNet);
            }
        } else if (type == 3) {
            Intent intent = new Intent(ActivityGeneralPackages.this, ActivityGeneralPackageDetail.class);
            // position must be valid for listPackages at click time, or get throws
            // IndexOutOfBoundsException. The package is passed whole as an extra under "package",
            // which the detail screen must read with the same key.
            intent.putExtra("package", listPackages.get(position));
            startActivity(intent);
        }

    }

    @Override
    public void successCall(String result, int code, int statusCode) {
        if (code == 2) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.isNull("Genral_Packages")) {
                    JSONArray jsonArrayPack = jsonObject.getJSONArray("Genral_Packages");
                    // Both shared lists are cleared before refilling, so a second fetch replaces
                    // the earlier results instead of adding to them.
                    DataClass.listPackages.clear();
                    DataClass.listAstroPackages.clear();
                    // The two loops differ only in the package_type they keep, "Business" or
                    // "Home", and the match is exact and case-sensitive. Entries of any other type
                    // are skipped. Every kept entry must have all seven fields read below, or
                    // getString throws.
                    if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandBusiness) {
                        for (int i = 0; i < jsonArrayPack.length(); i++) {
                            JSONObject json = jsonArrayPack.getJSONObject(i);
                            if (json.getString("package_type").equals("Business")) {
                                PackagesClass packagesClass = new PackagesClass();
                                packagesClass.setPackageId(json.getString("package_id"));
                                packagesClass.setPackageName(json.getString("package_name").trim());
                                packagesClass.setPackagePrice(json.getString("package_price"));
                                packagesClass.setPackageSubTitel(json.getString("package_subtitle"));
                                packagesClass.setPackageTitleDescription(json.getString("package_title_description"));
                                packagesClass.setPackageDescription(json.getString("package_description"));
                                packagesClass.setImage(json.getString("image"));
                                // Builds the display label from the trimmed name and the raw
                                // price. For example, name " Fibre 100 " and price "129" give
                                // "Fibre 100(RM129)".
                                packagesClass.setNameAndPrice(packagesClass.getPackageName() + "(RM" + packagesClass.getPackagePrice() + ")");
                                DataClass.listPackages.add(packagesClass);
                            }
                        }
                    } else {
                        for (int i = 0; i < jsonArrayPack.length(); i++) {
                            JSONObject json = jsonArrayPack.getJSONObject(i);
                            if (json.getString("package_type").equals("Home")) {
                                PackagesClass packagesClass = new PackagesClass();
                                packagesClass.setPackageId(json.getString("package_id"));
                                packagesClass.setPackageName(json.getString("package_name").trim());
                                packagesClass.setPackagePrice(json.getString("package_price"));
                                packagesClass.setPackageSubTitel(json.getString("package_subtitle"));
                                packagesClass.setPackageTitleDescription(json.getString("package_title_description"));
                                packagesClass.setPackageDescription(json.getString("package_description"));
                                packagesClass.setImage(json.getString("image"));
                                packagesClass.setNameAndPrice(packagesClass.getPackageName() + "(RM" + packagesClass.getPackagePrice() + ")");
                                DataClass.listPackages.add(packagesClass);
                            }
                        }
                    }

                    // This check sits inside the general-packages branch, so fibre entries are
                    // read only when "Genral_Packages" is also present. Fibre entries are not
                    // filtered by Home/Business and fill DataClass.listAstroPackages with only id,
                    // name and price.
                    if (!jsonObject.isNull("Fibre_Packages")) {
                        JSONArray jsonArrayFibre = jsonObject.getJSONArray("Fibre_Packages");
                        for (int i = 0; i < jsonArrayFibre.length(); i++) {
                            JSONObject json = jsonArrayFibre.getJSONObject(i);
                            PackagesClass packagesClass = new PackagesClass();
                            packagesClass.setPackageId(json.getString("fibre_id"));
                            packagesClass.setPackageName(json.getString("fibre_name").trim());
                            packagesClass.setPackagePrice(json.getString("fibre_price"));
                            DataClass.listAstroPackages.add(packagesClass);
                        }
                        // The sign-up screen opens once both lists are filled and reads them from
                        // DataClass. It opens even when both lists are empty.
                        startActivity(new Intent(ActivityGeneralPackages.this, ActivityGeneralSignUp.class));
                    } else {
                        // Without fibre data, only the provider in this comparison still continues
                        // to sign-up; every other provider gets the "not available" message.
                        if (DataClass.broadBandCelcom == DataClass.broadBandSelected) {
                            startActivity(new Intent(ActivityGeneralPackages.this, ActivityGeneralSignUp.class));
                        } else {
                            showSnackbar("Packages not availabe.");
                        }
                    }
                } else {
                    showSnackbar("Packages not availabe.");
                }


            } catch (JSONException e) {
                e.printStackTrace();
                showSnackbar("Packages not availabe.");
            }


        }
    }

    @Override
    public void failureCall(String result, int code, int statusCode) {
        showSnackbar("Connection error.");
    }

    /**
     * Anchors a long-duration snackbar to the activity's content root. Its message text is forced
     * to white by looking up the material library's snackbar_text view.
     */
    public void showSnackbar(String text) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        snackbar.show();
    }
}
