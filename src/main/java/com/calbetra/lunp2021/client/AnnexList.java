package com.calbetra.lunp2021.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Collects annex documents in insertion order, silently skipping nulls.
 */
public class AnnexList {
	
	private final List<AnnexDocument> annexes = new ArrayList<AnnexDocument>();
	
	public AnnexList(AnnexDocument... annexes) {
		addAll(annexes);
	}
	
	public AnnexList(Iterable<AnnexDocument> annexes) {
		addAll(annexes);
	}
	
    /**
     * Adds a document
     *
     * @param doc
     *            Document to be added
     */
    public final void add(final AnnexDocument doc) {
    	// Null entries are ignored rather than rejected, so the list never contains null.
    	if (doc != null) {
    		annexes.add(doc);
    	}
    }

    /**
     * Adds all given docs to the list.
     *
     * @param docs
     *            List of documents to be added
     */
    public final void addAll(final AnnexDocument... docs) {
    	// A null varargs array counts as no documents.
    	addAll(docs == null ? Collections.emptyList() : Arrays.asList(docs));
    }

    /**
     * Adds all given docs to the list.
     *
     * @param docs
     *            List of documents to be added
     */
    public final void addAll(final Iterable<AnnexDocument> docs) {
        if (docs == null) {
            return;
        }
        for (AnnexDocument doc : docs) {
        	add(doc);
        }
    }

    /**
     * Provides all documents added so far.
     *
     * @return Attachments
     */
    public final List<AnnexDocument> getAnnexes() {
        // Read-only view of the live list, so documents added later show through it.
        return Collections.unmodifiableList(annexes);
    }
}
