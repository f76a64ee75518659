/*
 * Wraps kotlinx.coroutines builders in named-argument helpers and adds a string interleaver.
 * launchWithDefaults fills in an empty context and the default start, then delegates to
 * launchStandalone, which calls launch. launchCoroutine instead uses async with a fixed default
 * start and returns a Deferred. The kotlinWithContext alias and the fully qualified runBlocking
 * call keep the same-named wrappers from calling themselves.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext as kotlinWithContext

internal fun <T> CoroutineScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    return async(
        context = context,
        start = CoroutineStart.DEFAULT,
        block = block
    )
}

internal fun CoroutineScope.launchStandalone(
    context: CoroutineContext,
    start: CoroutineStart,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return launch(
        context = context,
        start = start,
        block = block
    )
}

internal fun CoroutineScope.launchWithDefaults(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return launchStandalone(
        context = context,
        start = start,
        block = block
    )
}

fun interleave(first: String, second: String): String {
    val diff = first.length - second.length
    // Accepts only a first string that is as long as second or one char longer; "ab" with "abc"
    // gives diff -1 and throws.
    if (diff !in 0..1) {
        throw IllegalArgumentException("Invalid input received")
    }

    val sb = StringBuilder(first.length + second.length)
    for (i in first.indices) {
        sb.append(first[i])
        // Covers the case where first is one char longer and its last char has no partner: "ace"
        // and "bd" give "abcde".
        if (i < second.length) {
            sb.append(second[i])
        }
    }
    return sb.toString()
}

fun <T> runBlocking(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T {
    return kotlinx.coroutines.runBlocking(
        context = context,
        block = block
    )
}

suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T {
    return kotlinWithContext(
        context = context,
        block = block
    )
}
