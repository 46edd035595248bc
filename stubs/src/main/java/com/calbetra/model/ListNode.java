// Stand-in for the host's ListNode (see TableNode).
package com.calbetra.model;

public interface ListNode extends TableNode {
}
