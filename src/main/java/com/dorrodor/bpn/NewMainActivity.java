/*
 * Hosts the main screen, which shows three fragments in a swipeable pager kept in step with a
 * bottom navigation bar. The status bar is in light mode on the first two pages and in dark mode
 * on the third. On start it asks the version presenter for an update check, and results come back
 * through the VersionView callbacks showNewVersion and showError. The fragment list order, the nav
 * menu item order and page indexes 0 to 2 must agree, because both listeners translate between
 * them by position.
 */
package com.dorrodor.bpn;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.BindView;

import com.dorrodor.bpn.base.BaseFragment;
import com.dorrodor.bpn.base.BaseMvpActivity;
import com.dorrodor.bpn.entity.NewVersionEntity;
import com.dorrodor.bpn.mvp.VersionPresenter;
import com.dorrodor.bpn.ui.adapter.MainFragmentAdapter;
import com.dorrodor.bpn.ui.fragment.ChargeMapFragment;
import com.dorrodor.bpn.ui.fragment.MineFragment;
import com.dorrodor.bpn.ui.fragment.NewRentCarFragment;
import com.dorrodor.bpn.util.ApkInstaller;
import com.dorrodor.bpn.util.AppUtils;
import com.dorrodor.bpn.widget.custom.AHViewPager;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

public class NewMainActivity extends BaseMvpActivity implements VersionPresenter.VersionView{
    @BindView(R.id.mViewPager)
    AHViewPager mViewPager;
    @BindView(R.id.mNavigationView)
    BottomNavigationView mNavigationView;

    /**
     * Pages in pager order, filled in initWidgets: NewRentCarFragment at 0, ChargeMapFragment at 1
     * and MineFragment at 2.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    @Override
    protected BasePresenter2 createPresenter() {
        // Delegates to newPresenter. initData later casts presenter to VersionPresenter, so any
        // override of newPresenter must still return one.
        return newPresenter();
    }

    @Override
    public void showNewVersion(NewVersionEntity newVersionEntity) {
        // A null entity is ignored and no dialog is shown.
        if (newVersionEntity != null) {
            String description = newVersionEntity.description;
            final String file = newVersionEntity.file;
            int version = newVersionEntity.versionCode;
            final boolean forceUpdate = newVersionEntity.forceUpdate;
            // Turns a literal backslash followed by n in the text into a real line break, so a
            // description sent as "Fixes\nSpeed" shows as two lines.
            if (!TextUtils.isEmpty(description) && description.contains("\\n")) {
               description = description.replace("\\n","\n");
            }
            // The dialog appears only when the server's code is strictly greater than the
            // installed one: server 8 against installed 7 shows it, while 7 against 7 does
            // nothing.
            if (version > AppUtils.getVersionCode(activityContext)) {
                // Back press and outside touches cannot close the dialog, so the user must pick
                // Cancel or Update. The title announces a new version.
                new QMUIDialog.MessageDialogBuilder(activityContext)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setTitle("有新版本！")
                        .setMessage(description)
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // a forced update closes the app when declined
                                if (forceUpdate) {
                                    finish();
                                }
                            }
                        })
                        .addAction("更新", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Dismisses first, then passes the entity's file value and this
                                // activity's context to the installer.
                                ApkInstaller.getInstance().install(activityContext,file);
                            }
                        }).create(R.style.DialogTheme2).show();
            }
        }

    }

    protected VersionPresenter newPresenter() {
        return new VersionPresenter();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets the status bar mode for page 0, the first page shown, then starts the version
        // check.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ((VersionPresenter) presenter).checkVersion();
    }

    @Override
    protected void initWidgets() {
        mNavigationView = findViewById(R.id.mNavigationView);
        mNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Maps each nav item to its page index and status bar mode. Returning true marks
                // the item selected, and any other id returns false, leaving the selection
                // unchanged.
                switch (item.getItemId()) {
                    case R.id.navigation_1:
                        QMUIStatusBarHelper.setStatusBarLightMode(NewMainActivity.this);
                        mViewPager.setCurrentItem(0);
                        return true;
                    case R.id.navigation_2:
                        QMUIStatusBarHelper.setStatusBarLightMode(NewMainActivity.this);
                        mViewPager.setCurrentItem(1);
                        return true;
                    case R.id.navigation_3:
                        QMUIStatusBarHelper.setStatusBarDarkMode(NewMainActivity.this);
                        mViewPager.setCurrentItem(2);
                        return true;
                }
                return false;
            }
        });
        // Cleared first so a repeat call does not append a second set of three pages.
        fragments.clear();
        fragments.add(NewRentCarFragment.newInstance());
        fragments.add(ChargeMapFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        MainFragmentAdapter fragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 3 covers both other pages from any position, so none of the three fragments
        // is torn down when swiped away.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the bar after a swipe by picking the menu item at the same position. That
                // selection runs the nav listener, which asks the pager for the page it already
                // shows.
                mNavigationView.setSelectedItemId(mNavigationView.getMenu().getItem(position).getItemId());
                // Repeats the status bar choice because a swipe changes pages without the bar
                // being tapped.
                switch (position) {
                    case 0:
                        QMUIStatusBarHelper.setStatusBarLightMode(NewMainActivity.this);
                        break;
                    case 1:
                        QMUIStatusBarHelper.setStatusBarLightMode(NewMainActivity.this);
                        break;
                    case 2:
                        QMUIStatusBarHelper.setStatusBarDarkMode(NewMainActivity.this);
                        break;
                }

            }
        });
    }

    @Override
    public void showError(String error) {
        // Shows the error message as a toast.
        ToastUtils.show(error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }
}
