/*
 * Second sign-up step for the other flow. The package spinner shows DataClass.packageName as it
 * is, and images go into ActivityNewSignUp's statics. post() sends the profile with the chosen
 * package name and its price from DataClass.packageVal. The base class runs post() only after
 * validation, so the selected position is never 0.
 */
package com.app.aibroadband;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.ProfileClass;
import com.app.aibroadband.services.PostWebservice;

/**
 * Second step of the Astro sign-up, after ActivityNewSignUp. The package comes from
 * DataClass.packageName, where position 0, "Select Package", is none, and its price from
 * DataClass.packageVal. The sign-up goes to DataClass.serverUrl.
 */
public class ActivitySignUpSecond extends ActivitySignUpSecondBase {

    /**
     * The success text passed here must appear in the server's answer for successCall to save the
     * profile and open ActivityThanks.
     */
    public ActivitySignUpSecond() {
        super("New astro created successfully", ActivityThanks.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter lists packageName itself, placeholder included, so a spinner position is
        // directly its index in packageName and packageVal, with no offset.
        spPackage.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, DataClass.packageName));
    }

    @Override
    void keepImage(int slot, String image, String imageWaterMark) {
        // Same slot mapping as the provider flow, but into ActivityNewSignUp's statics.
        switch (slot) {
            case IC:
                ActivityNewSignUp.icImage = image;
                ActivityNewSignUp.icImageWaterMarl = imageWaterMark;
                break;
            case PASSPORT:
                ActivityNewSignUp.passportImage = image;
                ActivityNewSignUp.passportImageWaterMarl = imageWaterMark;
                break;
            case UTILITY:
                ActivityNewSignUp.utilityImage = image;
                ActivityNewSignUp.utilityImageWaterMarl = imageWaterMark;
                break;
            case FOUR:
                ActivityNewSignUp.imgFour = image;
                ActivityNewSignUp.imgWaterFour = imageWaterMark;
                break;
            case FIVE:
                ActivityNewSignUp.imgFive = image;
                ActivityNewSignUp.imgWaterFive = imageWaterMark;
                break;
            case SIGNATURE:
                ActivityNewSignUp.singImage = image;
                ActivityNewSignUp.singImageWaterMarl = imageWaterMark;
                break;
        }
    }

    @Override
    String signature() {
        return ActivityNewSignUp.singImage;
    }

    @Override
    void post() {
        ActivityNewSignUp.selectedPackage = spPackage.getSelectedItemPosition();
        ActivityNewSignUp.promotionCode = etPromotionCode.getText().toString();
        // For example, position 2 sends packageName.get(2) here and packageVal.get(2) as the
        // price.
        String packageName = DataClass.packageName.get(ActivityNewSignUp.selectedPackage);
        ProfileClass profile = DataClass.profile;
        // Only 25 values are passed: FIBRE_PACKAGE goes empty, the price lands in PACKAGE_PRICE,
        // and PROVIDER, PACKAGE_TYPE and NO_OF_EMPLOYEE are left out of the form.
        profile.setPackageName(packageName);
        // Positional, in PostWebservice's field order.
        new PostWebservice("", this, DataClass.serverUrl, 1).execute("new_astro",
                profile.getName(), profile.getIcNumber(), profile.getContactNumber(),
                profile.getAddress(), profile.getEmail(), packageName, "", "", "",
                ActivityNewSignUp.singImage, ActivityNewSignUp.icImage,
                ActivityNewSignUp.passportImage, ActivityNewSignUp.utilityImage,
                ActivityNewSignUp.imgFour, ActivityNewSignUp.imgFive,
                ActivityNewSignUp.singImageWaterMarl, ActivityNewSignUp.promotionCode, "",
                ActivityNewSignUp.icImageWaterMarl, ActivityNewSignUp.passportImageWaterMarl,
                ActivityNewSignUp.utilityImageWaterMarl, ActivityNewSignUp.imgWaterFour,
                ActivityNewSignUp.imgWaterFive,
                String.valueOf(DataClass.packageVal.get(ActivityNewSignUp.selectedPackage)));
    }
}
