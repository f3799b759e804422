package com.gt.photopicker;

/**
 * How many images the photo picker lets the user choose: one, or several up to its maximum.
 */
public enum SelectModel {
    SINGLE, MULTI
}
