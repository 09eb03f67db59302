/*
 * Shows edit options as text labels, where each EditVideoModel's isUsed flag picks a pink
 * background when used and a white one otherwise. Selection changes through setItemSelected for
 * one row or selectSingleItem for a single exclusive choice. Both write isUsed into the shared
 * list and notify the RecyclerView so rows rebind. Label clicks go to ActionClickListener, which
 * reaches this adapter through the holder, and a null list counts as empty.
 */
package app.download.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.video.downloader.facebook.R;

import app.model.video.EditVideoModel;

import java.util.List;

public final class EditVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public List<EditVideoModel> editVideoList;

    public EditVideoAdapter(Activity activity, List<EditVideoModel> editVideoList) {
        this.activity = activity;
        this.editVideoList = editVideoList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof EditVideoViewHolder) {
            EditVideoViewHolder holder = (EditVideoViewHolder) viewHolder;
            List<EditVideoModel> list = getEditVideoList();
            EditVideoModel item = list.get(position);
            holder.label.setText(item.name);
            holder.label.setBackgroundResource(
                    item.isUsed ? R.drawable.rounded_corners_pink_5_fill : R.drawable.rounded_corners_white_5_fill
            );
        }
    }

    public final void setItemSelected(int position, boolean isUsed) {
        if (editVideoList != null) {
            // Writes and redraws only on a real change, so setting the same value again does
            // nothing; notifyItemRangeChanged(position, 1) rebinds just this row.
            if (editVideoList.get(position).isUsed != isUsed) {
                editVideoList.get(position).isUsed = isUsed;
                notifyItemRangeChanged(position, 1);
            }
        }
    }

    public final void selectSingleItem(int position) {
        if (editVideoList != null) {
            // Holds the last index; for an empty list it is -1, the loop is skipped, and
            // notifyDataSetChanged still runs.
            int size = editVideoList.size() - 1;
            int i = 0;
            if (size >= 0) {
                do {
                    // Marks only the matching index; for example, three items with position 1
                    // become false, true, false, and a position outside the list clears every
                    // item.
                    editVideoList.get(i).isUsed = i == position;

                    if (i == size) {
                        break;
                    }
                    i++;
                } while (true);
            }
            // Notifies the whole list, since any number of flags may have flipped.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_edit_video, parent, false
        );
        return new EditVideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        List<EditVideoModel> list = editVideoList;
        // A null list reports zero rows, so nothing is bound until a list is set.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * The editor's names for the list, setItemSelected and selectSingleItem.
     */
    public final List<EditVideoModel> getItems() {
        return editVideoList;
    }

    /**
     * Same as setItemSelected.
     */
    public final void setChecked(int position, boolean isUsed) {
        setItemSelected(position, isUsed);
    }

    /**
     * Same as selectSingleItem.
     */
    public final void selectItem(int position) {
        selectSingleItem(position);
    }

    public final List<EditVideoModel> getEditVideoList() {
        return this.editVideoList;
    }

    public final class EditVideoViewHolder extends RecyclerView.ViewHolder {
        // owning adapter, reached by the click listener
        public final EditVideoAdapter adapter = EditVideoAdapter.this;
        public final AppCompatTextView label;

        public EditVideoViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.text);
            label = (AppCompatTextView) findViewById;
            label.setOnClickListener(new ActionClickListener(this));
        }
    }
}
