package com.app.aibroadband.interFaces;

/**
 * Click callback that reports only the position of the tapped item.
 */
public interface InterFaceClick {
    void clickEvent(int position);
}
