/*
 * Static predicates that compare the app channel from AppSdk against values from the config object
 * or a decoded built-in string. The nested VersionChecks class combines the same comparisons and
 * adds a numeric range test on the channel. Every method reads the channel again on each call, so
 * results follow any change to it, and each calls equals on the channel string, so a null channel
 * throws NullPointerException.
 */
package unnamed;

public class AccountChecks {
    /**
     * 当前渠道号是否等于内置的渠道号
     */
    public static boolean isBuiltInChannel() {
        // The reference value is decoded from the two byte arrays on every call rather than
        // cached.
        boolean ret = AppSdk.getChannel().equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ret;
    }

    public static boolean isCurrentAccount() {
        // True only when the channel text equals the config's proxy host value exactly, case
        // included.
        boolean ret = AppSdk.getChannel().equals(AppSdk.getConfig().getProxyHost());
        return ret;
    }

    public static boolean isSpecialAccount() {
        // Same exact comparison, but against the config's proxy port value; isVersionInRange calls
        // this method, and isAccountMatch and isAccountOrSpecial repeat the comparison inline.
        boolean ret = AppSdk.getChannel().equals(AppSdk.getConfig().getProxyPort());
       return ret;
    }

    public static class VersionChecks {

        /**
         * 特殊账号，或渠道号不在61-72之间时返回true（无法解析的渠道号按0处理）
         */
        public static boolean isVersionInRange() {
            String channel = AppSdk.getChannel();

            int channelNumber = 0;

            try {
                // Non-numeric channel text makes parseInt throw; the empty catch keeps 0, which
                // lies outside 61-72.
                channelNumber = Integer.parseInt(channel);
            } catch (Exception e) {
            }

            boolean isSpecialAccount = AccountChecks.isSpecialAccount();

            //特殊账号直接返回true
            if (isSpecialAccount) {
                return true;
            }

            //渠道号不在 61-72 之间时返回true
            boolean outOfRange = channelNumber < 61 || channelNumber > 72;

            return outOfRange;
        }

        public static boolean isAccountMatch() {
            String channel = AppSdk.getChannel();
            // True when either isSpecialAccount or isBuiltInChannel would be true, tested in that
            // order.
            boolean flag = channel.equals(AppSdk.getConfig().getProxyPort()) || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));

            return flag;
        }

        public static boolean isAccountOrSpecial() {
            String channel = AppSdk.getChannel();

            AdConfig3 config = AppSdk.getConfig();
            // The config is fetched once and reused for both comparisons, matching
            // isCurrentAccount or isSpecialAccount.
            boolean flag = channel.equals(config.getProxyHost()) || channel.equals(config.getProxyPort());

            return flag;
        }


        public static boolean alwaysTrue() {
            return true;
        }
    }

}
