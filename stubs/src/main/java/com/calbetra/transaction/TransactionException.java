// Stand-in for the host's TransactionException.
package com.calbetra.transaction;

public class TransactionException extends RuntimeException {
}
