/*
 * Error codes rendered as "zbox." plus a number, e.g. WAIT_ZBOX_ATTACH gives "zbox.1000".
 */
package org.fenlario.zbox;

public enum ZBoxErrors {
    WAIT_ZBOX_ATTACH(1000),
    VM_MIGRAETED(1001);
    private String code;

    ZBoxErrors(int errorCode) {
        code = String.format("zbox.%s", errorCode);
    }

    @Override
    public String toString() {
        return this.code;
    }
}
