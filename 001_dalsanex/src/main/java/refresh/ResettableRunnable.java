/*
 * Three-state gate: 0 idle, 1 started, 2 done. start keeps a non-null callback. When idle it marks
 * started and calls the subclass's run; when done it runs the callback at once; when started it
 * only stores the callback. restart reuses the stored one.
 */
package refresh;

public abstract class ResettableRunnable implements Runnable {
    public byte state = 0;
    public Runnable runnable;

    public void runAndMarkDone() {
        if (runnable != null) {
            runnable.run();
        }
        state = 2;
    }

    public void start(Runnable runnable) {
        if (runnable != null) {
            this.runnable = runnable;
        }

        switch (state) {
            case 0:
                state = 1;
                run();
                break;
            case 2:
                runAndMarkDone();
                break;
        }
    }

    public void reset() {
        state = 0;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void restart() {
        this.start(null);
    }
}
