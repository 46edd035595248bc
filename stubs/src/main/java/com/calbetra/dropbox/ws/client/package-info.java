// Stand-in for the schema namespace of the drop box web service client types.
@XmlSchema(namespace = "http://www.provider.example/drop-box/soap", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calbetra.dropbox.ws.client;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
