// Stand-in for the host's ModelAccessException.
package com.calbetra.model;

public class ModelAccessException extends RuntimeException {
}
