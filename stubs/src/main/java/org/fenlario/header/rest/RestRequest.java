// Stand-in for the management node: the REST path and method that carry an API message.
package org.fenlario.header.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.http.HttpMethod;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestRequest {
    String path();

    String[] optionalPaths() default {};

    Class<?> responseClass();

    HttpMethod method();

    // set: the body is {"<action>":{...}}
    boolean isAction() default false;

    // the body field that holds the message's fields
    String parameterName() default "";
}
