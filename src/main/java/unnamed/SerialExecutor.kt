/*
 * Runs submitted tasks one at a time on a delegate executor, in submission order. Each task is
 * wrapped so that, once it finishes or throws, the wrapper calls scheduleNext, which hands the
 * next queued wrapper to the delegate. A non-null activeTask marks that a wrapper is in flight.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * 简单的串行执行器（无丢弃策略）
 *
 * 说明：
 *  - 该执行器保证提交的任务按照提交顺序（FIFO）串行执行。
 *  - 一个时刻只会运行一个任务，新的任务排队等待。
 *  - 不实现拒绝/丢弃策略：任务会被完整加入队列并最终执行。
 */
class SerialExecutor(private val delegate: Executor) : Executor {
    private val taskQueue = ArrayDeque<Runnable>()
    private var activeTask: Runnable? = null
    private val lock = Any()

    override fun execute(command: Runnable) {
        synchronized(lock) {
            // 将任务放入队列前包装为一个新的 Runnable，以便在执行结束后调度下一个任务。
            taskQueue.offer(Runnable { runAndScheduleNext(command, this@SerialExecutor) })
            // 如果当前没有活动任务，则立即调度下一个任务（即刚放入的任务）
            if (activeTask == null) {
                scheduleNext()
            }
        }
    }

    /**
     * 调度队列中的下一个任务（如果有）。
     */
    fun scheduleNext() {
        synchronized(lock) {
            val next = taskQueue.poll()
            // Null when the queue is empty, which lets the next execute call start its task
            // immediately.
            activeTask = next
            next?.let { delegate.execute(it) }
        }
    }

    private companion object {
        /**
         * 执行真正任务并在完成后触发下一个任务的调度。
         *
         * @param command 原始要执行的 Runnable。
         * @param serialExecutor 串行执行器实例，用于回调调度下一个任务。
         */
        private fun runAndScheduleNext(
            command: Runnable,
            serialExecutor: SerialExecutor,
        ) {
            try {
                // Because of the finally block, an exception still reaches the delegate's thread
                // but does not stall the queue.
                command.run()
            } finally {
                // 无论任务成功或抛出异常，都应触发下一个任务的调度
                serialExecutor.scheduleNext()
            }
        }
    }
}
