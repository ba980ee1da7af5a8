/*
 * Holds app-wide state in static fields: package and type lists, two shared profile objects,
 * server endpoint strings, provider and segment codes, a fixed package price table, and a
 * connectivity check. Nothing is copied per caller, so a change made anywhere is seen by every
 * later reader until the process ends.
 */
package com.app.aibroadband.modal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataClass {

    public static List<PackagesClass> listPackages = new ArrayList<>();
    public static List<PackagesClass> listAstroPackages = new ArrayList<>();
    public static List<String> listPackagesType = new ArrayList<>();
    public static List<String> listFibreBroadband = new ArrayList<>();
    /**
     * Two separate shared instances that start with every field null; writing through one never
     * changes the other.
     */
    public static ProfileClass profile = new ProfileClass();
    public static ProfileClass upGradeData = new ProfileClass();



    public static String serverUrl ="http://app.packages.example/astro.php";
    public static String serverUrlPackages ="http://app.packages.example/ai_broadband_json.php?provider=6";
    public static String imagesBasUrl ="http://app.packages.example/";
    public static String serverUrlToken ="http://app.notify.example/push_notification.php";

    public static String serverBroadbandUrl ="http://app.packages.example/astro.php";
    public static String serverBroadBandGetApi ="http://app.packages.example/ai_broadband_json.php?provider=";
    public static String serverAiBroadBandPostApi ="http://app.packages.example/broadband_api.php";
    public static String serverCoverageApi ="http://app.packages.example/coverage_api.php";
    public static String serverPromotionApi ="http://app.packages.example/promotion_json.php";
    public static String serverUrlTokenBroadBand ="http://app.packages.example/push_notification.php";
    public static String imagesBroadBandBasUrl ="http://app.packages.example/";

    public static String noInterNet = "Internet connection is not available." ;



    /**
     * Codes are not in declaration order (broadBandCity is 6, broadBandDigi is 7) and 9 is unused,
     * so compare against the named constants, never positions.
     */
    public static int broadBandTime = 1 ;
    public static int broadBandAstro = 2 ;
    public static int broadBandUnifi = 3 ;
    public static int broadBandMaxis = 4 ;
    public static int broadBandCelcom = 5 ;
    public static int broadBandDigi = 7 ;
    public static int broadBandCity = 6 ;
    public static int broadBandUMobile = 8 ;
    public static int broadBandHome = 10 ;
    public static int broadBandBusiness = 11 ;
    /**
     * Current selections start at broadBandTime and broadBandHome; being non-final statics, any
     * code can change the choice for the whole app.
     */
    public static int broadBandSelected = broadBandTime ;
    public static int broadBandSelectedHomeOrBusiness = broadBandHome ;


    /**
     * Parallel to packageName: both hold 23 entries and index i of one matches index i of the
     * other, so index 0 pairs "Select Package" with 0.00. Arrays.asList gives a fixed-size list,
     * so set works but add or remove throws; change both lists together.
     */
    public static List<Double> packageVal = Arrays.asList(0.00, 21.2,42.35,42.35 , 87.93,
                                                          70.97,56.08,76.27,86.87,
                                                          64.56,146.28,146.28,164.3,146.28,
                                                          84.8,84.8,84.8,
                                                          104.94,104.94,
                                                          188.68,188.68,188.68,241.68);

    public static List<String> packageName = Arrays.asList("Select Package", "Family Lite Pack","Family Pack","Chuen Min Pack" ,"Sportes Bundle",
                                                    "Korean Pack","Family+Mustika","Movie Bundle","Dynasty & AOD",
                                                    "Indian Bundle","Super Pack 1","Super Pack 2","Super Pack 3",
                                                           "Super Pack 4","Nilai Pack","Namma Pack","Wah Pack",
                                                           "Fans Pack","Stars Pack","Super Pack Plus 1","Super Pack Plus 2",
                                                           "Super Pack Plus 3","Super Pack Plus 4");

    /**
     * Returns true as soon as Wi-Fi, then mobile, reports connected; only if neither does it ask
     * for the active network, returning false when that is null or not connected.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(wifi != null && wifi.isConnected()){
            return true;
        }
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(mobile != null && mobile.isConnected()){
            return true;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
