/*
 * Exposes one debug switch, read once from the beta setting at class load.
 */
package unnamed;

public class AppConfig {

	public static final boolean debug = TestConfigReader.isBetaEnabled();

}
