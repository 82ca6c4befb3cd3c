package unnamed;

/** A growable list of objects whose size and backing array are read directly. */
public final class ObjectList {
    public Object[] items = new Object[16];
    public int size;
}
