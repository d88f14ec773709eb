package unnamed;

/**
 * Pairs a ResultKind with an untyped payload; both fields are final and set once.
 */
public final class ResultPair {
    public final ResultKind kind;
    public final Object payload;

    public ResultPair(ResultKind kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
