package unnamed;

import java.util.ArrayList;

/**
 * A pending fragment-manager action: adds the back stack records it stands for to records, and
 * to flags whether each one is a pop.
 */
public interface OpGenerator {
    /** Returns whether any record was added. */
    boolean generateOps(ArrayList records, ArrayList flags);
}
