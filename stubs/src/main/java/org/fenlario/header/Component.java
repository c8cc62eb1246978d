// Stand-in for the management node: a bean the node starts after building its context.
package org.fenlario.header;

public interface Component {
    boolean start();

    boolean stop();
}
