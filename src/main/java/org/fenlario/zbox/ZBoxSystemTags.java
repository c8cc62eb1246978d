/*
 * Declares one patterned system tag on ZBoxVO. Its pattern formats to "location::{hostname}", and
 * HOSTNAME_TOKEN names the token that carries the host name.
 */
package org.fenlario.zbox;

import org.fenlario.header.tag.TagDefinition;
import org.fenlario.tag.PatternedSystemTag;

@TagDefinition
public class ZBoxSystemTags {
    public static String HOSTNAME_TOKEN = "hostname";
    public static PatternedSystemTag LOCATE_HOSTNAME = new PatternedSystemTag(
            String.format("location::{%s}", HOSTNAME_TOKEN), ZBoxVO.class
    );

}
