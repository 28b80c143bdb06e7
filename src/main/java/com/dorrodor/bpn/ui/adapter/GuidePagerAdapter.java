/*
 * Supplies the pages of a guide ViewPager, one page for each of a fixed list of three theme
 * colors. instantiateItem inflates a page, paints its content layout with the color for that
 * position and adds it to the container. destroyItem removes that same view, and isViewFromObject
 * works because the page view itself is the key object.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrodor.bpn.R;

import java.util.Arrays;
import java.util.List;

/**
 * 引导界面：适配器
 */

public class GuidePagerAdapter extends PagerAdapter {

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.model_view_pager_guide, container, false);
        ConstraintLayout layout = view.findViewById(R.id.content);
        // position comes from the pager, which asks only for positions below getCount, the size of
        // colors.
        layout.setBackgroundColor(ContextCompat.getColor(container.getContext(), colors.get(position).colorRes));
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Page order follows this list, and its size sets the page count.
     */
    private static final List<ThemeColor> colors = Arrays.asList(
            new ThemeColor(R.color.app_color_theme_1),
            new ThemeColor(R.color.app_color_theme_3),
            new ThemeColor(R.color.app_color_theme_5)
    );

    private static class ThemeColor {
        private final int colorRes;

        private ThemeColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }
}
