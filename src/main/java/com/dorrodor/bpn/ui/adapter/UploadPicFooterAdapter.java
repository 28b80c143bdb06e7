/*
 * Shows image entries followed by an upload footer in one RecyclerView, picking each row's layout
 * from its MultiItemEntity type: TYPE_IMAGE rows use the image layout and TYPE_FOOTER rows the
 * footer layout. convert casts each item and bindItem switches on the holder's view type. Taps on
 * the remove and upload buttons are registered with BaseQuickAdapter, which reports them to the
 * owner's child click listener.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.ShowViewPicEntity;
import com.dorrodor.bpn.util.ImageLoader;

import java.util.List;

/**
 * <pre>
 *     desc   : 上传图片适配器
 * </pre>
 */
public class UploadPicFooterAdapter extends BaseMultiItemQuickAdapter {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_FOOTER = 2;

    public UploadPicFooterAdapter(@Nullable List data) {
        super(data);
        addItemType(TYPE_IMAGE, R.layout.recycler_item_img);
        addItemType(TYPE_FOOTER, R.layout.recycler_view_footer);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw list type means every element must implement MultiItemEntity, or this cast
        // throws.
        bindItem(helper, (MultiItemEntity) item);
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_IMAGE:
                // An item whose type is TYPE_IMAGE must also be a ShowViewPicEntity; the
                // placeholder drawable shows until url has loaded.
                ShowViewPicEntity picEntity = (ShowViewPicEntity) item;
                helper.addOnClickListener(R.id.mActionRemove);
                ImageView mIvIcon = helper.getView(R.id.mIvIcon);
                ImageLoader.load(mContext, picEntity.url, mIvIcon, R.drawable.ic_place_holder);
                break;
            case TYPE_FOOTER:
                helper.addOnClickListener(R.id.mActionUpload);
                break;
            default:
                break;
        }
    }
}
