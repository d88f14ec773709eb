package unnamed;

import android.app.Application;

/**
 * 持有应用宿主与应用的构建设置。Application 在 onCreate 一开始调用
 * {@code ApplicationHolder.getInstance().init(this)}，此后 AppHelper.getApplication 即可取到它。
 * 设置的值属于应用的构建配置，与代码里其余的字符串一样是隐藏的。
 */
public final class ApplicationHolder {

    private static final ApplicationHolder INSTANCE = new ApplicationHolder();

    private final BaseAppContext host = new BaseAppContext() {
    };

    private final Settings settings = new Settings();

    private ApplicationHolder() {
    }

    public static ApplicationHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        host.initialize(application);
    }

    public BaseAppContext getHost() {
        return host;
    }

    public Settings getAppConfig() {
        return settings;
    }

    public Settings getConfig() {
        return settings;
    }

    public static class Settings {

        public String getDirName() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public int getSettingIntA() {
            return 0;
        }

        public String getSettingStringA() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringB() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringC() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringD() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringE() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringF() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringG() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringH() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringI() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringJ() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringK() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringL() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringM() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringN() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringO() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringP() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringQ() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringR() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringS() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringT() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringU() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringV() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringW() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringX() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringY() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringZ() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public long getSettingLongA() {
            return 0;
        }

        public String getSettingStringAA() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAB() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAC() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAD() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAE() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAF() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAG() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public int getSettingIntB() {
            return 0;
        }

        public String getSettingStringAH() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAI() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAJ() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAK() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAL() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAM() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAN() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAO() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAP() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAQ() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAR() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAS() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAT() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAU() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAV() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAW() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAX() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAY() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringAZ() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringBA() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringBB() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringBC() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getSettingStringBD() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public int getSettingIntC() {
            return 0;
        }

        public String getSettingStringBE() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public String getServiceName() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public int getServiceVersion() {
            return 0;
        }
    }
}
