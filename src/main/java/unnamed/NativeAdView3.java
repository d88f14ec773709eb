/*
 * Wraps a unified native ad data object from the Tencent ad SDK as a BaseAdRender, exposing its
 * text, images and validity and binding it to host views. onBind falls back to onRegister.
 * onRegister finds or creates the NativeAdContainer the SDK binds into, wires click, exposure and
 * error callbacks to the base class and to AdReportManager, and binds the media view when
 * createAdView has made one. appId, posId and sceneId are kept only for error reports.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView3 extends BaseAdRender<NativeUnifiedADData> {
  // 代理点击View的尺寸
  private static final int cornerRadius =
      DensityUtils3.dpToPx(15.0F);

  private final String appId;
  private final String posId;
  private final String sceneId;

  private MediaView mediaView;
  private VideoOption videoOption;

  public NativeAdView3(
      NativeUnifiedADData data,
      String appId,
      String posId,
      String sceneId,
      AdListener listener) {
    // Without a VideoOption, a default one is built in onRegister when a media view is bound.
    this(data, null, appId, posId, sceneId, listener);
  }

  public NativeAdView3(
      NativeUnifiedADData data,
      VideoOption videoOption,
      String appId,
      String posId,
      String sceneId,
      AdListener listener) {
    super(data, listener);
    this.appId = appId;
    this.posId = posId;
    this.sceneId = sceneId;
    this.videoOption = videoOption;
  }

  public static String getSceneId(NativeAdView3 param) {
    return param.sceneId;
  }

  public static String getAppId(NativeAdView3 param) {
    return param.appId;
  }

  /**
   * Starts at the parent, not param itself, and checks at most six ancestors. Depth 0 tests the
   * direct parent, and the walk stops after the test at depth 5.
   */
  private NativeAdContainer findAdContainer(ViewGroup param) {
    ViewParent parent = param.getParent(); // 父 view
    int searchDepth = 0;

    while (true) {
      // 追溯广告容器
      if (parent instanceof NativeAdContainer) {
        return (NativeAdContainer) parent;
      }
      if (parent == null || searchDepth >= 5) {
        return null;
      }
      parent = parent.getParent(); // 向上追溯
      searchDepth++;
    }
  }

  public static String getPosId(NativeAdView3 param) {
    return param.posId;
  }

  @Override
  public void onBind(@NonNull ViewGroup param, @NonNull View view) {
    // 判断基类是否声明了该方法
    boolean overridden = false;
    // When the lookup succeeds, onBind does nothing more. Only a NoSuchMethodException leads to
    // registering view as the single clickable view.
    try {
      BaseAdRender.class.getDeclaredMethod(
          StringDecoder.decode(new byte[]{},
              new byte[]{}), ViewGroup.class, List.class);
      overridden = true;
    }
    catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    if (!overridden) {
      LogUtils.logWarn(null, StringDecoder.decode(new byte[]{},
          new byte[]{}));
      List<View> viewList = new ArrayList<>();
      viewList.add(view);
      onRegister(param, viewList);
    }
  }

  @Override
  public View createAdView() {
    // Only pattern type 2 gets a MediaView, created once and reused. Its presence later makes
    // onRegister bind video.
    if (this.data.getAdPatternType() == 2) {
      if (this.mediaView == null) {
        this.mediaView = new MediaView(AppSdk.getApplication());
      }
      return this.mediaView;
    }
    return null;
  }

  @Override
  public List<String> getTrackUrls() {
    // Computed once and kept in keys: the image list when it is non-empty, otherwise the single
    // image URL, which may itself be null.
    if (this.keys == null) {
      this.keys = new ArrayList<>();
      List<String> imgList =
          ((NativeUnifiedADData) this.data).getImgList();
      if (imgList != null && !imgList.isEmpty()) {
        this.keys.addAll(imgList);
      }
      else {
        this.keys.add(this.data.getImgUrl());
      }
    }
    return this.keys;
  }

  @Override
  public String getAdId() {
    return StringDecoder.decode(new byte[]{},
        new byte[]{});
  }

  @Override
  public String getIconUrl() {
    return this.data.getTitle();
  }

  @Override
  public int getLayoutRes() {
    return 0;
  }

  @Override
  public void onRegister(@NonNull ViewGroup param, @NonNull List<View> param2) {
    // This guard returns only when param is null and the list is non-empty; every other case
    // proceeds.
    if (param == null && param2 != null && param2.size() > 0) {
      return;
    }

    Context context = param.getContext();
    NativeAdContainer container = this.findAdContainer(param);
    List<View> viewList;

    // With no container among the ancestors, one is added filling param (-1 is MATCH_PARENT), and
    // the SDK binds a small proxy view instead of the caller's views. The first caller view
    // forwards its clicks to that proxy, so param2 must be non-empty here.
    if (container == null) {
      container = new NativeAdContainer(context);
      param.addView(container, -1, -1);

      // 代理点击的View，点击转发给它
      final View animationBottomView = new View(context);
      viewList = new ArrayList<>();
      viewList.add(animationBottomView);

      container.addView(animationBottomView, cornerRadius, cornerRadius);

      param2.get(0).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View clicked) {
          animationBottomView.performClick();
          SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
        }
      });
    }
    else {
      // An existing container lets the caller's views be registered directly.
      viewList = param2;
    }

    LogUtils.logInfo(null, StringDecoder.decode(new byte[]{},
        new byte[]{}) + param2.size());
    this.data.bindAdToView(context, container, null, viewList);

    NativeUnifiedADData dataToBind = (NativeUnifiedADData) this.data;
    // Maps SDK events onto the base class: clicks go to fireClick, exposure goes to fireExposed,
    // and errors go to AdReportManager.
    dataToBind.setNativeAdEventListener(new NativeADEventListener() {
      @Override
      public void onADClicked() {
        NativeAdView3.this.fireClick();
      }

      @Override
      public void onADError(AdError param) {

        // The error text is the code and message joined by a separator, reported as event type 1
        // together with this view's three ids.
        String errorMessage = param.getErrorCode() +
            StringDecoder.decode(new byte[]{},
                new byte[]{}) + param.getErrorMsg();

        AdReportManager.getInstance(AppSdk.getApplication()).reportEvent(1,
            NativeAdView3.getAppId(NativeAdView3.this),
            NativeAdView3.getPosId(NativeAdView3.this),
            NativeAdView3.getSceneId(NativeAdView3.this),
            errorMessage);
      }

      @Override
      public void onADExposed() {
        NativeAdView3.this.fireExposed();
      }

      @Override
      public void onADStatusChanged() {
      }
    });

    // Video binding applies only when createAdView made a MediaView, and all media callbacks are
    // left empty.
    if (this.mediaView != null) {
      if (this.videoOption == null) {
        this.videoOption = new VideoOption.Builder().build();
      }
      dataToBind.bindMediaView(this.mediaView, this.videoOption, new NativeADMediaListener() {
        @Override
        public void onVideoClicked() {
        }

        @Override
        public void onVideoCompleted() {
        }

        @Override
        public void onVideoError(AdError param) {
        }

        @Override
        public void onVideoInit() {
        }

        @Override
        public void onVideoLoaded(int param) {
        }

        @Override
        public void onVideoLoading() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoReady() {
        }

        @Override
        public void onVideoResume() {
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoStop() {
        }
      });
    }
  }

  @Override
  public String getTitleText() {
    // Prefers the app name from the MIIT info when it is present and non-empty, falling back to
    // the ad title.
    if (this.data.getAppMiitInfo() != null &&
        !TextUtils.isEmpty(this.data.getAppMiitInfo().getAppName())) {
      return this.data.getAppMiitInfo().getAppName();
    }
    return this.data.getTitle();
  }

  @Override
  public boolean isValid() {
    return this.data.isAppAd();
  }

  @Override
  public void release() {
    // Any exception from destroy is swallowed, so release does not throw.
    if (this.data != null) {
      try {
        ((NativeUnifiedADData) this.data).destroy();
      }
      catch (Exception e) {
      }
    }
  }

  @Override
  public String getBody() {
    return StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  @Override
  public String getImageUrl() {
    return this.data.getIconUrl();
  }

  @Override
  public String getSubtitle() {
    return this.data.getDesc();
  }
}
