/*
 * Callback interface with one method, onEvent, that receives an Event.
 */
package app.media.player;

public interface EventListener {
    public void onEvent(Event event);
}
