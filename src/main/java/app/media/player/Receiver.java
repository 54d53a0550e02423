package app.media.player;

/**
 * Hands what it holds to the Mutator it is given.
 */
public interface Receiver {
    void apply(Mutator mutator);
}
