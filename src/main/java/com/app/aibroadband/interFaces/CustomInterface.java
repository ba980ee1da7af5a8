package com.app.aibroadband.interFaces;

/**
 * Result callback for a request; id tells the caller which request answered, and status is the
 * HTTP status.
 */
public interface CustomInterface {
    void successCall(String response ,int id,int status);
    void failureCall(String response,int id,int status);
}
