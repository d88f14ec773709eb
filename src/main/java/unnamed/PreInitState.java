package unnamed;

/**
 * What AppSdk.preInit may do before the user has agreed to the privacy policy.
 */
public class PreInitState {

    private PreInitState() {
    }

    public static class Checks {

        private Checks() {
        }

        // the web user agent is device data: read once the policy is accepted (AppSdk.init)
        public static boolean skipUserAgentInit() {
            return !PrivacyPolicyManager.getInstance().isPolicyAccepted();
        }

        // the OAID is device data: asked for once the policy is accepted (AppSdk.init)
        public static boolean skipOaidRequest() {
            return !PrivacyPolicyManager.getInstance().isPolicyAccepted();
        }
    }
}
