package unnamed;

/**
 * 更新流程出错时的处理（{@link UpdateConfig#getErrorHandler()}）
 */
public abstract class ErrorHandler {
}
