// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.Event.SLFileUploadUrl,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.Event;

import java.util.List;

public class SLFileUploadUrl {
    private List<FileUrl> fileUrlList;

    public SLFileUploadUrl() {
    }

    public List<FileUrl> getFileUrlList() {
        return fileUrlList;
    }

    public void setFileUrlList(List<FileUrl> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }

    /** One issued address: the object is uploaded to urlPath, its thumbnail to thumbnailUrl. */
    public static class FileUrl {
        private String urlPath;
        private String thumbnailUrl;
        private int serviceType;

        public FileUrl() {
        }

        public String getUrlPath() {
            return urlPath;
        }

        public void setUrlPath(String urlPath) {
            this.urlPath = urlPath;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }
    }
}
