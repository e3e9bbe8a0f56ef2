/*
 * Declares a getter and setter pair for each of thirteen airport fields: ID, location, state, AWIS
 * frequency and number as strings, five boolean flags, lat and longitude as doubles, and an int
 * call count.
 */
package io.realm;

public interface AirportRealmProxyInterface {
    public String realmGet$ID();
    public String realmGet$location();
    public String realmGet$state();
    public String realmGet$awis_frequency();
    public String realmGet$awis_number();
    public boolean realmGet$ceilometer();
    public boolean realmGet$vismeter();
    public boolean realmGet$ttf();
    public boolean realmGet$taf();
    public boolean realmGet$aws();
    /**
     * The position is read as two doubles, lat and longitude.
     */
    public double realmGet$lat();
    public double realmGet$longitude();
    public int realmGet$numberOfCalls();
    /**
     * Each setter matches one getter above, taking a value of the same type.
     */
    public void realmSet$ID(String value);
    public void realmSet$location(String value);
    public void realmSet$state(String value);
    public void realmSet$awis_frequency(String value);
    public void realmSet$awis_number(String value);
    public void realmSet$ceilometer(boolean value);
    public void realmSet$vismeter(boolean value);
    public void realmSet$ttf(boolean value);
    public void realmSet$taf(boolean value);
    public void realmSet$aws(boolean value);
    public void realmSet$lat(double value);
    public void realmSet$longitude(double value);
    public void realmSet$numberOfCalls(int value);
}
