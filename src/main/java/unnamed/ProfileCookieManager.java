/*
 * Returns the cookie manager of one WebView profile through the support-library boundary
 * interface. It throws the exception from FeatureFlags.unsupported() whenever the runtime reports
 * MULTI_PROFILE as unsupported.
 */
package unnamed;

import android.webkit.CookieManager;

import androidx.webkit.internal.WebViewFeatureInternal;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

public final class ProfileCookieManager {
    public final ProfileBoundaryInterface mBoundaryInterface;

    public ProfileCookieManager(ProfileBoundaryInterface boundaryInterface) {
        this.mBoundaryInterface = boundaryInterface;
    }

    public final CookieManager getCookieManager() {
        if (!WebViewFeatureInternal.MULTI_PROFILE.isSupported()) {
            throw FeatureFlags.unsupported();
        }
        return this.mBoundaryInterface.getCookieManager();
    }
}
