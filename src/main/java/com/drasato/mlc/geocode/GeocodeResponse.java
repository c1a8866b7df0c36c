/*
 * Models a geocoding reply that Gson fills from JSON: a status string plus one result holding
 * address components, a name and a geometry with a location. Each @SerializedName ties a field to
 * its JSON key, so renaming a Java field changes nothing, but editing the annotation string
 * changes what gets parsed. Keys absent from the reply leave their fields null, and getResult
 * returns null when there is no result key.
 */
package com.drasato.mlc.geocode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeocodeResponse implements Serializable {

    public GeocodeResult getResult() {
        return result;
    }

    public class GeocodeResult implements Serializable {

        /**
         * Returns the same list reference as getAddress_components, so either accessor may be
         * used. The list is null when the reply has no address_components key.
         */
        public List<AddressComponent> getAddressComponents() {
            return address_components;
        }

        public List<AddressComponent> getAddress_components() {
            return address_components;
        }

        public Geometry getGeometry() {
            return geometry;
        }

        @SerializedName("address_components")
        private List<AddressComponent> address_components;

        @SerializedName("name")
        private String name;

        @SerializedName("geometry")
        private Geometry geometry;

        public class Geometry implements Serializable{

            @SerializedName("location")
            private LatLng location;

            public LatLng getLocation() {
                return location;
            }

            /**
             * Coordinates are held as strings, so a JSON number such as 35.6 is kept as its text
             * "35.6" and callers must parse it before doing arithmetic.
             */
            public class LatLng implements Serializable{

                @SerializedName("lat")
                private String lat;

                @SerializedName("lng")
                private String lng;

                public String getLat() {
                    return lat;
                }

                public String getLng() {
                    return lng;
                }

            }
        }

        public class AddressComponent implements Serializable{

            public String getLongName() {
                return long_name;
            }

            public String getLong_name() {
                return long_name;
            }

            @SerializedName("long_name")
            private String long_name;

            @SerializedName("short_name")
            private String short_name;

            public List<String> getTypes() {
                return types;
            }

            @SerializedName("types")
            private List<String> types;

        }
    }

    @SerializedName("status")
    private String status;

    @SerializedName("result")
    private GeocodeResult result;

    public String getStatus() {
        return status;
    }

}
