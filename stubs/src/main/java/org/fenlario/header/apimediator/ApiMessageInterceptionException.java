// Stand-in for the management node: an interceptor refuses an API message with an ErrorCode.
package org.fenlario.header.apimediator;

import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;

public class ApiMessageInterceptionException extends OperationFailureException {
    public ApiMessageInterceptionException(ErrorCode errorCode) {
        super(errorCode);
    }
}
