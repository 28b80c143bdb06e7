/*
 * Downloads an APK from a URL and hands the saved file to the system package installer. install()
 * enqueues an OkHttp request, and the response body is streamed on OkHttp's worker thread into
 * update.apk in the app's download directory. Only after the copy completes is installApk posted
 * to the main looper. Each of the three download failure paths (network error, bad HTTP status or
 * missing body, copy error) goes through onDownloadFailed, which logs and then toasts on the main
 * thread. One lazily created instance owns a single OkHttpClient.
 */
package com.dorrodor.bpn.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 描述：下载新版本 apk，交给系统安装器安装
 */
public class ApkInstaller {

    private static final String TAG = "ApkInstaller";
    private static final String APK_NAME = "update.apk";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ApkInstaller instance;

    /**
     * One client for all downloads, so repeated installs share its connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    private ApkInstaller() {
    }

    public static ApkInstaller getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (instance == null) {
            synchronized (ApkInstaller.class) {
                if (instance == null) {
                    instance = new ApkInstaller();
                }
            }
        }
        return instance;
    }

    public void install(Context context, String url) {
        // Only the application context is captured by the asynchronous callbacks, so a finished
        // activity is not kept alive by a download in progress.
        final Context appContext = context.getApplicationContext();
        // Callbacks arrive on OkHttp's background threads, and toasts and startActivity are sent
        // back to the main thread through this handler.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloadFailed(mainHandler, appContext, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // A non-2xx status and a null body are both treated as failure; the reported
                // reason is the status code, for example "HTTP 404".
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    onDownloadFailed(mainHandler, appContext, "HTTP " + response.code());
                    return;
                }
                // The fixed file name means each download overwrites the previous APK instead of
                // piling up files.
                final File apk = new File(getDownloadDir(appContext), APK_NAME);
                // try-with-resources closes both streams whether the copy finishes or throws, and
                // the loop copies in 8 KB chunks until read returns -1.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    onDownloadFailed(mainHandler, appContext, e.toString());
                    return;
                }
                // The installer is launched only after the stream has been fully written and
                // closed.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        installApk(appContext, apk);
                    }
                });
            }
        });
    }

    /**
     * Logs on the calling thread, then shows the toast on the main thread, because the toast may
     * not be created on OkHttp's worker thread.
     */
    private void onDownloadFailed(Handler mainHandler, final Context context, String reason) {
        LogUtil.getInstance().log(TAG, "download failed - " + reason);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(context, "新版本下载失败");
            }
        });
    }

    private File getDownloadDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is the fallback.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * 7.0 起不能把 file:// 交给别的应用，经 FileProvider（AndroidManifest 中声明）给出 content:// 并授权读取
     */
    private void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must equal the FileProvider authority declared in the manifest;
            // otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        // NEW_TASK is required because the context here is the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
