// Stand-in for the management node's utilities: a size unit in bytes.
package org.fenlario.utils.data;

public enum SizeUnit {
    TERABYTE(1L << 40);

    private final long bytes;

    SizeUnit(long bytes) {
        this.bytes = bytes;
    }

    public long toByte(long size) {
        return size * bytes;
    }
}
