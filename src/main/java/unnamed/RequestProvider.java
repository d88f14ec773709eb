/*
 * Supplies a Kotlin function object that builds a request.
 */
package unnamed;

import kotlin.Function;
import kotlin.SinceKotlin;

@SinceKotlin(
        version = "1.4"
)
public interface RequestProvider {

    Function<?> createRequest();
}
