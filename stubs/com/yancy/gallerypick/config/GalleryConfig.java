/*
 * A small stand-in for the GalleryPick library (com.yancy.gallerypick), written from this project's callers.
 */
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** What a pick may take (how many, videos too, camera, crop) and whom it tells. */
public class GalleryConfig {

    private final ImageLoader imageLoader;
    private final IHandlerCallBack iHandlerCallBack;
    private final boolean multiSelect;
    private final int maxSize;
    private final boolean isShowCamera;
    private final boolean loadVideo;
    private final String provider;
    private final String filePath;
    private final List<String> pathList;
    private final boolean isCrop;
    private final float aspectRatioX;
    private final float aspectRatioY;
    private final int maxWidth;
    private final int maxHeight;

    private GalleryConfig(Builder b) {
        imageLoader = b.imageLoader;
        iHandlerCallBack = b.iHandlerCallBack;
        multiSelect = b.multiSelect;
        maxSize = b.maxSize;
        isShowCamera = b.isShowCamera;
        loadVideo = b.loadVideo;
        provider = b.provider;
        filePath = b.filePath;
        pathList = b.pathList;
        isCrop = b.isCrop;
        aspectRatioX = b.aspectRatioX;
        aspectRatioY = b.aspectRatioY;
        maxWidth = b.maxWidth;
        maxHeight = b.maxHeight;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private IHandlerCallBack iHandlerCallBack;
        private boolean multiSelect;
        private int maxSize = 9;
        private boolean isShowCamera;
        private boolean loadVideo;
        private String provider;
        private String filePath = "/Gallery/Pictures";
        private List<String> pathList = new ArrayList<>();
        private boolean isCrop;
        private float aspectRatioX = 1;
        private float aspectRatioY = 1;
        private int maxWidth = 500;
        private int maxHeight = 500;

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            this.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            this.multiSelect = multiSelect;
            this.maxSize = maxSize;
            return this;
        }

        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            this.isShowCamera = isShowCamera;
            return this;
        }

        public Builder setLoadVideo(boolean loadVideo) {
            this.loadVideo = loadVideo;
            return this;
        }

        public Builder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder pathList(List<String> pathList) {
            this.pathList = pathList == null ? new ArrayList<String>() : pathList;
            return this;
        }

        public Builder crop(boolean isCrop) {
            this.isCrop = isCrop;
            return this;
        }

        public Builder crop(boolean isCrop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            this.isCrop = isCrop;
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isShowCamera() {
        return isShowCamera;
    }

    public boolean isLoadVideo() {
        return loadVideo;
    }

    public String getProvider() {
        return provider;
    }

    public String getFilePath() {
        return filePath;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public boolean isCrop() {
        return isCrop;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
