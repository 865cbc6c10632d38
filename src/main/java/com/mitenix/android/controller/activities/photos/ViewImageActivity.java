/*
 * Shows a list of image file paths from the intent as swipeable full-screen pages, starting at the
 * page whose index came with the list. onCreate binds the views and the back listener before
 * reading the extras, because reading them ends by building the pager adapter, which needs the
 * pager already found. The inner adapter reads the activity's path list directly for its page
 * count and for each page, loading each image through the shared image loader as a file URI.
 */
package com.mitenix.android.controller.activities.photos;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/****************
 *
 * <h1>ViewImageActivity class</h1>
 * This class is used to show the selected images in a view pager...,
 */

public class ViewImageActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageViewPagerAdapter viewPagerAdapter;
    private ImageView backbtn;

    /**
     * Replaced by the intent's list when extras exist; the empty default leaves the pager with no
     * pages otherwise.
     */
    private ArrayList<String> imagePathList=new ArrayList<>();
    /**
     * Index of the page to open first, taken from the "id" extra.
     */
    private int position;

    /**
     * The loader singleton, the same instance the grid adapter uses.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Lifecycle method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_image_view_pager_activity);

        setReference();
        initObjects();
        onListener();
        getValuesFromIntent();
    }


    /**
     * get Values From Intent
     */
    private void getValuesFromIntent()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imagePathList = bundle.getStringArrayList( "image_path_list" );
            position = bundle.getInt( "id" );
            Log.d("TAG","posistion  >>"+position+",,list size"+imagePathList.size());
        }
        viewPagerSetup();
    }


    /**
     * viewPager SetUp
     */
    private void viewPagerSetup() {
        viewPagerAdapter = new ImageViewPagerAdapter ();
        viewPager.setAdapter(viewPagerAdapter);
        // Set after setAdapter so the index refers to this adapter's pages; for example, id 3 with
        // a list of 10 opens the fourth page.
        viewPager.setCurrentItem(position);
    }




    @Override
    protected void setReference() {

        backbtn = findViewById(R.id.toolbar_Image_backArrow);
        viewPager = findViewById( R.id.pager );
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
    backbtn.setOnClickListener(this);
    }




    @Override
    protected void onResume() {
        super.onResume();
        Utils.printLog("TAG","on Resume() List Size"+imagePathList);
    }


    @Override
    public void onClick(View v) {
        // ViewPager needs notifyDataSetChanged whenever its count changes, so the adapter is told
        // right after the list is emptied and before leaving.
        imagePathList.clear();
        viewPagerAdapter.notifyDataSetChanged();
        ViewImageActivity.this.onBackPressed();
    }


    /**Adapter Class for the image ViewPager **/
    private class ImageViewPagerAdapter extends PagerAdapter
    {
        /**
         * Like the grid's options but without a bitmap config, so full pages decode with the
         * loader's default format.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .cacheInMemory()
                .build();

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the page view itself as the key object, so identity is the
            // right test.
            return view == object;
        }

        @Override
        public int getCount() {
            return imagePathList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position)
        {
            LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            // Inflated with no parent, so the root's layout params are dropped; the view is then
            // added to the pager at index 0.
            View view = inflater.inflate( R.layout.simple_image_view_photos, null );

            // -----------------find reference from child layout
            ImageView vp_image = (ImageView) view.findViewById( R.id.vp_image );
           imageLoader.displayImage("file://"+imagePathList.get(position), vp_image, options);
            ((ViewPager) container).addView(view,0);
            return view;
        }

        /**
         * Removes the same view that instantiateItem returned as the key for this position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView( (View) object);
        }
    }
}
