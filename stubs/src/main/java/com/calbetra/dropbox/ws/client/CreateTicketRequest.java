// Stand-in for the drop box web service ticket request type.
package com.calbetra.dropbox.ws.client;

import javax.xml.bind.annotation.XmlType;

/** Carries nothing: a ticket is asked for without arguments. */
@XmlType(name = "CreateTicketRequest")
public class CreateTicketRequest {
}
