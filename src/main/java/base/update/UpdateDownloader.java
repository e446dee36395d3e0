/*
 * execute posts onStart, starts one background thread that streams the HTTP response into the
 * file, and posts the outcome back. Every agent callback goes through the same main-thread Handler
 * in the order it was posted, so onStart comes first and onFinish last. mProgress is read and
 * written only on the worker thread.
 */
package base.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import base.update.listener.IDownloadAgent;

/**
 * Downloads url into file off the main thread; the agent hears onStart, onProgress (0..100) and
 * onFinish on the main thread, with setError before onFinish when the download failed.
 */
public class UpdateDownloader {

    private final IDownloadAgent mAgent;

    private final Context mContext;

    private final String mUrl;

    private final File mFile;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts at -1 so the first publish, even of 0, reaches the agent.
     */
    private int mProgress = -1;

    public UpdateDownloader(IDownloadAgent agent, Context context, String url, File file) {
        mAgent = agent;
        mContext = context;
        mUrl = url;
        mFile = file;
    }

    public void execute() {
        mHandler.post(mAgent::onStart);
        new Thread(() -> {
            UpdateError error = download();
            mHandler.post(() -> {
                if (error != null) {
                    mAgent.setError(error);
                }
                mAgent.onFinish();
            });
        }, "update-download").start();
    }

    private UpdateError download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // Ten-second limits on connecting and on each read; a stalled server ends as
            // DOWNLOAD_NETWORK_IO.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new UpdateError(UpdateError.DOWNLOAD_HTTP_STATUS);
            }
            // -1 when the server sends no length; progress then stays at 0 until the final 100,
            // and the completeness check is skipped.
            long total = connection.getContentLength();
            long done = 0;
            File parent = mFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(mFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        return new UpdateError(UpdateError.DOWNLOAD_DISK_IO);
                    }
                    done += n;
                    // The product is computed as a long, so large files do not overflow: 3,000,000
                    // of 12,000,000 bytes gives 25.
                    publish(total > 0 ? (int) (done * 100 / total) : 0);
                }
            }
            // A stream that ends early without an error still fails here, for example after 900 of
            // 1000 bytes.
            if (total > 0 && done < total) {
                return new UpdateError(UpdateError.DOWNLOAD_INCOMPLETE);
            }
            publish(100);
            return null;
        } catch (IOException e) {
            UpdateUtil.log("download " + mUrl + ": " + e);
            return new UpdateError(UpdateError.DOWNLOAD_NETWORK_IO);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Only a changed percentage reaches the agent.
     */
    private void publish(int progress) {
        if (progress != mProgress) {
            mProgress = progress;
            mHandler.post(() -> mAgent.onProgress(progress));
        }
    }
}
