/*
 * Plugs OkHttp into Glide as the loader for GlideUrl models. The nested factory holds one
 * Call.Factory and gives it to every loader it builds. Each loader then wraps the requested model
 * in an OkHttpStreamFetcher through a LoadData. The no-argument factory constructor lazily creates
 * a single OkHttpClient that is shared across the process.
 */
package com.priderex.base.glide.okhttp;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 描述： 自定义okhttp加载Glide
 */

public class OkHttpUrlLoader implements ModelLoader {
    private final Call.Factory callFactory;

    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Volatile so that double-checked locking publishes a fully built client to threads that
         * skip the lock.
         */
        private static volatile Call.Factory defaultClient;
        private Call.Factory callFactory;

        private static Call.Factory createDefaultClient() {
            if (defaultClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    // Checked again under the lock so that two threads racing past the first check
                    // do not both create a client.
                    if (defaultClient == null) {
                        defaultClient = new OkHttpClient();
                    }
                }
            }
            return defaultClient;
        }

        public OkHttpUrlLoaderFactory() {
            this(createDefaultClient());
        }

        public OkHttpUrlLoaderFactory(Call.Factory client) {
            callFactory = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Every loader built by this factory shares the same call factory, and with it the
            // connection pool.
            return new OkHttpUrlLoader(callFactory);
        }

        /**
         * Nothing is released here, so the shared client stays alive after teardown.
         */
        @Override
        public void teardown() {

        }
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        // The model must be a GlideUrl, or the cast fails.
        return loadData((GlideUrl) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return canHandle((GlideUrl) model);
    }

    public OkHttpUrlLoader(Call.Factory client) {
        this.callFactory = client;
    }

    public ModelLoader.LoadData<InputStream> loadData(GlideUrl model, int width, int height, Options options) {
        // The GlideUrl itself is the source key, so Glide's cache entries are keyed by that URL.
        return new ModelLoader.LoadData<>(model, new OkHttpStreamFetcher(callFactory, model));
    }

    public boolean canHandle(GlideUrl model) {
        // 所有的 GlideUrl 都交给 OkHttp 处理
        return true;
    }
}
