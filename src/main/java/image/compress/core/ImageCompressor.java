package image.compress.core;

import android.content.Context;

import id.zelory.compressor.Compressor;

/** Compresses image files (compressToFile(File)); the id.zelory Compressor. */
public class ImageCompressor extends Compressor {

    public ImageCompressor(Context context) {
        super(context);
    }
}
