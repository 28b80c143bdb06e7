/*
 * Shows a title bar with a back button over three swipeable tabs. Each tab holds a
 * ConsumeAllFragment that gets a different filter argument: null for the first tab, "spending" for
 * the second and "income" for the third. initTitleBar sets up the bar, and initData builds the
 * tabs through loadTabs. This activity creates no presenter and leaves its other hooks empty.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.ui.adapter.TabFragmentPagerAdapter;
import com.dorrodor.bpn.ui.fragment.ConsumeAllFragment;
import com.dorrodor.bpn.widget.custom.AHViewPager;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

public class ConsumeInfoActivity extends SwipeBackBaseMvpActivity {

    @BindView(R.id.tabLayout)
    XTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    AHViewPager mViewPager;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    /**
     * Pages in tab order. loadTabs appends to this list, so each extra call would add three more
     * fragments after the existing ones.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles are paired with fragments by index, so this array and the fragments added in loadTabs
     * must keep the same order and count.
     */
    String[] tabTitles = new String[]{"全部", "消费", "充值"};



    @Override
    public int getLayoutId() {
        return R.layout.activity_consume_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTitleBar() {
        mTopbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the closing screen slides out to the right instead
                // of using the default exit animation.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopbar.setTitle("消费明细");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadTabs();
    }

    private void loadTabs() {
        ConsumeAllFragment allFragment = ConsumeAllFragment.newInstance(null);
        ConsumeAllFragment consumeFragment = ConsumeAllFragment.newInstance("spending");
        ConsumeAllFragment chargeFragment = ConsumeAllFragment.newInstance("income");
        fragments.add(allFragment);
        fragments.add(consumeFragment);
        fragments.add(chargeFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(fragmentManager, fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every tab's page attached when switching, so
        // swiping never drops one.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout .setxTabDisplayNum(3);
        // Runs after the adapter is set, so the tabs are built from the adapter's pages and
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabGravity(XTabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(XTabLayout.MODE_FIXED);
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void showError(String msg) {

    }
}
