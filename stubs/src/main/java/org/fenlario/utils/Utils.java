// Stand-in for the management node's utilities: loggers.
package org.fenlario.utils;

import org.fenlario.utils.logging.CLogger;

public class Utils {
    public static CLogger getLogger(Class<?> clazz) {
        return new CLogger(System.getLogger(clazz.getName()));
    }
}
