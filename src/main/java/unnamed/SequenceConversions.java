package unnamed;

/** Base of ListConversions, the sequence-to-collection helpers. */
public abstract class SequenceConversions {
}
