package stubs;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google sign-in (Play services authorization), which can't be had here.
 *
 * <p>Where the app's AuthorizationClient would ask Play services to authorize a request, the app
 * asks {@link #authorize} instead. It answers the way Play services' consent screen returns to the
 * app: an activity result whose data holds the "status" and "authorization_result" extras (safe
 * parcels, as Play services writes them) that AuthorizationClient.parseAuthorizationResult reads
 * through ResultHandler kind 2. What it answers comes only from these Java system properties:
 * <ul>
 *   <li>{@code galbelia.signin.token}: the access token handed to the app for the local account;
 *   <li>{@code galbelia.signin.account}: that account's e-mail, set on the result's account;
 *   <li>{@code galbelia.signin.result}: {@code cancelled} (the user backed out: RESULT_CANCELED
 *       and no data), or a status code (for example 7 or 10) that Play services reports instead
 *       of a result: it fails the authorize request with it, so MainActivity.requestAuthorization
 *       hands it to the request's failure handler, GoogleSignInErrorHandler.
 * </ul>
 * With none set the result is a success that carries no token.
 */
public final class SignInStandIn {
    public static final String TOKEN = "galbelia.signin.token";
    public static final String ACCOUNT = "galbelia.signin.account";
    public static final String RESULT = "galbelia.signin.result";

    private SignInStandIn() {
    }

    /** Answers an authorization request as the consent screen's activity result. */
    public static ActivityResult authorize(AuthorizationRequest request) {
        String outcome = System.getProperty(RESULT);
        if ("cancelled".equals(outcome)) {
            return new ActivityResult(Activity.RESULT_CANCELED, null);
        }
        Intent data = new Intent();
        if (outcome != null && !outcome.isEmpty()) {
            int code = Integer.parseInt(outcome.trim());
            Status status = new Status(code, CommonStatusCodes.getStatusCodeString(code));
            SafeParcelableSerializer.serializeToIntentExtra(status, data, "status");
            return new ActivityResult(Activity.RESULT_OK, data);
        }
        List<String> grantedScopes = new ArrayList<>();
        if (request != null) {
            for (Scope scope : request.getRequestedScopes()) {
                grantedScopes.add(scope.getScopeUri());
            }
        }
        String email = System.getProperty(ACCOUNT);
        GoogleSignInAccount account = email == null ? null : GoogleSignInAccount.fromAccount(new Account(email, "com.google"));
        AuthorizationResult result = new AuthorizationResult(null, System.getProperty(TOKEN), null, grantedScopes, account, null);
        SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_SUCCESS, data, "status");
        SafeParcelableSerializer.serializeToIntentExtra(result, data, "authorization_result");
        return new ActivityResult(Activity.RESULT_OK, data);
    }
}
