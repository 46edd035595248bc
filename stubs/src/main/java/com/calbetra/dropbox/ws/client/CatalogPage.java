// Stand-in for the drop box web service catalog page type.
package com.calbetra.dropbox.ws.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CatalogPage", propOrder = {"number", "count", "catalogEntry"})
public class CatalogPage {

    /** Number of this page, from 1. */
    private int number;

    /** Number of pages. */
    private int count;

    private List<CatalogEntry> catalogEntry;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** The live list of the entries on this page. */
    public List<CatalogEntry> getCatalogEntry() {
        if (catalogEntry == null) {
            catalogEntry = new ArrayList<>();
        }
        return catalogEntry;
    }
}
