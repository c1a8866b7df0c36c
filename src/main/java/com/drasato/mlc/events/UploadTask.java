/*
 * Event describing one media upload: file id, process uid, URI, file name, an int upload flag, and
 * total and uploaded byte counts. Only the process uid and the two byte counts have getters.
 */
package com.drasato.mlc.events;

public class UploadTask {

    private String mediaFileId;
    private String processUid;
    private String mediaFileUri;
    private String mediaFileName;
    private int isUploaded;
    private long totalbytes;
    /**
     * A float while the total is a long, so uploaded / total divides in float: 512f / 1024 is 0.5,
     * and a zero total gives NaN or Infinity instead of throwing.
     */
    private float uploadedbytes;
    private int number;

    public UploadTask(String mediaFileId, String processUid, String mediaFileUri, String mediaFileName, int isUploaded, long totalbytes, float uploadedbytes) {
        this.mediaFileId = mediaFileId;
        this.processUid = processUid;
        this.mediaFileUri = mediaFileUri;
        this.mediaFileName = mediaFileName;
        this.isUploaded = isUploaded;
        this.totalbytes = totalbytes;
        this.uploadedbytes = uploadedbytes;

    }

    public String getProcessUid() {
        return processUid;
    }

    public long getTotalBytes() {
        return totalbytes;
    }

    public float getUploadedBytes() {
        return uploadedbytes;
    }
}
