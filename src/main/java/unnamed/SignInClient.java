/*
 * Sign-in client built on GmsClientBase and configured from a SubmenuDialogBinding. The
 * constructor passes a fixed integer and the settings to the base class, always marks sign-in as
 * required and reads a session id from the settings' fifth slot. getServiceRequestExtraArgs then
 * adds the settings' third slot to the caller's bundle as the real client package whenever it
 * differs from this app's own package name.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public final class SignInClient extends GmsClientBase {

    public final boolean signInRequired;
    public final SubmenuDialogBinding clientSettings;
    public final Bundle extraArgs;
    public final Integer sessionId;

    public SignInClient(Context context, Looper looper, SubmenuDialogBinding clientSettings, Bundle extraArgs, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener listener) {
        super(context, looper, 44, clientSettings, callbacks, listener);
        this.signInRequired = true;
        this.clientSettings = clientSettings;
        this.extraArgs = extraArgs;
        // Throws ClassCastException if fifth is not an Integer.
        this.sessionId = (Integer) clientSettings.fifth;
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final boolean requiresSignIn() {
        return this.signInRequired;
    }

    // Passes the real client package along when it differs from this app's package.
    @Override
    public final Bundle getServiceRequestExtraArgs() {
        SubmenuDialogBinding settings = this.clientSettings;
        String realPackage = (String) settings.third;
        // The comparison runs on the app's own name, so a null third slot counts as different and
        // is stored as a null string.
        boolean samePackage = this.context.getPackageName().equals(realPackage);
        // The stored bundle itself is changed and returned, so after the first call the package
        // entry stays in extraArgs.
        Bundle bundle = this.extraArgs;
        if (!samePackage) {
            bundle.putString("com.google.android.gms.signin.internal.realClientPackageName", (String) settings.third);
        }
        return bundle;
    }
}
