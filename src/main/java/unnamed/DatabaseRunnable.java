package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

/**
 * The database step of cancelling every unfinished work of one unique name, run inside a
 * transaction (kind 1): each is cancelled through CoreUtils.cancelWorkById.
 */
public final class DatabaseRunnable implements Runnable {
    public final WorkDatabase workDatabase;
    public final String name;
    public final WorkManagerImpl workManager;
    public final byte kind;

    public DatabaseRunnable(WorkDatabase workDatabase, String name, WorkManagerImpl workManager, byte kind) {
        this.workDatabase = workDatabase;
        this.name = name;
        this.workManager = workManager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WorkSpecDao specDao = this.workDatabase.workSpecDao();
        for (String workSpecId : specDao.getUnfinishedWorkWithName(this.name)) {
            CoreUtils.cancelWorkById(this.workManager, workSpecId);
        }
    }
}
