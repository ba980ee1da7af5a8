/*
 * Second sign-up step for the provider flow. It fills the package spinner from
 * DataClass.listPackages and, only when DataClass.listAstroPackages has entries, shows and fills
 * the fibre spinner. Chosen images are stored in ActivityGeneralSignUp's statics before the
 * sign-up is posted. The base class calls keepImage after each image is taken, signature() during
 * validation and post() only after validation passes, so post() can rely on a package position of
 * at least 1.
 */
package com.app.aibroadband;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.PackagesClass;
import com.app.aibroadband.modal.ProfileClass;
import com.app.aibroadband.services.PostWebservice;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of the provider sign-up, after ActivityGeneralSignUp. The package comes from
 * DataClass.listPackages and, when DataClass.listAstroPackages holds any, a fibre package from it;
 * position 0 of either spinner is none. The sign-up, with the provider and Home or Business, goes
 * to DataClass.serverAiBroadBandPostApi.
 */
public class ActivityGeneralSignUpSecond extends ActivitySignUpSecondBase {

    /**
     * An answer containing this text counts as success and opens ActivityThanksGeneral.
     */
    public ActivityGeneralSignUpSecond() {
        super("record created successfully", ActivityThanksGeneral.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> packages = new ArrayList<>();
        // Spinner position 0 is this placeholder, so position p maps to DataClass.listPackages
        // index p - 1.
        packages.add("Select Package");
        for (PackagesClass packagesClass : DataClass.listPackages)
            packages.add(packagesClass.getNameAndPrice());
        spPackage.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, packages));
        // Unless this branch runs, layFibre keeps its layout visibility; the base validation and
        // post() read that visibility to decide whether a fibre choice is required and taken.
        if (!DataClass.listAstroPackages.isEmpty()) {
            List<String> fibrePackages = new ArrayList<>();
            fibrePackages.add("Choose Fibre Broadband Package");
            for (PackagesClass packagesClass : DataClass.listAstroPackages)
                fibrePackages.add(packagesClass.getPackageName() + " (RM" + packagesClass.getPackagePrice() + ")");
            spFibre.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fibrePackages));
            layFibre.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void keepImage(int slot, String image, String imageWaterMark) {
        // Each slot constant maps to one image and watermark pair of statics; an unknown slot
        // stores nothing.
        switch (slot) {
            case IC:
                ActivityGeneralSignUp.icImage = image;
                ActivityGeneralSignUp.icImageWaterMarl = imageWaterMark;
                break;
            case PASSPORT:
                ActivityGeneralSignUp.passportImage = image;
                ActivityGeneralSignUp.passportImageWaterMarl = imageWaterMark;
                break;
            case UTILITY:
                ActivityGeneralSignUp.utilityImage = image;
                ActivityGeneralSignUp.utilityImageWaterMarl = imageWaterMark;
                break;
            case FOUR:
                ActivityGeneralSignUp.imgFour = image;
                ActivityGeneralSignUp.imgWaterFour = imageWaterMark;
                break;
            case FIVE:
                ActivityGeneralSignUp.imgFive = image;
                ActivityGeneralSignUp.imgWaterFive = imageWaterMark;
                break;
            case SIGNATURE:
                ActivityGeneralSignUp.singImage = image;
                ActivityGeneralSignUp.singImageWaterMarl = imageWaterMark;
                break;
        }
    }

    @Override
    String signature() {
        return ActivityGeneralSignUp.singImage;
    }

    @Override
    void post() {
        ActivityGeneralSignUp.selectedPackage = spPackage.getSelectedItemPosition();
        if (layFibre.getVisibility() == View.VISIBLE)
            ActivityGeneralSignUp.selectedPackageAstro = spFibre.getSelectedItemPosition();
        ActivityGeneralSignUp.promotionCode = etPromotionCode.getText().toString();
        // isValid rejected position 0, so the index is at least 0; for example, position 3 picks
        // listPackages.get(2).
        PackagesClass chosen = DataClass.listPackages.get(ActivityGeneralSignUp.selectedPackage - 1);
        String fibrePackage = "";
        // 0 means no fibre package, sent as an empty FIBRE_PACKAGE; position 2 sends the name at
        // listAstroPackages index 1.
        if (ActivityGeneralSignUp.selectedPackageAstro > 0)
            fibrePackage = DataClass.listAstroPackages.get(ActivityGeneralSignUp.selectedPackageAstro - 1).getPackageName();
        ProfileClass profile = DataClass.profile;
        // The package name is set on the shared profile so successCall can save it through
        // insertOrUpdateProfilePackage.
        profile.setPackageName(chosen.getPackageName());
        // All 28 values are passed, filling every PostWebservice field: broadBandSelected goes to
        // PROVIDER, this string to PACKAGE_TYPE and the employee count to NO_OF_EMPLOYEE.
        String homeOrBusiness = DataClass.broadBandSelectedHomeOrBusiness == DataClass.broadBandHome ? "Home" : "Business";
        // Positional, in PostWebservice's field order.
        new PostWebservice("", this, DataClass.serverAiBroadBandPostApi, 1).execute("sign_up",
                profile.getName(), profile.getIcNumber(), profile.getContactNumber(),
                profile.getAddress(), profile.getEmail(), chosen.getPackageName(), "", "", "",
                ActivityGeneralSignUp.singImage, ActivityGeneralSignUp.icImage,
                ActivityGeneralSignUp.passportImage, ActivityGeneralSignUp.utilityImage,
                ActivityGeneralSignUp.imgFour, ActivityGeneralSignUp.imgFive,
                ActivityGeneralSignUp.singImageWaterMarl, ActivityGeneralSignUp.promotionCode,
                fibrePackage, ActivityGeneralSignUp.icImageWaterMarl,
                ActivityGeneralSignUp.passportImageWaterMarl,
                ActivityGeneralSignUp.utilityImageWaterMarl, ActivityGeneralSignUp.imgWaterFour,
                ActivityGeneralSignUp.imgWaterFive, chosen.getPackagePrice(),
                String.valueOf(DataClass.broadBandSelected), homeOrBusiness,
                profile.getNoOfEmployee());
    }
}
