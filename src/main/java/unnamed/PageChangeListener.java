/*
 * Callbacks for a paged view's scroll state, scroll progress and selected page.
 */
package unnamed;

public interface PageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);
}
