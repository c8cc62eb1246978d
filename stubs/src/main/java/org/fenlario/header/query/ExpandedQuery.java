// Stand-in for the management node: a join from one inventory to another, read by the node's query tools.
package org.fenlario.header.query;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExpandedQuery {
    String expandedField();

    Class<?> inventoryClass();

    String foreignKey();

    String expandedInventoryKey();
}
