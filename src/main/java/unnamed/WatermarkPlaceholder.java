/*
 * Empty class with only a no-argument constructor; it holds no state and has no behavior.
 */
package unnamed;

public class WatermarkPlaceholder {
    public WatermarkPlaceholder(){
    }
}
