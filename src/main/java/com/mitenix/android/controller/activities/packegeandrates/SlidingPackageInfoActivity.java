/*
 * Shows a swipeable pager of product offers passed in by the starting intent, one page per offer,
 * with a circle indicator. getValuesFromIntent reads the list and start index, drops the offer
 * with id "1", builds the adapter over the shared mProductOfferList and then jumps to the chosen
 * page. setReference must run before it, because it uses vpPager and indicator. Each page maps the
 * offer's image file name to a bundled drawable and builds a lead caption from its leads and name.
 */
package com.mitenix.android.controller.activities.packegeandrates;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.model.pojo.ProductOffer;

import java.util.ArrayList;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

public class SlidingPackageInfoActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    private ImageView backbtn;
    private ArrayList<ProductOffer> mProductOfferList;
    private ViewPager vpPager;
    private CircleIndicator indicator;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Page to open first: the intent's "current_item" (0 if absent), shifted down when an earlier
     * offer is removed so it still points at the same offer.
     */
    private int mCurrentItemIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_package_info);
        setReference();
        getValuesFromIntent();
        initObjects();
        onListener();
    }

    private void getValuesFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mProductOfferList = intent.getParcelableArrayListExtra("product_services_list");
            mCurrentItemIndex = intent.getIntExtra("current_item", 0);


            // Drop the product with id "1" so it is not shown in the pager; the pages after it
            // move up by one.
            for (int j = 0; mProductOfferList != null && j < mProductOfferList.size(); ++j) {
                if (mProductOfferList.get(j).id.equals("1")) {
                    mProductOfferList.remove(j);
                    // Example: the id "1" offer is at index 0 and current_item is 2; after removal
                    // the wanted offer sits at index 1, so the index drops to 1.
                    if (j < mCurrentItemIndex) mCurrentItemIndex--;
                }
            }
        }

        // The adapter is built only when a list arrived, and the indicator is tied to the pager
        // after the adapter is set.
        if (mProductOfferList != null)
            viewPagerSetup();

        vpPager.setCurrentItem(mCurrentItemIndex);

    }


    @Override
    protected void setReference() {
        backbtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        vpPager = (ViewPager) findViewById(R.id.vpPager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);

    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        backbtn.setOnClickListener(this);
    }


    private void viewPagerSetup() {
        viewPagerAdapter = new SlidingPackageInfoActivity.ViewPagerAdapter();
        vpPager.setAdapter(viewPagerAdapter);
        indicator.setViewPager(vpPager);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Reads straight from the activity's mProductOfferList, so its count and pages follow that
     * list after the removal.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mProductOfferList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key, since instantiateItem returns the inflated page.
            return view == ((View) object);
        }

        @Override
        public Object instantiateItem(View collection, int pos) {
            LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View page = inflater.inflate(R.layout.offer_product_pager_item, null);
            ImageView imgProduct = (ImageView) page.findViewById(R.id.imgProduct);
            TextView txtProductName = (TextView) page.findViewById(R.id.txtProductName);
            TextView txtPreLeads = (TextView) page.findViewById(R.id.txtPreLeads);
            TextView txtProductDesc = (TextView) page.findViewById(R.id.txtProductDescription);

            ProductOffer productOffer = mProductOfferList.get(pos);

            txtProductName.setText(productOffer.name);

            // Known image file names are matched case-insensitively; for example "APP-ICON.PNG"
            // becomes drawable mitenix_home. Any other name leaves imgName empty, and the image is
            // hidden.
            String imgName = "";
            if (productOffer.image.equalsIgnoreCase("app-icon.png")) {
                imgName = "mitenix_home";
            } else if (productOffer.image.equalsIgnoreCase("MITENIX Silver Lock.png")) {
                imgName = "silver_lock";
            } else if (productOffer.image.equalsIgnoreCase("Camera Picture.png")) {
                imgName = "camera_pic";
            } else if (productOffer.image.equalsIgnoreCase("mitenix_occupied.png")) {
                imgName = "mitenix_occupiedhome_sign";
            } else if (productOffer.image.equalsIgnoreCase("mitenix_vacant.png")) {
                imgName = "mitenix_vacant";
            } else if (productOffer.image.equalsIgnoreCase("MITENIX sign 23.5x17 v3.png")) {
                imgName = "street_sign";
            }

            if (imgName.length() == 0) {
                imgProduct.setVisibility(View.GONE);
            } else {
                // The drawable is looked up by name at run time in this app's package, so renaming
                // a drawable listed above needs the same change here.
                imgProduct.setImageResource(getResources().getIdentifier(
                        imgName, "drawable", getPackageName()));
            }


            // A null leads counts as 0; otherwise the trimmed text must be a whole number, or
            // parseInt throws.
            int lead = 0;
            if (productOffer.leads != null)
                lead = Integer.parseInt(productOffer.leads.trim());

            // With zero leads, insurance and cloud recording offers still show one prepaid lead,
            // and every other offer hides the caption.
            if (lead == 0) {
                if (productOffer.name.toLowerCase(Locale.ENGLISH).contains("insurance".toLowerCase(Locale.ENGLISH)) || productOffer.name.toLowerCase(Locale.ENGLISH).contains("Cloud Recording".toLowerCase(Locale.ENGLISH)))
                    txtPreLeads.setText("1 " + getString(R.string.prepaid_lead));
                else
                    txtPreLeads.setVisibility(View.GONE);
            } else if (productOffer.name.toLowerCase(Locale.ENGLISH).contains("MITENIX App".toLowerCase(Locale.ENGLISH))) {
                // Offers named like the app show a monthly count; for example leads "3" gives 3,
                // the leads string and the per_month string, while 1 uses the singular lead
                // string.
                String appLead;
                if (lead < 2)
                    appLead = lead + " " + getString(R.string.lead) + " " + getString(R.string.per_month);
                else
                    appLead = lead + " " + getString(R.string.leads) + " " + getString(R.string.per_month);


                txtPreLeads.setText(appLead);
            } else {
                // Other offers show the raw leads text with prepaid wording: singular for 1,
                // plural for 2 or more.
                if (lead < 2)
                    txtPreLeads.setText(productOffer.leads + " " + getString(R.string.prepaid_lead));
                else
                    txtPreLeads.setText(productOffer.leads + " " + getString(R.string.prepaid_leads));
            }

            txtProductDesc.setText(productOffer.description);

            ((ViewPager) collection).addView(page, 0);

            // The page was added to the pager just above; returning it gives isViewFromObject and
            // destroyItem the object they compare against.
            return page;
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

    }
}
