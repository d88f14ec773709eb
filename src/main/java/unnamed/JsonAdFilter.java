/*
 * Decides whether an ad id is filtered and passes the decision to a chained AdFilter when it does
 * not decide itself. It reads a tag list from the registered SdkHost and two integer fields from
 * the ad's JSON. Three decoded ids choose which test applies.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class JsonAdFilter implements AdFilter {
    private final AdFilter next;

    public JsonAdFilter(AdFilter next) {
        this.next = next;
    }

    @Override
    public boolean filter(String adId, JSONObject adJson) {
        SdkHost sdkHost = ServiceRegistry.getService(SdkHost.class);
        List<String> tags = sdkHost.getTagList();
        // A null JSON is treated as empty, so optInt yields 0 and the flag counts as zero.
        if (adJson == null) adJson = new JSONObject();
        int flagValue = adJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean flagIsZero = flagValue == 0;
        boolean isListed = tags != null && tags.size() > 0 && tags.contains(adId);
        boolean listedAndNotOk = false;

        if (isListed) {
            int responseStatus = adJson.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // The status is read only for listed ids, so an unlisted id never counts as not-ok.
            listedAndNotOk = responseStatus != 200;
        }
        boolean isListCheckedId = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adId);
        boolean isFlagCheckedId = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adId);
        boolean isStatusCheckedId = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adId);
        //未命中特定id时，仅按列表判断
        if (!isFlagCheckedId && !isStatusCheckedId && !isListCheckedId) {
            if (isListed) {
                return true;
            }
        } else if (isFlagCheckedId && flagIsZero || isStatusCheckedId && listedAndNotOk || isListCheckedId && isListed) {
            return true;
        }
        // With no next filter, any id not caught above yields false.
        return next != null && next.filter(adId, adJson);
    }

}
