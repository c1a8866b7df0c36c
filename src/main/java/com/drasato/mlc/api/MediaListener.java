/*
 * Callback receiving a media item's ids, upload percent, URI, name and string flag.
 */
package com.drasato.mlc.api;

public interface MediaListener {
    void onMediaUpdated(String mediaFileId, String processUid, int percentUploaded, String mediaFileUri, String mediaFileName, String isuploaded);
}
