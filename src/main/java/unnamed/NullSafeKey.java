package unnamed;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;

/**
 * Any two NullSafeKey instances are equal, since every compared value is null. hashCode is a fixed
 * constant, consistent with that.
 */
public final class NullSafeKey implements Api.ApiOptions.Optional {
    public static final NullSafeKey INSTANCE = new NullSafeKey();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NullSafeKey)) {
            return false;
        }
        return ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null);
    }

    @Override
    public final int hashCode() {
        Boolean bool = Boolean.FALSE;
        return Arrays.hashCode(new Object[]{bool, bool, null, bool, bool, null, null, null, null});
    }
}
