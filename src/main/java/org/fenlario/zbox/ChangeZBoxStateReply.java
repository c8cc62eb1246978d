/*
 * Defines the reply to ChangeZBoxStateMsg, carrying no fields of its own.
 */
package org.fenlario.zbox;

import org.fenlario.header.message.MessageReply;

public class ChangeZBoxStateReply extends MessageReply {
}
