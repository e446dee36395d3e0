/*
 * Contract for fetching url into file while reporting to an IDownloadAgent.
 */
package base.update.listener;

import java.io.File;

public interface IUpdateDownloader {

    void download(IDownloadAgent agent, String url, File file);
}
