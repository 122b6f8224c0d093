/*
 * Callback that receives a task's result, typed only as Object.
 */
package tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
