// Stand-in for the host's search result: the instruments kept, and how many matched in all.
package com.calbetra.securities;

import java.util.List;

public class SearchResult {
    private final List<Instrument> instruments;
    private final int totalCount;

    public SearchResult(List<Instrument> instruments, int totalCount) {
        this.instruments = instruments;
        this.totalCount = totalCount;
    }

    public List<Instrument> getResults() {
        return instruments;
    }

    public List<Instrument> getInstruments() {
        return instruments;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** True when matches were discarded. */
    public boolean isTruncated() {
        return totalCount > instruments.size();
    }
}
