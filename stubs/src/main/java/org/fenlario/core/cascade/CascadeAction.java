// Stand-in for the management node's cascade: what a deletion passes from a resource to the
// resources that hang on it.
package org.fenlario.core.cascade;

public class CascadeAction {
    private String actionCode;
    private String parentIssuer;
    private Object parentIssuerContext;
    private Object rootIssuerContext;

    public CascadeAction(String actionCode, String rootIssuer, Object rootIssuerContext) {
        this.actionCode = actionCode;
        this.parentIssuer = rootIssuer;
        this.parentIssuerContext = rootIssuerContext;
        this.rootIssuerContext = rootIssuerContext;
    }

    public boolean isActionCode(String code) {
        return code.equals(actionCode);
    }

    public String getParentIssuer() {
        return parentIssuer;
    }

    public CascadeAction setParentIssuer(String parentIssuer) {
        this.parentIssuer = parentIssuer;
        return this;
    }

    public Object getParentIssuerContext() {
        return parentIssuerContext;
    }

    public CascadeAction setParentIssuerContext(Object parentIssuerContext) {
        this.parentIssuerContext = parentIssuerContext;
        return this;
    }

    public Object getRootIssuerContext() {
        return rootIssuerContext;
    }

    public CascadeAction copy() {
        return new CascadeAction(actionCode, parentIssuer, rootIssuerContext).setParentIssuerContext(parentIssuerContext);
    }
}
