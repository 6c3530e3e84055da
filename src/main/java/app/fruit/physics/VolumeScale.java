/*
 * Two shared, mutable static scale factors, each starting at 1.0.
 */
package app.fruit.physics;

public class VolumeScale {
    public static float scaleX = 1.0f;
    public static float scaleY = 1.0f;
}
