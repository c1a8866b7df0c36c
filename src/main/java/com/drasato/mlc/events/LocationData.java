package com.drasato.mlc.events;

/**
 * A country, state and city, as resolved from the device location or a saved address.
 */
public class LocationData {
  String country;
  String state;
  String city;

  public LocationData() {
  }

  public LocationData(String country, String state, String city) {
    this.country = country;
    this.state = state;
    this.city = city;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }
}
