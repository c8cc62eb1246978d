// Stand-in for the management node: what is answered when the work that holds it fails.
package org.fenlario.header.core;

public interface AsyncBackup {
}
