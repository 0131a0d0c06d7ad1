/*
 * Adapts a Task to Runnable: run() calls the task's h(), and the kind fixed at construction
 * decides whether a null task is tolerated.
 */
package app.dispatch;

import M5.Task;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Task target;

    public CallbackRunnable(Task task, int kind) {
        this.kind = kind;
        this.target = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                target.h();
                return;
            // Kinds other than 0 to 2 skip h() when target is null instead of throwing.
            default:
                Task task = this.target;
                if (task != null) {
                    task.h();
                    return;
                }
                return;
        }
    }
}
