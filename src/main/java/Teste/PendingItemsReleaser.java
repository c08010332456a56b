package Teste;

import java.util.HashSet;
import java.util.Set;

public final class PendingItemsReleaser implements StateListener {
    public final TaskManager lock;
    public final TaskTracker state;

    public PendingItemsReleaser(TaskManager lock, TaskTracker tracker) {
        this.lock = lock;
        this.state = tracker;
    }

    // Restarts every unfinished task, or queues it while the tracker is paused
    @Override
    public final void clearPending(boolean z) {
        if (z) {
            TaskTracker tracker;
            synchronized (this.lock) {
                tracker = this.state;
                for (Object target : ListUtils.snapshot((Set) tracker.allTasks)) {
                    LoadTask task = (LoadTask) target;
                    if (!(task.isComplete() || task.isCleared())) {
                        task.clear();
                        if (!tracker.paused) {
                            task.begin();
                        } else {
                            ((HashSet) tracker.pendingTasks).add(task);
                        }
                    }
                }
            }
        }
    }
}
