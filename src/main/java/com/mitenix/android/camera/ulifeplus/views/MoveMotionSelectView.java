/*
 * Hosts sixteen toggleable cells inflated from a layout. Each click flips one cell's selected
 * state and notifies a listener. The views list holds the cells in order view_1 to view_16, and
 * that order is the index used by getViewItemSelectedStatus and setSelectedItems, so index 0 is
 * always view_1. Cells are looked up in onFinishInflate, and every other method depends on that
 * having run. Selection lives only in each view's selected flag; no separate copy is kept.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mitenix.android.R;

import java.util.ArrayList;
import java.util.List;

public class MoveMotionSelectView extends FrameLayout implements View.OnClickListener {
    /**
     * Direct references to the cells, also collected in views.
     */
    View view_1, view_2,
            view_3, view_4,
            view_5, view_6,
            view_7, view_8,
            view_9, view_10,
            view_11, view_12,
            view_13, view_14,
            view_15, view_16;

    /**
     * Insertion order defines each cell's index, 0 to 15.
     */
    List<View> views = new ArrayList<>();

    /**
     * When null, clicks still toggle cells but notify no one.
     */
    OnViewItemSelectedChangedListener mListener;
    public MoveMotionSelectView(Context context) {
        super(context);
    }

    public MoveMotionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = View.inflate(getContext(), R.layout.layout_move_qu_yu_selected, null);
        addView(view);
        // The add order must follow the cell numbering; changing it shifts every index callers
        // exchange.
        view_1 = (View) findViewById(R.id.view_1);
        views.add(view_1);

        view_2 = (View) findViewById(R.id.view_2);
        views.add(view_2);

        view_3 = (View) findViewById(R.id.view_3);
        views.add(view_3);

        view_4 = (View) findViewById(R.id.view_4);
        views.add(view_4);

        view_5 = (View) findViewById(R.id.view_5);
        views.add(view_5);

        view_6 = (View) findViewById(R.id.view_6);
        views.add(view_6);

        view_7 = (View) findViewById(R.id.view_7);
        views.add(view_7);

        view_8 = (View) findViewById(R.id.view_8);
        views.add(view_8);

        view_9 = (View) findViewById(R.id.view_9);
        views.add(view_9);

        view_10 = (View) findViewById(R.id.view_10);
        views.add(view_10);

        view_11 = (View) findViewById(R.id.view_11);
        views.add(view_11);

        view_12 = (View) findViewById(R.id.view_12);
        views.add(view_12);

        view_13 = (View) findViewById(R.id.view_13);
        views.add(view_13);

        view_14 = (View) findViewById(R.id.view_14);
        views.add(view_14);

        view_15 = (View) findViewById(R.id.view_15);
        views.add(view_15);

        view_16 = (View) findViewById(R.id.view_16);
        views.add(view_16);

        // All cells share this view as their click handler, so onClick needs no id switch.
        view_1.setOnClickListener(this);
        view_2.setOnClickListener(this);
        view_3.setOnClickListener(this);
        view_4.setOnClickListener(this);
        view_5.setOnClickListener(this);
        view_6.setOnClickListener(this);
        view_7.setOnClickListener(this);
        view_8.setOnClickListener(this);
        view_9.setOnClickListener(this);
        view_10.setOnClickListener(this);
        view_11.setOnClickListener(this);
        view_12.setOnClickListener(this);
        view_13.setOnClickListener(this);
        view_14.setOnClickListener(this);
        view_15.setOnClickListener(this);
        view_16.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The listener receives neither the index nor the new state; it must query
        // getViewItemSelectedStatus.
        v.setSelected(!v.isSelected());

        if (mListener != null)
            mListener.onViewItemSelectedChanged();
    }

    public boolean[] getViewItemSelectedStatus() {
        // The length equals views.size(): sixteen after inflation, zero before it.
        boolean[] selectedStatus = new boolean[views.size()];
        for (int i = 0; i < selectedStatus.length; i++) {
            selectedStatus[i] = views.get(i).isSelected();
        }
        return selectedStatus;
    }

    /**
     * Returns true for an empty list, that is, before inflation.
     */
    public boolean isSelectedAll() {
        for (View v : views) {
            if (!v.isSelected()) return false;
        }
        return true;
    }

    /**
     * Does not notify the listener.
     */
    public void setSelectAll(boolean isSelected) {
        for (View v : views) {
            v.setSelected(isSelected);
        }
    }

    public void setSelectedItems(boolean[] items) {
        // A null array is ignored, and a shorter array updates only its first items.length cells.
        // An array longer than views makes views.get throw IndexOutOfBoundsException.
        for (int i = 0; items != null && i <items .length; i++) {
            views.get(i).setSelected(items[i]);
        }
    }

    public void setOnViewItemSelectedChangedListener(OnViewItemSelectedChangedListener listener) {
        mListener = listener;
    }

    public interface OnViewItemSelectedChangedListener {
        void onViewItemSelectedChanged();
    }
}
