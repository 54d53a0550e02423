package app.media.player;

/**
 * One block of sample memory handed out by AllocationPool. The array is reused after release, so
 * its contents are only meaningful while a node holds it.
 */
public final class Allocation {
    public final byte[] data;

    public Allocation(byte[] data) {
        this.data = data;
    }
}
