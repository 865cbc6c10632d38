package android.goscam.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import android.goscam.imageloader.transformation.GlideCircleTransform;

/**
 * Stand-in for the camera vendor's image loader (android.goscam.imageloader, no public artifact):
 * loads a picture with Glide, cropped to a circle, showing the placeholder until it arrives.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getmInstance() {
        return INSTANCE;
    }

    public void loadCircleImage(String url, int placeholder, ImageView view) {
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder)
                .transform(new GlideCircleTransform(view.getContext())).into(view);
    }
}
