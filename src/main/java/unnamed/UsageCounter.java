/*
 * Keeps a process-wide usage count and a flag, both loaded from MMKV when the singleton is first
 * created and persisted on each change. submitFlag reports the flag through EventTracker3. It
 * marks the flag in memory before sending and persists it only when the request succeeds. On a
 * Volley error it clears the flag in memory, so a later call can try again.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class UsageCounter {

  private static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
  private static final String flagKey = StringDecoder.decode(new byte[]{}, new byte[]{});

  // 成员变量
  private final AtomicLong counter;
  private final AtomicBoolean flag;

  // 静态内部类实现单例模式
  public static class Holder {
    /**
     * Created when Holder is first initialized, which the JVM does once, so getInstance needs no
     * locking.
     */
    private static final UsageCounter instance = new UsageCounter();

    private Holder() {
    }

    public static UsageCounter getInstance() {
      return instance;
    }
  }

  // 私有构造函数
  private UsageCounter() {
    this.counter = new AtomicLong(0L);
    this.flag = new AtomicBoolean(false);
    MMKV mmkv = MmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    counter.set(mmkv.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L));
    flag.set(mmkv.decodeBool(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
  }

  // 私有方法：处理请求失败
  private void onRequestError(VolleyError error) {
    flag.set(false);
  }

  // 公共静态方法获取实例
  public static UsageCounter getInstance() {
    return Holder.getInstance();
  }

  // 增加计数
  public void increment() {
    // The value returned by incrementAndGet is the one stored, so each call persists its own new
    // count.
    long count = counter.incrementAndGet();
    MmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{})).encode(countKey, count);
    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
  }

  // 设置标志状态
  public void setFlag(boolean value) {
    flag.set(value);
    MmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{})).encode(flagKey, value);
    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  // 提交标志状态
  public void submitFlag() {
    // Setting the flag before the response arrives stops later calls from sending again while a
    // request is pending.
    if (!getInstance().getFlag()) {
      flag.set(true);
      JSONObject data = new JSONObject();
      try {
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        EventTracker3.getInstance().reportWithCallback(data,
          response -> UsageCounter.getInstance().setFlag(true),
          this::onRequestError);
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
    }
  }

  // 获取标志状态
  public boolean getFlag() {
    return flag.get();
  }

  // 获取计数值
  public long getCount() {
    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + counter);
    return counter.get();
  }
}
