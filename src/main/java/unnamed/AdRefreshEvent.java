package unnamed;

/**
 * 广告数据更新后通过EventBus发出
 */
public class AdRefreshEvent {
}
