package neo.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the content engine: a table of named locks. A key is held by one taker at a time
 * until released; the lock is not reentrant and not tied to a thread.
 */
public class Mutex {

    private final Set<String> held = new HashSet<String>();

    /**
     * Takes the lock for key. Blocking waits up to timeoutMs for it to be released; non-blocking
     * gives up at once when it is held.
     *
     * @return true when the lock was taken
     */
    public synchronized boolean aquire(String key, long timeoutMs, boolean blocking) throws InterruptedException {
        if (blocking) {
            long deadline = System.currentTimeMillis() + timeoutMs;
            while (held.contains(key)) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                wait(left);
            }
        } else if (held.contains(key)) {
            return false;
        }
        held.add(key);
        return true;
    }

    /**
     * Frees the lock for key and wakes the waiters.
     */
    public synchronized void release(String key) {
        held.remove(key);
        notifyAll();
    }
}
