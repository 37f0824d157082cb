package unnamed;

/**
 * Supplies the bitmap fonts FontWrapper chooses from: three sizes, each in white and in orange.
 */
public interface BitmapFontSet {

	/**
	 * Gets the plain font in white.
	 */
	public BitmapFont getPlainWhite();

	/**
	 * Gets the plain font in orange.
	 */
	public BitmapFont getPlainOrange();

	/**
	 * Gets the medium font in white.
	 */
	public BitmapFont getMediumWhite();

	/**
	 * Gets the medium font in orange.
	 */
	public BitmapFont getMediumOrange();

	/**
	 * Gets the large font in white.
	 */
	public BitmapFont getLargeWhite();

	/**
	 * Gets the large font in orange.
	 */
	public BitmapFont getLargeOrange();

}
