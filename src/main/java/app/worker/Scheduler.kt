/*
 * Records a sync run in shared preferences on an IO coroutine, then queues the task on pollers.
 * Each poll waits a bounded time for that write, queues the task again while it is still running,
 * and sends null once it has ended. Scheduler's channels, mutex and two loops are created on first
 * access to the object.
 */
package app.worker

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull

// What the background-work host hands WorkRequestLauncher.
class WorkData(val arguments: Any?)

class ContextHolder(val applicationContext: Context)

enum class JobType { SYNC }

internal object Scheduler {
    val tasks = Channel<SyncTask>(Channel.UNLIMITED)
    val mutex = Mutex()
    val pollers = Channel<SyncTask?>(Channel.UNLIMITED)
    val scope = CoroutineScope(Dispatchers.Default)

    init {
        scope.launch { TaskDrainLoop.run() }
        scope.launch { TimedPollLoop.run() }
    }
}

internal class SyncTask(
    private val context: Context,
    private val jobType: JobType,
    private val manual: Boolean
) {
    /**
     * Set only by run, so calling poll before run throws.
     */
    private lateinit var sync: Job

    // Keeps the mutex (returns true) while the sync runs; poll() hands it back once it has ended.
    suspend fun run(): Boolean {
        sync = Scheduler.scope.launch(Dispatchers.IO) {
            // commit() returns only after the write, so the job's end means the record is stored.
            context.getSharedPreferences("scheduler", Context.MODE_PRIVATE).edit()
                .putLong("${jobType.name}.lastRun", System.currentTimeMillis())
                .putBoolean("${jobType.name}.manual", manual)
                .commit()
        }
        Scheduler.pollers.send(this)
        return true
    }

    suspend fun poll(timeoutMs: Long) {
        withTimeoutOrNull(timeoutMs) { sync.join() }
        Scheduler.pollers.send(if (sync.isCompleted) null else this)
    }
}
