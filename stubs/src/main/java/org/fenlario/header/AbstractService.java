// Stand-in for the management node: the base of the node's services.
package org.fenlario.header;

public abstract class AbstractService implements Service {
}
