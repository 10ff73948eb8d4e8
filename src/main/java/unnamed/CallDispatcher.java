/*
 * Queues asynchronous calls and starts them on a shared thread pool while keeping two limits: at
 * most maxRequests running async calls overall and at most maxRequestsPerHost per host. enqueue
 * parks a call in readyAsyncCalls, and promoteAndExecute moves what fits into runningAsyncCalls
 * under the dispatcher's lock, then submits those calls after releasing it. Synchronous calls are
 * only recorded in runningSyncCalls through executed. Each finish removes a call from its deque
 * and promotes again so a waiting call takes the freed slot. When nothing is left running, it then
 * runs idleCallback.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.internal.Util;

/**
 * 分发器
 */
public final class CallDispatcher {

    // 最大并发请求数
    public int maxRequests = 64;
    // 为每个主机最大并发请求数
    public int maxRequestsPerHost = 5;
    @Nullable
    // 空闲回调
    public Runnable idleCallback;

    @Nullable
    // 消费者线程池
    public ExecutorService executorService;

    // 准备异步执行队列
    public final Deque<Call.AsyncCall> readyAsyncCalls = new ArrayDeque<>();

    // 正在运行异步请求队列
    public final Deque<Call.AsyncCall> runningAsyncCalls = new ArrayDeque<>();

    // 正在运行的同步请求队列
    public final Deque<Call> runningSyncCalls = new ArrayDeque<>();

    /**
     * The lock covers only the add; promotion runs afterwards and may leave this call waiting if
     * either limit is reached.
     */
    public void enqueue(Call.AsyncCall call) {
        synchronized (this) {
            readyAsyncCalls.add(call);
        }
        promoteAndExecute();
    }

    public synchronized void executed(Call call) {
        runningSyncCalls.add(call);
    }

    /**
     * 返回此分派器使用的执行程序服务。
     */
    public synchronized ExecutorService executorService() {
        if (executorService == null) {
            // Core size 0 with a SynchronousQueue hands each task to an idle thread or a new one
            // at once, and threads idle for 60 seconds exit; the pool itself sets no cap, so
            // concurrency is bounded by the deques.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), Util.threadFactory("OkHttp Dispatcher", false));
        }
        return executorService;
    }

    /**
     * 标记指定调用完成。
     */
    public void finishAsyncCall(Call.AsyncCall call) {
        finish(runningAsyncCalls, call);
    }

    /**
     * 标记指定调用完成。
     */
    public void finishSyncCall(Call call) {
        finish(runningSyncCalls, call);
    }

    /**
     * Throws AssertionError when the call is not in the given deque, for example when the same
     * call is finished twice.
     */
    public final <T> void finish(Deque<T> calls, T call) {
        Runnable idleCallback;
        synchronized (this) {
            // 从正在运行请求中移除call
            if (!calls.remove(call))
                throw new AssertionError("Call wasn't in-flight!");
            // The callback is read under the lock but run after promotion, outside it.
            idleCallback = this.idleCallback;
        }
        // 执行下一个请求
        boolean isRunning = promoteAndExecute();
        // 如果分发器空闲
        if (!isRunning && idleCallback != null) {
            idleCallback.run();
        }
    }

    /**
     * 从准备就绪异步通话队列中晋升调用，然后立即执行
     * 直到达到并发请求数限制或者为一个主机的最大并发请求数限制，或者没有更多调用准备就绪为止。
     *
     * @return 是否还有正在运行的调用
     */
    public final boolean promoteAndExecute() {
        List<Call.AsyncCall> executableCalls = new ArrayList<>();
        boolean isRunning;
        // The loop stops at the overall limit but only skips a call at its host limit, so later
        // calls to other hosts can still start; with maxRequestsPerHost 5 and five calls to host A
        // running, a ready A call stays queued while a B call behind it is promoted and counted at
        // once.
        synchronized (this) {
            // 准备队列中的任务转移到正在运行的队列中，准备执行

            // 遍历准备就绪的异步调用
            for (Iterator<Call.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
                // 拿到call对象
                Call.AsyncCall asyncCall = i.next();
                // 超过并发请求数
                if (runningAsyncCalls.size() >= maxRequests) break; // Max capacity.
                // 同一个主机超过并发请求数
                if (runningCallsForHost(asyncCall) >= maxRequestsPerHost) continue; // Host max capacity.
                // 从准备就绪的异步调用中移除
                i.remove();
                // 添加到可执行的异步调用
                executableCalls.add(asyncCall);
                // 添加到执行的异步调用中
                runningAsyncCalls.add(asyncCall);
            }
            // 是否运行中
            isRunning = runningCallsCount() > 0;
        }

        // 执行可执行异步调用
        for (int i = 0, size = executableCalls.size(); i < size; i++) {
            // Submission happens after the synchronized block, so handing calls to the pool does
            // not hold the dispatcher lock.
            Call.AsyncCall asyncCall = executableCalls.get(i);
            // 使用消费者线程池执行
            asyncCall.executeOn(executorService());
        }

        // Computed before the submissions, it counts the calls just promoted and the sync calls;
        // false means both running deques were empty.
        return isRunning;
    }

    /**
     * 返回正在运行的调用数。
     */
    public synchronized int runningCallsCount() {
        return runningAsyncCalls.size() + runningSyncCalls.size();
    }

    /**
     * 返回相同主机上正在运行的异步调用数
     */
    public final int runningCallsForHost(Call.AsyncCall asyncCall) {
        // Not synchronized itself; its caller in this class holds the lock while calling it.
        // Running calls whose get() reports forWebSocket are not counted toward the host limit.
        int count = 0;
        for (Call.AsyncCall c : runningAsyncCalls) {
            if (c.get().forWebSocket) continue;
            if (c.host().equals(asyncCall.host())) count++;
        }
        return count;
    }
}
