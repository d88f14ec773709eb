package com.yao.guang.content.baidu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.yao.guang.content.base.ContentType;
import com.yao.guang.content.base.info.InfoType;

import java.util.List;

/**
 * 百度内容联盟的一条资讯数据
 */
public class BaiduInfoData {

    private final IBasicCPUData mNative;

    public BaiduInfoData(IBasicCPUData nativeData) {
        this.mNative = nativeData;
    }

    public IBasicCPUData getmNative() {
        return mNative;
    }

    public InfoType getInfoType() {
        return InfoType.BAIDU;
    }

    public ContentType getType() {
        return ContentType.INFO;
    }

    public String getTitle() {
        return mNative.getTitle();
    }

    public String getHotTitle() {
        return mNative.getHotWord();
    }

    public List<String> getImages() {
        return mNative.getImageUrls();
    }

    public List<String> getSmallImages() {
        return mNative.getSmallImageUrls();
    }

    public String getHotImage() {
        return mNative.getIconUrl();
    }

    public long getHotCount() {
        return mNative.getHotValue();
    }

    public String getVideoThumbImage() {
        return mNative.getThumbUrl();
    }

    public int getVideoDuration() {
        return mNative.getDuration();
    }

    public int getVideoPlayCount() {
        return mNative.getPlayCounts();
    }

    public String getLabel() {
        return mNative.getLabel();
    }

    public String getAuthor() {
        return mNative.getAuthor();
    }

    public int getCommentCount() {
        return mNative.getCommentCounts();
    }

    public String getUpdateTime() {
        return mNative.getUpdateTime();
    }

    public void onImpression(View view) {
        mNative.onImpression(view);
    }

    public void onClick(View view) {
        mNative.handleClick(view);
    }

    public boolean isAppDownload() {
        return mNative.isDownloadApp();
    }

    public String getAppBrandName() {
        return mNative.getBrandName();
    }

    public String getAppPublisher() {
        return mNative.getAppPublisher();
    }

    public String getAppPrivacyUrl() {
        return mNative.getAppPrivacyUrl();
    }

    public String getAppPermissionUrl() {
        return mNative.getAppPermissionUrl();
    }

    public String getAppVersion() {
        return mNative.getAppVersion();
    }

    public String getAppPackageName() {
        return mNative.getAppPackageName();
    }
}
