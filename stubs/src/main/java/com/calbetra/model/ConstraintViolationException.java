// Stand-in for the host's ConstraintViolationException.
package com.calbetra.model;

public class ConstraintViolationException extends RuntimeException {
}
