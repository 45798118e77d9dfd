/*
 * Callback that receives the pager adapter being replaced and the one replacing it.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;

/**
 * Description: 适配器改变监听
 *
 */
public interface AdapterChangeListener {
    void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
