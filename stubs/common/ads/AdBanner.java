package common.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad network's banner view: an empty strip that takes the banner's place and
 * answers its life-cycle calls. No ad is fetched or shown.
 */
public class AdBanner extends FrameLayout {
    public AdBanner(Context context) {
        super(context);
    }

    public AdBanner(Context context, int type, boolean enabled) {
        this(context);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void reset() {
    }

    public void destroy() {
    }
}
