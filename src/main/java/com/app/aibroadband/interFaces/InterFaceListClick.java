package com.app.aibroadband.interFaces;

/**
 * Click callback carrying the code of the tapped event plus the position of its row.
 */
public interface InterFaceListClick {
    void clickEvent(int event,int position);
}
