/*
 * Generic single-method consumer that receives one value of type T.
 */
package com.pelvania.wifilist;

public interface Callback<T> {
    void accept(T t);
}
