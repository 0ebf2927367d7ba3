// Stand-in for gms Tasks (com.google.android.gms:play-services-tasks is not served on Maven Central): only the members this app calls.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The result of an asynchronous operation; listeners added after completion are called at once. */
public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /** The result; throws if the task failed or has not completed. */
    public abstract TResult getResult();

    @Nullable
    public abstract Exception getException();

    /** Called once the task completes, whether it succeeded or failed. */
    @NonNull
    public abstract Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener);

    /** Called once the task completes successfully, with its result. */
    @NonNull
    public abstract Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener);
}
