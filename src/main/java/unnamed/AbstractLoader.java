package unnamed;

import android.content.Context;

/**
 * 广告加载抽象，负责具体广告加载逻辑
 */
public abstract class AbstractLoader {


    /**
     * 加载广告
     *
     * @param context 传入activity
     */
    public abstract void load(Context context, String adId, UpdateInfo resultCallback);


}
