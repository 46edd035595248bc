// Stand-in for the e-filing declaration web service annex list type.
package com.calbetra.efiling.ws.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubmissionAnnexes")
public class SubmissionAnnexes {

    @XmlElement(name = "annex")
    private List<Annex> annexes;

    /** The live list: what is added to it is sent. */
    public List<Annex> getAnnexes() {
        if (annexes == null) {
            annexes = new ArrayList<>();
        }
        return annexes;
    }
}
