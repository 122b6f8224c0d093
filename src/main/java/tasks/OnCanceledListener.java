/*
 * Callback run when a task is canceled; it receives no value.
 */
package tasks;

public interface OnCanceledListener {
    void onCanceled();
}
