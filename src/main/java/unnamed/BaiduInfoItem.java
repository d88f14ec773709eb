/*
 * Adapts a BaiduInfoData content item for a multi-type list adapter. getItemType picks a layout
 * key from the native data's material type and image counts. The other methods pass reads,
 * impressions and clicks straight through to the wrapped data. Only getItemType and handleClick
 * add logic of their own; the rest delegate one to one.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yao.guang.content.baidu.BaiduInfoData;
import com.yao.guang.content.base.ContentType;
import com.yao.guang.content.base.info.InfoData;
import com.yao.guang.content.base.info.InfoType;

import java.util.List;

public class BaiduInfoItem implements MultiItemEntity, InfoData {

    /**
     * The three TYPE values are the layout keys returned by getItemType, and TYPE_MULTI_IMAGE is
     * also the fallback.
     */
    public static final int TYPE_MULTI_IMAGE = 0;//多图

    public static final int TYPE_VIDEO = 1;//视频

    public static final int TYPE_SINGLE_IMAGE = 2;//单图

    private final BaiduInfoData data;

    public BaiduInfoItem(BaiduInfoData data) {
        this.data = data;
    }

    /**
     * @return 样式类型
     */
    @Override
    public int getItemType() {

        // Assumes the wrapped data, its native object and that object's type are non-null;
        // otherwise the equals calls below throw.
        IBasicCPUData nBean = data.getmNative();

        String materialType = nBean.getType();

        List<String> bigImgList = nBean.getImageUrls();
        List<String> smallImgList = nBean.getSmallImageUrls();

        // The checks run in order, so a video match wins over any image count. A match on the
        // first decoded type string returns TYPE_VIDEO outright, and the second only counts when a
        // video URL is present. After that, three or more images in either list means multi-image
        // and exactly one means single-image. Anything else, such as two images or none, falls
        // back to multi-image. Example: 2 small and 1 big image gives TYPE_SINGLE_IMAGE, because
        // the big list has exactly one.
        if (materialType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || (materialType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && !TextUtils.isEmpty(nBean.getVUrl()))) {
            return TYPE_VIDEO;
        } else if ((smallImgList != null && smallImgList.size() >= 3) ||
                (bigImgList != null && bigImgList.size() >= 3)) {//多图
            return TYPE_MULTI_IMAGE;
        } else if ((smallImgList != null && smallImgList.size() == 1) ||
                (bigImgList != null && bigImgList.size() == 1)) {//单图
            return TYPE_SINGLE_IMAGE;
        } else {
            return TYPE_MULTI_IMAGE;//多图
        }
    }

    public InfoType getInfoType() {
        return data.getInfoType();
    }

    public String getTitle() {
        return data.getTitle();
    }

    public String getHotTitle() {
        return data.getHotTitle();
    }

    public List<String> getImages() {
        return data.getImages();
    }

    public List<String> getSmallImages() {
        return data.getSmallImages();
    }

    public String getHotImage() {
        return data.getHotImage();
    }

    public long getHotCount() {
        return data.getHotCount();
    }

    public String getVideoThumbImage() {
        return data.getVideoThumbImage();
    }

    public int getVideoDuration() {
        return data.getVideoDuration();
    }

    public int getVideoPlayCount() {
        return data.getVideoPlayCount();
    }

    public ContentType getContentType() {
        return data.getType();
    }

    public String getLabel() {
        return data.getLabel();
    }

    public String getAuthor() {
        return data.getAuthor();
    }

    public int getCommentCount() {
        return data.getCommentCount();
    }

    public String getUpdateTime() {
        return data.getUpdateTime();
    }

    /**
     * Returns the wrapped object itself, so callers can reach data that the forwarding getters
     * don't cover.
     */
    public BaiduInfoData getBaiduData() {
        return data;
    }

    public void handleImpression(View view) {
        data.onImpression(view);
    }

    @SensorsDataInstrumented
    public void handleClick(View view) {
        // The wrapped data handles the click first, and then the analytics helper records it.
        data.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public boolean isAppDownload() {
        return data.isAppDownload();
    }

    public String getAppBrandName() {
        return data.getAppBrandName();
    }

    public String getAppPublisher() {
        return data.getAppPublisher();
    }

    public String getAppPrivacyUrl() {
        return data.getAppPrivacyUrl();
    }

    public String getAppPermissionUrl() {
        return data.getAppPermissionUrl();
    }

    public String getAppVersion() {
        return data.getAppVersion();
    }

    public String getAppPackageName() {
        return data.getAppPackageName();
    }
}
