/*
 * Lets the user choose which companies to be bound to. The presenter's company list arrives in
 * showCompanies, which stores it, builds a checks list parallel to it (pre-checked where
 * driverAppId is non-empty) and hands it to CompanyAdapter. Checkbox changes update checks by
 * position. The OK button splits the companies' driverIds into bound and unbound arrays by those
 * flags and sends both to the presenter. On success, showBindResult posts a RefreshEvent and
 * closes the page.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.CheckEntity;
import com.dorrodor.bpn.entity.CompanyEntity;
import com.dorrodor.bpn.event.RefreshEvent;
import com.dorrodor.bpn.mvp.CompanyPresenter;
import com.dorrodor.bpn.ui.adapter.CompanyAdapter;
import com.dorrodor.bpn.util.DensityUtil;
import com.dorrodor.bpn.util.LogUtil;
import com.dorrodor.bpn.widget.custom.RecyclerItemLine;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompanyActivity extends SwipeBackBaseMvpActivity implements CompanyPresenter.CompanyView {
    //日志标签
    private static final String TAG = "CompanyActivity";

    /**
     * Filled in by CompanyActivity_ViewBinding; mEmptyView is toggled against the list in
     * showCompanies.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mActionOk)
    QMUIRoundButton mActionOk;
    @BindView(R.id.mLlContent)
    LinearLayout mLlContent;
    @BindView(R.id.mEmptyView)
    ConstraintLayout mEmptyView;

    /**
     * Replaced by the presenter's list in showCompanies, and may become null there. onViewClicked
     * reads driverIds from it by index.
     */
    private List<CompanyEntity> companies = new ArrayList<>();
    /**
     * Index i holds the checked flag for companies.get(i); both lists must stay aligned for
     * onViewClicked to pair them correctly.
     */
    private List<CheckEntity> checks = new ArrayList<>();
    /**
     * Built over the starting empty list; showCompanies passes it the new list with setEntities.
     */
    private CompanyAdapter adapter;

    @Override
    protected BasePresenter2 createPresenter() {
        return createCompanyPresenter();
    }

    /**
     * 功能：提供Presenter
     */
    protected CompanyPresenter createCompanyPresenter() {
        return new CompanyPresenter();
    }

    @Override
    protected void initTitleBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("所属公司");
    }

    @Override
    protected void initView() {
        //初始化列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        //分割线
        mRecyclerView.addItemDecoration(new RecyclerItemLine(DensityUtil.dpToPx(15.0F)));
        adapter = new CompanyAdapter(mContext, companies);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((CompanyPresenter) mPresenter).queryCompanies();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initListener() {
        adapter.setOnItemCheckListener(new CompanyAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                // The adapter's position indexes checks directly, so it must fall within the
                // entries that showCompanies added.
                checks.get(position).checked = isChecked;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company;
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);
    }

    /**
     * 功能：成功获取到公司列表
     */
    @Override
    public void showCompanies(List<CompanyEntity> companies) {
        this.companies = companies;
        if (companies != null && companies.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            for (int i = 0; i < this.companies.size(); i++) {
                // The flag reflects the current binding. For example, driverAppIds "x" and ""
                // produce checks [true, false].
                if (!TextUtils.isEmpty(this.companies.get(i).driverAppId)) {
                    checks.add(new CheckEntity(i, true));
                } else {
                    checks.add(new CheckEntity(i, false));
                }
            }
            adapter.setEntities(this.companies);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            // The cast chooses which setEntities overload receives the null.
            adapter.setEntities((List<CompanyEntity>) null);
        }
    }

    /**
     * 功能：显示绑定结果
     */
    @Override
    public void showBindResult(Object result) {
        // The result object is not inspected; any success reply counts as bound.
        ToastUtils.show("绑定成功");
        //发送事件
        EventBus.getDefault().post(new RefreshEvent());
        finish();
    }

    @OnClick(R.id.mActionOk)
    public void onViewClicked() {
        List<String> boundCompanies = new ArrayList<>();
        List<String> unBoundCompanies = new ArrayList<>();


        // Walks checks and reads companies at the same index. For example, flags [true, false]
        // with driverIds "a" and "b" give bounds ["a"] and unBounds ["b"].
        for (int i = 0; i < checks.size(); i++) {
            if (checks.get(i).checked) {
                boundCompanies.add(companies.get(i).driverId);
            } else {
                unBoundCompanies.add(companies.get(i).driverId);
            }
        }

        // Every company lands in exactly one of the two arrays, so their lengths add up to
        // checks.size().
        String[] bounds = boundCompanies.toArray(new String[boundCompanies.size()]);
        String[] unBounds = unBoundCompanies.toArray(new String[unBoundCompanies.size()]);

        // Only the array lengths are logged, not the ids.
        LogUtil.getInstance().debug(TAG, "boundIds - " + bounds.length);
        LogUtil.getInstance().debug(TAG, "unBoundIds - " + unBounds.length);

        ((CompanyPresenter) mPresenter).updateCompanyBindings(bounds, unBounds);

    }

}
