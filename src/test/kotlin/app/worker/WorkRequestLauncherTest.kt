/*
 * Drives WorkRequestLauncher as the work host would and checks the sync record it leaves in shared
 * preferences. Scheduler is a single object, so its mutex and loops carry over between launches
 * and between tests.
 */
package app.worker

import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The test plays the background-work host, handing requests to the launcher.
@RunWith(RobolectricTestRunner::class)
class WorkRequestLauncherTest {
  private val context = RuntimeEnvironment.getApplication()
  private val record = context.getSharedPreferences("scheduler", Context.MODE_PRIVATE)

  /**
   * Wraps the arguments in one list as WorkData's arguments and blocks until run returns.
   */
  private fun launch(vararg arguments: Any) = runBlocking {
    WorkRequestLauncher(WorkData(listOf(*arguments)), ContextHolder(context)).run()
  }

  // The sync has run and its poller has released the mutex.
  private fun awaitSync(manual: Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    // Defaulting to !manual makes an absent key count as not yet written, and waiting on the mutex
    // too keeps the next launch from finding it still held.
    while (record.getBoolean("SYNC.manual", !manual) != manual || Scheduler.mutex.isLocked) {
      assertTrue(System.currentTimeMillis() < deadline)
      Thread.sleep(20)
    }
  }

  @Test
  fun requestsRunOneAtATime() {
    assertTrue(launch(0, true))
    awaitSync(true)
    assertTrue(record.getLong("SYNC.lastRun", 0) > 0)
    assertTrue(launch(0, false))
    awaitSync(false)
    assertFalse(Scheduler.mutex.isLocked)
  }

  @Test
  fun malformedRequestsThrow() {
    assertThrows(ArrayIndexOutOfBoundsException::class.java) { launch(1, true) }
    assertThrows(ClassCastException::class.java) { launch(0, "yes") }
  }
}
