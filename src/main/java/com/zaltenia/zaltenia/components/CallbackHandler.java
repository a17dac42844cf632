package com.zaltenia.zaltenia.components;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * This type overrides the {@link Handler#handleMessage} method and
 * just dispatches it to its wrapped callback instance if available.
 * It is the Handler used by {@link CallbackScheduler}.
 *
 */
class CallbackHandler extends Handler
{
    /*
     * The wrapped callback object.
     *
     */
    private final WeakReference<Callback> callbackRef = null;

    /*
     * Dispatches the message to the wrapped callback if it is still available.
     *
     */
    @Override
    public void handleMessage(Message msg)
    {
        // Runnables posted with postDelayed are run by Handler.dispatchMessage and never reach
        // this method. The checks cover a missing reference and a collected callback.
        if(callbackRef != null)
        {
            Callback callback = callbackRef.get();
            if (callback != null)
                callback.handleMessage(msg);
        }
    }
}
