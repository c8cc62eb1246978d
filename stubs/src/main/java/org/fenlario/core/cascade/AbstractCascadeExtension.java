// Stand-in for the management node's cascade: a module's part in the deletion of the resources
// named by its edge names.
package org.fenlario.core.cascade;

import java.util.List;

import org.fenlario.header.core.Completion;

public abstract class AbstractCascadeExtension {
    public abstract void asyncCascade(CascadeAction action, Completion completion);

    public abstract List<String> getEdgeNames();

    public abstract String getCascadeResourceName();

    public abstract CascadeAction createActionForChildResource(CascadeAction action);
}
