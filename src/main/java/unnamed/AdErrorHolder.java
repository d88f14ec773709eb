package unnamed;

/**
 * ResultWrapper 带的错误；代码里没有读取它的成员。
 */
public class AdErrorHolder {
}
