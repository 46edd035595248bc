// Stand-in for the drop box web service fault detail type.
package com.calbetra.dropbox.ws.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DropBoxServiceFault", propOrder = {"code", "message"})
public class DropBoxServiceFault {

    @XmlElement(required = true)
    private String code;

    @XmlElement(required = true)
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
