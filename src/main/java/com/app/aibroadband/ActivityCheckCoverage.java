/*
 * Coverage-check form: the user enters contact and address details, and the screen posts them as
 * JSON to the coverage endpoint. initFun binds every view and reads two shared selections from
 * DataClass. The home-or-business choice goes into provideType, and the chosen provider goes into
 * provideId along with a matching header image, back colour and button style. Pressing send hides
 * the keyboard, runs isValidData, builds the JSON and, if a connection exists, starts
 * PostWebserviceJson with request id 1. The reply returns through successCall or failureCall, and
 * a confirmation dialog can reset the form.
 */
package com.app.aibroadband;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.app.aibroadband.interFaces.CustomInterface;
import com.app.aibroadband.modal.AppUtils;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.services.PostWebserviceJson;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCheckCoverage extends AppCompatActivity implements View.OnClickListener, CustomInterface {
    TextView tvBack, tvTitleToolbar;
    ImageView imgHeader;
    Button btnSend;
    RadioGroup radioGroup, radioGroupBroadProvider;
    LinearLayout layBroadbandProviderAstro;
    EditText etApplication, etContactNumber, etEmail, etBlock, etFloorNumber, etUnit,
            etBuildingName, etStreetName, etCity, etPostalCode;
    Spinner spinner;
    /**
     * Both start empty. If broadBandSelected matches none of the provider branches in initFun,
     * provideId is sent as an empty string.
     */
    String provideId = "", provideType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_coverage);
        setSupportActionBar(findViewById(R.id.toobar));
        // Must run before the listeners are set below, since it assigns tvBack and btnSend.
        initFun();
        tvBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // Keeps the soft keyboard hidden when the screen first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    private void initFun() {
        tvBack = findViewById(R.id.tvBackToolbar);
        imgHeader = findViewById(R.id.imgHeaderCheckCoverage);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        radioGroup = findViewById(R.id.radioGroupCheckCoverage);
        radioGroupBroadProvider = findViewById(R.id.radioGroupProviderCheckCoverage);
        spinner = findViewById(R.id.spinnerCheckCoverage);
        btnSend = findViewById(R.id.btnSendCheckCoverage);
        layBroadbandProviderAstro = findViewById(R.id.layProviderForAstro);
        etApplication = findViewById(R.id.etApplicationCheckCoverage);
        etContactNumber = findViewById(R.id.etPhoneNumberCheckCoverage);
        etEmail = findViewById(R.id.etEmailCheckCoverage);
        etBlock = findViewById(R.id.etBlockCheckCoverage);
        etFloorNumber = findViewById(R.id.etFloorNumberCheckCoverage);
        etUnit = findViewById(R.id.etUnitCheckCoverage);
        etBuildingName = findViewById(R.id.etBuildingCheckCoverage);
        etStreetName = findViewById(R.id.etStreetCheckCoverage);
        etCity = findViewById(R.id.etCityCheckCoverage);
        etPostalCode = findViewById(R.id.etPostCodeCheckCoverage);

        // Any value other than broadBandHome is treated as Business.
        if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome)
            provideType = "Home";
        else
            provideType = "Business";

        // Each branch sets the provider id string sent as coverage_provider_id, then themes the
        // header image, back text colour, back arrow and send button for that provider. The ids do
        // not follow branch order (Maxis is 2 and Astro is 4), so each must stay paired with its
        // own branch.
        if (DataClass.broadBandSelected == DataClass.broadBandTime) {
            provideId = "1";
            imgHeader.setImageResource(R.drawable.ic_time);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_time, 0, 0, 0);
            btnSend.setBackgroundResource(R.drawable.btn_new_signup_time);
        } else if (DataClass.broadBandSelected == DataClass.broadBandAstro) {
            provideId = "4";
            // Astro hides the provider question, so the user cannot pick an answer there.
            // InstallationAddress is then sent as whatever that radio group holds, or as an empty
            // string if nothing is checked.
            layBroadbandProviderAstro.setVisibility(View.GONE);

            imgHeader.setImageResource(R.drawable.ic_astro);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_astro, 0, 0, 0);
            btnSend.setBackgroundResource(R.drawable.btn_new_signup_asto);
            // Only the Astro branch sets the toolbar title; the other providers keep the title
            // from the layout.
            if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome)
                tvTitleToolbar.setText("Astro Broadband (Home)");
            else
                tvTitleToolbar.setText("Astro Broadband (Business)");
        } else if (DataClass.broadBandSelected == DataClass.broadBandUnifi) {
            provideId = "3";
            imgHeader.setImageResource(R.drawable.ic_unifi);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_unifi, 0, 0, 0);
            btnSend.setBackgroundResource(R.drawable.btn_new_signup_unifi);
        } else if (DataClass.broadBandSelected == DataClass.broadBandMaxis) {
            provideId = "2";
            imgHeader.setImageResource(R.drawable.ic_maxis);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_maxis, 0, 0, 0);
            btnSend.setBackgroundResource(R.drawable.btn_new_signup_maxis);
        } else if (DataClass.broadBandSelected == DataClass.broadBandCelcom) {
            provideId = "5";
            imgHeader.setImageResource(R.drawable.ic_celcom);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_celcom, 0, 0, 0);
            btnSend.setBackgroundResource(R.drawable.btn_new_signup_celcom);
        } else if (DataClass.broadBandSelected == DataClass.broadBandDigi) {
            provideId = "7";
            imgHeader.setImageResource(R.drawable.digi_brodband);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_digi, 0, 0, 0);
            btnSend.setBackgroundResource(R.drawable.btn_new_signup_digi);
        } else if (DataClass.broadBandSelected == DataClass.broadBandCity) {
            provideId = "6";
            imgHeader.setImageResource(R.drawable.city_brodband);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_city, 0, 0, 0);
            btnSend.setBackgroundResource(R.drawable.btn_new_signup_city);
        } else if (DataClass.broadBandSelected == DataClass.broadBandUMobile) {
            provideId = "8";
            imgHeader.setImageResource(R.drawable.umobile);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_umobile, 0, 0, 0);
            btnSend.setBackgroundResource(R.drawable.btn_new_signup_umobile);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBackToolbar:
                finish();
                break;
            case R.id.btnSendCheckCoverage:
                // Runs before validation, so the keyboard closes whether or not the form is sent.
                AppUtils.hideKeyboard(ActivityCheckCoverage.this, v);
                // On failure nothing is sent. Empty fields show their own error text, and a
                // missing state shows a snackbar.
                if (isValidData()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Text fields are sent exactly as typed, untrimmed. Optional fields left
                        // blank go out as empty strings.
                        jsonObject.put("PostCode", etPostalCode.getText().toString());
                        jsonObject.put("FloorNumber", etFloorNumber.getText().toString());
                        jsonObject.put("Email", etEmail.getText().toString());
                        jsonObject.put("coverage_provider_id", provideId);
                        jsonObject.put("coverage_package_type", provideType);
                        jsonObject.put("ContactNumber", etContactNumber.getText().toString());

                        // With no button checked, getCheckedRadioButtonId returns -1 and
                        // findViewById then gives null, which the check below turns into an empty
                        // string.
                        RadioButton radioButton = findViewById(radioGroup.getCheckedRadioButtonId());
                        String typeOfBuilding = "";
                        if(radioButton!=null)
                            typeOfBuilding = radioButton.getText().toString();
                        jsonObject.put("TypeofBuilding", typeOfBuilding);

                        // Reuses the same variable for the second group; its checked text is sent
                        // under the InstallationAddress key.
                        radioButton = findViewById(radioGroupBroadProvider.getCheckedRadioButtonId());
                        String installAddress="";
                        if(radioButton!=null)
                            installAddress = radioButton.getText().toString();
                        jsonObject.put("InstallationAddress", installAddress);

                        jsonObject.put("Unit", etUnit.getText().toString());
                        // isValidData has already rejected position 0, so this is never the
                        // placeholder entry.
                        jsonObject.put("State", spinner.getSelectedItem().toString());
                        jsonObject.put("Application_Name", etApplication.getText().toString());
                        jsonObject.put("BuildingName", etBuildingName.getText().toString());
                        jsonObject.put("StreetName", etStreetName.getText().toString());
                        jsonObject.put("Block", etBlock.getText().toString());
                        jsonObject.put("City", etCity.getText().toString());
                        // Connectivity is checked only after the JSON is built. When offline, the
                        // payload is discarded and only the message is shown.
                        if (DataClass.isInternetConnected(ActivityCheckCoverage.this))
                            new PostWebserviceJson(jsonObject.toString(), this, DataClass.serverCoverageApi, 1).execute();
                        else
                            showSnackbar(DataClass.noInterNet);

                    } catch (JSONException e) {
                        // A JSONException from building the object is printed, no request is made,
                        // and nothing is shown to the user.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Checks every rule instead of stopping at the first one, so all errors appear at once. It
     * only tests for empty text, not for email or phone format, and block, floor, unit, building
     * name and both radio groups are optional. Example: an empty city and email set two field
     * errors and return false even when a state is chosen.
     */
    public boolean isValidData() {
        boolean isValid = true;
        // length() < 1 means empty, so a single space counts as filled.
        if (etApplication.getText().toString().length() < 1) {
            isValid = false;
            etApplication.setError("Enter application name");
        }
        if (etCity.getText().toString().length() < 1) {
            isValid = false;
            etCity.setError("Enter city");
        }
        if (etContactNumber.getText().toString().length() < 1) {
            isValid = false;
            etContactNumber.setError("Enter phone number");
        }
        if (etStreetName.getText().toString().length() < 1) {
            isValid = false;
            etStreetName.setError("Enter street");
        }
        if (etEmail.getText().toString().length() < 1) {
            isValid = false;
            etEmail.setError("Enter email");
        }
        if (etPostalCode.getText().toString().length() < 1) {
            isValid = false;
            etPostalCode.setError("Enter postcode");
        }
        // Position 0 of the state spinner is the placeholder entry
        if (spinner.getSelectedItemPosition() == 0) {
            isValid = false;
            // A Spinner has no setError, so this message goes to a snackbar instead.
            showSnackbar("Select state");
        }
        return isValid;
    }

    /**
     * Anchors the message to the content root with white text. It is used for the offline,
     * missing-state and failed-request cases.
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
        if (id == 1) {
            // Success is detected by this substring in the raw reply. Any other reply leaves the
            // form as it is and shows no message.
            if (response.contains("record created successfully")) {
                // The thanks screen opens on top and this activity is not finished, so going back
                // returns to the filled form.
                startActivity(new Intent(this, ActivityThanksGeneral.class));
            }
        }
    }

    @Override
    public void failureCall(String response, int id, int status) {
        // Every failure shows the same message, whatever the response or status.
        showSnackbar("Connection error.");
    }


    /**
     * Shows a dialog that back presses and outside taps cannot dismiss. Ok clears all text fields,
     * unchecks the building-type group and resets the state spinner to its placeholder, while the
     * provider group is left as it was.
     */
    private void registerSuccessfully(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("Check Coverage").setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                radioGroup.clearCheck();
                                etPostalCode.setText("");
                                etFloorNumber.setText("");
                                etEmail.setText("");
                                etContactNumber.setText("");
                                etUnit.setText("");
                                // Position 0 is the placeholder, so isValidData rejects the form
                                // until a state is chosen again.
                                spinner.setSelection(0);
                                etApplication.setText("");
                                etBuildingName   .setText("");
                                etStreetName.setText("");
                                etBlock.setText("");
                                etCity.setText("");
                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }
}
