// Stand-in for the node's USB device module: called after a host's USB devices were synced.
package org.fenlario.usbDevice;

public interface SyncUsbDeviceExtensionPoint {
    void afterSyncUsbDevice(String hostUuid);
}
