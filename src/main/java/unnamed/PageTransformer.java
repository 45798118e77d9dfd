/*
 * Hook that adjusts a page view according to its position relative to the pager.
 */
package unnamed;

import android.view.View;

/**
 * Description:页面转换
 */
public interface PageTransformer {

    void transformPage(View page, float position);
}
