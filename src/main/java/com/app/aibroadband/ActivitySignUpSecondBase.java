/*
 * Shared second sign-up screen. onCreate wires six image views, submit and back; tapping an image
 * checks storage permissions, then opens the signature screen or the camera/gallery dialog, whose
 * choice comes back to clickEvent and starts the matching pick. onActivityResult turns the
 * returned picture into a bitmap, and keep() scales, watermarks and base64-encodes it before
 * handing both strings to the subclass's keepImage for the slot in imageSlot. Submit checks
 * connectivity, runs isValid and then the subclass's post(), whose answer returns through
 * successCall or failureCall.
 */
package com.app.aibroadband;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.app.aibroadband.interFaces.CustomInterface;
import com.app.aibroadband.interFaces.InterFaceClick;
import com.app.aibroadband.modal.AppUtils;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.DbController;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The second sign-up step that ActivitySignUpSecond and ActivityGeneralSignUpSecond share, modelled
 * on ActivityUpgredeAccountInfo: a package, an optional promotion code, the document photos
 * (through DialogCameraGallery) and the signature (through ActivityCaptureSignature), each kept in
 * base64 beside a copy watermarked by mark(), and the agree box. The subclasses fill the package
 * spinners, keep the images in their first step's statics and post the sign-up.
 */
public abstract class ActivitySignUpSecondBase extends AppCompatActivity implements InterFaceClick, CustomInterface {

    /**
     * GALLERY and CAMERA serve both as the options DialogCameraGallery passes to clickEvent and as
     * the request codes that onActivityResult checks.
     */
    private static final int GALLERY = 2, CAMERA = 3, TAKE_SIGNATURE = 102, MY_PERMISSIONS_REQUEST_STORAGE = 202;
    /**
     * Image slots, in the order of imageViews.
     */
    static final int IC = 0, PASSPORT = 1, UTILITY = 2, FOUR = 3, FIVE = 4, SIGNATURE = 5;
    /**
     * Substring that marks a successful server answer in successCall; each subclass's constructor
     * sets it.
     */
    private final String successText;
    private final Class<?> thanksScreen;
    ImageView[] imageViews;
    Spinner spPackage, spFibre;
    LinearLayout layFibre;
    EditText etPromotionCode;
    CheckBox chIAgree;
    Button btnSubmit;
    TextView tvBack;
    DbController controller;
    /**
     * Slot of the pick in progress: set before the picker starts and read by keep() when the
     * result arrives, so one pick fills one slot.
     */
    int imageSlot;

    ActivitySignUpSecondBase(String successText, Class<?> thanksScreen) {
        this.successText = successText;
        this.thanksScreen = thanksScreen;
    }

    /**
     * Keeps one image and its watermarked copy where the first step's statics hold them.
     */
    abstract void keepImage(int slot, String image, String imageWaterMark);

    /**
     * The kept signature, or null.
     */
    abstract String signature();

