/*
 * Reports a view's height: 0 when it is GONE, the vertical padding plus the first child's measured
 * height for a ScrollView, and otherwise its own measured height.
 */
package Teste;

import android.view.View;
import android.widget.ScrollView;

public final class ViewHeightMeter {
	public View view;
	public int extraHeight;
	public boolean collapsed;

	public final int measureHeight() {
		View _v = this.view;
		if (_v.getVisibility() == View.GONE) {
			return 0;
		}
		if (_v instanceof ScrollView) {
			int h = _v.getPaddingTop() + _v.getPaddingBottom();
			// This gives the height of the scrolled content, which can exceed the scroll view's
			// own height. The ScrollView must have a child.
			return h+((ScrollView) _v).getChildAt(0).getMeasuredHeight();
		}
		return _v.getMeasuredHeight();
	}
}
