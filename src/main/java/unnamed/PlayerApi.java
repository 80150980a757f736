package unnamed;

public interface PlayerApi {
    // The periods of the player's items, in order.
    FixedList getCurrentTimeline();
}
