package com.calbetra.lunp2021.client;

/**
 * Operation result
 *
 * @param <T>
 *            Result content type
 */
public class Result<T> {

        /** Result content */
        private T value = null;

        /** Construction */
        Result(T result) {
            // Stores the content unchanged; null is accepted.
            value = result;
        }

        /** Result content */
        public T getValue() {
            return value;
        }
}
