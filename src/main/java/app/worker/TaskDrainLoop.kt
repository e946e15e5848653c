/*
 * Runs tasks one at a time under the scheduler mutex, releasing it here only after a false result.
 */
package app.worker

internal object TaskDrainLoop {
    suspend fun run() {
        for (next in Scheduler.tasks) {
            Scheduler.mutex.lock()
            if (!next.run())
                if (Scheduler.mutex.isLocked)
                    Scheduler.mutex.unlock()
        }
    }
}
