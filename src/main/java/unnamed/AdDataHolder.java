package unnamed;

/**
 * ResultWrapper 带的数据；代码里没有读取它的成员。
 */
public class AdDataHolder {
}
