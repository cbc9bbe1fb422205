// Empty placeholder: Robolectric 4.18.1's WallpaperManager shadow names this class, which SDK 35's
// android-all lacks, so WallpaperManager.getInstance fails without it.
package android.app.wallpaper;

/**
 * Lives under src/test, so it exists only on the test classpath.
 */
public class WallpaperDescription {
}
