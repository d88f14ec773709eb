package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.yao.guang.pack.bean.PrivacyConfigBean;

import java.util.List;

public class PrivacyPolicyCache {

    public static void cachePrivacyContent(final String s) {

        if (PrivacyPolicyManager.getInstance().isPolicyAccepted()) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            return;
        }

        TaskExecutor.executeTask(new Runnable() {
            @Override 
            public void run() {
                String assetName = StringDecoder.decode(new byte[]{},new byte[]{});
                String readAssets2String = ResourceUtils.readAssets2String(assetName);
                if (readAssets2String == null) {
                    return;
                }
                try {
                    List<PrivacyConfigBean> parseArray = JSON.parseArray(readAssets2String, PrivacyConfigBean.class);
                    for (PrivacyConfigBean privacyConfigBean : parseArray) {
                        if (privacyConfigBean != null && s.equals(privacyConfigBean.categoryIn)) {
                            String format = String.format(StringDecoder.decode(new byte[]{},new byte[]{}), privacyConfigBean.categoryOut, privacyConfigBean.content);
                            String mmkvId = StringDecoder.decode(new byte[]{},new byte[]{});
                            String mmkvKey = StringDecoder.decode(new byte[]{},new byte[]{});
                            MmkvHelper.getMmkv(mmkvId).encode(mmkvKey, format);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
