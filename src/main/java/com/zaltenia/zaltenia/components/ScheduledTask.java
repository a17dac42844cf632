package com.zaltenia.zaltenia.components;

import java.lang.ref.WeakReference;

/**
 * This type is just a Runnable object which gets offered to the Handler.
 * It relays the execution of the run method to the method of the
 * stored Runnable object. It serves as the handle by which a scheduled
 * task can be removed from the Handler.
 *
 * It's only function is to remove itself from the linked list and dispatch
 * its run() method call to the stored Runnable instance.
 *
 */
 class ScheduledTask implements Runnable
 {
     /*
      * The two references on the corresponding Runnable and TaskNode objects.
      * They might be null if the objects are collected by the GC.
      *
      */
     private final WeakReference<Runnable> taskRef;
     /**
      * These refs are weak so that a queued handle does not keep the node or the task reachable.
      * The node's list links keep both alive until it is unlinked.
      */
     private final WeakReference<TaskNode> nodeRef;

     /*
      * Package-private: instances are created by the TaskNode constructor.
      *
      */
     ScheduledTask(WeakReference<Runnable> r, WeakReference<TaskNode> n)
     {
         taskRef = r;
         nodeRef = n;
     }

     /**
      * This simply dispatches the run method call on the stored Runnable instance.
      *
      */
     public void run()
     {
         // remove yourself from the linked list
         Runnable task = taskRef.get();
         TaskNode node = nodeRef.get();
         // The node is unlinked before the task runs, so a cancel made from inside the task will
         // not find this handle. A collected node skips this step.
         if(node != null)
         {
             node.unlink();
         }
         /*
          * This simply calls the Runnable run method on the wrapped up Runnable
          * instance if it still exists on the heap.
          */
         if(task != null)
         {
             // If the task was collected, run does nothing.
             task.run();
         }
     }
 }
