package com.pelvania.spy.manager;

/**
 * A server reply: only its result field is read.
 */
public class BaseResponseData {

    private String result;

    public String getResult() {
        return result;
    }
}
