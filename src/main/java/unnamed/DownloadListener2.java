package unnamed;

import com.jaldeza.cms.download.entity.DownloadError;
import com.jaldeza.cms.download.entity.ProgramEntity;

public interface DownloadListener2 {

    /**
     * Called when the download of a program starts.
     * @param programEntity the program being downloaded
     */
    void onStart(ProgramEntity programEntity);

    /**
     * Called on updating download progress.
     * @param programEntity the program being downloaded
     * @param progress total progress
     * @param speedRate current speed
     */
    void onProgress(ProgramEntity programEntity, long progress, double speedRate);

    /**
     * Called when the program has finished downloading.
     * @param programEntity the program that finished downloading
     */
    void onComplete(ProgramEntity programEntity);

    /**
     * Called when there is an error during the program download.
     * @param downloadError the error that occurred
     * @param programEntity the program that failed to download
     */
    void onError(DownloadError downloadError, ProgramEntity programEntity);
}
