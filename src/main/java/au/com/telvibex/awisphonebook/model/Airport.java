/*
 * Describes one airport record, stored in Realm under a unique ID and filled from JSON with Gson.
 * Each public getter and setter calls a matching realmGet$ or realmSet$ accessor, which here reads
 * or writes the plain field. Besides state, location and coordinates, a record carries five
 * boolean flags, an AWIS number and frequency, and a local call counter used to rank favourites.
 */
package au.com.telvibex.awisphonebook.model;

import com.google.gson.annotations.SerializedName;

import io.realm.AirportRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Airport extends RealmObject implements AirportRealmProxyInterface {
    String state;
    /**
     * Sort key for every list and one of the two fields matched by the search box.
     */
    String location;
    @PrimaryKey
    String ID;
    boolean taf;
    boolean ttf;
    boolean aws;
    boolean ceilometer;
    boolean vismeter;
    String awis_number;
    String awis_frequency;
    /**
     * Latitude and longitude in degrees, compared against the box around the current fix in the
     * nearby list.
     */
    double lat;
    @SerializedName("long")
    double longitude;
    /**
     * Zero means never called; the favourites list shows only values above zero, highest first,
     * and Updater keeps the stored value when it replaces an airport.
     */
    int numberOfCalls;

    /**
     * The public accessors go through the realmGet$ and realmSet$ methods rather than the fields,
     * so wherever a managed Realm object overrides those methods its own storage is used.
     */
    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public String getLocation() {
        return realmGet$location();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public String getID() {
        return realmGet$ID();
    }

    public void setID(String ID) {
        realmSet$ID(ID);
    }

    public boolean isTaf() {
        return realmGet$taf();
    }

    public void setTaf(boolean taf) {
        realmSet$taf(taf);
    }

    public boolean isTtf() {
        return realmGet$ttf();
    }

    public void setTtf(boolean ttf) {
        realmSet$ttf(ttf);
    }

    public boolean isAws() {
        return realmGet$aws();
    }

    public void setAws(boolean aws) {
        realmSet$aws(aws);
    }

    public boolean isCeilometer() {
        return realmGet$ceilometer();
    }

    public void setCeilometer(boolean ceilometer) {
        realmSet$ceilometer(ceilometer);
    }

    public boolean isVismeter() {
        return realmGet$vismeter();
    }

    public void setVismeter(boolean vismeter) {
        realmSet$vismeter(vismeter);
    }

    public String getAwis_number() {
        return realmGet$awis_number();
    }

    public void setAwis_number(String awis_number) {
        realmSet$awis_number(awis_number);
    }

    public String getAwis_frequency() {
        return realmGet$awis_frequency();
    }

    public void setAwis_frequency(String awis_frequency) {
        realmSet$awis_frequency(awis_frequency);
    }

    public double getLat() {
        return realmGet$lat();
    }

    public void setLat(double lat) {
        realmSet$lat(lat);
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public int getNumberOfCalls() {
        return realmGet$numberOfCalls();
    }

    public void setNumberOfCalls(int numberOfCalls) {
        realmSet$numberOfCalls(numberOfCalls);
    }

    /**
     * On an unmanaged object these return the fields directly, as for the downloaded airports
     * Updater handles before copying them into Realm.
     */
    @Override
    public String realmGet$ID() {
        return ID;
    }

    @Override
    public String realmGet$awis_frequency() {
        return awis_frequency;
    }

    @Override
    public String realmGet$awis_number() {
        return awis_number;
    }

    @Override
    public boolean realmGet$aws() {
        return aws;
    }

    @Override
    public boolean realmGet$ceilometer() {
        return ceilometer;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public int realmGet$numberOfCalls() {
        return numberOfCalls;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public boolean realmGet$taf() {
        return taf;
    }

    @Override
    public boolean realmGet$ttf() {
        return ttf;
    }

    @Override
    public boolean realmGet$vismeter() {
        return vismeter;
    }

    /**
     * On an unmanaged object a setter changes only this copy; the Realm sees the value once the
     * object is copied in.
     */
    @Override
    public void realmSet$ID(String ID) {
        this.ID = ID;
    }

    @Override
    public void realmSet$awis_frequency(String awis_frequency) {
        this.awis_frequency = awis_frequency;
    }

    @Override
    public void realmSet$awis_number(String awis_number) {
        this.awis_number = awis_number;
    }

    @Override
    public void realmSet$aws(boolean aws) {
        this.aws = aws;
    }

    @Override
    public void realmSet$ceilometer(boolean ceilometer) {
        this.ceilometer = ceilometer;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$numberOfCalls(int numberOfCalls) {
        this.numberOfCalls = numberOfCalls;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$taf(boolean taf) {
        this.taf = taf;
    }

    @Override
    public void realmSet$ttf(boolean ttf) {
        this.ttf = ttf;
    }

    @Override
    public void realmSet$vismeter(boolean vismeter) {
        this.vismeter = vismeter;
    }
}
