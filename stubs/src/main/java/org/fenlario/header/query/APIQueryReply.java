// Stand-in for the management node: the answer to a query.
package org.fenlario.header.query;

import org.fenlario.header.message.MessageReply;

public class APIQueryReply extends MessageReply {
}
