/*
 * Builds a SyncTask from the work input and queues it on Scheduler.tasks for the drain loop.
 */
package app.worker

internal class WorkRequestLauncher(
    private val inputData: WorkData,
    private val contextSource: ContextHolder
) {
    suspend fun run(): Boolean {
        @Suppress("UNCHECKED_CAST")
        val launchData = inputData.arguments as List<Any>
        // Index 0 must be a JobType ordinal and index 1 the manual flag; an out-of-range ordinal
        // throws.
        val jobTypeId = launchData[0] as Int
        val jobType = JobType.values()[jobTypeId]
        val manual = launchData[1] as Boolean

        val appContext = contextSource.applicationContext
        val task = SyncTask(appContext, jobType, manual)
        Scheduler.tasks.send(task)
        return true
    }
}
