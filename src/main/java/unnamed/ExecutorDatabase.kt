/*
 * Abstract closeable keyed element whose subclasses must supply an Executor through
 * getQueryExecutor.
 */
package unnamed

import java.io.Closeable
import java.util.concurrent.Executor

abstract class ExecutorDatabase : KeyedElement(), Closeable {
    abstract fun getQueryExecutor(): Executor
}
