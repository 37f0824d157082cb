package unnamed;

/* Option - an offer attached to a song that SongInfo can keep; the server's answers name none. */
public final class Option {
}
