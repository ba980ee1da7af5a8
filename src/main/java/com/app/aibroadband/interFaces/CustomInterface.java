package com.app.aibroadband.interFaces;

/**
 * Result callback for a request; requestCode tells the caller which request answered.
 */
public interface CustomInterface {
    void successCall(String message ,int value,int requestCode);
    void failureCall(String message,int value,int requestCode);
}
