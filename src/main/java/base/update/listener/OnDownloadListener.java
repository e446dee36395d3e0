/*
 * Download callbacks like IDownloadAgent's, but without a setError step.
 */
package base.update.listener;

public interface OnDownloadListener {

    void onStart();

    void onProgress(int progress);

    void onFinish();
}
