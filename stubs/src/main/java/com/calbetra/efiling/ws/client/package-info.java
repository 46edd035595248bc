// Stand-in for the schema namespace of the e-filing declaration web service client types.
@XmlSchema(namespace = "http://www.information-factory.com/efiling/ws/declaration",
        elementFormDefault = XmlNsForm.QUALIFIED)
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
