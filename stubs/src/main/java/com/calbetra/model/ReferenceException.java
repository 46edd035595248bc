// Stand-in for the host's ReferenceException.
package com.calbetra.model;

public class ReferenceException extends RuntimeException {
}
