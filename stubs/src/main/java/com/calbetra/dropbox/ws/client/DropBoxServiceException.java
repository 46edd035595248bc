// Stand-in for the drop box web service fault.
package com.calbetra.dropbox.ws.client;

import javax.xml.ws.WebFault;

@WebFault(name = "dropBoxServiceFault", targetNamespace = DropBox.NAMESPACE)
public class DropBoxServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    private final DropBoxServiceFault faultInfo;

    public DropBoxServiceException(String message, DropBoxServiceFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public DropBoxServiceFault getFaultInfo() {
        return faultInfo;
    }
}
