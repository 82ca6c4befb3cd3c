package unnamed;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;

/**
 * Any two EmptyApiOptions instances are equal, since every compared value is null. hashCode is a fixed
 * constant, consistent with that.
 */
public final class EmptyApiOptions implements Api.ApiOptions.Optional {
    public static final EmptyApiOptions INSTANCE = new EmptyApiOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyApiOptions)) {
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
