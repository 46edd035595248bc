// Stand-in for the host's CalculationException.
package com.calbetra.calc;

public class CalculationException extends RuntimeException {
}
