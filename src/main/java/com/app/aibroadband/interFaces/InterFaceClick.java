package com.app.aibroadband.interFaces;

/**
 * Click callback that reports only the code of the tapped option.
 */
public interface InterFaceClick {
    void clickEvent(int option);
}
