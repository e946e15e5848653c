// Stand-in for the future adapter's obfuscated package I1: the completion handler put on a deferred.
package I1

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

class a_2(
  @JvmField val w: CallbackToFutureAdapter.Completer<Any?>,
  @JvmField val x: Int,
  @JvmField val y: Deferred<*>,
) : (Throwable?) -> Unit {
  // Hands the deferred's outcome to the completer when it ends.
  @OptIn(ExperimentalCoroutinesApi::class)
  override fun invoke(cause: Throwable?) {
    when (cause) {
      null -> w.set(y.getCompleted())
      is CancellationException -> w.setCancelled()
      else -> w.setException(cause)
    }
  }
}
