/*
 * Holds named string constants, grouped into nested interfaces, for other code to read by
 * qualified name such as ConfigStrings.AuthStrings.MSAL_CLIENT_ID. Each value comes from a
 * StringDecoder.decode call with two byte arrays. Because each initializer is a method call, no
 * field is a compile-time constant, so its value is read at run time rather than inlined into
 * callers. The first read of any field starts the initialization of the interface that declares
 * it, and that initialization decodes all of that interface's fields in textual order, once per
 * class loading.
 */
package unnamed;

// Every value is decoded from byte arrays when its interface is initialized.
public interface ConfigStrings {
    /**
     * Reading any of these three fields initializes only ConfigStrings itself. The nested
     * interfaces below are implicitly static and keep their own initialization state.
     */
    String AUTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    String UI = StringDecoder.decode(new byte[]{}, new byte[]{});
    String SETTINGS = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Reading MSAL_CLIENT_ID decodes only this interface's field. It does not initialize
     * ConfigStrings or AuthDetailStrings, so the decode calls of those interfaces run only when
     * they are touched.
     */
    interface AuthStrings {
        String MSAL_CLIENT_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface AuthDetailStrings {
            /**
             * If decode throws for any of these four fields, AuthDetailStrings fails with
             * ExceptionInInitializerError, and every later read of any of its fields throws
             * NoClassDefFoundError.
             */
            String REDIRECT_URI = StringDecoder.decode(new byte[]{}, new byte[]{});
            String SDK_VERSION = StringDecoder.decode(new byte[]{}, new byte[]{});
            String EOM_AUT_STATIC = StringDecoder.decode(new byte[]{}, new byte[]{});
            String EOM_AUT_HEADER = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface UiStrings {
        /**
         * These fields are not constant expressions, so they cannot serve as switch case labels or
         * annotation values. Code needing those forms must use literals instead.
         */
        String CHROME = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEL_NUMBER = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEL_NUMBER_GOOGLE_VOICE = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface SettingsStrings {
        /**
         * DEVELOPER_ID is decoded independently of SettingsDetailStrings, and the two nested
         * levels never trigger each other.
         */
        String DEVELOPER_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
        interface SettingsDetailStrings {
            /**
             * A decode call that reads a field of the interface still being initialized, on the
             * same thread, sees null instead of blocking. So decode must not read ConfigStrings
             * fields.
             */
            String ACCEPTED_HASH = StringDecoder.decode(new byte[]{}, new byte[]{});
            String ANDROID = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface ResourceStrings {
        String DOWNLOAD_SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
        interface ResourceDetailStrings {
            /**
             * ResourceStrings.ResourceDetailStrings.BASE_URL and NetworkStrings.BASE_URL are
             * separate fields with separate decode calls. A class implementing both interfaces
             * would have to qualify BASE_URL to compile.
             */
            String REMOTE_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
            String BASE_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
            String LEGACY_DOWNLOAD_DIR = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface NetworkStrings {
        /**
         * This BASE_URL belongs to NetworkStrings, and reading it does not initialize
         * NetworkExtraStrings.
         */
        String BASE_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
        interface NetworkExtraStrings {
            /**
             * DEV_HOST, STG_HOST and PROD_HOST are decoded together the first time any one of them
             * is read, even if the caller needs only one.
             */
            String DEV_HOST = StringDecoder.decode(new byte[]{}, new byte[]{});
            String STG_HOST = StringDecoder.decode(new byte[]{}, new byte[]{});
            String PROD_HOST = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface CacheStrings {
        /**
         * PRIVATE_DIR_NAME and CacheDetailStrings.ASSETS_FILE each come from their own decode call
         * at their own initialization time.
         */
        String PRIVATE_DIR_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        interface CacheDetailStrings {
            String ASSETS_FILE = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface StorageStrings {
        /**
         * WORKER_OPTION is decoded apart from the eight StorageDetailStrings fields.
         */
        String WORKER_OPTION = StringDecoder.decode(new byte[]{}, new byte[]{});
        interface StorageDetailStrings {
            /**
             * The first read of, say, ZIP also runs the decode calls for HILT and RETROFIT above
             * it and for the five fields after it.
             */
            String HILT = StringDecoder.decode(new byte[]{}, new byte[]{});
            String RETROFIT = StringDecoder.decode(new byte[]{}, new byte[]{});
            String FOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});
            String ZIP = StringDecoder.decode(new byte[]{}, new byte[]{});
            String TFL = StringDecoder.decode(new byte[]{}, new byte[]{});
            String COMPOSE = StringDecoder.decode(new byte[]{}, new byte[]{});
            String UNZIP = StringDecoder.decode(new byte[]{}, new byte[]{});
            String TFL_OPTIONS = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface LoggingStrings {
        /**
         * Reading DATA_SOURCE does not initialize LoggingDetailStrings, so none of the detail
         * fields are decoded by this read.
         */
        String DATA_SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
        interface LoggingDetailStrings {
            /**
             * LoggingDetailStrings is the largest group. Its first field read runs every decode
             * call from ENABLE_POST down to URL_TFL_ESPRESSO_PROD before the read returns. That
             * decode cost is paid up front, and one failing call makes every field here unusable.
             */
            String ENABLE_POST = StringDecoder.decode(new byte[]{}, new byte[]{});
            String ENABLE_NOTIFY = StringDecoder.decode(new byte[]{}, new byte[]{});
            String ENABLE_APPCENTER = StringDecoder.decode(new byte[]{}, new byte[]{});
            String ENABLE_SNACKBAR = StringDecoder.decode(new byte[]{}, new byte[]{});
            String ENABLE_ZENPLATE = StringDecoder.decode(new byte[]{}, new byte[]{});
            String ENABLE_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
            String EMAIL_SHEET = StringDecoder.decode(new byte[]{}, new byte[]{});
            String TO_SHEET_TEST = StringDecoder.decode(new byte[]{}, new byte[]{});
            String CC_SHEET_TEST = StringDecoder.decode(new byte[]{}, new byte[]{});
            String TO_SHEET_DEV = StringDecoder.decode(new byte[]{}, new byte[]{});
            String CC_SHEET_DEV = StringDecoder.decode(new byte[]{}, new byte[]{});
            String BCC_SHEET_DEV = StringDecoder.decode(new byte[]{}, new byte[]{});
            String TO_SHEET_STG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String CC_SHEET_STG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String BCC_SHEET_STG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String TO_SHEET_PROD = StringDecoder.decode(new byte[]{}, new byte[]{});
            String CC_SHEET_PROD = StringDecoder.decode(new byte[]{}, new byte[]{});
            String EMAIL_FUNCTION = StringDecoder.decode(new byte[]{}, new byte[]{});
            String SUBJECT_FUNCTION = StringDecoder.decode(new byte[]{}, new byte[]{});
            String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
            String CLASS_NOTIFY = StringDecoder.decode(new byte[]{}, new byte[]{});
            String TAG_SHEET = StringDecoder.decode(new byte[]{}, new byte[]{});
            String TAG_ESPRESSO = StringDecoder.decode(new byte[]{}, new byte[]{});
            String TIMESTAMP_DATE = StringDecoder.decode(new byte[]{}, new byte[]{});
            String TIMESTAMP_FORMAT = StringDecoder.decode(new byte[]{}, new byte[]{});
            String PREFIX_NOTIFY = StringDecoder.decode(new byte[]{}, new byte[]{});
            String PREFIX_POST = StringDecoder.decode(new byte[]{}, new byte[]{});
            String PREFIX_APPCENTER = StringDecoder.decode(new byte[]{}, new byte[]{});
            String PREFIX_SNACKBAR = StringDecoder.decode(new byte[]{}, new byte[]{});
            String PREFIX_ZENPLATE = StringDecoder.decode(new byte[]{}, new byte[]{});
            String POSTFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_NOTIFICATION_ESPRESSO = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_NOTIFICATION_ESPRESSO_TEST = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_NOTIFICATION_ESPRESSO_DEV = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_NOTIFICATION_ESPRESSO_STG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_NOTIFICATION_ESPRESSO_PROD = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_SHEET_ESPRESSO = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_SHEET_ESPRESSO_TEST = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_SHEET_ESPRESSO_DEV = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_SHEET_ESPRESSO_STG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_SHEET_ESPRESSO_PROD = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_SNACKBAR_ESPRESSO = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_SNACKBAR_ESPRESSO_TEST = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_SNACKBAR_ESPRESSO_DEV = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_SNACKBAR_ESPRESSO_STG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_SNACKBAR_ESPRESSO_PROD = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_TFL_ESPRESSO = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_TFL_ESPRESSO_TEST = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_TFL_ESPRESSO_DEV = StringDecoder.decode(new byte[]{}, new byte[]{});
            String URL_TFL_ESPRESSO_STG = StringDecoder.decode(new byte[]{}, new byte[]{});
            /**
             * URL_TFL_ESPRESSO_PROD is decoded last, so a decode failure in any earlier field of
             * this interface stops initialization before this line runs.
             */
            String URL_TFL_ESPRESSO_PROD = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
