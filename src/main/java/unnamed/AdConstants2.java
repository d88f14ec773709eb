/*
 * Groups ad-related constants into nested interfaces: four plain int codes and three sets of
 * string keys. The string values come from StringDecoder.decode calls, not literals, so they are
 * computed when their nested interface is initialized, not inlined into callers as compile-time
 * constants.
 */
package unnamed;

/**
 * Ad 广告相关常量定义接口
 */
public interface AdConstants2 {

    /**
     * 整数常量定义接口
     */
    interface IntCodes {
        /** 常量值2 */
        int codeTwo = 2;

        /** 常量值3 */
        int codeThree = 3;

        /** 常量值4 */
        int codeFour = 4;

        /** 常量值1 */
        int codeOne = 1;
    }

    /**
     * 字符串常量定义接口A
     */
    interface StringKeysA {
        /**
         * Each key here is a result of StringDecoder.decode computed once, when StringKeysA is
         * first initialized. If decode throws, initialization fails and the first access raises
         * ExceptionInInitializerError.
         */
        String stringKey1 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String stringKey2 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String stringKey3 = StringDecoder.decode(new byte[]{}, new byte[]{});

    }

    /**
     * 字符串常量定义接口B
     */
    interface StringKeysB {
        /**
         * These fifteen keys are decoded together during StringKeysB initialization, so reading
         * any one of them runs all fifteen decode calls.
         */
        String textKey01 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey02 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey03 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey04 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey05 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey06 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey07 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey08 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey09 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey10 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey11 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey12 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey13 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey14 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String textKey15 = StringDecoder.decode(new byte[]{}, new byte[]{});

    }

    /**
     * 字符串常量定义接口C
     */
    interface StringKeysC {
        /**
         * Like the other key groups, these three are computed at class initialization of
         * StringKeysC, separately from StringKeysA and StringKeysB.
         */
        String labelKey1 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String labelKey2 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String labelKey3 = StringDecoder.decode(new byte[]{}, new byte[]{});

    }

}
