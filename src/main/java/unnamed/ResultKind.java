package unnamed;

/**
 * 结果的种类（ResultPair.kind）；代码里没有点名任何种类。
 */
public enum ResultKind {
}
