// Stand-in for the host's NodeException.
package com.calbetra.model;

public class NodeException extends RuntimeException {
}
