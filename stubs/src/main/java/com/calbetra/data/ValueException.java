// Stand-in for the host's ValueException.
package com.calbetra.data;

public class ValueException extends RuntimeException {
}
