/*
 * Links one ad loader to a follower through setNext, but only when the current loader reports
 * itself available. Both methods log a decoded message on entry and another on the branch taken,
 * all under one class-level tag. chainLoader falls back to the current loader as its own successor
 * when no next loader is given. chainLoaderWithLog lets a non-null third loader override the next
 * one, and adds the source name, index and position id to its logs.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器链式调用工具类
 * 负责将多个加载器串联起来
 */
public class AdLoaderChain {
    /**
     * Tag shared by every log call in this class.
     */
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logTagAlt = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    /**
     * 链接两个广告加载器
     * 将nextLoader设置为currentLoader的下一个加载器
     * 
     * @param currentLoader 当前加载器，为null时不做处理
     * @param nextLoader 下一个加载器，如果为null则使用currentLoader自己
     */
    public static void chainLoader(AdLoader currentLoader, AdLoader nextLoader) {
        LogUtils.logInfo(logTag,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        // A null current loader ends the call after only the entry log, so nothing is linked.
        if (currentLoader == null) {
            return;
        }
        if (nextLoader == null) {
            nextLoader = currentLoader;
        }
        // An unavailable loader is left unchanged; only the logged message differs.
        if (currentLoader.isAvailable()) {
            currentLoader.setNext(nextLoader);
            LogUtils.logInfo(logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            LogUtils.logInfo(logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * 链接两个广告加载器，并记录加载器信息
     * 
     * @param currentLoader 当前加载器
     * @param nextLoader 下一个加载器
     * @param fallbackLoader 不为null时替代nextLoader使用
     */
    public static void chainLoaderWithLog(AdLoader currentLoader, AdLoader nextLoader, AdLoader fallbackLoader) {
        LogUtils.logInfo(logTag,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        // Unlike chainLoader, a null current loader gets its own log line before returning.
        if (currentLoader == null) {
            LogUtils.logInfo(logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        
        // The third loader takes precedence: with (a, b, c) and c non-null, a is linked to c and b
        // is ignored. If both are null, setNext receives null.
        if (fallbackLoader != null) {
            nextLoader = fallbackLoader;
        }
        
        if (currentLoader.isAvailable()) {
            currentLoader.setNext(nextLoader);
            LogUtils.logInfo(logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + currentLoader.getAdSource().getSourceName() + 
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + currentLoader.getIndex() + 
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + currentLoader.getPositionId() + 
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // This branch logs the same source name, index and position id, so the two outcomes
            // are told apart only by the decoded text around them.
            LogUtils.logInfo(logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + currentLoader.getAdSource().getSourceName() + 
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + currentLoader.getIndex() + 
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + currentLoader.getPositionId() + 
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
