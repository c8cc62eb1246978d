/*
 * Defines the GET query over ZBox inventories, both as a list at /zbox and for a single box at
 * /zbox/{uuid}. Results come back in APIQueryZBoxReply.
 */
package org.fenlario.zbox;

import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
	path = "/zbox",
	optionalPaths = {"/zbox/{uuid}"},
	responseClass = APIQueryZBoxReply.class,
	method = HttpMethod.GET
)
@AutoQuery(replyClass = APIQueryZBoxReply.class, inventoryClass = ZBoxInventory.class)
public class APIQueryZBoxMsg extends APIQueryMessage {

    // The example is a list of query conditions, here a single uuid equality.
    public static List<String> __example__(){
        return Collections.singletonList("uuid="+uuid());
    }
}
