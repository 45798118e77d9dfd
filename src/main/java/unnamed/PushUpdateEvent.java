package unnamed;

/**
 * 收到需要在首页弹出的推送时通过EventBus发出（粘性事件）
 */
public class PushUpdateEvent {
}
