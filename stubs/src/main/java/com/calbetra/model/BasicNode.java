// Stand-in for the host's BasicNode: a field or table that can hold content.
package com.calbetra.model;

import com.calbetra.context.Scope;

public interface BasicNode extends Node {
    boolean hasContent(Scope base, Scope context);
}
