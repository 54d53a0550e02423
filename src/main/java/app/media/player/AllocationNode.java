package app.media.player;

/**
 * Covers the absolute byte positions [startPosition, endPosition) of the rolling buffer. The
 * allocation is attached only once the node is first written to.
 */
public final class AllocationNode {
    public final long startPosition;
    public final long endPosition;
    public boolean wasInitialized;
    public Allocation allocation;
    public AllocationNode next;

    public AllocationNode(long startPosition) {
        this.startPosition = startPosition;
        // Every node spans exactly one 65536-byte allocation.
        this.endPosition = startPosition + 65536;
    }

    /** Returns the index inside allocation.data that holds absolutePosition. */
    public int translate(long absolutePosition) {
        return (int) (absolutePosition - startPosition);
    }
}
