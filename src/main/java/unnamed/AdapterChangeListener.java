package unnamed;

/**
 * Description: 适配器改变监听
 *
 */
public interface AdapterChangeListener {
    void onAdapterChanged(gm oldAdapter, gm newAdapter);
}
