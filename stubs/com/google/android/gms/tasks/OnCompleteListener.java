// Stand-in for gms Tasks (com.google.android.gms:play-services-tasks is not served on Maven Central): only the members this app calls.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
