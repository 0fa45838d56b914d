/*
 * Serializable holder for one feedback submission: the message, its type, and device and app
 * details. FeedbackActivity fills it in a single pass through the setters and reads most values
 * back through the getters to build its email body. udid, type and message have setters only, so
 * nothing shown here reads them back.
 */
package com.pelvania.rateusandfeedback.activity;

import java.io.Serializable;

/**
 * 反馈实体信息
 */
public class FeedbackEntity implements Serializable{
    private String udid;
    /**
     * Values set by FeedbackActivity: 0 for none, 1 for question, 2 for suggestion.
     */
    private int type;
    private String message;
    private int versionCode;
    /**
     * Backs getVersionName and setVersionName despite its spelling.
     */
    private String vertionName;
    private String phoneModel;
    private String product;
    private String romId;
    private String board;
    /**
     * Holds whatever string the resolution helper returns; no format is enforced here.
     */
    private String resolution;
    /**
     * Display density factor from DisplayMetrics, for example 2.0 on a 320 dpi screen.
     */
    private float density;
    private String packageName;
    private String androidVersion;
    /**
     * In megabytes, as converted from bytes by FeedbackActivity; freeMemSize uses the same unit.
     */
    private float totalMemory;
    private float freeMemSize;
    private String country;
    /**
     * Long display name of the default time zone, not an id.
     */
    private String timeZone;
    /**
     * Backs getRomManufacturer and setRomManufacturer, filled from Build.MANUFACTURER.
     */
    private String romManuFacturer;
    public String getRomManufacturer() {
        return romManuFacturer;
    }
    public void setRomManufacturer(String romManuFacturer) {
        this.romManuFacturer = romManuFacturer;
    }
    public void setUdid(String udid) {
        this.udid = udid;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public int getVersionCode() {
        return versionCode;
    }
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    public String getVersionName() {
        return vertionName;
    }
    public void setVersionName(String vertionName) {
        this.vertionName = vertionName;
    }
    public String getPhoneModel() {
        return phoneModel;
    }
    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }
    public String getProduct() {
        return product;
    }
    public void setProduct(String product) {
        this.product = product;
    }
    public String getRomId() {
        return romId;
    }
    public void setRomId(String romId) {
        this.romId = romId;
    }
    public String getBoard() {
        return board;
    }
    public void setBoard(String board) {
        this.board = board;
    }
    public String getResolution() {
        return resolution;
    }
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
    public float getDensity() {
        return density;
    }
    public void setDensity(float density) {
        this.density = density;
    }
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public String getAndroidVersion() {
        return androidVersion;
    }
    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }
    public float getTotalMemory() {
        return totalMemory;
    }
    public void setTotalMemory(float totalMemory) {
        this.totalMemory = totalMemory;
    }
    public float getFreeMemSize() {
        return freeMemSize;
    }
    public void setFreeMemSize(float freeMemSize) {
        this.freeMemSize = freeMemSize;
    }
    public String getCountry() {
        return country;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public String getTimeZone() {
        return timeZone;
    }
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
