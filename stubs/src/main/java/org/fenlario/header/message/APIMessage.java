// Stand-in for the management node: a message that comes in through the API.
package org.fenlario.header.message;

public abstract class APIMessage extends NeedReplyMessage {
}
