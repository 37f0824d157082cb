package unnamed;

/* Section - a part of a song's description that SongInfo can keep; the server's answers name none. */
public final class Section {
}
