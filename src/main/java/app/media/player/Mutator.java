package app.media.player;

/**
 * Acts on the target a Receiver hands it.
 */
public interface Mutator {
    void mutate(Object target);
}
