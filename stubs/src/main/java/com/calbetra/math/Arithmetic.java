// Stand-in for the host's number arithmetic; math.Numbers and numbers.Numbers are the same helper. Null counts as no value.
package com.calbetra.math;

public class Arithmetic {
    protected Arithmetic() {
    }

    /** The sum; a null operand is skipped, so add(null, null) is null. */
    public static Number add(Object a, Object b) {
        if (a == null || b == null) {
            return (Number) (a == null ? b : a);
        }
        return integral(a, b) ? (Number) (toLong(a) + toLong(b)) : (Number) (toDouble(a) + toDouble(b));
    }

    public static Number subtract(Object a, Object b) {
        if (a == null || b == null) {
            return null;
        }
        return integral(a, b) ? (Number) (toLong(a) - toLong(b)) : (Number) (toDouble(a) - toDouble(b));
    }

    public static Number multiply(Object a, Object b) {
        if (a == null || b == null) {
            return null;
        }
        return integral(a, b) ? (Number) (toLong(a) * toLong(b)) : (Number) (toDouble(a) * toDouble(b));
    }

    public static Number divide(Object a, Object b) {
        if (a == null || b == null || toDouble(b) == 0) {
            return null;
        }
        return toDouble(a) / toDouble(b);
    }

    private static boolean integral(Object a, Object b) {
        return isIntegral(a) && isIntegral(b);
    }

    private static boolean isIntegral(Object value) {
        return value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte;
    }

    private static long toLong(Object value) {
        return ((Number) value).longValue();
    }

    private static double toDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
    }
}
