package unnamed;

/**
 * Central repository of resource references.
 *
 * <p>Defines icon images and animation resources.</p>
 *
 * <p>All resource paths follow the pattern: /res/motoid/png_8bpp/240_320/&lt;filename&gt;</p>
 */
public final class Resources {

   /**
    * The BitmapFontSet that FontWrapper draws with; null, so the system fonts are used.
    */
   public static final Class BITMAP_FONT_SET = null;

   public static final ResourcePath HOME_ICON =
           new ResourcePath("/res/motoid/png_8bpp/240_320/home.png");

   public static final ResourcePath TRACK_ICON =
           new ResourcePath("/res/motoid/png_8bpp/240_320/track.png");

   public static final ResourcePath LIST_ICON =
           new ResourcePath("/res/motoid/png_8bpp/240_320/list.png");

   /**
    * Same file as LIST_ICON but a separate object, so the two differ by reference.
    */
   public static final ResourcePath LIST_ICON_2 =
           new ResourcePath("/res/motoid/png_8bpp/240_320/list.png");

   public static final ResourcePath DIALOGS_ICON =
           new ResourcePath("/res/motoid/png_8bpp/240_320/dialogs.png");

   public static final TimedRegion SPLASH_ANIM =
		   new TimedRegion("/res/motoid/png_8bpp/240_320/splash.png",
						 "/res/motoid/png_8bpp/240_320/pulse.png",
						 117,
						 127,
						 48,
						 52,
						 200L);

   /**
    * RECORD_ANIM and ANALYSE_ANIM both use work.png as their first image.
    */
   public static final TimedRegion RECORD_ANIM =
		   new TimedRegion("/res/motoid/png_8bpp/240_320/work.png",
						 "/res/motoid/png_8bpp/240_320/record.png",
						 80,
						 87,
						 86,
						 86,
						 830L);

   public static final TimedRegion ANALYSE_ANIM =
		   new TimedRegion("/res/motoid/png_8bpp/240_320/work.png",
						 "/res/motoid/png_8bpp/240_320/analysing.png",
						 85,
						 92,
						 75,
						 75,
						 200L);
}
