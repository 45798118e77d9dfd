/*
 * Holds the database file name as a static field for other code.
 */
package unnamed;

public class DatabaseConfig {
    static String databaseName = "tencent_analysis.db";
}
