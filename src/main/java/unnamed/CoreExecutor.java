package unnamed;

import java.util.concurrent.Executor;

/** The task executor a SerialExecutor can run on. */
public interface CoreExecutor extends Executor {
}
