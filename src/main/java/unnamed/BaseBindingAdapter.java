package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

/**
 * RecyclerView adapter over a list that the caller owns and changes; each row is one binding.
 */
public abstract class BaseBindingAdapter<T, VB extends ViewBinding> extends RecyclerView.Adapter<BindingViewHolder<VB>> {
    public final List<T> data;

    public BaseBindingAdapter(List<T> data) {
        this.data = data;
    }

    public abstract VB onCreateBinding(LayoutInflater inflater, ViewGroup parent);

    public abstract void convert(BindingViewHolder<VB> holder, T item);

    @Override
    public BindingViewHolder<VB> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(onCreateBinding(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<VB> holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
