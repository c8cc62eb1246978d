// Stand-in for the management node's utilities: a failed assertion is a programming error.
package org.fenlario.utils;

public class DebugUtils {
    public static void Assert(boolean condition, String msg) {
        if (!condition) {
            throw new IllegalStateException(msg);
        }
    }
}
