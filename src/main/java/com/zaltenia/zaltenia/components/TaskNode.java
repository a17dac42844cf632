package com.zaltenia.zaltenia.components;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

/**
 *
 * This type keeps track of the Runnables which are wrapped up. The
 * {@link #findHandle} method is needed to be able to remove a scheduled
 * task from the Handler. For that this type implements a bi-directional
 * linked list.
 *
 */
class TaskNode
{
    /**
     * This is the resulting task.
     */
    final Runnable task;

    /**
     * Just a reference to the lock of the {@link CallbackScheduler} type.
     */
    Lock lock;

    /**
     * Needed for that bi-directional linked list
     */
    TaskNode previous;
    /**
     * Both links are read and written only while holding the shared CallbackScheduler lock.
     */
    TaskNode next;

    /**
     * This is the handle of this task which will be returned to the Handler
     * class methods as the handle for the scheduled task.
     */
    final ScheduledTask handle;

    /**
     * Wraps the given task. The list operations are guarded by the given
     * Lock of the {@link CallbackScheduler} type.
     *
     * @param task
     *          The task which shall be wrapped up.
     */
    public TaskNode(Lock lock, Runnable task)
    {
        // task is null only for the head sentinel. The node keeps task strongly while linked, and
        // the handle refers to the task and node only weakly.
        this.task = task;
        this.lock = lock;
        // create the handle for the Handler class.
        this.handle = new ScheduledTask(new WeakReference<Runnable>(task), new WeakReference<TaskNode>(this));
    }

    /**
     * This method unlinks that Node complete from the bi-directional list.
     *
     * @return
     *      The handle to the Node whose links are deleted.
     */
    public ScheduledTask unlink()
    {
        // The lock must be reentrant because findHandle already holds it when it calls unlink.
        lock.lock();
        try
        {
            // unlink the objects
            if(this.previous != null)
            {
                // A second unlink finds both links null, changes nothing and just returns the
                // handle.
                this.previous.next = this.next;
            }

            if(this.next != null)
            {
                this.next.previous = this.previous;
            }

            // Delete the own links and pass back the handle for the Handlers callbacks.
            this.previous = this.next = null;
        }
        finally
        {
            lock.unlock();
        }

        return this.handle;
    }

    /**
     * This method finds the corresponding TaskNode handle for a given Runnable.
     * It is used by the implementation of the {@link CallbackScheduler#cancel}
     * method. It unlinks the referenced TaskNode and returns the Handle.
     *
     * @param task
     *      The Runnable Object which shall get searched for.
     *
     * @return
     *      The ScheduledTask handle for the Callbacks of the Handler.
     */
    public ScheduledTask findHandle(Runnable task)
    {
        lock.lock();
        try
        {
            // Iterate over the linked list an search for the corresponding task.
            TaskNode tmp = this.next;
            while(tmp != null)
            {
                // The match is by identity, not equals(), starting from the newest node. If one
                // Runnable is scheduled twice, each cancel removes only the most recent one.
                if(tmp.task == task)
                {
                    return tmp.unlink();
                }
                tmp = tmp.next;
            }
            return null;
        }
        finally
        {
            lock.unlock();
        }
    }

    /*
     * This is the minimum of functionality to be able to keep track of the TaskNode objects.
     */
    public void insertAfter(TaskNode node)
    {
        /*
         * Insert the given node directly after this one.
         */
        lock.lock();
        try
        {
            // The old successor's back-link must be redirected before this.next is overwritten.
            // Otherwise that successor would be lost.
            if(this.next != null)
            {
                this.next.previous = node;
            }
            node.next = this.next;
            this.next = node;
            node.previous = this;
        }
        finally
        {
            lock.unlock();
        }
    } // insertAfter(...)
}
