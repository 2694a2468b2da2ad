/*
 * Runs under Robolectric and checks two things: that one suspend lambda returns the calling
 * thread's Choreographer inside a context whose MotionDurationScale is 1, and that another leaves
 * a locked Mutex unlocked.
 */
package coroutine

import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.MotionDurationScale
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.coroutineContext

@RunWith(RobolectricTestRunner::class)
class CoroutineLambdasTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun suspendLambdaReturnsTheMainLooperChoreographer() {
        val lambda = ChoreographerLambda(2, 3, null) as suspend (Any?) -> Any?
        val (result, scale) = runBlocking(ConstantDensityScope()) {
            lambda(Unit) to coroutineContext[MotionDurationScale]?.scaleFactor
        }
        // Choreographer.getInstance() gives the instance of the calling thread's looper, so this
        // ties the result check to the main looper.
        assertSame(Looper.getMainLooper(), Looper.myLooper())
        assertSame(Choreographer.getInstance(), result)
        // A null scale here would mean the runBlocking context carried no MotionDurationScale.
        assertEquals(1f, scale)
    }

    @Test
    fun screenRouteMutexCaseUnlocksAHeldMutex() {
        val mutex = Mutex(locked = true)
        ScreenRouteLambda(mutex, null).invoke(null, null, null)
        assertFalse(mutex.isLocked)
    }
}
