/*
 * Stand-in for the RxHttp library's progress value, which isn't served on the package
 * registries this build uses (see rxhttp.wrapper.RxHttp).
 */
package rxhttp.wrapper.entity;

/**
 * How far an upload or download has got.
 */
public class Progress {
    private final int progress;

    /**
     * Builds the value.
     *
     * @param progress percent done, 0 to 100, or -1 when the total size is unknown
     */
    public Progress(int progress) {
        this.progress = progress;
    }

    /**
     * Percent done.
     *
     * @return 0 to 100, or -1 when the total size is unknown
     */
    public int getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "Progress{" + progress + "%}";
    }
}
