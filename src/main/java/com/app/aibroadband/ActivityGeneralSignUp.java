/*
 * Runs the first sign-up form screen. onCreate clears the static image, package and promotion
 * fields held here and replaces DataClass.profile with a new ProfileClass. It then themes the
 * toolbar, heading and button from DataClass.broadBandSelected, and relabels the form from
 * DataClass.broadBandSelectedHomeOrBusiness. On Next it hides the keyboard and runs isValid. If
 * that passes, it copies each field's text into a fresh DataClass.profile and starts
 * ActivityGeneralSignUpSecond. Because the state lives in static fields, other classes can reach
 * it, and each new launch of this screen wipes it.
 */
package com.app.aibroadband;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.ProfileClass;

public class ActivityGeneralSignUp extends AppCompatActivity {

    Button btnNext;
    /**
     * The six inputs are read only as raw text. etNoOfEmployee and its label are made visible only
     * in the non-home branches of onCreate.
     */
    EditText etAppName,etIcNumber,etContactNumber,etAddress,etEmail,etNoOfEmployee;
    ImageView imgHeading;
    TextView tvBack,tvTitleToolbar,tvContactNumber,tvMalaysiaId,tvNoOfEmployee;

    /**
     * These are public static so they outlive this activity instance and can be reached from other
     * classes. onCreate sets every one of them back to null, so values from an earlier sign-up do
     * not carry into a new one.
     */
    public static String passportImage,utilityImage,singImage,icImage,
            icImageWaterMarl,passportImageWaterMarl,utilityImageWaterMarl,
            singImageWaterMarl;
    /**
     * This is reset to an empty string, not null, in onCreate, so readers of it get a non-null
     * value after this screen starts.
     */
    public  static  String promotionCode="";
    /**
     * Both package selections are ints reset to 0 in onCreate, alongside the other shared fields.
     */
    public static int selectedPackage=0,selectedPackageAstro=0;
    public static String imgFive,imgFour,imgWaterFive,imgWaterFour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_general_sign_up);
        Toolbar toolbar = findViewById(R.id.toobar);
        setSupportActionBar(toolbar);
        tvBack = findViewById(R.id.tvBackToolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);

        // The statics must be cleared before any input is taken. Static fields survive across
        // activity instances, so without this step a second pass through sign-up would start with
        // the images and package chosen in the first.
        passportImage=null;utilityImage=null;singImage=null;icImage=null;
        icImageWaterMarl=null;passportImageWaterMarl=null;
        utilityImageWaterMarl=null;singImageWaterMarl=null;
        imgFive =null;imgFour=null;imgWaterFive=null;imgWaterFour=null;
        selectedPackage=0;selectedPackageAstro=0;promotionCode="";
        // A new profile is created on entry as well as on each Next click. Until Next succeeds it
        // holds no form data.
        DataClass.profile=new ProfileClass();

        btnNext=findViewById(R.id.btnNextSignUP);
        etAppName=findViewById(R.id.etApplicationNameSignup);
        etIcNumber=findViewById(R.id.etIcNumberSignup);
        etContactNumber = findViewById(R.id.etPhoneNumberSignup);
        etAddress = findViewById(R.id.etAddressSignup);
        etEmail = findViewById(R.id.etEmailSignup);
        etNoOfEmployee = findViewById(R.id.etNoOfEmployeeSignup);
        imgHeading = findViewById(R.id.imgHeadingGeneralSignUp);
        tvContactNumber = findViewById(R.id.tvContactNumber);
        tvMalaysiaId = findViewById(R.id.tvMalaysiaIdOrCompanyRegistration);
        tvNoOfEmployee = findViewById(R.id.tvNoOfEmployeeSignUp);




        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The profile is replaced on every click, before validation. A failed attempt
                // therefore leaves DataClass.profile empty rather than holding partial data from
                // an earlier click.
                DataClass.profile = new ProfileClass();
                // This hides the soft keyboard for the window of the clicked button. The flag 0
                // passes no extra hide options.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Fields are copied only when every check passes. Text is stored untrimmed: a
                // field holding only spaces passes the length check in isValid and is saved as
                // those spaces.
                if (isValid()) {
                    DataClass.profile.setName(etAppName.getText().toString());
                    DataClass.profile.setIcNumber(etIcNumber.getText().toString());
                    DataClass.profile.setContactNumber(etContactNumber.getText().toString());
                    DataClass.profile.setAddress(etAddress.getText().toString());
                    DataClass.profile.setEmail(etEmail.getText().toString());
                    // The employee count is stored in home mode too. There it is not validated and
                    // is typically the empty string.
                    DataClass.profile.setNoOfEmployee(etNoOfEmployee.getText().toString());

                   // No finish() follows, so this screen stays on the back stack. Returning to it
                   // keeps the typed text, and a new Next click rebuilds the profile.
                   startActivity(new Intent(ActivityGeneralSignUp.this,ActivityGeneralSignUpSecond.class));
                }
            }
        });
        // The toolbar's back text closes this screen directly. The static fields and profile keep
        // whatever state they had.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each provider constant gets its own branch, tested in order. If broadBandSelected
        // matches none of them, the layout's default image, colours and labels stay. Every branch
        // has the same shape: heading image, back and title colour, back icon, button background,
        // then a home-or-else split.
        if (DataClass.broadBandSelected==DataClass.broadBandTime){
            // The heading image, colour resource, back icon and button drawable are all picked per
            // provider. The title text is the only per-branch string.
            imgHeading.setImageResource(R.drawable.ic_time);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_time, 0, 0, 0);
            btnNext.setBackgroundResource(R.drawable.btn_new_signup_time);
            if (DataClass.broadBandSelectedHomeOrBusiness==DataClass.broadBandHome){
                tvTitleToolbar.setText("Time Broadband (Home)");
            }else {
                tvTitleToolbar.setText("Time Broadband (Business)");
                tvMalaysiaId.setText("Company Registration");
                etIcNumber.setHint("Company registration");
                tvContactNumber.setText("Company Contact Number");
                // The employee input is shown here for any non-home value. isValid requires it
                // only when the flag equals broadBandBusiness exactly.
                tvNoOfEmployee.setVisibility(View.VISIBLE);
                etNoOfEmployee.setVisibility(View.VISIBLE);
            }

        }else if (DataClass.broadBandSelected==DataClass.broadBandAstro){
            // This branch follows the same pattern, with its own drawables and colour resource.
            imgHeading.setImageResource(R.drawable.ic_astro);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_astro, 0, 0, 0);
            btnNext.setBackgroundResource(R.drawable.btn_new_signup_asto);
            if (DataClass.broadBandSelectedHomeOrBusiness==DataClass.broadBandHome){
                tvTitleToolbar.setText("Astro Broadband (Home)");
            }else {
                tvTitleToolbar.setText("Astro Broadband (Business)");
                tvMalaysiaId.setText("Company Registration");
                etIcNumber.setHint("Company registration");
                tvContactNumber.setText("Company Contact Number");
                tvNoOfEmployee.setVisibility(View.VISIBLE);
                etNoOfEmployee.setVisibility(View.VISIBLE);
            }
        }else if (DataClass.broadBandSelected==DataClass.broadBandUnifi){
            // Same pattern, with this branch's own drawables and colour.
            imgHeading.setImageResource(R.drawable.ic_unifi);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_unifi, 0, 0, 0);
            btnNext.setBackgroundResource(R.drawable.btn_new_signup_unifi);
            if (DataClass.broadBandSelectedHomeOrBusiness==DataClass.broadBandHome){
                tvTitleToolbar.setText("Unifi Broadband (Home)");
            }else {
                tvTitleToolbar.setText("Unifi Broadband (Business)");
                tvMalaysiaId.setText("Company Registration");
                etIcNumber.setHint("Company registration");
                tvContactNumber.setText("Company Contact Number");
                tvNoOfEmployee.setVisibility(View.VISIBLE);
                etNoOfEmployee.setVisibility(View.VISIBLE);
            }
        }else if (DataClass.broadBandSelected==DataClass.broadBandMaxis){
            // Same pattern, with this branch's own drawables and colour.
            imgHeading.setImageResource(R.drawable.ic_maxis);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_maxis, 0, 0, 0);
            btnNext.setBackgroundResource(R.drawable.btn_new_signup_maxis);
            if (DataClass.broadBandSelectedHomeOrBusiness==DataClass.broadBandHome){
                tvTitleToolbar.setText("Maxis Broadband (Home)");
            }else {
                tvTitleToolbar.setText("Maxis Broadband (Business)");
                tvMalaysiaId.setText("Company Registration");
                etIcNumber.setHint("Company registration");
                tvContactNumber.setText("Company Contact Number");
                tvNoOfEmployee.setVisibility(View.VISIBLE);
                etNoOfEmployee.setVisibility(View.VISIBLE);
            }
        }else if (DataClass.broadBandSelected==DataClass.broadBandCelcom){
            // Same pattern. The colour resource name is spelled as it stands here.
            imgHeading.setImageResource(R.drawable.ic_celcom);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_celcom, 0, 0, 0);
            btnNext.setBackgroundResource(R.drawable.btn_new_signup_celcom);
            if (DataClass.broadBandSelectedHomeOrBusiness==DataClass.broadBandHome){
                tvTitleToolbar.setText("Celcom Broadband (Home)");
            }else {
                tvTitleToolbar.setText("Celcom Broadband (Business)");
                tvMalaysiaId.setText("Company Registration");
                etIcNumber.setHint("Company registration");
                tvContactNumber.setText("Company Contact Number");
                tvNoOfEmployee.setVisibility(View.VISIBLE);
                etNoOfEmployee.setVisibility(View.VISIBLE);
            }
        }else if (DataClass.broadBandSelected==DataClass.broadBandDigi){
            // Same pattern. Here the heading drawable name differs in form from the ic_ prefix
            // used by the earlier branches.
            imgHeading.setImageResource(R.drawable.digi_brodband);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_digi, 0, 0, 0);
            btnNext.setBackgroundResource(R.drawable.btn_new_signup_digi);
            if (DataClass.broadBandSelectedHomeOrBusiness==DataClass.broadBandHome){
                tvTitleToolbar.setText("Digi Broadband (Home)");
            }else {
                tvTitleToolbar.setText("Digi Broadband (Business)");
                tvMalaysiaId.setText("Company Registration");
                etIcNumber.setHint("Company registration");
                tvContactNumber.setText("Company Contact Number");
                tvNoOfEmployee.setVisibility(View.VISIBLE);
                etNoOfEmployee.setVisibility(View.VISIBLE);
            }
        }else if (DataClass.broadBandSelected==DataClass.broadBandCity){
            // Same pattern, with this branch's own drawables and colour.
            imgHeading.setImageResource(R.drawable.city_brodband);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_city, 0, 0, 0);
            btnNext.setBackgroundResource(R.drawable.btn_new_signup_city);
            if (DataClass.broadBandSelectedHomeOrBusiness==DataClass.broadBandHome){
                tvTitleToolbar.setText("City Broadband (Home)");
            }else {
                tvTitleToolbar.setText("City Broadband (Business)");
                tvMalaysiaId.setText("Company Registration");
                etIcNumber.setHint("Company registration");
                tvContactNumber.setText("Company Contact Number");
                tvNoOfEmployee.setVisibility(View.VISIBLE);
                etNoOfEmployee.setVisibility(View.VISIBLE);
            }
        }else if (DataClass.broadBandSelected==DataClass.broadBandUMobile){
            // This is the last branch. Beyond it no theming is applied.
            imgHeading.setImageResource(R.drawable.umobile);
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_umobile, 0, 0, 0);
            btnNext.setBackgroundResource(R.drawable.btn_new_signup_umobile);
            if (DataClass.broadBandSelectedHomeOrBusiness==DataClass.broadBandHome){
                tvTitleToolbar.setText("UMobile Broadband (Home)");
            }else {
                tvTitleToolbar.setText("UMobile Broadband (Business)");
                tvMalaysiaId.setText("Company Registration");
                etIcNumber.setHint("Company registration");
                tvContactNumber.setText("Company Contact Number");
                tvNoOfEmployee.setVisibility(View.VISIBLE);
                etNoOfEmployee.setVisibility(View.VISIBLE);
            }
        }
        // The keyboard starts hidden when the screen opens, so no field pops it up automatically
        // on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    /**
     * Every check runs; none returns early. Each empty or bad field gets its own error at once.
     * For example, an empty name plus the email "abc" marks both fields and returns false.
     * Emptiness means zero characters, so whitespace-only text counts as filled.
     */
    private boolean isValid(){
        boolean valid=true;
        if (etAppName.getText().toString().length()<1){
            etAppName.setError("Enter application name.");
            valid=false;
        }
        if (etIcNumber.getText().toString().length()<1){
            etIcNumber.setError("Enter number.");
            valid=false;
        }
        if (etContactNumber.getText().toString().length()<1){
            etContactNumber.setError("Enter number.");
            valid=false;
        }
        // An empty email gets the "Enter address" message. Otherwise the text goes to
        // isValidEmail, so only one of the two email errors is set per run.
        if (etEmail.getText().toString().length()<1){
            etEmail.setError("Enter email address.");
            valid=false;
        }
        else if(!isValidEmail(etEmail.getText().toString())){
            etEmail.setError("Enter valid email.");
            valid=false;
        }
        // The employee count is required only for the exact broadBandBusiness value. In home mode
        // a blank employee field never blocks Next.
        if (DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandBusiness){
            if (etNoOfEmployee.getText().toString().length()<1){
                etNoOfEmployee.setError("Enter employee.");
                valid=false;
            }
        }
        // Address is checked last, but the order has no effect on the result, since valid only
        // ever moves from true to false.
        if (etAddress.getText().toString().length()<1){
            etAddress.setError("Enter address.");
            valid=false;
        }
       return valid;
    }
    public boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
