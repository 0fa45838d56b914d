package com.pelvania.utils;

public class ResultUtils {

    public static final String SUCCESS = "success";

    /**
     * A server result counts as a success when it reads "success", in any case.
     */
    public static boolean isSuccess(String result) {
        return SUCCESS.equalsIgnoreCase(result);
    }
}
