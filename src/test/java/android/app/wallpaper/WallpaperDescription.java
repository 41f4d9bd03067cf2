// Fills a gap in the test host: Robolectric's WallpaperManager shadow names this newer SDK class.
package android.app.wallpaper;

public final class WallpaperDescription {
}
