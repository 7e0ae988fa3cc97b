/*
 * Holds an address as city, county and area strings, which can be set through a constructor or
 * directly through the public fields.
 */
package com.talrira.meigongmeijiang.domain;

public class AddressInfo {
    public String city;
    public String county;
    public String area;

    /**
     * Leaves all three fields null until they are assigned directly.
     */
    public AddressInfo() {
    }

    public AddressInfo(String county, String area) {
        this.city = city;
        this.county = county;
        this.area = area;
    }

    public AddressInfo(String city, String county, String area) {
        this.city = city;
        this.county = county;
        this.area = area;
    }

    @Override
    public String toString() {
        return "AddressInfo{" +
                "sigleList='" + city + '\'' +
                ", county='" + county + '\'' +
                ", area='" + area + '\'' +
                '}';
    }
}
