/*
 * Backs a ListView-style list of DriNotificationSql rows, each showing a title and a clickable
 * area. setNotifications replaces the whole list and asks the list to redraw, after which getView
 * reads each row's entity by position through getItem. getView inflates a row only when no
 * recycled view is passed in, and stores a NotificationViewHolder in the view's tag so a reused
 * row skips the findViewById lookups. Taps on the clickable area go to the optional listener with
 * the row position and its entity.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.sql.entity.DriNotificationSql;

import java.util.ArrayList;
import java.util.List;

public class DriNotificationAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount returns 0 before any data arrives; setNotifications
     * swaps in the caller's list by reference.
     */
    private List<DriNotificationSql> notifications = new ArrayList<>();
    public OnNotificationClickListener listener;

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NotificationViewHolder notificationViewHolder;
        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the returned row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_recycler_scrollview,
                    parent, false);
            notificationViewHolder = new NotificationViewHolder(convertView);
            // The tag carries the holder, so a later call that receives this view as convertView
            // takes the else branch and reuses its looked-up views.
            convertView.setTag(notificationViewHolder);
        } else {
            notificationViewHolder = (NotificationViewHolder) convertView.getTag();
        }
        final DriNotificationSql notification = (DriNotificationSql) getItem(position);
        notificationViewHolder.titleView.setText(notification.getTitle());
        // A new listener is set on every call, replacing the one left by the row's previous item,
        // so a recycled row reports its current position and entity.
        notificationViewHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(position, notification);
                }
            }
        });
        return convertView;
    }


    public void setNotifications(List<DriNotificationSql> notifications) {
        // The list must not be null, since getCount and getItem call it directly.
        this.notifications = notifications;
        this.notifyDataSetChanged();
    }

    public void setListener(OnNotificationClickListener listener) {
        this.listener = listener;
    }

    public interface OnNotificationClickListener {

        void onItemClick(int position, DriNotificationSql notification);
    }

    private static class NotificationViewHolder {
        private TextView titleView;
        private ConstraintLayout actionLayout;

        public NotificationViewHolder(View itemView) {
            titleView = itemView.findViewById(R.id.mTvMsg);
            actionLayout = itemView.findViewById(R.id.mAction);
        }
    }

}
