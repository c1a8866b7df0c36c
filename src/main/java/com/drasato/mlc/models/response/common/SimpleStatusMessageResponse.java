package com.drasato.mlc.models.response.common;

import com.drasato.mlc.match2.MatchPromo;

/**
 * {status, message} reply of the profile edit and photo uploads; the cover upload also returns the
 * new cover_image URL and the profile photo upload the new image URL.
 * The same replies are read as MatchPromo elsewhere (NewProfileActivityKotlin, ProfilePicUploadFragment,
 * MyEditProfile), so this extends it and inherits status, message, cover_image and image from it.
 */
public class SimpleStatusMessageResponse extends MatchPromo {
}
