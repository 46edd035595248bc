// Stand-in for the host's securities model fields: the field ids that the securities adapter reads and writes.
package com.calbetra.securities.model;

public interface SecuritiesModelFields {
    int getVersionId();

    String getOnlineField();

    String getSelectionField();

    String getExistingRevenueText();

    String getFlagField1();

    String getFlagField2();

    String getFlagField3();

    String getFlagField4();
}
