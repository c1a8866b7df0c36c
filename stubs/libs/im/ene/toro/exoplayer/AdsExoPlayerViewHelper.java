// Stand-in for im.ene.toro.exoplayer.AdsExoPlayerViewHelper (Toro 3 ExoPlayer extension, not served by
// any registry): plays the content like ExoPlayerViewHelper. Ads are not played: the IMA extension is
// not served either, and its stand-in loader has no ads to give, so the content plays on its own, as
// it does when an ad request fails.
package im.ene.toro.exoplayer;

import android.net.Uri;
import android.view.ViewGroup;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import im.ene.toro.ToroPlayer;

public class AdsExoPlayerViewHelper extends ExoPlayerViewHelper {
    private final AdsLoader adsLoader;
    private final ViewGroup adContainer;

    public AdsExoPlayerViewHelper(ToroPlayer player, Uri uri, String fileExt, AdsLoader adsLoader,
            ViewGroup adContainer) {
        super(player, uri);
        this.adsLoader = adsLoader;
        this.adContainer = adContainer;
    }
}
