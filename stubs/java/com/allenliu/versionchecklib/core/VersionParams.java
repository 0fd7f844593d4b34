// Stand-in for versionchecklib's VersionParams: what the update dialog shows and downloads (no check request: the
// request URL, download-only flag and pause time change nothing).
package com.allenliu.versionchecklib.core;

import java.io.Serializable;

public class VersionParams implements Serializable {
    private Class<? extends VersionDialogActivity> customDownloadActivityClass = VersionDialogActivity.class;
    private String downloadUrl;
    private String title;
    private String updateMsg;

    public Class<? extends VersionDialogActivity> getCustomDownloadActivityClass() {
        return customDownloadActivityClass;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public static class Builder {
        private final VersionParams params = new VersionParams();

        public Builder setRequestUrl(String requestUrl) {
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class<? extends VersionDialogActivity> activityClass) {
            params.customDownloadActivityClass = activityClass;
            return this;
        }

        public Builder setOnlyDownload(boolean onlyDownload) {
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            params.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setPauseRequestTime(long pauseRequestTime) {
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setUpdateMsg(String updateMsg) {
            params.updateMsg = updateMsg;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
