/*
 * Keeps its own copy of the picked list and appends one empty ImageItem as the add cell while
 * fewer than maxImgCount images are picked. Until the list is full, the item count is the number
 * of images plus one. Each holder decides in bind whether it is that trailing cell, sets the
 * image, delete mark and add label to match, and stores the position its tap will report. Images
 * are drawn through ImagePicker's shared image loader, which must be set before binding.
 */
package imagepickerdemo.wxdemo;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

/**
 * Grid of the picked images, each with a delete mark, followed by an add cell while fewer than
 * maxImgCount are picked. A tap on an image reports its position, a tap on the add cell reports
 * -1, and a tap on a delete mark goes to IDialogControl.getPosition.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * This is the click position reported by the add cell; it cannot clash with an image, since
     * image positions start at 0.
     */
    private static final int IMAGE_ITEM_ADD = -1;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface IDialogControl {
        void onShowDialog();

        void getPosition(View view, int position);
    }

    private final Context context;
    private final int maxImgCount;
    private final IDialogControl dialogControl;
    private List<ImageItem> data;
    /** Whether the last cell is the add cell. */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount, IDialogControl dialogControl) {
        this.context = context;
        this.maxImgCount = maxImgCount;
        this.dialogControl = dialogControl;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the input, so the caller's list never gets the placeholder. For example, with
     * maxImgCount 9, three images give 4 items, while nine images give 9 items and no add cell.
     */
    public void setImages(List<ImageItem> images) {
        data = new ArrayList<>(images);
        isAdded = data.size() < maxImgCount;
        if (isAdded) {
            data.add(new ImageItem());
        }
        notifyDataSetChanged();
    }

    /** The picked images, without the add cell, as a new ArrayList. */
    public List<ImageItem> getImages() {
        // Drops the trailing placeholder when there is one; for example, 4 items with an add cell
        // return the first 3.
        return new ArrayList<>(isAdded ? data.subList(0, data.size() - 1) : data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView iv_img;
        private final TextView tv_add;
        private final TextView tv_delete;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            itemView.setOnClickListener(this);
        }

        void bind(final int position) {
            // Only the last row can be the add cell, and only while isAdded is true.
            boolean add = isAdded && position == getItemCount() - 1;
            iv_img.setVisibility(add ? View.GONE : View.VISIBLE);
            tv_delete.setVisibility(add ? View.GONE : View.VISIBLE);
            tv_add.setVisibility(add ? View.VISIBLE : View.GONE);
            clickPosition = add ? IMAGE_ITEM_ADD : position;
            if (!add) {
                // The context is cast to Activity here, so the adapter must be built with an
                // Activity.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, data.get(position).path, iv_img, 0, 0);
                // The delete handler is set again on each bind and captures this bind's position;
                // the add cell hides the mark instead of clearing its handler.
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogControl.getPosition(v, position);
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps on cells are ignored, while delete taps still reach
            // dialogControl.
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
