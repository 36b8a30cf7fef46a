package app.ad.install;

public interface InstallCallback extends InstallListener {
    void onInstallStart();

    void onInstallSuccess();

    void onInstallFailed();

    void onErrorCode(int code);

    void onDownloadStart(DownloadHelper downloadHelper);

    void onDownloadProgress(DownloadHelper downloadHelper, int progress);

    void onDownloadComplete(DownloadHelper downloadHelper, String filePath);

    void onInstallReady(DownloadHelper downloadHelper);

    void onInstallProgress(DownloadHelper downloadHelper, int progress);
}
