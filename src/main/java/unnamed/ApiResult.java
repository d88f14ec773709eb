package unnamed;

/**
 * The result of a model request: the parsed model, or none when the request failed.
 */
public class ApiResult<T> {

    private final T data;

    private ApiResult(T data) {
        this.data = data;
    }

    public static <T> ApiResult<T> of(T data) {
        return new ApiResult<>(data);
    }

    public static <T> ApiResult<T> fail() {
        return new ApiResult<>(null);
    }
}
