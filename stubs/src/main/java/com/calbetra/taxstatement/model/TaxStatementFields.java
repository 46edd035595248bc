// Stand-in for the host's tax statement field keys of a declaration model; a null key is not mapped.
package com.calbetra.taxstatement.model;

public interface TaxStatementFields extends TaxStatementModelAdapter {
    String getTotalTaxValueKey();

    String getTotalGrossRevenueAKey();

    String getTotalGrossRevenueBKey();

    String getTotalWithHoldingTaxClaimKey();

    String getInstitutionNameKey();

    String getLiabilitiesDetailDescriptionKey();

    String getLiabilitiesDetailLiabilityKey();

    String getLiabilitiesDetailInterestKey();

    String getSecurityListNameAlt();

    String getUnmappedColumnD();

    String getUnmappedColumnDAlt();

    String getUnmappedColumnE();

    String getUnmappedColumnF();

    String getUnmappedColumnG();

    String getUnassignedStatementKey1();

    String getUnassignedStatementKey2();

    String getUnassignedStatementKey3();

    String getUnassignedStatementKey4();

    String getUnassignedStatementKey5();

    String getUnassignedStatementKey6();

    String getUnassignedStatementKey7();

    String getUnassignedStatementKey8();

    String getUnassignedStatementKey9();

    String getUnassignedStatementKey10();

    String getUnassignedStatementKey11();

    String getUnassignedStatementKey12();

    String getUnassignedStatementKey13();

    String getUnassignedStatementKey14();

    String getUnassignedStatementKey15();
}
