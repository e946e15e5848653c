/*
 * Polls each non-null poller with 1000; a null entry frees the scheduler mutex if held.
 */
package app.worker

internal object TimedPollLoop {
    suspend fun run() {
        for (poller in Scheduler.pollers) {
            if (poller != null) poller.poll(1000)
            else if (Scheduler.mutex.isLocked) Scheduler.mutex.unlock()
        }
    }
}
