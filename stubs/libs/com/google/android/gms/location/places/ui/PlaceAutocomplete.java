// Stand-in for com.google.android.gms.location.places.ui.PlaceAutocomplete (old Places API of
// play-services-places <= 16, not served by any registry). The old API's picker lives in Google Play
// services, which this build has no way to reach: IntentBuilder.build throws
// GooglePlayServicesNotAvailableException as the real one does without Play services, getPlace gives
// no place (null) and getStatus an error status.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_OVERLAY = 2;

    private PlaceAutocomplete() {
    }

    /** The place in an autocomplete result: none, since no picker can run here. */
    public static Place getPlace(Context context, Intent intent) {
        return null;
    }

    /** The status in an autocomplete result: always an error, the Places service being unreachable. */
    public static Status getStatus(Context context, Intent intent) {
        return new Status(CommonStatusCodes.ERROR, "The Places API (play-services-places) is not available");
    }

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
    }
}
