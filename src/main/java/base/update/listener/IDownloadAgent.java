package base.update.listener;

import base.update.UpdateError;

/**
 * Receives the progress of a download; setError before onFinish marks the download failed.
 */
public interface IDownloadAgent {

    /**
     * Called on the main thread just before onFinish, and only on failure.
     */
    void setError(UpdateError error);

    void onStart();

    void onProgress(int progress);

    void onFinish();
}
