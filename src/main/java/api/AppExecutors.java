/*
 * Holds one cached thread pool shared app-wide; it starts threads on demand and reuses idle ones.
 */
package api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background executor for work off the main thread. */
public final class AppExecutors {
    public static final ExecutorService background = Executors.newCachedThreadPool();

    private AppExecutors() {}
}
