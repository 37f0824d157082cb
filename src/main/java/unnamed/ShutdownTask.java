package unnamed;

/* ShutdownTask - the work a ShutdownHandler is made for; the handler keeps none, so it holds nothing. */
public final class ShutdownTask {
}
