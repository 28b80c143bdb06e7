/*
 * Sets up Glide for this app when Glide starts. URL image loads are routed through an
 * OkHttp-backed loader. Scanning of manifest-declared modules is turned off, and nothing is
 * excluded. Request managers are built by the factory returned here, so each lifecycle scope gets
 * a GlideRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.priderex.base.glide.GlideRequestManager;
import com.priderex.base.glide.okhttp.OkHttpUrlLoader;

import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in the form Glide's annotation processor generates (no processor runs in this build).
 * Glide loads it by name: it makes Glide.with return GlideRequestManager and loads GlideUrl through OkHttp.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl() {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace, not append, removes Glide's default GlideUrl-to-InputStream loaders, so URL
        // fetches use only the OkHttp factory.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // With this false, Glide modules declared in AndroidManifest meta-data are not loaded;
        // only the configuration in this class applies.
        return false;
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide asks this factory for a manager per lifecycle scope (activity, fragment or
        // application); each build call returns a new GlideRequestManager tied to the given
        // lifecycle and tree node.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
