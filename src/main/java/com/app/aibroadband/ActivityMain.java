/*
 * Shows the Astro package menu and loads package data from the server before opening any of three
 * follow-up screens. onCreate binds the views and sets the heading from the shared
 * DataClass.broadBandSelectedHomeOrBusiness. Each of the three data buttons posts to
 * DataClass.serverUrlPackages through PostWebserviceForData with an id of 1, 2 or 3. successCall
 * runs jsonParserFunction, which refills the static lists in DataClass, and opens the screen
 * matching that id only if parsing succeeds. The Intents carry no extras, so the data stays in the
 * DataClass lists.
 */
package com.app.aibroadband;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aibroadband.interFaces.CustomInterface;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.PackagesClass;
import com.app.aibroadband.services.PostWebserviceForData;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMain extends AppCompatActivity implements View.OnClickListener, CustomInterface {

    Button tvNewSignUp, tvUpgrade,btnPackages;
    ImageView imgSettings;
    RelativeLayout rlPackageGeneralHome;
    TextView tvHeadingGeralHome,tvBack;

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        tvNewSignUp = findViewById(R.id.tvNewSignUpHome);
        tvUpgrade = findViewById(R.id.tvUpdradeHome);
        imgSettings = findViewById(R.id.imgSettingsMain);
        rlPackageGeneralHome = findViewById(R.id.rlPackageGeneralHome);
        tvBack=findViewById(R.id.tvBackMainAeasy);
        tvHeadingGeralHome = findViewById(R.id.tvHeadingGeralHome);
        tvNewSignUp.setOnClickListener(this);
        tvUpgrade.setOnClickListener(this);
        imgSettings.setOnClickListener(this);
        rlPackageGeneralHome.setOnClickListener(this);
        tvBack.setOnClickListener(this);

        // Any value other than broadBandHome, including one never set, gives the Business heading.
        if (DataClass.broadBandSelectedHomeOrBusiness==DataClass.broadBandHome)
            tvHeadingGeralHome.setText("Astro Package (Home)");
        else
            tvHeadingGeralHome.setText("Astro Package (Business)");
    }

    @Override
    public void onClick(View view) {
        // The id of 1, 2 or 3 chosen here comes back as id in successCall and picks the screen to
        // open.
        switch (view.getId()) {
            case R.id.tvNewSignUpHome:
                if (DataClass.isInternetConnected(this))
                    new PostWebserviceForData(this, DataClass.serverUrlPackages, 1).execute();
                else
                    showSnackbar("Internet connection is not available.");

                break;
            case R.id.tvUpdradeHome:
                if (DataClass.isInternetConnected(this))
                    new PostWebserviceForData(this, DataClass.serverUrlPackages, 2).execute();
                else
                    showSnackbar("Internet connection is not available.");

                break;
            case R.id.rlPackageGeneralHome:
                if (DataClass.isInternetConnected(this))
                    new PostWebserviceForData(this, DataClass.serverUrlPackages, 3).execute();
                else
                    showSnackbar("Internet connection is not available.");

                break;
            case R.id.imgSettingsMain:
                startActivity(new Intent(this,ActivitySettings.class));
                break;
            case R.id.tvBackMainAeasy:
                finish();
                break;
        }
    }


    @Override
    public void successCall(String response, int id, int status) {
        // When parsing fails, nothing is opened and no message is shown. An id outside 1 to 3 also
        // does nothing.
        if (jsonParserFunction(response)) {
            switch (id) {
                case 1:
                    Intent intent = new Intent(this, ActivityNewSignUp.class);
                    startActivity(intent);
                    break;
                case 2:
                    Intent intent2 = new Intent(this, ActivityUpgrade.class);
                    startActivity(intent2);
                    break;
                case 3:
                    Intent intent3 = new Intent(this, ActivityAllPackages.class);
                    startActivity(intent3);
                    break;
            }

        }
    }

    @Override
    public void failureCall(String response, int id, int status) {
        showSnackbar("Connection error.");
    }

    /**
     * Returns true only when all three arrays were read completely. The lists are cleared first,
     * and all three getJSONArray calls run before any loop, so a missing key leaves every list
     * empty. A bad field inside a later item instead leaves the lists partly filled while false is
     * returned.
     */
    private boolean jsonParserFunction(String result) {
        DataClass.listPackages.clear();
        DataClass.listPackagesType.clear();
        DataClass.listFibreBroadband.clear();
        boolean responceType =false;
        try {
            JSONObject jsonRootObject = new JSONObject(result);
            JSONArray jsonArray = jsonRootObject.getJSONArray("Genral_Packages");
            JSONArray jsonArrayExtra = jsonRootObject.getJSONArray("Extra_Services");
            JSONArray jsonArrayFibrePackages = jsonRootObject.getJSONArray("Fibre_Packages");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PackagesClass obj = new PackagesClass();
                obj.setPackageId(jsonObject.getString("package_id"));
                obj.setPackageName(jsonObject.getString("package_name").trim());
                obj.setPackagePrice(jsonObject.getString("package_price"));
                obj.setPackageSubTitel(jsonObject.getString("package_subtitle"));
                obj.setPackageTitleDescription(jsonObject.getString("package_title_description"));
                obj.setPackageDescription(jsonObject.getString("package_description"));
                obj.setImage(jsonObject.getString("image"));
                // For example, package_name " Basic " is trimmed to "Basic", and with
                // package_price "50" this gives "Basic(RM50)".
                obj.setNameAndPrice(obj.getPackageName() + "(RM" + obj.getPackagePrice() + ")");
                // An item is kept only if its package_type equals exactly "Business", or exactly
                // "Home" for any other choice; other values and case variants are skipped. All
                // fields are read before this check, so a missing field still fails the whole
                // parse even for an item that would be skipped.
                if (DataClass.broadBandSelectedHomeOrBusiness==DataClass.broadBandBusiness){
                    if (jsonObject.getString("package_type").equals("Business"))
                        DataClass.listPackages.add(obj);
                }else {
                    if (jsonObject.getString("package_type").equals("Home"))
                        DataClass.listPackages.add(obj);
                }

            }
            for (int i = 0; i < jsonArrayExtra.length(); i++) {
                JSONObject jsonObject = jsonArrayExtra.getJSONObject(i);
                DataClass.listPackagesType.add(jsonObject.getString("extra_service"));
            }

            // The prompt entry sits at index 0, so real packages start at index 1 and the list
            // holds one more item than the array. For example, fibre_name "Fibre" with fibre_price
            // "99" becomes "Fibre (99)", with no RM prefix here.
            DataClass.listFibreBroadband.add("Choose Fibre Broadband Package");
            for (int i = 0; i < jsonArrayFibrePackages.length(); i++) {
                JSONObject jsonObject = jsonArrayFibrePackages.getJSONObject(i);
                DataClass.listFibreBroadband.add(jsonObject.getString("fibre_name")+" ("+jsonObject.getString("fibre_price") + ")");
            }
            responceType=true;

        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        return responceType;
    }

    /**
     * Shows msg for LENGTH_LONG, anchored to the root content view, with the Material
     * snackbar_text view forced to white text.
     */
    public void showSnackbar(String msg) {
        Snackbar snack = Snackbar.make(this.findViewById(android.R.id.content), msg,
                Snackbar.LENGTH_LONG);

        View view = snack.getView();
        TextView tv = view.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        snack.show();
    }
}
