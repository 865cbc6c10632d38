/*
 * Lists video file paths as grid cells and reuses cell views through a ViewHolder kept in the
 * view's tag. Each getView clears the cell, shows its spinner and starts an AsyncTask that makes a
 * small thumbnail from the file. The result is shown only if the cell still belongs to the same
 * path.
 */
package com.mitenix.android.controller.activities.videos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mitenix.android.R;

import java.util.List;

/**
 * The grid of videos taken during the buyer's visits: a thumbnail of each video file, made off the
 * main thread, with a progress spinner until it is ready.
 */
public class VideosGridViewAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<String> videoPathList;

    public VideosGridViewAdapter(Activity activity, List<String> videoPathList) {
        this.activity = activity;
        this.videoPathList = videoPathList;
    }

    @Override
    public int getCount() {
        return videoPathList.size();
    }

    @Override
    public String getItem(int position) {
        return videoPathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final ViewHolder holder;
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.gallery_photos_items, parent, false);
            holder = new ViewHolder();
            holder.image = row.findViewById(R.id.image);
            holder.progressBar = row.findViewById(R.id.progress);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        final String path = videoPathList.get(position);
        // The holder records which path the cell now shows, so a task started for an earlier use
        // of a recycled cell can tell that its result is stale.
        holder.path = path;
        // Cleared first so a recycled cell does not show the previous video's thumbnail while the
        // new one loads.
        holder.image.setImageBitmap(null);
        holder.progressBar.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            }

            @Override
            protected void onPostExecute(Bitmap thumbnail) {
                // If the cell was reused for another path in the meantime, the result is dropped
                // and the spinner keeps running for the newer task. A null thumbnail still hides
                // the spinner and leaves the cell blank.
                if (path.equals(holder.path)) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.image.setImageBitmap(thumbnail);
                }
            }
        }.execute();
        return row;
    }

    static class ViewHolder {
        ImageView image;
        ProgressBar progressBar;
        String path;
    }
}
