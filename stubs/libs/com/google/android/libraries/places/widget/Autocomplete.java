// Stand-in for com.google.android.libraries.places.widget.Autocomplete (Places SDK; the served versions
// need Compose and conflict with this build): reads the status out of an autocomplete result Intent.
package com.google.android.libraries.places.widget;

import android.content.Intent;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class Autocomplete {
    /** Extra under which an autocomplete result carries its Status. */
    public static final String EXTRA_STATUS = "places/status";

    private Autocomplete() {
    }

    /** The Status the result carries, or an error status when it carries none. */
    public static Status getStatusFromIntent(Intent intent) {
        Status status = intent != null ? intent.getParcelableExtra(EXTRA_STATUS) : null;
        return status != null ? status : new Status(CommonStatusCodes.ERROR, "The Places SDK is not available");
    }
}
