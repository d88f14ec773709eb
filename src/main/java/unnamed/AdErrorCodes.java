/*
 * Three integer error codes for ads, shared as interface constants.
 */
package unnamed;

/**
 * 广告错误编码
 */
public interface AdErrorCodes {

    int CODE_PRIMARY = 10102;

    int CODE_SECONDARY = 10129;

    int CODE_TERTIARY = 10103;

}
