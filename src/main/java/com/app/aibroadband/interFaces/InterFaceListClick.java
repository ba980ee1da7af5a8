package com.app.aibroadband.interFaces;

/**
 * Click callback carrying the tapped position plus one extra integer.
 */
public interface InterFaceListClick {
    void clickEvent(int position,int value);
}
