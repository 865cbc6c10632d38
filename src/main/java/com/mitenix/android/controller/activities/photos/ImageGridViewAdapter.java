/*
 * Feeds a grid with one cell per gallery file path, recycling each inflated cell and its child
 * views through a ViewHolder kept as the row's tag. For every cell the shared image loader loads
 * the path as a file URI into the cell's image. The loader's start, progress, failure and
 * completion callbacks drive the cell's progress bar: it is reset and shown on start, advanced as
 * a percentage, and hidden when loading ends either way. The constructor keeps the list it is
 * given by reference, so the grid shows whatever that list holds when it next asks for views.
 */
package com.mitenix.android.controller.activities.photos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mitenix.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/****************
 *
 * <h1>ImageGridViewAdapter class</h1>
 * This class is used to set the array adapter to the grid view....
 *
 */

public class ImageGridViewAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because getView casts it to get the layout inflater.
     */
    private Context context;
    /**
     * The constructor's list replaces this initial empty list, and every count and lookup reads
     * that list.
     */
    private ArrayList<String> galleryImagePathList = new ArrayList<>();

    // Universal Loader Code
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Applied to every cell: a placeholder drawable while loading, memory and disk caching, EXIF
     * orientation honoured, and RGB_565 decoding, which takes two bytes per pixel instead of four.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.top_grey_shadow)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .cacheInMemory()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();


    /**
     * Constructor
     * @param context   : Context Object
     * @param data      : Image array list
     */
    public ImageGridViewAdapter(Context context, ArrayList<String> data )
    {
        this.context = context;
        this.galleryImagePathList = data;
    }


    @Override
    public int getCount() {
        return galleryImagePathList.size();
    }

    @Override
    public String getItem(int position) {
        return galleryImagePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, and the activity's click handler uses the position instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = convertView;
        final ViewHolder holder;
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // child views are looked up once and cached in the tag; otherwise the cached holder is
        // reused.
        if (row == null) {
            // Passing the parent with attachToRoot false gives the row the grid's layout params
            // while leaving it to the grid to add the row.
            row = ((Activity) context).getLayoutInflater().inflate(R.layout.gallery_photos_items, parent, false);
            holder = new ViewHolder();
            holder.image =  row.findViewById(R.id.image);
            holder.progressBar =  row.findViewById(R.id.progress);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        imageLoader.displayImage("file://"+galleryImagePathList.get(position), holder.image, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view)
                    {
                        // Reset to zero before showing, so a recycled row does not start from the
                        // previous image's progress.
                        holder.progressBar.setProgress(0);
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        holder.progressBar.setVisibility(View.GONE);
                    }



                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                },
                new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // Float arithmetic avoids integer division, which would give 0 until the
                        // load finished; for example 300 of 1200 gives round(25.0) = 25.
                        holder.progressBar.setProgress(Math.round(100.0f * current / total));
                    }
                });
        return row;
    }

    /**
     * Caches the two child views so a recycled row skips findViewById.
     */
    static class ViewHolder {
        ImageView  image;
        ProgressBar  progressBar;
    }
}
