/*
 * Shows the user's push notifications page by page and opens a matching screen when one is tapped.
 * initData starts the first refresh, which resets to page 1 and asks the presenter for ten items.
 * The presenter answers through showNotifications, which replaces or appends the list and works
 * out the page count. onLoadMoreRequested then reads that count to decide whether to ask for the
 * next page. The adapter, the notification list and the paging counters are shared by all these
 * callbacks.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.PaginationEntity;
import com.dorrodor.bpn.mvp.NotificationListPresenter;
import com.dorrodor.bpn.sql.DaoManager;
import com.dorrodor.bpn.sql.entity.DriNotificationSql;
import com.dorrodor.bpn.sql.greendao.DriNotificationSqlDao;
import com.dorrodor.bpn.ui.adapter.PushMessageAdapter;
import com.dorrodor.bpn.util.PrefUtil;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息列表页面
 */
public class PushMessageActivity extends SwipeBackBaseMvpActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
    NotificationListPresenter.NotificationListView {

  @BindView(R.id.topbar)
  QMUITopBarLayout mTopbar;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  private PushMessageAdapter adapter;
  /**
   * The adapter is built on this list, so it holds the rows the adapter shows.
   */
  private List<DriNotificationSql> notifications = new ArrayList<>();
  private String userId;
  private int currentPage = 1;
  /**
   * It stays 0 until the first response arrives, so an earlier load-more request ends paging at
   * once, since 1 >= 0.
   */
  private int totalPages;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_push_message;
  }

  @Override
  protected BasePresenter2 createPresenter() {
    return newPresenter();
  }

  /**
   * createPresenter goes through this method so the presenter is a NotificationListPresenter,
   * which requestPage relies on when it casts mPresenter.
   */
  protected NotificationListPresenter newPresenter() {
    return new NotificationListPresenter();
  }

  @Override
  protected void initTitleBar() {
    mTopbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
    mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
      }
    });
    mTopbar.setTitle("消息");
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Storing the new intent makes later getIntent calls return the latest launch rather than the
    // first one.
    setIntent(intent);
  }

  @Override
  protected void getIntent(Intent intent) {

  }

  @Override
  protected void initView() {
    initRecyclerView();
  }

  @Override
  protected void initListener() {
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DriNotificationSql notificationSql = (DriNotificationSql) adapter.getItem(position);
        String pushUrl = notificationSql.getPushUrl();

        if (!TextUtils.isEmpty(notificationSql.getType())) {
          switch (notificationSql.getType()) {
            case "contractExpire":
              if (TextUtils.isEmpty(pushUrl)) {
                return;
              }

              // The contract id is the text after the last '='. With a limit of -1, a URL ending
              // in '=' yields an empty last part, and the empty check below then stops the jump.
              String[] contractExpires = pushUrl.split("=", -1);

              if (contractExpires.length > 0) {
                String contract_id = contractExpires[contractExpires.length - 1];

                if (TextUtils.isEmpty(contract_id)) {
                  return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("contract_id", contract_id);
                startActivity(ContractDetailActivity.class, bundle);
              }
              break;
            // A breakrule tap opens its screen without reading pushUrl. A type not listed here
            // does nothing.
            case "breakrule":// 跳转到 查询违章页面
              startActivity(QueryRulesActivity.class);
              break;
            case "financebill":
              if (TextUtils.isEmpty(pushUrl)) {
                return;
              }

              String[] contractBill = pushUrl.split("=", -1);

              if (contractBill.length > 0) {
                String contract_id = contractBill[contractBill.length - 1];

                if (TextUtils.isEmpty(contract_id)) {
                  return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("contract_id", contract_id);
                startActivity(ContractDetailActivity.class, bundle);
              }
              break;
          }
        }
      }
    });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    userId = PrefUtil.getString("login_user_id", ""); // 用户id

    // Posting defers the work until the view is attached, so the spinner appears and the first
    // page is requested after layout.
    mSwipeRefreshLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
      }
    }, 0);
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void showError(String s) {
    ToastUtils.showToast(s);
  }

  private void initRecyclerView() {
    // Pull-to-refresh is turned off, so onRefresh runs only from initData. The spinner is used
    // just as a loading indicator.
    mSwipeRefreshLayout.setEnabled(false);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    adapter = new PushMessageAdapter(notifications);
    // Binding load-more to the recycler view makes the adapter call onLoadMoreRequested when the
    // list is scrolled to its end.
    adapter.setOnLoadMoreListener(this, mRecyclerView);
    mRecyclerView.setAdapter(adapter);
    View emptyView = View.inflate(mContext, R.layout.model_empty_view, null);
    adapter.setEmptyView(emptyView);
  }

  @Override
  public void onLoadMoreRequested() {
    mRecyclerView.postDelayed(new Runnable() {
      @Override
      public void run() {
        // For example, with totalPages 3 and currentPage 3, paging ends. With currentPage 2, page
        // 3 is requested.
        if (currentPage >= totalPages) {
          adapter.loadMoreEnd();
        } else {
          currentPage += 1;
          requestPage();
        }
      }
    }, 0);

  }

  /**
   * Each request asks for a page size of 10. showNotifications divides by this same 10 when it
   * counts pages.
   */
  private void requestPage() {
    ((NotificationListPresenter) mPresenter).loadNotifications(userId, currentPage, 10);
  }

  @Override
  public void onRefresh() {
    // Resetting to page 1 makes showNotifications replace the list instead of appending to it.
    currentPage = 1;
    requestPage();
  }

  @Override
  public void showNotifications(PaginationEntity<DriNotificationSql> paginationEntity) {
    if (paginationEntity != null) {

      List<DriNotificationSql> newDatas = paginationEntity.content;

      List<DriNotificationSql> unreadNotifications;
      //修改未读消息 为已读
      if (newDatas != null && newDatas.size() > 0) {
        for (int i = 0; i < newDatas.size(); i++) {
          DriNotificationSqlDao driNotificationSqlDao = DaoManager.getInstance().getDaoSession().getDriNotificationSqlDao();
          unreadNotifications = driNotificationSqlDao.queryBuilder().where(DriNotificationSqlDao.Properties.hasRead.eq(0)).list();
          if (unreadNotifications != null && unreadNotifications.size() > 0) {
            for (int j = 0; j < unreadNotifications.size(); j++) {
              DriNotificationSql unread = unreadNotifications.get(j);
              unread.setHasRead(1);
              driNotificationSqlDao.update(unread);
            }
          }
        }
      }
      double total = paginationEntity.total;
      // Converting to double keeps the fraction, so a total of 25 gives 2.5, which rounds up to 3
      // pages, and a total of 0 gives 0 pages.
      totalPages = (int) Math.ceil(total / 10);
      // Page 1 replaces the adapter's data. Later pages are added after the rows already shown.
      if (currentPage == 1) {
        adapter.setNewData(newDatas);
      } else {
        adapter.addData(newDatas);
      }
      // This re-arms load-more for the next scroll. When there are no more pages,
      // onLoadMoreRequested calls loadMoreEnd instead.
      adapter.loadMoreComplete();
    }
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    // The null check keeps this call harmless after the view fields have been cleared. Stopping
    // only an active spinner leaves an idle one untouched.
    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }
}
