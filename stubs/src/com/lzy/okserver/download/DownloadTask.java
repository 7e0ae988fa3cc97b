// Stand-in for OkServer's DownloadTask: downloads the request's URL into folder/fileName on
// OkDownload's thread pool and tells the listeners on the main thread: onStart, onProgress
// (each whole percent when the length is known), then onFinish or onError.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    private final String tag;
    private final GetRequest<File> request;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String folder;
    private String fileName;

    public DownloadTask(String tag, GetRequest<File> request) {
        this.tag = tag;
        this.request = request;
    }

    /** Nothing is persisted in this stand-in; kept for the call chain. */
    public DownloadTask save() {
        return this;
    }

    public DownloadTask fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadTask folder(String folder) {
        this.folder = folder;
        return this;
    }

    /**
     * Listeners pile up in a list here, so registering the same listener or tag twice reports
     * every event twice. OkServer keys its listeners by the listener's tag, so a later listener
     * with the same tag replaces the earlier one.
     */
    public DownloadTask register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    public void start() {
        OkDownload.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    private void download() {
        post(0, 0f, null);
        float fraction = 0f;
        try {
            Response raw = OkGo.getInstance().getOkHttpClient().newCall(request.toOkRequest()).execute();
            try {
                if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                File dir = new File(folder);
                dir.mkdirs();
                File file = new File(dir, fileName);
                ResponseBody body = raw.body();
                long total = body.contentLength();
                InputStream in = body.byteStream();
                // The file is always written from byte zero. OkServer can instead resume a partly
                // downloaded file from the size it already has.
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0 && (float) done / total - fraction >= 0.01f) {
                            fraction = (float) done / total;
                            post(1, fraction, null);
                        }
                    }
                } finally {
                    out.close();
                }
                post(3, 1f, file);
            } finally {
                raw.close();
            }
        } catch (IOException | RuntimeException e) {
            post(2, fraction, null);
        }
    }

    // what: 0 start, 1 progress, 2 error, 3 finish
    private void post(final int what, float fraction, final File file) {
        final Progress progress = new Progress(tag, fraction);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners) {
                    if (what == 0) l.onStart(progress);
                    else if (what == 1) l.onProgress(progress);
                    else if (what == 2) l.onError(progress);
                    else l.onFinish(file, progress);
                }
            }
        });
    }
}
