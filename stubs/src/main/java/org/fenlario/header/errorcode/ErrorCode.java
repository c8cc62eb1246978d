// Stand-in for the management node: an error's code and its formatted details.
package org.fenlario.header.errorcode;

public class ErrorCode {
    private String code;
    private String details;

    public ErrorCode(String code, String details) {
        this.code = code;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return String.format("ErrorCode[code: %s, details: %s]", code, details);
    }
}
