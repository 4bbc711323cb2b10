package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView, known here by its shrunk names: a horizontal
 * LinearLayout that makes, binds and shows one holder for each position of its adapter.
 */
public class RecyclerView extends LinearLayout {

    private final List<x> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(a adapter) {
        removeAllViews();
        holders.clear();
        adapter.a(this);
        for (int position = 0; position < adapter.a(); position++) {
            x holder = adapter.a(this, 0);
            adapter.a(holder, position);
            holders.add(holder);
            addView(holder.a);
        }
    }

    /** The adapter position of a child view, or -1 when no holder shows it. */
    public int f(View child) {
        for (int position = 0; position < holders.size(); position++) {
            if (holders.get(position).a == child) {
                return position;
            }
        }
        return -1;
    }

    /** The holder at an adapter position, or null when there is none. */
    public x c(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public abstract static class a {

        public abstract int a();

        public abstract x a(ViewGroup parent, int viewType);

        public abstract void a(x holder, int position);

        public void a(RecyclerView recyclerView) {
        }
    }

    public abstract static class x {

        public final View a;

        public x(View itemView) {
            a = itemView;
        }
    }
}
