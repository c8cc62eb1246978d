/*
 * Registers the zbox permission for role-based access control and places the SDK classes in the
 * org.fenlario.sdk.zbox package.
 */
package org.fenlario.zbox;

import org.fenlario.header.identity.rbac.RBACDescription;
import org.fenlario.header.rest.SDKPackage;

@SDKPackage(
        packageName = "org.fenlario.sdk.zbox"
)
public class RBACInfo implements RBACDescription {
    @Override
    public String permissionName() {
        return "zbox";
    }

    @Override
    public void permissions() {
        // Every zbox API is restricted to admins.
        permissionBuilder()
                .adminOnlyForAll()
                .build();
    }
}
