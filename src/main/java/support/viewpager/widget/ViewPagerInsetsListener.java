package support.viewpager.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Sends the pager's insets to every child and reports, per side, the smallest inset any child
 * left. Each sibling gets the same full insets, not what an earlier child consumed.
 */
public class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {
    public final Rect rect = new Rect();
    public final ViewPager viewPager;

    public ViewPagerInsetsListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat windowInsetsCompatOnApplyWindowInsets = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
        // Children are not dispatched to when the pager itself consumed the insets.
        if (windowInsetsCompatOnApplyWindowInsets.isConsumed()) {
            return windowInsetsCompatOnApplyWindowInsets;
        }
        // The Rect is reused across calls; all four sides are overwritten before use.
        Rect rect = this.rect;
        rect.left = windowInsetsCompatOnApplyWindowInsets.getSystemWindowInsetLeft();
        rect.top = windowInsetsCompatOnApplyWindowInsets.getSystemWindowInsetTop();
        rect.right = windowInsetsCompatOnApplyWindowInsets.getSystemWindowInsetRight();
        rect.bottom = windowInsetsCompatOnApplyWindowInsets.getSystemWindowInsetBottom();
        int childCount = this.viewPager.getChildCount();
        // Example: children leaving top 24 and 0 give top 0. With no children the insets pass
        // through unchanged.
        for (int i = 0; i < childCount; i++) {
            WindowInsetsCompat windowInsetsCompatApplyChildInsets = ViewCompat.dispatchApplyWindowInsets(this.viewPager.getChildAt(i), windowInsetsCompatOnApplyWindowInsets);
            rect.left = Math.min(windowInsetsCompatApplyChildInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(windowInsetsCompatApplyChildInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(windowInsetsCompatApplyChildInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(windowInsetsCompatApplyChildInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return windowInsetsCompatOnApplyWindowInsets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
