package com.zaltenia.zaltenia.components;

import android.os.Handler;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This type contains a {@link CallbackHandler} and a linked list of tasks.
 * The list is needed to implement the {@link #cancel} method, which has to
 * find the wrapped handle that was posted for a given Runnable.
 */
public class CallbackScheduler
{
    /*
     * The SYNC object for locking and the head of the task list.
     *
     */
    private Lock lock = new ReentrantLock();
    /**
     * head is a sentinel with a null task. Nodes are inserted right after it, so the list runs
     * from newest to oldest.
     */
    final TaskNode head = new TaskNode(lock, null);

    /*
     * The wrapped Handler.Callback instance.
     *
     */
    private final Handler.Callback wrappedCallback = null;

    /*
     * Our private Handler (CallbackHandler) instance.
     *
     */
    private final CallbackHandler handler = new CallbackHandler();

    /*
     * Just wraps a Runnable in a linked list node object, inserts that node
     * into the task list and returns a new ready to use task handle for the
     * Handler class.
     *
     */
    private ScheduledTask wrapTask(Runnable task)
    {
        // Only the head sentinel may carry a null task, so a null Runnable is rejected here.
        if(task == null)
        {
            throw new NullPointerException("Runnable can't be null");
        }

        TaskNode node = new TaskNode(lock, task);
        head.insertAfter(node);
        return node.handle;
    }

    /*
     * Looks up the handle of the given Runnable in the task list, unlinks it
     * and removes it from the handler's queue.
     *
     */
    public final void cancel(Runnable task)
    {
        // findHandle has already unlinked the node. The Handler queue holds the ScheduledTask
        // wrapper, not the caller's Runnable, so the wrapper is what gets removed.
        ScheduledTask handle = head.findHandle(task);
        if(handle != null)
        {
            handler.removeCallbacks(handle);
        }
    }

    /**
     * The delay is relative to now. The result is postDelayed's, which is false when the Handler's
     * looper is exiting.
     */
    public final boolean schedule(Runnable task, long millis)
    {
        return handler.postDelayed(wrapTask(task), millis);
    }
}
