// Stand-in for the management node's logger, over the JDK's System.Logger.
package org.fenlario.utils.logging;

public class CLogger {
    private final System.Logger logger;

    public CLogger(System.Logger logger) {
        this.logger = logger;
    }

    public void debug(String msg) {
        logger.log(System.Logger.Level.DEBUG, msg);
    }
}
