/*
 * Lookup key pairing a type id with a reflected Method, which is made accessible on construction.
 * Equality and hash use only the id and the method name, so overloads sharing a name are equal;
 * for example, id 2 adds 62 to the name's hash.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
    public final byte typeId;
    public final Method method;

    public MethodKey(int typeId, Method method) {
        this.typeId = (byte) typeId;
        this.method = method;
        method.setAccessible(true);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MethodKey) {
                MethodKey methodKey = (MethodKey) obj;
                return this.typeId == methodKey.typeId && this.method.getName().equals(methodKey.method.getName());
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.method.getName().hashCode() + (this.typeId * 31);
    }
}
