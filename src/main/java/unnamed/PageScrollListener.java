/*
 * Callbacks for pager scroll progress, page selection and scroll state changes.
 */
package unnamed;

public interface PageScrollListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
