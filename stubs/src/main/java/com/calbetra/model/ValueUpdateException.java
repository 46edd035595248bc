// Stand-in for the host's ValueUpdateException.
package com.calbetra.model;

public class ValueUpdateException extends RuntimeException {
}
