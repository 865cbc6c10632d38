/* Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper, not served): only its Guidelines option is used. */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private CropImageView() {
    }
}
