// Stand-in for the host's ModelUpdateException.
package com.calbetra.model;

public class ModelUpdateException extends RuntimeException {
}
