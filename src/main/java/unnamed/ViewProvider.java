package unnamed;

import android.view.View;

/**
 * 提供View的接口
 * 
 */
public interface ViewProvider {

	/**
	 * 获取View
	 * 
	 * @return View
	 */
	View getView();

}
