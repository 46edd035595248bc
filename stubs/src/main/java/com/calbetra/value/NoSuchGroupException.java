// Stand-in for the host's NoSuchGroupException: a value group that a value base doesn't hold.
package com.calbetra.value;

public class NoSuchGroupException extends RuntimeException {
}
