/*
 * Plain data holder for one package, with every attribute, price included, kept as a String and
 * exposed through getters and setters that store and return values unchanged.
 */
package com.app.aibroadband.modal;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so one is derived from the class shape; adding,
 * removing or renaming fields changes it, and instances serialized before the change can no longer
 * be read back.
 */
public class PackagesClass implements Serializable {
    String packageId ;
    String packageName ;
    String packagePrice ;
    String packageSubTitel ;
    String packageTitleDescription ;
    String packageDescription ;
    String image;
    /**
     * Independent field: setNameAndPrice stores whatever it is given, and nothing here builds it
     * from packageName and packagePrice, so the values can disagree.
     */
    String nameAndPrice;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getPackageSubTitel() {
        return packageSubTitel;
    }

    public void setPackageSubTitel(String packageSubTitel) {
        this.packageSubTitel = packageSubTitel;
    }

    public String getPackageTitleDescription() {
        return packageTitleDescription;
    }

    public void setPackageTitleDescription(String packageTitleDescription) {
        this.packageTitleDescription = packageTitleDescription;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNameAndPrice() {
        return nameAndPrice;
    }

    public void setNameAndPrice(String nameAndPrice) {
        this.nameAndPrice = nameAndPrice;
    }
}
