/*
 * Gives every NetworkChangeListener callback an empty body, so a subclass overrides only the
 * events it handles and the rest are dropped silently.
 */
package com.pelvania.networklib;

import android.content.Intent;

/**
 * Empty NetworkChangeListener: override only the callbacks needed.
 */
public abstract class NetworkChangeAdapter implements NetworkChangeListener {

    /**
     * NetworkMonitor passes its last network-state broadcast as stateIntent, which is null until
     * one has arrived.
     */
    @Override
    public void onWifiDisabled(Intent intent, Intent stateIntent) {
    }

    @Override
    public void onWifiEnabled(Intent intent, Intent stateIntent) {
    }

    @Override
    public void onWifiEnabling(Intent intent, Intent stateIntent) {
    }

    @Override
    public void onAuthenticating(Intent intent, Intent stateIntent) {
    }

    @Override
    public void onObtainingIp(Intent intent, Intent stateIntent) {
    }

    @Override
    public void onOnline(Intent intent, Intent stateIntent) {
    }

    @Override
    public void onOffline(Intent intent, Intent stateIntent) {
    }

    @Override
    public void onOnlineChecking(Intent intent, Intent stateIntent) {
    }

    @Override
    public void onDisconnecting(Intent intent, Intent stateIntent) {
    }

    /**
     * NetworkMonitor calls this only for a network-state broadcast, passing that same broadcast as
     * both arguments.
     */
    @Override
    public void onDisconnected(Intent intent, Intent stateIntent) {
    }

    @Override
    public void onOtherStateEvent(Intent intent, Intent stateIntent) {
    }

    @Override
    public void onOtherNetworkEvent(Intent intent, Intent stateIntent) {
    }

    @Override
    public void onOtherConnectEvent(Intent intent, Intent stateIntent) {
    }
}
