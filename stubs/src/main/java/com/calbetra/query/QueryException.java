// Stand-in for the host's QueryException.
package com.calbetra.query;

public class QueryException extends RuntimeException {
}
