package com.pelvania.networklib;

/**
 * Outcome of NetworkMonitor.connect.
 */
public class WiFiConnectResult {

    public enum Result {
        /**
         * the requested network is connected
         */
        SUCCESS,
        /**
         * the attempt was made and did not connect
         */
        FAILED,
        /**
         * no attempt could be made
         */
        ERROR
    }

    public enum Reason {
        /**
         * connected
         */
        NONE,
        /**
         * no request, or no SSID in it
         */
        INVALID_REQUEST,
        /**
         * no configuration could be made, added or enabled for the network
         */
        CONFIG_ERROR,
        /**
         * the system reported an authentication error (wrong password)
         */
        AUTHENTICATE_ERROR,
        /**
         * not connected within the time-out
         */
        TIMEOUT,
        /**
         * a newer connect request took over
         */
        CANCELED
    }

    private final Result result;
    private final Reason reason;

    public WiFiConnectResult(Result result, Reason reason) {
        this.result = result;
        this.reason = reason;
    }

    public Result getResult() {
        return result;
    }

    public Reason getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return result + "(" + reason + ")";
    }
}
