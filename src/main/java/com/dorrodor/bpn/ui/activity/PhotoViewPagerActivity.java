/*
 * Shows a list of pictures full screen, with one ImageMediaFragment per page, a position label and
 * a toolbar that taps on a picture hide or show. initViews reads the Media list from the intent
 * and builds the pager. initListeners keeps the label in step with swipes, and initData jumps to
 * the starting page. Taps on a page reach onMediaAction through the MediaCallback interface.
 */
package com.dorrodor.bpn.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.base.AppConstants;
import com.dorrodor.bpn.base.BaseActivity;
import com.dorrodor.bpn.ui.adapter.ViewPagerFragmentAdapter;
import com.dorrodor.bpn.ui.fragment.BaseMediaFragment;
import com.dorrodor.bpn.ui.fragment.ImageMediaFragment;
import com.dorrodor.bpn.widget.custom.AHViewPager;
import com.dorrodor.bpn.widget.imageviewpager.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动，点击图片显示或隐藏标题栏
 */
public class PhotoViewPagerActivity extends BaseActivity implements BaseMediaFragment.MediaCallback {

    @BindView(R.id.mViewPager)
    AHViewPager mViewPager;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.PhotoPager_Layout)
    RelativeLayout activityBackground;
    @BindView(R.id.mTvLabel)
    TextView mTvLabel;

    /**
     * Set in initViews from the intent extra and read by initData and showLabel, so those need
     * initViews to have run first.
     */
    private List<Media> medias;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view_pager;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        medias = (List<Media>) getIntent().getSerializableExtra(AppConstants.SHOW_BIG_IMAGE_LIST_URL);
        List<Fragment> fragments = new ArrayList<>();
        for (Media media : medias) {
            fragments.add(ImageMediaFragment.newInstance(media));
        }
        // One fragment per Media, in list order, so the page index equals the list index.
        mViewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setPagingEnabled(true);
    }

    @Override
    protected void initListeners() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showLabel(position);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The upload tile sits after the pictures, so its position can be one past the last picture.
        int position = Math.min(getIntent().getIntExtra(AppConstants.EXTRA_ARGS_POSITION, 0), medias.size() - 1);
        // With four pictures and a requested position of 4, Math.min clamps it to 3 and the label
        // reads 4/4; a missing extra defaults to 0. Passing false skips the scroll animation so
        // the pager opens directly on that page.
        mViewPager.setCurrentItem(position, false);
        // The label is set explicitly here for the opening page.
        showLabel(mViewPager.getCurrentItem());
    }

    private void showLabel(int position) {
        // Positions are zero-based, so page 0 of 3 reads 1/3.
        mTvLabel.setText((position + 1) + "/" + medias.size());
    }

    @Override
    public void onMediaAction() {
        // Each tap flips the toolbar between visible and gone; GONE also gives up its layout
        // space.
        mToolbar.setVisibility(mToolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
