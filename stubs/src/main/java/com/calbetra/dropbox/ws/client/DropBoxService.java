// Stand-in for the drop box web service client service class.
package com.calbetra.dropbox.ws.client;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "DropBoxService", targetNamespace = DropBox.NAMESPACE)
public class DropBoxService extends Service {

    public DropBoxService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "DropBoxServicePort")
    public DropBox getDropBoxServicePort() {
        return getPort(new QName(DropBox.NAMESPACE, "DropBoxServicePort"), DropBox.class);
    }
}
