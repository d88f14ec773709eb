/*
 * Holds one default tag string, decoded when Defaults is first initialized.
 */
package unnamed;

/**
 * 配置常量接口。
 */
public interface LogConfig {

    /**
     * 默认配置项。
     */
    interface Defaults {

        String tag = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
    }
}
