/*
 * Builds a client for the authorization API and parses the Intent returned by an authorization
 * flow into an AuthorizationResult, or throws ApiException. The API descriptor is built once in
 * the static block and shared by every instance. Each instance also gets its own random nonce.
 */
package unnamed;

import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.galbelia.app.MainActivity;

public final class AuthorizationClient extends ClientBase {
    public static final Api AUTHORIZATION_API;
    public final String nonce;

    static {
        // A new client key and a builder tagged 5 are paired once into the single descriptor that
        // every constructor passes to the base class.
        Api.ClientKey cacheManager = new Api.ClientKey();
        AuthClientBuilder resultConverter = new AuthClientBuilder((byte) 5);
        AUTHORIZATION_API = new Api("Auth.Api.Identity.Authorization.API", resultConverter, cacheManager);
    }

    public AuthorizationClient(MainActivity mainActivity, AuthorizationRequest authorizationRequest) {
        super(mainActivity, mainActivity, AUTHORIZATION_API, authorizationRequest, Api.ApiOptions.NO_OPTIONS);
        // The nonce comes from 16 bytes of the shared secure random source. Base64 flag 11 is
        // URL_SAFE (8) plus NO_WRAP (2) plus NO_PADDING (1), so the nonce is a 22-character
        // URL-safe string with no padding or line breaks.
        byte[] bArr = new byte[16];
        SecureRandomHolder.random.nextBytes(bArr);
        this.nonce = Base64.encodeToString(bArr, 11);
    }

    /**
     * Checks run in order: null intent, missing status, positive status code, missing result. Each
     * failure throws ApiException.
     */
    public static AuthorizationResult parseAuthorizationResult(Intent intent) {
        try {
            if (intent == null) {
                throw new ApiException(Status.RESULT_INTERNAL_ERROR);
            }
            Status status2 = (Status) CompatHelper.getParcelExtra(intent, "status", Status.CREATOR);
            if (status2 == null) {
                throw new ApiException(Status.RESULT_CANCELED);
            }
            // Only codes above zero fail here. SUCCESS (0) and negative codes such as
            // SUCCESS_CACHE (-1) go on to read the result.
            if (status2.getStatusCode() > 0) {
                throw new ApiException(status2);
            }
            AuthorizationResult authToken = (AuthorizationResult) CompatHelper.getParcelExtra(intent, "authorization_result", AuthorizationResult.CREATOR);
            if (authToken == null) {
                throw new ApiException(Status.RESULT_INTERNAL_ERROR);
            }
            return authToken;
        } catch (Throwable th) {
            // Callers must catch ApiException by type themselves, because the compiler won't
            // require it.
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
