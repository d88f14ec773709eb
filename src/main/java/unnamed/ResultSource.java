package unnamed;

/**
 * 结果的来源（LoadResult.source）；代码里没有点名任何来源。
 */
public enum ResultSource {
}
