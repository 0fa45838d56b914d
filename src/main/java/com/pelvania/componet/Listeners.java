/*
 * Declares Listener, a callback interface whose only method is onFinished.
 */
package com.pelvania.componet;

public class Listeners {
    public interface Listener{
        void onFinished();
    }
}
