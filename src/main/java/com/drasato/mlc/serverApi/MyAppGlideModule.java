/*
 * Returning false tells Glide not to scan the manifest for GlideModule declarations.
 */
package com.drasato.mlc.serverApi;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule
{
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
