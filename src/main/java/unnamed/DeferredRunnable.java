package unnamed;

// Mode 0 hands the work to the executor; the other mode lays the holder out unless that already happened.
public final class DeferredRunnable implements Runnable {
    public final int mode;
    public final SizeHolder holder;

    public DeferredRunnable(SizeHolder sizeHolder, int i) {
        this.mode = i;
        this.holder = sizeHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                SizeHolder sizeHolder = this.holder;
                // Mode 0 sends a mode-1 copy to the executor, so the layout runs there and not on
                // the calling thread.
                ContentPainter.getExecutor().execute(new DeferredRunnable(sizeHolder, 1));
                return;
            default:
                SizeHolder sizeHolder2 = this.holder;
                // The check makes a repeated run a no-op once the holder has been laid out.
                if (sizeHolder2.laidOut) {
                    return;
                }
                sizeHolder2.layout();
                return;
        }
    }
}
