// Stand-in for com.google.android.gms.location.places.Place (old Places API of play-services-places
// <= 16, not served by any registry): a picked place.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    String getId();

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
