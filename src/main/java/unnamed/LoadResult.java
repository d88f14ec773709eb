package unnamed;

public final class LoadResult {
    public final Throwable error;
    public final ResultSource source;
    public final Object extra;
    public final Object payload;

    public LoadResult(
            ResultSource first,
            Throwable second,
            Object third,
            Object fourth
    ) {
        this.source = first;
        this.error = second;
        this.payload = third;
        this.extra = fourth;
    }
}