    /**
     * Posts the profile with everything chosen here; the answer comes to successCall.
     */
    abstract void post();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sign_up_second);
        controller = new DbController(this);
        setSupportActionBar(findViewById(R.id.toobar));
        tvBack = findViewById(R.id.tvBackToolbar);
        spPackage = findViewById(R.id.spPackageSignUpSecond);
        spFibre = findViewById(R.id.spFibreSignUpSecond);
        layFibre = findViewById(R.id.layFibreSignUpSecond);
        etPromotionCode = findViewById(R.id.etPromotionCodeSignUpSecond);
        chIAgree = findViewById(R.id.chIAgreeSignUpSecond);
        btnSubmit = findViewById(R.id.btnSubmitSignUpSecond);
        imageViews = new ImageView[]{findViewById(R.id.imgIcSignUpSecond), findViewById(R.id.imgPassportSignUpSecond),
                findViewById(R.id.imgUtilitySignUpSecond), findViewById(R.id.imgFourSignUpSecond),
                findViewById(R.id.imgFiveSignUpSecond), findViewById(R.id.imgSignSignUpSecond)};
        // Copying i into a final per-iteration slot lets each listener pick into its own view's
        // slot.
        for (int i = 0; i < imageViews.length; i++) {
            final int slot = i;
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImage(slot);
                }
            });
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation, so when offline the user sees only
                // the no-internet message.
                if (!DataClass.isInternetConnected(ActivitySignUpSecondBase.this)) {
                    showSnackbar(DataClass.noInterNet);
                    return;
                }
                AppUtils.hideKeyboard(ActivitySignUpSecondBase.this, v);
                if (isValid())
                    post();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * As for the upgrade's signature, both storage permissions come first; the signature slot opens
     * ActivityCaptureSignature, the others ask for gallery or camera.
     */
    private void pickImage(int slot) {
        // Both grants are needed; otherwise permissions are requested and nothing opens, so after
        // granting, the user has to tap the image again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            imageSlot = slot;
            if (slot == SIGNATURE)
                startActivityForResult(new Intent(this, ActivityCaptureSignature.class), TAKE_SIGNATURE);
            else
                DialogCameraGallery.newInstance(this).show(getSupportFragmentManager(), "");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
        }
    }

    @Override
    public void clickEvent(int option) {
        if (option == GALLERY)
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
        else if (option == CAMERA)
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no intent, leaves the slot as it was.
        if (resultCode != RESULT_OK || data == null)
            return;
        Bitmap bitmap = null;
        // The signature bitmap is read from ActivityCaptureSignature's static only when the result
        // says "done".
        if (requestCode == TAKE_SIGNATURE && "done".equalsIgnoreCase(data.getStringExtra("status"))) {
            bitmap = ActivityCaptureSignature.mBitmap;
        } else if (requestCode == CAMERA) {
            // Without an output URI, the camera returns only a small bitmap in the "data" extra.
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == GALLERY) {
            try {
                // If decoding fails, the bitmap stays null, and an IOException is only printed;
                // either way nothing is kept.
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null)
            keep(bitmap);
    }

    /**
     * Scales, watermarks and encodes the image as ActivityUpgredeAccountInfo does the signature.
     */
    private void keep(Bitmap bitmap) {
        // Every image, whatever its source size, is stretched to 400 by 270 before marking, so its
        // aspect ratio is not kept.
        Bitmap bmp1 = Bitmap.createScaledBitmap(bitmap, 400, 270, true);
        Bitmap waterMark = ActivityUpgredeAccountInfo.mark(bmp1, "For Astro Only", new Point(80, 135), 90, 40, false);
        // The view shows the watermarked copy, while the unmarked one is what goes out as the
        // image field.
        imageViews[imageSlot].setImageBitmap(waterMark);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 70 is ignored for this plain copy; only the
        // watermarked JPEG copy uses it.
        bmp1.compress(Bitmap.CompressFormat.PNG, 70, byteArrayOutputStream);
        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
        waterMark.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream2);
        keepImage(imageSlot, Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT),
                Base64.encodeToString(byteArrayOutputStream2.toByteArray(), Base64.DEFAULT));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, as when the request is interrupted, also counts as denied; on a
        // grant, nothing reopens the picker.
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE && (grantResults.length != 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED))
            showSnackbar("Permissions denied.");
    }

    /**
     * Like the upgrade's, every check runs, and the last failing one's message shows.
     */
    private boolean isValid() {
        boolean isValid = true;
        // For example, with no package chosen and the box unchecked, both checks fail and the user
        // sees only "Please agree on the sign up.".
        if (spPackage.getSelectedItemPosition() == 0) {
            isValid = false;
            showSnackbar("Please select package.");
        }
        // The fibre choice is required only while layFibre is visible.
        if (layFibre.getVisibility() == View.VISIBLE && spFibre.getSelectedItemPosition() == 0) {
            isValid = false;
            showSnackbar("Please choose fibre broadband package.");
        }
        // Only a null signature counts as missing.
        if (signature() == null) {
            isValid = false;
            showSnackbar("Sign is missing.");
        }
        if (!chIAgree.isChecked()) {
            isValid = false;
            showSnackbar("Please agree on the sign up.");
        }
        return isValid;
    }

    public void showSnackbar(String msg) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
        // The snackbar's text view is looked up to force white text.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Only the success text saves the profile, with the package that post() put in it, and opens
     * the thanks screen; any other answer is shown as it is.
     */
    @Override
    public void successCall(String result, int id, int status) {
        // The check is a substring match, so any answer that contains successText anywhere, even
        // inside other text, succeeds.
        if (result.contains(successText)) {
            controller.insertOrUpdateProfilePackage(DataClass.profile);
            startActivity(new Intent(this, thanksScreen));
        } else {
            showSnackbar(result);
        }
    }

    @Override
    public void failureCall(String result, int id, int status) {
        // The server's text and status are not shown; every non-2xx answer or I/O error gets this
        // one message.
        showSnackbar("Connection error, please try again.");
    }
}
