/*
 * Pairs a result value with the exception, if any, raised while producing it.
 */
package com.hs.extra.models;

public class DataWrapper<DataType> {
    private DataType data;
    private Exception ex;

    public DataWrapper(DataType d, Exception e) {
        data = d;
        ex = e;
    }

    public DataType getData() {
        return data;
    }

    public Exception getException() {
        return ex;
    }

    /**
     * Success depends only on the exception being null; data may still be null when this returns
     * true.
     */
    public boolean succeeds() {
        return ex == null;
    }
}
