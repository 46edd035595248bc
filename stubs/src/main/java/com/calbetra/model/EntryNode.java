// Stand-in for the host's EntryNode (see TableNode).
package com.calbetra.model;

public interface EntryNode extends TableNode {
}
