/*
 * EffectConfig with an added version number that starts at 0 and has no setter here.
 */
package unnamed;

public class ExtendedEffectConfig extends EffectConfig {
    private int version = 0;

    public int getVersion() {
        return version;
    }
}
