/*
 * Shared numeric error codes and config-type ids used across ad configuration loading.
 */
package unnamed;

public interface AdErrorCodes2 {

    int ERROR_CODE_CONFIG_FAILED = 10030;
    int ERROR_CODE_PARSE_FAILED = 10029;

    int CONFIG_TYPE_LOCAL = 5;
    int CONFIG_TYPE_PRELOAD = 6;
    int CONFIG_TYPE_HIGH_ECPM = 7;
    int CONFIG_TYPE_DEFAULT = 10;
}
