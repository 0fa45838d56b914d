/*
 * A serializable record of one feedback message and the device details sent with it. It holds the
 * identifier, type, text, app version, hardware and ROM fields, screen, Android version, memory,
 * country and time zone. Callers fill it through setters: the identifier, type and message have
 * only setters, and the other fields have getter and setter pairs. Some accessor names differ from
 * the field spellings they wrap, as with the version name and ROM manufacturer. Java serialization
 * uses the field spellings, not the accessor names.
 */
package com.pelvania.spy.model;

import java.io.Serializable;

public class FeedbackEntity implements Serializable
{
    private String udid;
    private int type;
    private String message;
    private int versionCode;
    /**
     * Read and written through getVersionName and setVersionName, whose spelling differs from this
     * field's.
     */
    private String vertionName;
    private String phoneModel;
    private String product;
    /**
     * Read and written through getRomManufacturer and setRomManufacturer. Renaming this field
     * would change the serialized form.
     */
    private String romManuFacturer;
    private String romId;
    private String board;
    /**
     * Kept as a single string, so the caller chooses how width and height are formatted.
     */
    private String resolution;
    private float density;
    private String androidVersion;
    private String packageName;
    /**
     * Total and free memory in megabytes.
     */
    private float totalMemory;
    /**
     * Float like totalMemory, so fractional sizes are kept rather than rounded.
     */
    private float freeMemSize;

    private String country;
    private String timeZone;

    public String getRomManufacturer() {
        return romManuFacturer;
    }

    public void setRomManufacturer(String romManuFacturer) {
        this.romManuFacturer = romManuFacturer;
    }

    public void setUdid(String udid)
    {
        this.udid = udid;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setMessage(String message)
    {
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
