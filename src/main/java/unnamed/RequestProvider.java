package unnamed;

import kotlin.SinceKotlin;

@SinceKotlin(
        version = "1.4"
)
public interface RequestProvider {

    Request2<?> createRequest();
}
