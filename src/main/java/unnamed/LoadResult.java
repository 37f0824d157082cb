/*
 * Holds the server's match id and the song; isError is true for any negative id, so -1 reads as no
 * match.
 */
package unnamed;

/* LoadResult - the server's answer: the id of the song matched (-1 for no match) and, once
   fetched, the song. */
public final class LoadResult {

    public final long id;
    public final SongInfo song;

    public LoadResult(long id, SongInfo song) {
        this.id = id;
        this.song = song;
    }

    /**
     * True when the sample matched no song.
     */
    public final boolean isError() {
        return id < 0;
    }
}
