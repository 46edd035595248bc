// Stand-in for the e-filing declaration web service access info type.
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubmissionAccessInfo", propOrder = {"taxYear", "taxPayerIdentifier", "accessCode", "communityCode"})
public class SubmissionAccessInfo {

    private int taxYear;

    @XmlElement(required = true)
    private String taxPayerIdentifier;

    @XmlElement(required = true)
    private String accessCode;

    @XmlElement(required = true)
    private String communityCode;

    public int getTaxYear() {
        return taxYear;
    }

    public void setTaxYear(int taxYear) {
        this.taxYear = taxYear;
    }

    public String getTaxPayerIdentifier() {
        return taxPayerIdentifier;
    }

    public void setTaxPayerIdentifier(String taxPayerIdentifier) {
        this.taxPayerIdentifier = taxPayerIdentifier;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getCommunityCode() {
        return communityCode;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }
}
