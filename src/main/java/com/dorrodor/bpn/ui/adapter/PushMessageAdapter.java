/*
 * Shows DriNotificationSql messages in recycler_item_push_message rows. The icon and the
 * visibility of the detail text depend on the message type. The title and content are shown as
 * stored, and the send time is reformatted. convert casts each item and delegates to
 * convertMessage.
 */
package com.dorrodor.bpn.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.sql.entity.DriNotificationSql;
import com.priderex.base.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class PushMessageAdapter extends BaseQuickAdapter {

    public PushMessageAdapter(@Nullable List data) {
        super(R.layout.recycler_item_push_message, data);
    }

    protected void convertMessage(BaseViewHolder helper, DriNotificationSql item) {
        ImageView ivPic = helper.getView(R.id.ivPic);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvContext = helper.getView(R.id.tvContext);
        TextView tvDetail = helper.getView(R.id.tvDetail);
        // The default icon assigned here is replaced in every branch below.
        Drawable drawPic = null;
        drawPic = mContext.getResources().getDrawable(R.drawable.news_list_icon_qitatixing);
        // A null or empty type takes the else branch with the default icon and a hidden detail
        // view.
        if (!TextUtils.isEmpty(item.getType())) {
            // Each known type shows its own icon and makes tvDetail visible. Any other value falls
            // back to the default icon and hides it. Every branch sets visibility, so a recycled
            // row never keeps the previous message's detail state.
            switch (item.getType()) {
                case "financebill"://账单事项
                    drawPic = mContext.getResources().getDrawable(R.drawable.news_list_icon_zhangdan);
                    tvDetail.setVisibility(View.VISIBLE);
                    break;
                case "breakrule"://违章事项
                    drawPic = mContext.getResources().getDrawable(R.drawable.news_list_icon_weizhang);
                    tvDetail.setVisibility(View.VISIBLE);
                    break;
                case "contractExpire"://合同到期事项
                    drawPic = mContext.getResources().getDrawable(R.drawable.news_list_icon_hetongdaoqi);
                    tvDetail.setVisibility(View.VISIBLE);
                    break;
                default:
                    drawPic = mContext.getResources().getDrawable(R.drawable.news_list_icon_qitatixing);
                    tvDetail.setVisibility(View.GONE);
                    break;
            }
        } else {
            drawPic = mContext.getResources().getDrawable(R.drawable.news_list_icon_qitatixing);
            tvDetail.setVisibility(View.GONE);
        }
        ivPic.setImageDrawable(drawPic);

        tvTitle.setText(item.getTitle());
        tvContext.setText(item.getContent());

        String appSentTime = item.getAppSentTime();
        // An empty send time clears the field, so a recycled row does not show the previous
        // message's time.
        if (TextUtils.isEmpty(appSentTime)) {
            tvTime.setText("");
        } else {
            // The stored string is parsed by TimeUtil, then written with the "yyyy.MM.dd HH:mm"
            // pattern: dot-separated date, 24-hour time, no seconds.
            tvTime.setText(TimeUtil.formatDate(TimeUtil.parseDate(appSentTime), new SimpleDateFormat("yyyy.MM.dd HH:mm")));
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        convertMessage(helper, (DriNotificationSql) o);
    }
}
