/*
 * Shows the details and photos of one open-house listing passed in the launching intent, and lets
 * the user step to the neighbouring listings or open navigation to its coordinates. onCreate binds
 * the views and reads the intent model and its list position. It then fills the text views and the
 * image pager, and last loads the whole listing list from shared preferences. That load must come
 * after initObjects, because setGet is created there. The previous and next buttons swap the
 * current model and index, then redraw the text and rebuild the pager. The pager adapter reads the
 * shared imagesList and the current model, so both must be updated before a new adapter is set.
 */
package com.mitenix.android.controller.activities.property.buyerproperty.ciwaoproperty;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.openhouse.OpenHouseZillowModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertyApiResponse;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OpenHouseDescriptionActivity extends BaseActivity implements View.OnClickListener {
    private PropertiesInfoModel propertiesInfoModel;
    private TextView tv_ForSale,tv_Price,tv_userBathrooms,tv_appliances_heading,tv_appliances,tv_userAddress,
            tv_rooms_heading,tv_rooms,tv_description,tv_description_heading;
    private ImageView imgViewForwardBtn,imgViewPreviousBtn,imgView_Map,imageViewBackBtn;
    private ViewPager vpPager;
    private RelativeLayout rl_ViewPager;
    /**
     * Ensures the pager height is set only once, on the first time the window gains focus.
     */
    private boolean viewPagerConfigured;
    private final String TAG=this.getClass().getSimpleName();
    private SharedPreferenceSetGet setGet;
    private boolean isZillowProfileUsed;
    /**
     * Listing currently on screen; replaced by the intent extra and by each previous/next step.
     */
    private OpenHouseZillowModel openHouseZillowModel=new OpenHouseZillowModel();
    /**
     * Image URLs of the current listing; rebuilt on every listing change and read by
     * ViewPagerAdapter.
     */
    private List<String> imagesList = new ArrayList<>();
    private boolean isImageAvailable;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Full list from shared preferences; currentItemPosition indexes into it for navigation.
     */
    private List<OpenHouseZillowModel>openHouseZillowModelList = new ArrayList<>();
    /**
     * Index of the current listing in openHouseZillowModelList; getInt yields 0 when the intent
     * lacks the key.
     */
    private int currentItemPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_house_description);
        setReference();
        getDataFromAddNewProperty();
        initObjects();
        onListener();
        getListfromAppPrefrences();
    }

    /**
     * Clears the list, then replaces it with the one parsed from "open_house_list". If the entry
     * is missing, the default "" makes Gson return null, the following call throws, and the
     * exception is caught. The list then stays empty, so the previous/next buttons do nothing.
     */
    private void getListfromAppPrefrences() {
        try {
            openHouseZillowModelList.clear();
            PropertyApiResponse propertyApiResponse = new Gson().fromJson(setGet.getResponse("open_house_list", ""), PropertyApiResponse.class);
            openHouseZillowModelList = propertyApiResponse.getOpenHouseZillowModelList();
            Utils.printLog(TAG,"Inside onCreate size"+openHouseZillowModelList.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders only when the intent carries a non-null "open_house_single_object"; otherwise the
     * views keep their layout defaults and no adapter is set. It runs before initObjects, which
     * works because rendering touches only views already bound by setReference.
     */
    private void getDataFromAddNewProperty() {
        try{
            if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("open_house_single_object") != null)
            {
                openHouseZillowModel = getIntent().getExtras().getParcelable("open_house_single_object");
                currentItemPosition=getIntent().getExtras().getInt("open_house_list_item_postion");
                Utils.printLog(TAG,"Inside currentItemPosition=>"+currentItemPosition);
                Utils.printLog(TAG,"Inside locationTypesArray"+new Gson().toJson(openHouseZillowModel));
                setDataIntoWidgtes();
                viewPagerSetup();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Attaches a new adapter on each call so the pager rebuilds its pages for the current listing;
     * with no images the whole pager container is hidden.
     */
    private void viewPagerSetup() {
        getImageUrlFromModelForViewPager();
        if (isImageAvailable) {
            rl_ViewPager.setVisibility(View.VISIBLE);
            viewPagerAdapter = new ViewPagerAdapter();
            vpPager.setAdapter(viewPagerAdapter);

        }else{
            rl_ViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the comma-separated images string and trims each part, e.g. "a.jpg, b.jpg" becomes
     * ["a.jpg", "b.jpg"].
     */
    private void getImageUrlFromModelForViewPager() {
        try {
            // Reset first so a listing with null images hides the pager instead of showing the
            // previous listing's photos.
            isImageAvailable=false;
            imagesList.clear();
            if(openHouseZillowModel.images!=null){
                String[] imagesArray = openHouseZillowModel.images.split(",");
                Utils.printLog(TAG, "Array Image Length => " + imagesArray.length);
                for (int i = 0; i < imagesArray.length; i++) {
                    isImageAvailable=true;
                    imagesList.add(imagesArray[i].trim());
                }
                Utils.printLog(TAG, "Array Image Length => " + imagesList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setReference() {
        tv_userAddress= (TextView) findViewById(R.id.tv_userAddress);
        tv_ForSale=(TextView)findViewById(R.id.tv_ForSale);
        tv_Price= (TextView) findViewById(R.id.tv_Price);
        tv_userBathrooms=(TextView)findViewById(R.id.tv_userBathrooms);
        tv_appliances= (TextView) findViewById(R.id.tv_appliances);
        tv_rooms= (TextView) findViewById(R.id.tv_rooms);
        tv_description= (TextView) findViewById(R.id.tv_description);

        tv_description_heading= (TextView) findViewById(R.id.tv_description_heading);
        tv_rooms_heading= (TextView) findViewById(R.id.tv_rooms_heading);
        tv_appliances_heading= (TextView) findViewById(R.id.tv_appliances_heading);
        vpPager= (ViewPager) findViewById(R.id.vpPager);
        imgView_Map= (ImageView) findViewById(R.id.imgView_Map);
        imgViewForwardBtn=(ImageView)findViewById(R.id.imgViewForwardBtn);
        imgViewPreviousBtn=(ImageView)findViewById(R.id.imgViewPreviousBtn);
        imageViewBackBtn=(ImageView)findViewById(R.id.imageViewBackBtn);
        rl_ViewPager= (RelativeLayout) findViewById(R.id.rl_ViewPager);
    }

    @Override
    protected void initObjects() {
        setGet= new SharedPreferenceSetGet(this);
    }

    /**
     * All four image buttons are routed to onClick, which dispatches by view id.
     */
    @Override
    protected void onListener() {
        imageViewBackBtn.setOnClickListener(this);
        imgViewForwardBtn.setOnClickListener(this);
        imgViewPreviousBtn.setOnClickListener(this);
        imgView_Map.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    /**
     * Overwrites or clears each field it fills, so stepping to another listing leaves no stale
     * price or description; any exception aborts the remaining fields.
     */
    private void setDataIntoWidgtes() {
        try{
            //for properties facts
            tv_userBathrooms.setText(getPropertyDeatils(openHouseZillowModel));

            // The status label is only filled when a price exists, and cleared otherwise.
            if (openHouseZillowModel.price!=null) {
                tv_ForSale.setText(openHouseZillowModel.status + ": ");
            } else {
                tv_ForSale.setText("");
            }

            //for property price
            if(openHouseZillowModel.price!=null)
            {
               try {
                   // If thousands formatting throws, the raw price string is shown after the
                   // dollar sign instead.
                   tv_Price.setText("$"+Utils.getValueWithThousanPlace(openHouseZillowModel.price));
                }catch (Exception e){
                   e.printStackTrace();
                   tv_Price.setText("$"+ openHouseZillowModel.price);
               }
            } else {
                tv_Price.setText("");
            }

            //for description OF HOME AS DESCRIPTION
            if(openHouseZillowModel.homeDescription!=null)
            {
                tv_description_heading.setVisibility(View.VISIBLE);
                tv_description.setVisibility(View.VISIBLE);
                // Strips the literal "<br>" tags that appear in the description text.
                tv_description.setText(openHouseZillowModel.homeDescription.replaceAll("<br>",""));
            } else {
                tv_description_heading.setVisibility(View.GONE);
                tv_description.setVisibility(View.GONE);
                tv_description.setText("");
            }

            //house adress
            tv_userAddress.setText(getHouseAddress(openHouseZillowModel));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each non-blank part trimmed: street plus newline and space, then city and state each
     * followed by ", ", then zip. For example street "1 Main St", city "Springfield", state "IL"
     * and a blank zip give "1 Main St\n Springfield, IL, ".
     */
    private StringBuilder getHouseAddress(OpenHouseZillowModel houseZillowModel) {
        StringBuilder stringBuilderBdBr = new StringBuilder();

        if (houseZillowModel.street != null && houseZillowModel.street.trim().length()!=0) {
            stringBuilderBdBr.append(houseZillowModel.street.trim()).append("\n ");
        }
        if (houseZillowModel.city != null && houseZillowModel.city.trim().length()!=0) {
            stringBuilderBdBr.append(houseZillowModel.city.trim()).append(", ");
        }
        if (houseZillowModel.state != null && houseZillowModel.state.trim().length()!=0) {
            stringBuilderBdBr.append(houseZillowModel.state.trim()).append(", ");
        }
        if (houseZillowModel.zipcode != null && houseZillowModel.zipcode.trim().length()!=0) {
            stringBuilderBdBr.append(houseZillowModel.zipcode.trim());
        }
        return stringBuilderBdBr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageViewBackBtn:
                onBackPressed();
                break;
            case R.id.imgViewPreviousBtn:
                gotoPreviousOpenHouseList();

                break;
            case R.id.imgViewForwardBtn:
                gotoNextOpenHouseList();
                break;
            case R.id.imgView_Map:
                openGoogleMapPath();
                break;
        }

    }

    /**
     * Moves back only when the position is above 0; at 0 the tap does nothing, with no wraparound.
     * The model is fetched before the index is decremented, then text and pager are redrawn.
     */
    private void gotoPreviousOpenHouseList() {
        try{
            if(openHouseZillowModelList.size()!=0) {
                if(currentItemPosition > 0) {
                    openHouseZillowModel=null;
                    openHouseZillowModel = openHouseZillowModelList.get(currentItemPosition - 1);
                    currentItemPosition = currentItemPosition - 1;
                    setDataIntoWidgtes();
                    viewPagerSetup();

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Moves forward only while the position is below size - 1; for a list of 3 at position 2 the
     * tap does nothing. Otherwise the model at position + 1 is taken, the index is advanced, and
     * text and pager are redrawn.
     */
    private void gotoNextOpenHouseList() {
        try{
            if(openHouseZillowModelList.size()!=0) {
                if(currentItemPosition < openHouseZillowModelList.size()-1) {
                    openHouseZillowModel=null;
                    openHouseZillowModel=openHouseZillowModelList.get(currentItemPosition + 1);
                    Utils.printLog(TAG,"Inside gotoNextOpenHouseList = >currentItemPosition=>"+currentItemPosition);

                    Utils.printLog(TAG,"Inside gotoNextOpenHouseList => "+new Gson().toJson(openHouseZillowModel));
                    currentItemPosition =currentItemPosition + 1;

                    Utils.printLog(TAG,"Inside gotoNextOpenHouseList =After >currentItemPosition=>"+currentItemPosition);
                    setDataIntoWidgtes();
                    viewPagerSetup();

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds "bedrooms, bathrooms, sqft", keeping only the integer part of a decimal bathroom
     * count. For example bedrooms "3", bathrooms "2.5" and sqft "1800" give "3, 2, 1800"; a null
     * field is simply skipped.
     */
    private StringBuilder getPropertyDeatils(OpenHouseZillowModel editedFacts) {
        StringBuilder userBathroomsDetails = new StringBuilder();
        if (editedFacts.bedrooms != null) {
            userBathroomsDetails.append(editedFacts.bedrooms.trim()).append(", ");
        }
        if (editedFacts.bathrooms != null) {
            if(editedFacts.bathrooms.contains(".")){
                userBathroomsDetails.append(editedFacts.bathrooms.split("\\.")[0]). append(", ");
            }else{
                userBathroomsDetails.append(editedFacts.bathrooms.trim()).append(", ");
            }
        }
        if (editedFacts.finishedSqFt!= null) {
            userBathroomsDetails.append(editedFacts.finishedSqFt);
        }
        return userBathroomsDetails;
    }

    /**
     * Navigation starts only when both latitude and longitude are non-blank; otherwise a toast
     * reports that there is no valid address.
     */
    private void openGoogleMapPath()
    {
        if(openHouseZillowModel.latitude!=null && openHouseZillowModel.latitude.trim().length()!=0
                && openHouseZillowModel.longitude!=null && openHouseZillowModel.longitude.trim().length()!=0) {
            Utils.startNavigateActivity(OpenHouseDescriptionActivity.this, openHouseZillowModel.latitude, openHouseZillowModel.longitude);
        }else{
            Utils.showToast(OpenHouseDescriptionActivity.this,getString(R.string.doesnt_have_valid_address));
        }

    }

    /**
     * Later focus changes, such as returning from the map, only log the pager size because the
     * flag is already set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Utils.printLog(TAG,"Width => " + vpPager.getWidth() + " Height => " + vpPager.getHeight());

        if (hasFocus && !viewPagerConfigured) {
            setViewPageHeight();
            viewPagerConfigured = true;
        }
    }

    /**
     * Sets the pager height to 3/4 of the screen width.
     */

    private void setViewPageHeight() {

        // Example: a 1080 px wide screen gives a pager container 810 px high, using integer
        // division.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Same container as rl_ViewPager; its existing layout params are changed and set back so
        // the new height takes effect.
        RelativeLayout rlPagerContainer = (RelativeLayout) findViewById(R.id.rl_ViewPager);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlPagerContainer.getLayoutParams();
        params.height = (width * 3) / 4;
        rlPagerContainer.setLayoutParams(params);
    }

    /**
     * pager adapter class
     */
    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * Page count follows imagesList directly, which is why viewPagerSetup sets a new adapter
         * after the list is rebuilt.
         */
        @Override
        public int getCount() {
            return imagesList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is itself the key returned by instantiateItem.
            return (view == (View) object);
        }

        /**
         * Inflates one page, loads its image with Picasso over a grey placeholder, and fills a
         * counter such as "1" and "5" for position 0 of five images. It also fills the open-house
         * schedule of the current listing, which is the same on every page.
         */
        @Override
        public Object instantiateItem(View collection, int position) {
            LayoutInflater inflater = (LayoutInflater) collection.getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View page = inflater.inflate(R.layout.open_house_image_item, null);
            ImageView imgOpenHosuses= (ImageView) page.findViewById(R.id.imgOpenHouse);
            TextView tvImagesCounter= (TextView) page.findViewById(R.id.tvImagesCounter);
            TextView tvOpenHouseSchedule= (TextView) page.findViewById(R.id.tvOpenHouseSchedule);
            try {
                Picasso.with(OpenHouseDescriptionActivity.this).
                        load(imagesList.get(position)).
                        placeholder(R.drawable.top_grey_shadow).
                        into(imgOpenHosuses);

            } catch (Exception e) {
                e.printStackTrace();
            }

            String imageListSize = String.valueOf(imagesList.size());
            tvImagesCounter.setText(String.format(getString(R.string.image_count_opne_house), String.valueOf(position + 1),
                    imageListSize));

            // Expects ohStartDate and ohEndDate as "date time" split by a space. The date token
            // gives the day name and the time tokens give a 12-hour range. A null value or one
            // without a space throws, and the schedule keeps its layout default text.
            try {
                String startTime=openHouseZillowModel.ohStartDate;
                Utils.printLog("Time","startTime--"+startTime);
                String seperteDateTime[]=startTime.split(" ");
                String  date = seperteDateTime[0];
                String startTimeHouse = seperteDateTime[1];

                String endTime=openHouseZillowModel.ohEndDate;
                Utils.printLog("Time","endTime--"+endTime);
                String endTimeHouse = endTime.split(" ")[1];
                tvOpenHouseSchedule.setText("Open House: " + DateFormatUtils.getDayNameFromSpecficDate(date)+" "+
                        DateFormatUtils.formatTime12Hour(startTimeHouse)+"-"+
                        DateFormatUtils.formatTime12Hour(endTimeHouse));
            } catch (Exception e) {
                e.printStackTrace();
            }

            ((ViewPager) collection).addView(page, 0);
            // The returned view is the object later passed to isViewFromObject and destroyItem.
            return page;
        }

        /**
         * Removes the page view when the pager drops it.
         */
        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

    }

}
