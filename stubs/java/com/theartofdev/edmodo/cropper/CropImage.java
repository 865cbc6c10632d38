/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImage (Android-Image-Cropper 2.7, not served).
 * activity(uri)...start(activity) opens CropImageActivity for a result under
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE; getActivityResult reads its answer back.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private final int[] options = new int[]{0, 0, 0, 0, 1};   // aspectX, aspectY, minW, minH, fixed
        private float paddingRatio = 0.1f;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * The guidelines choice is ignored here; the library passes it on to the crop screen.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            options[4] = fixAspectRatio ? 1 : 0;
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            options[0] = aspectRatioX;
            options[1] = aspectRatioY;
            return this;
        }

        public ActivityBuilder setInitialCropWindowPaddingRatio(float ratio) {
            paddingRatio = ratio;
            return this;
        }

        public ActivityBuilder setMinCropResultSize(int minWidth, int minHeight) {
            options[2] = minWidth;
            options[3] = minHeight;
            return this;
        }

        /**
         * Ignored here; in the library this turns auto-zoom of the crop window on or off.
         */
        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
            intent.putExtra(CROP_IMAGE_EXTRA_OPTIONS, options);
            intent.putExtra(CropImageActivity.EXTRA_PADDING, paddingRatio);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Holds only the output Uri and error; the library's result also carries the original Uri,
     * crop rectangle and rotation.
     */
    public static final class ActivityResult implements Parcelable {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult((Uri) in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
