/*
 * Returns Glide's manager for the context cast to GlideRequestManager, which holds only when the
 * app's generated Glide module builds that type.
 */
package com.priderex.base.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * glide 入口：Glide.with 交出的管理类由 GeneratedAppGlideModuleImpl 建成 GlideRequestManager
 */
public final class GlideHelper {

    private GlideHelper() {
    }

    @NonNull
    public static GlideRequestManager with(@NonNull Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
