// Stand-in for the drop box web service catalog response type.
package com.calbetra.dropbox.ws.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetCatalogResponse")
public class GetCatalogResponse {

    @XmlElement(required = true)
    private CatalogPage page;

    public CatalogPage getPage() {
        return page;
    }

    public void setPage(CatalogPage page) {
        this.page = page;
    }
}
