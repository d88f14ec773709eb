/*
 * Interface joining AppHost and ContextLoader, and adding one shared key decoded at interface
 * initialization.
 */
package unnamed;

public interface ConfigConstants extends AppHost, ContextLoader {
    String sharedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
}
