/*
 * Collects the applicant's details and a signature for an upgrade, then posts them to the server.
 * The upgrade name held in DataClass.upGradeData sets the agreement text, and one upgrade type
 * also reveals the address field and a fibre-broadband selector. Tapping the signature image opens
 * ActivityCaptureSignature once both storage permissions are granted. On return, the signature is
 * scaled, watermarked and stored as two Base64 strings. The Send button checks connectivity, runs
 * isValid, updates DataClass.profile in memory and starts PostWebservice with this activity as its
 * CustomInterface. successCall saves the profile and opens the thanks screen only when the
 * response reports success.
 */
package com.app.aibroadband;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.app.aibroadband.interFaces.CustomInterface;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.DbController;
import com.app.aibroadband.services.PostWebservice;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;

public class ActivityUpgredeAccountInfo extends AppCompatActivity implements CustomInterface {

    /**
     * Request code matched in onActivityResult to recognise the signature screen's result.
     */
    private static final int TAKE_SIGNATURE = 102;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 202 ;
    /**
     * Static, so both strings outlive this activity; onCreate resets them so that a signature from
     * an earlier visit cannot pass isValid.
     */
    private static String singImage;
    private static String singImageWaterMarl;
    TextView tvBack,tvHeadingAddress,tvFibreBroadband;
    EditText etAppName,etIcNumber,etContactNumber,etEmail,etAddress;
    RelativeLayout layFibre;
    CheckBox chIAgree;
    Button btnSend;
    ImageView imgSign;
    DbController controller;
    Spinner spFibreBroadband;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_upgrade_account_info);
        controller=new DbController(this);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        tvBack=findViewById(R.id.tvBackToolbar);
        imgSign=findViewById(R.id.imgSignUpgradeSecond);
        tvHeadingAddress=findViewById(R.id.tvHeadingAddressAccountInfo);
        btnSend=findViewById(R.id.btnSendAccountinfo);
        etAppName=findViewById(R.id.etApplicationNameAccountInfo);
        etIcNumber=findViewById(R.id.etIcNumberAccountInfo);
        etContactNumber=findViewById(R.id.etPhoneNumberAccountInfo);
        chIAgree=findViewById(R.id.chIAgreeAccountInfo);
        etEmail=findViewById(R.id.etEmailAddressAccountInfo);
        etAddress=findViewById(R.id.etFullAddressAccountInfo);
        tvFibreBroadband=findViewById(R.id.tvChooseFibreBroadband);
        spFibreBroadband=findViewById(R.id.spChooseFibreBroadband);
        layFibre=findViewById(R.id.layChooseFibreBroadband);
        singImage=null;
        singImageWaterMarl=null;
        // Each of four known upgrade names gets its own agreement text; any other name keeps the
        // layout's default text and leaves the extra fields hidden.
        if(DataClass.upGradeData.getUpGradeName().equals("Astro Package"))
        {
            chIAgree.setText("I hereby agree on the upgrade package.");
        }
        else if(DataClass.upGradeData.getUpGradeName().equals("PVR"))
        {
            chIAgree.setText("I hereby agree on the PVR upgrade. Subject to twenty-four (24) monhths contract.");
        }
        else if(DataClass.upGradeData.getUpGradeName().equals("Astro Multiroom"))
        {
            chIAgree.setText("I hereby agree on the Astro Multiroom upgrade. Subject to twenty-four (24) monhths contract.");
        }
        else if(DataClass.upGradeData.getUpGradeName().equals("Astro IPTV"))
        {
            // Only this branch makes layFibre visible, and that visibility later decides both
            // whether the fibre choice is validated and whether it is sent.
            tvHeadingAddress.setVisibility(View.VISIBLE);
            etAddress.setVisibility(View.VISIBLE);
            chIAgree.setText("I hereby agree on the Astro IPTV upgrade. Subject to twenty-four (24) monhths contract.");
            tvFibreBroadband.setVisibility(View.VISIBLE);
            layFibre.setVisibility(View.VISIBLE);
        }
        // Position 0 of this list is treated by isValid as "nothing chosen".
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, DataClass.listFibreBroadband);
        spFibreBroadband.setAdapter(dataAdapter);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation, so with no network no field errors
                // are shown.
                if(!DataClass.isInternetConnected(ActivityUpgredeAccountInfo.this))
                {
                    showSnackbar("Internet connection is not available.");
                    return;
                }
                InputMethodManager imm = (InputMethodManager) ActivityUpgredeAccountInfo.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if(isValid()) {
                    //ACTION	APPLICATION_NAME	IC_NUMBER	CONTACT_NUMBER	ADDRESS	EMAIL_ADDRESS	PACKAGE_NAME	UPGRADE_PACKAGE_NAME	UPGRADE_NAME	SPEED	SIGNITURE
                    String upGradePackageName=DataClass.upGradeData.getNewPackageName();
                    String packageName = DataClass.upGradeData.getPackageName();
                    // DataClass.profile is changed in memory here but written to the database only
                    // in successCall, once the server confirms.
                    DataClass.profile.setName(etAppName.getText().toString());
                    DataClass.profile.setIcNumber(etIcNumber.getText().toString());
                    DataClass.profile.setContactNumber(etContactNumber.getText().toString());
                    DataClass.profile.setEmail(etEmail.getText().toString());
                    DataClass.profile.setAddress(etAddress.getText().toString());
                    DataClass.profile.setPackageName(upGradePackageName);
                    String fibreBroadbandPackage="";
                    // When the fibre selector is hidden, an empty string is sent in its slot.
                    if(layFibre.getVisibility()==View.VISIBLE)
                        fibreBroadbandPackage=spFibreBroadband.getSelectedItem().toString();
                    // The arguments are positional and must keep the order of the column comment
                    // above; empty strings fill unused slots, the plain PNG signature goes in slot
                    // 10 and the watermarked JPEG later. This activity is passed as the callback,
                    // and its successCall and failureCall handle the outcome.
                    new PostWebservice("", ActivityUpgredeAccountInfo.this, DataClass.serverUrl, 1).execute("up_grade",
                            etAppName.getText().toString(),
                            etIcNumber.getText().toString(),
                            etContactNumber.getText().toString(),
                            etAddress.getText().toString(),
                            etEmail.getText().toString(),
                            packageName,
                            upGradePackageName,
                            DataClass.upGradeData.getUpGradeName(),
                            "",
                            singImage,
                            "","","","","",
                            singImageWaterMarl,"",fibreBroadbandPackage);
                }
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If either permission is missing, the request dialog is shown instead; after a grant
        // nothing opens on its own, so the user must tap again.
        imgSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions are needed before the signature screen opens.
                if (ActivityCompat.checkSelfPermission(ActivityUpgredeAccountInfo.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(ActivityUpgredeAccountInfo.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(ActivityUpgredeAccountInfo.this, ActivityCaptureSignature.class);
                    startActivityForResult(intent, TAKE_SIGNATURE);
                } else {
                    ActivityCompat.requestPermissions(ActivityUpgredeAccountInfo.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
                }
            }
        });
        // Keeps the keyboard from opening by itself when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        // Cancelled results and other request codes are ignored, which leaves any earlier
        // signature in place.
        if (resultCode == RESULT_OK && requestCode == TAKE_SIGNATURE) {
            // The "status" extra must equal "done", in any letter case, before the bitmap is used.
            if (data.getExtras().getString("status").equalsIgnoreCase("done"))
            {
                // The signature bitmap is read from a static field on the capture screen, not from
                // the Intent.
                Bitmap mBitmap = ActivityCaptureSignature.mBitmap;
                // Scaled to a fixed 400 by 270 pixels, whatever size was captured.
                Bitmap bmp1=Bitmap.createScaledBitmap(mBitmap, 400, 270, true);
                // The text baseline sits at y 135, half of the 270-pixel height, with alpha 90 out
                // of 255 and a text size of 40.
                Bitmap waterMark=mark(bmp1,"For Astro Only",new Point(80,135),90,40,false);
                imgSign.setImageBitmap(waterMark);
                ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 70 has no effect on this image.
                bmp1.compress(Bitmap.CompressFormat.PNG,70,byteArrayOutputStream);
                byte[] bytes=byteArrayOutputStream.toByteArray();
                // Base64.DEFAULT inserts line breaks into the encoded text.
                singImage= Base64.encodeToString(bytes,Base64.DEFAULT);
                ByteArrayOutputStream byteArrayOutputStream2=new ByteArrayOutputStream();

                // The watermarked copy is JPEG at quality 70, so it is lossy, unlike the plain
                // PNG.
                waterMark.compress(Bitmap.CompressFormat.JPEG,70,byteArrayOutputStream2);
                byte[] bytes2=byteArrayOutputStream2.toByteArray();
                singImageWaterMarl=Base64.encodeToString(bytes2,Base64.DEFAULT);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE) {
            // Success requires exactly two results, both granted; a grant only lets the next tap
            // on the signature image proceed.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            } else {
                showSnackbar("Permissions denied.");
            }
        }
    }

    /**
     * Draws onto a new bitmap of the same size and config, so src itself is left unchanged. alpha
     * runs from 0 to 255, and location is the left end of the text baseline.
     */
    public static Bitmap mark(Bitmap src, String watermark, Point location, int alpha, int size, boolean underline) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0.0f, 0.0f, null);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#e40b79"));
        paint.setAlpha(alpha);
        paint.setTextSize(size);
        paint.setAntiAlias(true);
        paint.setUnderlineText(underline);
        canvas.drawText(watermark, location.x, location.y, paint);
        return result;
    }
    public void showSnackbar(String msg)
    {
        Snackbar snackbar= Snackbar.make(findViewById(android.R.id.content),msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }
    /**
     * Every check runs without stopping early, so each empty text field gets its own error mark in
     * one pass. The address is never checked, even when it is visible.
     */
    private boolean isValid()
    {
        boolean isValid=true;
        if(etAppName.getText().toString().length()<1)
        {isValid=false; etAppName.setError("Enter application name.");}
        if(etIcNumber.getText().toString().length()<1)
        {isValid=false; etIcNumber.setError("Enter IC number.");}
        if(etContactNumber.getText().toString().length()<1)
        {isValid=false; etContactNumber.setError("Enter contact number.");}
        if(etEmail.getText().toString().length()<1)
        {isValid=false; etEmail.setError("Enter email.");}
        if(singImage==null)
        {
            isValid=false; showSnackbar("Sign is missing.");
        }
        if(chIAgree.isChecked()==false)
        { isValid=false;showSnackbar("Please agree on the upgrade package.");}
        if(layFibre.getVisibility()==View.VISIBLE)
        {
            // Applies only when the selector is visible, since the hidden case sends an empty
            // value.
            if(spFibreBroadband.getSelectedItemPosition()==0)
            {isValid=false;showSnackbar("Please choose fibre broadband package.");}
        }
        return isValid;
    }
    @Override
    public void successCall(String result, int id, int status) {
        Log.d("response = ",result);

        // Success is detected by this substring anywhere in the response; any other text is shown
        // to the user as it came back.
        if(result.contains("New astro created successfully"))
        {
            controller.insertOrUpdateProfilePackage(DataClass.profile);
            Intent intent=new Intent(ActivityUpgredeAccountInfo.this,ActivityThanks.class);
            startActivity(intent);
        }
        else {
            showSnackbar(result);
        }
    }
    @Override
    public void failureCall(String result, int id, int status) {
        // The server's result text is ignored here and a fixed message is shown instead.
        showSnackbar("Connection error, please try again.");
    }
}
