package unnamed;

/**
 * A request for one more cached clip of a network; ClipTopUpTask takes it and needs nothing from
 * it.
 */
public final class FetchRequest {
}
