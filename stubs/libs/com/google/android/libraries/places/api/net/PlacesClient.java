// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Places SDK; the served
// versions need Compose and conflict with this build): the client type only; nothing creates one.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
