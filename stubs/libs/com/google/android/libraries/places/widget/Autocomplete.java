// Stand-in for com.google.android.libraries.places.widget.Autocomplete (Places SDK; the served versions
// need Compose and conflict with this build): the status of an autocomplete result.
package com.google.android.libraries.places.widget;

import android.content.Intent;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class Autocomplete {
    private Autocomplete() {
    }

    /** The status of an autocomplete result: always an error, no autocomplete screen being able to run here. */
    public static Status getStatusFromIntent(Intent intent) {
        return new Status(CommonStatusCodes.ERROR, "The Places SDK is not available");
    }
}
