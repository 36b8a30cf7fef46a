/*
 * Holds an ad view's size, touch down and up points and offsets, in pixels.
 */
package ad.tracking;

public class AdMetrics {

    public int width;
    public int height;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int offsetX;
    public int offsetY;
}
