/*
 * Holds a single beta flag, set at construction and readable within the package.
 */
package unnamed;

public class TestConfigResult {

	boolean beta;

	public TestConfigResult(boolean beta) {
		this.beta = beta;
	}
}
