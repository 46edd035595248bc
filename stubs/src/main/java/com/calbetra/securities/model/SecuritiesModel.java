// Stand-in for the host's securities search model: the field ids of the search form and its result table.
package com.calbetra.securities.model;

public interface SecuritiesModel {
    String onlineId();

    String institutionSearchId();

    String sharesId();

    String bondsId();

    String fundsId();

    String othersId();

    String exactMatchId();

    String searchTextId();

    String valorNumberId();

    String isinId();

    String offlineSearchId();

    String resultListId();

    String resultIdColumnId();

    String resultValorNumberColumnId();

    String resultNameColumnId();

    String resultCurrencyColumnId();

    String resultNominalAmountColumnId();
}
