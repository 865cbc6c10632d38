package android.goscam.weights;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for the camera vendor's pop-up helper (android.goscam.weights, no public artifact): a
 * PopupWindow around a view, sized to its content.
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;
    private final View contentView;

    private CustomPopWindow(View view, boolean touchable) {
        contentView = view;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(touchable);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public int getHeight() {
        return contentView.getMeasuredHeight();
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private boolean touchable = true;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(view != null ? view : new View(context), touchable);
        }
    }
}
