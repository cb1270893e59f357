// Stand-in for the Google Play services tasks library's Task (no registry serves it): only the members this app calls.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A result that completes once, with a value or an exception. Listeners are called on the main
 * thread, later (posted to the main looper), also when the task is already complete.
 */
public class Task<TResult> {

    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private final Object mLock = new Object();
    private final List<Runnable> mOnComplete = new ArrayList<>();
    private boolean mComplete;
    private TResult mResult;
    private Exception mException;

    Task() {
    }

    void setResult(TResult result) {
        complete(result, null);
    }

    void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(TResult result, Exception exception) {
        List<Runnable> actions;
        synchronized (mLock) {
            if (mComplete)
                throw new IllegalStateException("Task is already complete");
            mComplete = true;
            mResult = result;
            mException = exception;
            actions = new ArrayList<>(mOnComplete);
            mOnComplete.clear();
        }
        for (Runnable action : actions)
            action.run();
    }

    /** Runs the action at once if complete, otherwise when the task completes. */
    private void whenComplete(Runnable action) {
        synchronized (mLock) {
            if (!mComplete) {
                mOnComplete.add(action);
                return;
            }
        }
        action.run();
    }

    /**
     * Throws IllegalStateException while pending; a failure is thrown wrapped in a RuntimeException.
     */
    public TResult getResult() {
        synchronized (mLock) {
            if (!mComplete)
                throw new IllegalStateException("Task is not yet complete");
            if (mException != null)
                throw new ExecutionFailure(mException);
            return mResult;
        }
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener((Activity) null, listener);
    }

    /** The listener is dropped if the activity is destroyed by the time it would be called. */
    public Task<TResult> addOnSuccessListener(final Activity activity, final OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> MAIN_THREAD.execute(() -> {
            if (mException == null && (activity == null || !activity.isDestroyed()))
                listener.onSuccess(mResult);
        }));
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(null, listener);
    }

    /** The listener is dropped if the activity is destroyed by the time it would be called. */
    public Task<TResult> addOnFailureListener(final Activity activity, final OnFailureListener listener) {
        whenComplete(() -> MAIN_THREAD.execute(() -> {
            if (mException != null && (activity == null || !activity.isDestroyed()))
                listener.onFailure(mException);
        }));
        return this;
    }

    /** The continuation runs on the main thread. */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(MAIN_THREAD, continuation);
    }

    /**
     * The new task completes with the continuation's result, or with what it threw (a failure
     * rethrown by getResult is unwrapped to the original exception).
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            final Executor executor, final Continuation<TResult, TContinuationResult> continuation) {
        final Task<TContinuationResult> next = new Task<>();
        whenComplete(() -> executor.execute(() -> {
            try {
                next.setResult(continuation.then(Task.this));
            } catch (ExecutionFailure e) {
                next.setException((Exception) e.getCause());
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        return next;
    }

    /** What getResult throws for a failed task. */
    private static final class ExecutionFailure extends RuntimeException {
        ExecutionFailure(Exception cause) {
            super(cause);
        }
    }
}
