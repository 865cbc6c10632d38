/*
 * Runs a three-page tutorial in a ViewPager with a dot indicator, a Skip button and a Next button
 * that turns into Done on the last page. Two parallel arrays of string resources hold the page
 * texts, and the inner adapter reads them by position. The length of PAGE_TITLES sets the page
 * count, the Done label and where Next stops paging. Leaving goes to BuyerHomeActivity in a fresh
 * task, so back from there does not return to the tutorial.
 */
package com.mitenix.android.controller.activities.registration.slidingtutorail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;

import me.relex.circleindicator.CircleIndicator;

/**
 * A few pages that show a newly registered occupant (whose e-mail a home's owner had invited)
 * how the app works for them. Skip, or Done on the last page, opens the home screen.
 */
public class SlidingTutorialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * PAGE_TITLES and PAGE_TEXTS are read at the same index, so they must stay the same length;
     * PAGE_TITLES.length is the page count everywhere.
     */
    private static final int[] PAGE_TITLES = {R.string.tutorial_title_1, R.string.tutorial_title_2, R.string.tutorial_title_3};
    private static final int[] PAGE_TEXTS = {R.string.tutorial_text_1, R.string.tutorial_text_2, R.string.tutorial_text_3};

    private ViewPager vpTutorial;
    private CircleIndicator indicator;
    private Button btnSkip, btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_tutorial);

        setReference();
        initObjects();
        onListener();
    }

    @Override
    protected void setReference() {
        vpTutorial = (ViewPager) findViewById(R.id.vp_tutorial);
        indicator = (CircleIndicator) findViewById(R.id.indicator_tutorial);
        btnSkip = (Button) findViewById(R.id.btn_tutorial_skip);
        btnNext = (Button) findViewById(R.id.btn_tutorial_next);
    }

    @Override
    protected void initObjects() {
        vpTutorial.setAdapter(new TutorialPagerAdapter());
        // The pager gets its adapter before it is handed to the indicator, which shows one dot per
        // page.
        indicator.setViewPager(vpTutorial);
    }

    @Override
    protected void onListener() {
        btnSkip.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        vpTutorial.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages the last index is 2, so page 2 shows Done and pages 0 and 1
                // show Next. The listener fires only on page changes, so the label on the first
                // page is not set here.
                btnNext.setText(position == PAGE_TITLES.length - 1 ? R.string.done : R.string.next);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tutorial_skip:
                goToHomeActivity();
                break;
            case R.id.btn_tutorial_next:
                // From page 0 Next moves to 1 and from 1 to 2; on page 2 it leaves, the same as
                // Skip.
                if (vpTutorial.getCurrentItem() < PAGE_TITLES.length - 1) {
                    vpTutorial.setCurrentItem(vpTutorial.getCurrentItem() + 1);
                } else {
                    goToHomeActivity();
                }
                break;
        }
    }

    private void goToHomeActivity() {
        Intent intent = new Intent(this, BuyerHomeActivity.class);
        // CLEAR_TASK together with NEW_TASK drops this activity and everything under it, so the
        // home screen becomes the root of the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private class TutorialPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a view matches only
            // itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching; the page is added to the container by hand below, and
            // destroyItem removes it again.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.sliding_tutorial_page, container, false);
            ((TextView) page.findViewById(R.id.tv_tutorial_title)).setText(PAGE_TITLES[position]);
            ((TextView) page.findViewById(R.id.tv_tutorial_text)).setText(PAGE_TEXTS[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
