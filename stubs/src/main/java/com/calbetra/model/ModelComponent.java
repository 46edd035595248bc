// Stand-in for the host's ModelComponent (see ModelBinding).
package com.calbetra.model;

public interface ModelComponent extends FunctionNode {
}
