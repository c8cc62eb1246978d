// Stand-in for the management node: a query the API mediator answers itself from the inventory's table.
package org.fenlario.header.query;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoQuery {
    Class<?> replyClass();

    Class<?> inventoryClass();
}
