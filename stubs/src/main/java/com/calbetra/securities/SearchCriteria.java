// Stand-in for the host's search criteria: one query by name, valor number or ISIN.
package com.calbetra.securities;

public class SearchCriteria {
    public enum SearchType { BY_NAME, BY_VALOR, BY_ISIN }

    private String query;
    private SearchType searchType = SearchType.BY_NAME;
    private boolean caseInsensitive;
    private boolean includeInactive;
    private boolean includeForeign;
    private boolean useOnlineDb;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public boolean isCaseInsensitive() {
        return caseInsensitive;
    }

    public void setCaseInsensitive(boolean caseInsensitive) {
        this.caseInsensitive = caseInsensitive;
    }

    public boolean isIncludeInactive() {
        return includeInactive;
    }

    public void setIncludeInactive(boolean includeInactive) {
        this.includeInactive = includeInactive;
    }

    public boolean isIncludeForeign() {
        return includeForeign;
    }

    public void setIncludeForeign(boolean includeForeign) {
        this.includeForeign = includeForeign;
    }

    public void setUseOnlineDb(boolean useOnlineDb) {
        this.useOnlineDb = useOnlineDb;
    }
}
