// Stand-in for the host's 2021 securities model fields: the ids of the search form, its result table and the search state.
package com.calbetra.ictax2021;

import com.calbetra.securities.model.SecuritiesModel;
import com.calbetra.securities.model.SecuritiesModelFields;

public class IctaxModelFields implements SecuritiesModelFields, SecuritiesModel {
    /** The id of the 2021 securities database version. */
    public static final int VERSION_ID = 2021;

    @Override
    public int getVersionId() {
        return VERSION_ID;
    }

    @Override
    public String getOnlineField() {
        return onlineId();
    }

    @Override
    public String getSelectionField() {
        return "securitiesSearchSelection";
    }

    @Override
    public String getExistingRevenueText() {
        return "securitiesSearchRevenueText";
    }

    @Override
    public String getFlagField1() {
        return "securitiesSearchFlag1";
    }

    @Override
    public String getFlagField2() {
        return "securitiesSearchFlag2";
    }

    @Override
    public String getFlagField3() {
        return "securitiesSearchFlag3";
    }

    @Override
    public String getFlagField4() {
        return "securitiesSearchFlag4";
    }

    @Override
    public String onlineId() {
        return "securitiesSearchOnline";
    }

    @Override
    public String institutionSearchId() {
        return "securitiesSearchInstitution";
    }

    @Override
    public String sharesId() {
        return "securitiesSearchShares";
    }

    @Override
    public String bondsId() {
        return "securitiesSearchBonds";
    }

    @Override
    public String fundsId() {
        return "securitiesSearchFunds";
    }

    @Override
    public String othersId() {
        return "securitiesSearchOthers";
    }

    @Override
    public String exactMatchId() {
        return "securitiesSearchExactMatch";
    }

    @Override
    public String searchTextId() {
        return "securitiesSearchText";
    }

    @Override
    public String valorNumberId() {
        return "securitiesSearchValorNumber";
    }

    @Override
    public String isinId() {
        return "securitiesSearchIsin";
    }

    @Override
    public String offlineSearchId() {
        return "securitiesSearchOffline";
    }

    @Override
    public String resultListId() {
        return "securitiesSearchResults";
    }

    @Override
    public String resultIdColumnId() {
        return "securitiesSearchResultId";
    }

    @Override
    public String resultValorNumberColumnId() {
        return "securitiesSearchResultValorNumber";
    }

    @Override
    public String resultNameColumnId() {
        return "securitiesSearchResultName";
    }

    @Override
    public String resultCurrencyColumnId() {
        return "securitiesSearchResultCurrency";
    }

    @Override
    public String resultNominalAmountColumnId() {
        return "securitiesSearchResultNominalAmount";
    }
}
