// Stand-in for the host's rule error of a document.
package com.calbetra.fk.api.rules;

public class RuleException extends RuntimeException {
}
