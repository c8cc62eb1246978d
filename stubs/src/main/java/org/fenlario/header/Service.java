// Stand-in for the management node: a bean the bus hands the messages of its service id.
package org.fenlario.header;

import org.fenlario.header.message.Message;

public interface Service extends Component {
    String getId();

    void handleMessage(Message msg);
}
