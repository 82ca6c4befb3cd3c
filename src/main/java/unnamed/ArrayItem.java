package unnamed;

/** Element type stored in an AtomicSparseArray slot. */
public interface ArrayItem {
}
