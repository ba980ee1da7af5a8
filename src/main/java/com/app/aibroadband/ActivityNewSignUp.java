/*
 * First step of sign-up. It resets the static image, package and promotion fields and replaces
 * DataClass.profile, so each new application starts empty, then collects five text fields. Tapping
 * Next validates every field, copies the values into a fresh profile and opens
 * ActivitySignUpSecond, while the back label just finishes. The toolbar title follows
 * DataClass.broadBandSelectedHomeOrBusiness.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.ProfileClass;

public class ActivityNewSignUp extends AppCompatActivity
{
    TextView tvBack,tvTitleToolbar;
    Button btnNext;
    /**
     * These fields are static, so they outlive this activity instance and can be read from other
     * screens without an intent; onCreate clears them for each new sign-up.
     */
    public static String passportImage,utilityImage,singImage,icImage,imgFour,imgFive,passportImageWaterMarl,utilityImageWaterMarl,
            singImageWaterMarl,icImageWaterMarl,imgWaterFive,imgWaterFour,promotionCode="";
    public static int selectedPackage;

    EditText etAppName,etIcNumber,etContactNumber,etAddress,etEmail;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_sign_up);

       Toolbar  toolbar =findViewById(R.id.toobar);
        setSupportActionBar(toolbar);
         tvBack= findViewById(R.id.tvBackToolbar);

        passportImage=null;
        utilityImage=null;
        singImage=null;
        icImage=null;
        imgFour=null;
        imgFive=null;

        icImageWaterMarl=null;
        passportImageWaterMarl=null;
        utilityImageWaterMarl=null;
        singImageWaterMarl=null;
        imgWaterFive=null;
        imgWaterFour=null;

        selectedPackage=0;
        promotionCode="";


        // Replacing the shared profile here drops any data left from an earlier application.
        DataClass.profile=new ProfileClass();

        btnNext=findViewById(R.id.btnNextSignUP);

        etAppName= findViewById(R.id.etApplicationNameSignup);
        etIcNumber= findViewById(R.id.etIcNumberSignup);
        etContactNumber= findViewById(R.id.etPhoneNumberSignup);
        etAddress= findViewById(R.id.etAddressSignup);
        etEmail= findViewById(R.id.etEmailSignup);

        tvTitleToolbar= findViewById(R.id.tvTitleToolbar);
        // Any value other than the home constant, including an unset one, shows the business
        // title.
        if(DataClass.broadBandSelectedHomeOrBusiness==DataClass.broadBandHome)
            tvTitleToolbar.setText("Astro Broadband (Home)");
        else
            tvTitleToolbar.setText("Astro Broadband (Business)");

        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A new profile is created on every tap, even when validation then fails, so
                // DataClass.profile holds no entered values until a tap passes isValid.
                DataClass.profile=new ProfileClass();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                if(isValid())
                {
                    DataClass.profile.setName(etAppName.getText().toString());
                    DataClass.profile.setIcNumber(etIcNumber.getText().toString());
                    DataClass.profile.setContactNumber(etContactNumber.getText().toString());
                    DataClass.profile.setAddress(etAddress.getText().toString());
                    DataClass.profile.setEmail(etEmail.getText().toString());
                    // Only the five text values are stored in the profile before the second step
                    // opens on top of this screen.
                    startActivity(new Intent(ActivityNewSignUp.this, ActivitySignUpSecond.class));
                }
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Keeps the keyboard closed when the screen first opens, even though it holds text fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private boolean isValid()
    {
        // Every check runs instead of stopping at the first failure, so all bad fields show their
        // errors at once; the result is true only if none failed.
        boolean valid=true;
        // Only emptiness is checked, so a value of a single space has length 1 and passes.
        if(etAppName.getText().toString().length()<1)
        {
            etAppName.setError("Enter application name.");
            valid=false;
        }
        if(etIcNumber.getText().toString().length()<1)
        {
            etIcNumber.setError("Enter IC number.");
            valid=false;
        }
        if(etContactNumber.getText().toString().length()<1)
        {
            etContactNumber.setError("Enter contact number.");
            valid=false;
        }

        if(etEmail.getText().toString().length()<1)
        {
            etEmail.setError("Enter email address.");
            valid=false;
        }
        else if(!isValidEmail(etEmail.getText().toString()))
        {
            etEmail.setError("Enter valid email.");
            valid=false;
        }
        if(etAddress.getText().toString().length()<1)
        {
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
