// Stand-in for the management node: read by its sign-in, which is not rebuilt (one admin caller).
package org.fenlario.header.identity.rbac;

public interface RBACDescription {
    String permissionName();

    void permissions();

    default PermissionBuilder permissionBuilder() {
        return new PermissionBuilder();
    }

    class PermissionBuilder {
        public PermissionBuilder adminOnlyForAll() {
            return this;
        }

        public void build() {
        }
    }
}
