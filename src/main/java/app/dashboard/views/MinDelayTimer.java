package app.dashboard.views;

public final class MinDelayTimer {
    public long startTime;
    public long endTime;


    /** Milliseconds still missing until 400 ms lie between markStart() and the recorded end time. */
    public final long remainingMinDelay() {
        // The end time is fixed on the first call, or whenever it falls before a new start. For
        // example, a start at 1000 and an end at 1150 give 250.
        if (this.endTime == 0L || this.endTime < this.startTime) {
            this.endTime = System.currentTimeMillis();
        }

        long diff = this.endTime - this.startTime;
        return 400L > diff ? 400L - diff : 0L;
    }

    public final void markStart() {
        this.startTime = System.currentTimeMillis();
    }
}
