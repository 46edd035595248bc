package com.calbetra.lunp2021.client;

/**
 * Describes an attached annex document.
 */
public class AnnexDocument  {
	
    /** Document name */
    private String name = null;

    /** Content */
    private byte[] content = null;

    /** Document type */
    private String type = null;

    /**
     * Constructor
     *
     * @param name
     *            Name
     * @param content
     *            Content
     * @param type
     *            Type
     */
    public AnnexDocument(final String name, final byte[] content, final String type) {
        // Blank values (whitespace only) count as missing, the same as null. An empty content
        // array is also rejected.
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("Document name not specified");
        } else if (content == null || content.length == 0) {
            throw new IllegalArgumentException("No content");
        } else if (type == null || type.trim().isEmpty()) {
            throw new IllegalArgumentException("Type not specified");
        }

        this.name = name;
        // The array is stored and returned by reference, with no copy.
        this.content = content;
        this.type = type;
    }

    /**
     * Name
     *
     * @return Name of the document
     */
    public String getName() {
        return name;
    }

    /**
     * Content
     *
     * @return Content
     */
    public final byte[] getContent() {
        return content;
    }

    /**
     * Type of the document
     *
     * @return Type of the document
     */
    public final String getType() {
        return type;
    }
}
