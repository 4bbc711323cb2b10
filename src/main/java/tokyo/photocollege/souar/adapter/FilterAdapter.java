/*
 * Shows one image per entry in imageResIds and keeps one selected position, drawn with
 * selectedBackground while other items get normalBackground. A tap, selectItem or selectPosition
 * updates selectedPosition and calls listener.onSelected, so setListener must run before any of
 * them. A tap also calls itemClickListener. Taps and selectItem look up items through the
 * RecyclerView stored by a(RecyclerView), which must have run first. selectedPosition starts at 0,
 * so the first item is drawn selected until another is chosen.
 */
package tokyo.photocollege.souar.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tokyo.photocollege.souar.R;

/**
 * Adapter class to attach image resources into RecyclerView
 */
@SuppressLint("InflateParams")
public class FilterAdapter extends RecyclerView.a implements View.OnClickListener {

    RecyclerView recyclerView;
    public int[] imageResIds;
    int defaultSize = 100;
    /**
     * The view last highlighted by onClick or selectItem; selectItem resets its background before
     * highlighting a new one.
     */
    View selectedView;
    private int selectedPosition;
    int normalBackground, selectedBackground;
    ItemClickListener itemClickListener;
    SelectionListener listener;

    public FilterAdapter(int[]imageResIds, ItemClickListener itemClickListener,
                         int normalBackground, int selectedBackground, int defaultSize) {

        this.imageResIds=imageResIds;
        this.itemClickListener=itemClickListener;
        this.normalBackground = normalBackground;
        this.selectedBackground = selectedBackground;
        this.defaultSize = defaultSize;
    }

    @Override
    public int a() {
        // The item count is the array length, so an empty array shows no items.
        return imageResIds.length;
    }

    public void setListener(SelectionListener listener){
        this.listener=listener;
    }

    /**
     * The background is chosen from selectedPosition at bind time, so a recycled view never keeps
     * an old highlight.
     */
    public void bindItem(FilterViewHolder holder, int position) {
        holder.setImageResource(imageResIds[position]);

        if (selectedPosition == position) {
            holder.a.setBackgroundResource(selectedBackground);
        } else {
            holder.a.setBackgroundResource(normalBackground);
        }
    }

    /**
     * The view is inflated with no parent, which is why the lint warning is suppressed above; the
     * adapter itself handles taps on every item view.
     */
    public FilterViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lyrebird_library_viewitem, null);

        FilterViewHolder holder = new FilterViewHolder(view);
        holder.setClickListener(itemClickListener);
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * Only the stored position changes and the listener is notified; no background is touched,
     * unlike in selectItem.
     */
    public void selectPosition(int pos) {
        selectedPosition = pos;
        listener.onSelected(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public RecyclerView.x a(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void a(RecyclerView.x holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }

    @Override
    public void a(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // pos comes from recyclerView.f(v). If recyclerView.c returns a holder for the old
        // selectedPosition, its view is reset before the tapped view is highlighted.
        int pos = recyclerView.f(v);
        RecyclerView.x holderForAdapterPosition = recyclerView.c(selectedPosition);
        if (holderForAdapterPosition != null) {
            View viewPrev = holderForAdapterPosition.a;
            if (viewPrev != null) {
                viewPrev.setBackgroundResource(normalBackground);
            }
        }
        selectedPosition = pos;
        // The selection listener is notified before itemClickListener, and both get the same pos.
        listener.onSelected(selectedPosition);
        v.setBackgroundResource(selectedBackground);
        selectedView = v;
        itemClickListener.onItemClicked(pos);
    }

    public void selectItem(int pos) {

        // Only the view that was tracked is reset; a highlight set by bindItem without onClick
        // stays until that item is rebound.
        if (selectedView != null) {
            selectedView.setBackgroundResource(normalBackground);
        }
        // A pos with no holder here gives null; then only selectedPosition changes.
        RecyclerView.x holder = recyclerView.c(pos);
        selectedView = holder == null ? null : holder.a;

        if (selectedView != null) {
            selectedView.setBackgroundResource(selectedBackground);
        }
        // selectPosition stores pos and notifies the listener even when no view was found for it.
        selectPosition(pos);
    }


    public interface ItemClickListener {
        void onItemClicked(int position);
    }

    public interface SelectionListener {
        public void onSelected(int pos);

    }


    /**
     * ViewHolder for FilterAdapter
     */
    public static class FilterViewHolder extends RecyclerView.x {

        public ImageView image;
        ItemClickListener clickListener;

        public FilterViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.filter_image);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        public void setImageResource(int Imageid) {
            image.setImageResource(Imageid);
        }
    }

}
