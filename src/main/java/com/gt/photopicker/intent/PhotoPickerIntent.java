package com.gt.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.gt.photopicker.PhotoPickerActivity;
import com.gt.photopicker.SelectModel;

/**
 * Intent that opens {@link PhotoPickerActivity}, with setters for its options. The chosen paths
 * come back in the {@link PhotoPickerActivity#EXTRA_RESULT} extra.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /**
     * One image (SINGLE, the default) or several (MULTI).
     */
    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model);
    }

    /**
     * Whether the picker offers taking a new photo with the camera.
     */
    public void setShowCarema(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    /**
     * Most images the user may choose in MULTI mode.
     */
    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, total);
    }
}
