/*
 * Gathers the zoom limits as float constants; the SCALE names are aliases.
 */
package app.constants;

/**
 * Zoom limits of the live view (LiveViewFragment) and the media viewer (MediaViewerFragment), as
 * multiples of the fitted size.
 */
public final class ZoomConstants {
    public static final float NORMAL_ZOOM = 1.0f;
    /** 80% of the fitted size, the minimum LiveViewFragment also computes as 8/10. */
    public static final float MIN_ZOOM = 0.8f;
    /**
     * With a fitted width of 1000 pixels, zoom runs from 800 at MIN_ZOOM to 3000 at MAX_ZOOM.
     */
    public static final float MAX_ZOOM = 3.0f;
    public static final float PINCH_MAX_ZOOM = MAX_ZOOM;
    /** Divides an in-range pinch size; 1 applies the pinch as measured. */
    public static final float SCALE_DIVISOR = 1.0f;

    /**
     * Each SCALE value is defined from its ZOOM value, so editing the ZOOM constant moves both.
     */
    public static final float DEFAULT_SCALE = NORMAL_ZOOM;
    public static final float MIN_SCALE = MIN_ZOOM;
    public static final float MAX_SCALE = MAX_ZOOM;
    public static final float PINCH_MAX_SCALE = PINCH_MAX_ZOOM;

    private ZoomConstants() {
    }
}
