/*
 * Shares one fixed pool of 50 threads, created when the interface is initialized.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public interface ThreadPools {

    public static final ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors
            .newFixedThreadPool(50);

}
