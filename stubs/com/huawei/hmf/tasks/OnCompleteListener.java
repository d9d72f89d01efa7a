/*
 * Stand-in for Huawei's task listener (com.huawei.hmf.tasks.OnCompleteListener); no registry here
 * serves it.
 */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
