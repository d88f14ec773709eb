/*
 * Decides whether an offered ecpm, given as the decimal string s, is high enough, using the user's
 * reward-video stats from UserInfoStore. It first finds the first VideoAdInfo whose start/end
 * range holds the finished-video count, and passes if s is at least that entry's ecpm. Failing
 * that, it averages the newest recentTimes values of the stored ecpm history and scales the
 * average by beyondPercent and a decoded factor. It then passes if s reaches the result. A missing
 * input skips its test, and the answer is false when neither test passes.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

public class ThresholdEvaluator {
    private static final String logTag = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static boolean meetsThreshold(List<VideoAdInfo> list, RecentTimesInfo ii, String s) {
        if (DebugFlags.isDebugEnabled()) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            if (list != null) {
                list.toString();
            }
            if (ii != null) {
                ii.toString();
            }
        }
        // Without stats neither test can run, so the method falls through to false.
        AdStats stats = UserInfoStore.getUserInfo();
        if (stats != null) {
            String s1 = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + stats.toString();
            if (list != null) {
                long finishCount = stats.rewardVideoFinishCount;
                for (VideoAdInfo info : list) {
                    // Bounds are inclusive: with a finish count of 4 and ranges [0,2], [3,5],
                    // [4,9], only [3,5] is compared, even if [4,9] would pass.
                    if (info.startVideoTimes <= finishCount && finishCount <= info.endVideoTimes) {
                        String s2;
                        if (DebugFlags.isDebugEnabled()) {
                            s2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString();
                        }
                        try {
                            // If s does not parse, the exception is caught below and the range
                            // test ends the same way as when s is too low.
                            if (new BigDecimal(s).compareTo(new BigDecimal(info.ecpm)) >= 0) {
                                if (DebugFlags.isDebugEnabled()) {
                                    StringDecoder.decode(new byte[]{},
                                            new byte[]{});
                                }
                                return true;
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                        // only the first matching range is checked
                        break;
                    }
                }
            }
            if (DebugFlags.isDebugEnabled()) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }
            if (ii != null) {
                String s2 = stats.lastRewardVideoEcpms;
                if (s2 != null) {
                    List list1 = Arrays.asList(s2.split(StringDecoder.decode(new byte[]{},
                            new byte[]{})));
                    int count = ii.recentTimes;
                    if (DebugFlags.isDebugEnabled()) {
                        String s3 = StringDecoder.decode(new byte[]{}, new byte[]{}) + list1.size();
                    }
                    // Fewer stored values than recentTimes skips the comparison, giving false.
                    if (list1.size() >= count) {
                        if (DebugFlags.isDebugEnabled()) {
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                        }
                        int size = list1.size();
                        if (size > count) {
                            // Keeps only the newest count entries, taken from the end of the split
                            // history.
                            list1 = list1.subList(size - count, list1.size());
                        }
                        BigDecimal decimal = new BigDecimal(0);
                        // Parsing here is outside the try, so a non-numeric history entry throws
                        // out of the method instead of yielding false.
                        for (String s3 : (List<String>) list1) {
                            decimal = decimal.add(new BigDecimal(s3));
                        }
                        try {
                            // divide keeps the sum's scale and rounds HALF_UP: entries 1, 2, 2
                            // give 5/3 = 2, while 1.00, 2.00, 2.00 give 1.67. If count is 0 the
                            // sublist is empty, dividing by zero throws, and the catch leaves the
                            // result false.
                            BigDecimal decimal1 = decimal.divide(new BigDecimal(list1.size()), RoundingMode.HALF_UP).multiply(new BigDecimal(ii.beyondPercent).multiply(new BigDecimal(StringDecoder.decode(new byte[]{},
                                    new byte[]{}))));
                            if (DebugFlags.isDebugEnabled()) {
                                String s3 = StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + decimal1.toString();
                            }
                            if (new BigDecimal(s).compareTo(decimal1) >= 0) {
                                if (DebugFlags.isDebugEnabled()) {
                                    StringDecoder.decode(new byte[]{},
                                            new byte[]{});
                                }
                                return true;
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                }
            }
        }
        if (DebugFlags.isDebugEnabled()) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
        return false;
    }
}
