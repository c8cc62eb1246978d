// Stand-in for the management node: builds ErrorCodes from a code and a format.
package org.fenlario.core;

import org.fenlario.header.errorcode.ErrorCode;

public class Platform {
    public static ErrorCode err(Enum<?> code, String fmt, Object... args) {
        return new ErrorCode(code.toString(), String.format(fmt, args));
    }

    public static ErrorCode operr(String fmt, Object... args) {
        return new ErrorCode("SYS.1006", String.format(fmt, args));
    }

    public static ErrorCode argerr(String fmt, Object... args) {
        return new ErrorCode("SYS.1007", String.format(fmt, args));
    }
}
