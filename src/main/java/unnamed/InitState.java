/*
 * Holds one volatile flag, so a write on one thread is visible to reads on others.
 */
package unnamed;

public class InitState {

    public volatile boolean initialized;

}
