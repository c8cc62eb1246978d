/*
 * Holds the zbox service id and the scheme prefix for zbox paths.
 */
package org.fenlario.zbox;

public class ZBoxConstants {

    public static String SERVICE_ID = "zbox";
    public static String SCHEMA = "zbox://";
}
