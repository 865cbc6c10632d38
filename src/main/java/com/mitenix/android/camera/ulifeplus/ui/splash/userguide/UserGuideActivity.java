/*
 * Shows the user guide as a full-screen pager. The presenter builds image views sized to the
 * screen and returns them through initViewPager. The start button appears only on the last page,
 * and tapping it hands off to the presenter to move on.
 */
package com.mitenix.android.camera.ulifeplus.ui.splash.userguide;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class UserGuideActivity extends BaseActivity<UserGuidePresenter>
        implements UserGuideContract.View {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;
    @BindView(R.id.btn_start)
    Button mBtnStart;

    /**
     * Created in initViewPager, so it is null until the presenter has delivered the list.
     */
    UserGuideViewPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Passing the screen size lets the presenter load each image at exactly that width and
        // height.
        Point screenSize = Utils.getRealSize(this);
        mPresenter.loadImageList(screenSize.x,screenSize.y);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideNavigationBarAndFullScreen();
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initViewPager(List<ImageView> viewList) {
        mAdapter = new UserGuideViewPagerAdapter(viewList);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        // Registering the indicator as an observer keeps its dots in step if the adapter's data
        // changes.
        mAdapter.registerDataSetObserver(mIndicator.getDataSetObserver());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images the last index is 2, so only position 2 shows the button.
                if(position == mAdapter.getCount()-1){
                    // isShown also returns false when any ancestor is hidden, not only when the
                    // button itself is.
                    if(!mBtnStart.isShown()){
                        mBtnStart.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(mBtnStart.isShown()){
                        // INVISIBLE, not GONE, so the button keeps its layout space and the pager
                        // does not shift.
                        mBtnStart.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.btn_start)
    public void onClick() {
        // The presenter records the version and opens the login screen.
        mPresenter.jumpToOtherPage();
    }
}
