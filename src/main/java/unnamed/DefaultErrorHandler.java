package unnamed;

/**
 * 默认的出错处理
 */
public class DefaultErrorHandler extends ErrorHandler {
}
