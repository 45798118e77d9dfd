package unnamed;

/**
 * 应用启动时的选项，默认值
 */
public class StartupOptions {
    public StartupOptions() {
    }
}
