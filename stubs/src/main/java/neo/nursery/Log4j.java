package neo.nursery;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Stand-in for the content engine: one-time log4j setup. When log4j has no configuration of its
 * own (no appender on the root logger), the root logger gets a console appender at INFO.
 */
public final class Log4j {

    private static boolean initialized = false;

    private Log4j() {
    }

    /**
     * Sets log4j up once; later calls do nothing. Never throws.
     */
    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            Logger root = Logger.getRootLogger();
            if (!root.getAllAppenders().hasMoreElements()) {
                root.addAppender(new ConsoleAppender(new PatternLayout("%d{ISO8601} %-5p [%c] %m%n")));
                root.setLevel(Level.INFO);
            }
        } catch (RuntimeException e) {
            System.err.println("Could not set up log4j: " + e);
        }
    }
}
