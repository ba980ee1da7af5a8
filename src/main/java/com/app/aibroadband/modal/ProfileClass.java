/*
 * Mutable holder for a user's profile and package choices. DbController persists six of its fields
 * (name, icNumber, contactNumber, address, packageName, email); upGradeName, NewPackageName,
 * packageAstroName and noOfEmployee are never stored by it.
 */
package com.app.aibroadband.modal;

public class ProfileClass {
    private String name ;
    private String icNumber ;
    private String contactNumber  ;
    private String packageName ;
    private  String address  ;
    private  String upGradeName  ;
    private  String NewPackageName  ;
    private  String email  ;
    private  String packageAstroName  ;
    private  String noOfEmployee  ;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcNumber() {
        return icNumber;
    }

    public void setIcNumber(String icNumber) {
        this.icNumber = icNumber;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    /**
     * Returns "" instead of null, which DbController relies on when it calls length() on the
     * result; getNewPackageName and getPackageAstroName follow the same rule.
     */
    public String getPackageName() {
        return packageName == null ? "" : packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUpGradeName() {
        return upGradeName;
    }

    public void setUpGradeName(String upGradeName) {
        this.upGradeName = upGradeName;
    }

    public String getNewPackageName() {
        return NewPackageName == null ? "" : NewPackageName;
    }

    public void setNewPackageName(String newPackageName) {
        NewPackageName = newPackageName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPackageAstroName() {
        return packageAstroName == null ? "" : packageAstroName;
    }

    public void setPackageAstroName(String packageAstroName) {
        this.packageAstroName = packageAstroName;
    }

    /**
     * Like every getter without a null check, returns null when the field was never set.
     */
    public String getNoOfEmployee() {
        return noOfEmployee;
    }

    public void setNoOfEmployee(String noOfEmployee) {
        this.noOfEmployee = noOfEmployee;
    }
}
