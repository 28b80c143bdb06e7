/*
 * Displays one picture as a pager page. The page is built in code as a single ImageView, and the
 * picture comes from the Media that newInstance attaches through the base class's setMediaArgs.
 */
package com.dorrodor.bpn.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.util.ImageLoader;
import com.dorrodor.bpn.widget.imageviewpager.Media;
import com.priderex.base.glide.GlideHelper;

/**
 * 大图浏览的一页：显示一张图，点击通知宿主
 */
public class ImageMediaFragment extends BaseMediaFragment {

    public static ImageMediaFragment newInstance(Media media) {
        return setMediaArgs(new ImageMediaFragment(), media);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER scales the whole picture to fit the page without cropping, keeping its aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A non-null url loads through ImageLoader with a placeholder; otherwise the picture comes
        // from the resource id through Glide.
        if (media.url != null) {
            ImageLoader.load(getContext(), media.url, imageView, R.drawable.ic_place_holder);
        } else {
            GlideHelper.with(getContext()).load(media.resId).into(imageView);
        }
        bindClickListener(imageView);
        return imageView;
    }
}
