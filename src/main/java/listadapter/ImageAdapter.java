/*
 * Shows attachment images in an adapter view, each row one ImageView that Glide fills from the
 * ImageAddress URL.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import bean.ImageAddress;

import com.bumptech.glide.Glide;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

/**
 * 附件图片
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<ImageAddress> list;

    public ImageAdapter(Context context, List<ImageAddress> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused, and inflating against the parent without attaching keeps the
            // layout's size parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.imageadapter_layout, parent, false);
        }
        // Glide loads on every bind and replaces any request still pending on the same ImageView,
        // so a recycled row doesn't end up with the old image.
        Glide.with(context).load(list.get(position).getImageURL()).into((ImageView) convertView.findViewById(R.id.image_iv));
        return convertView;
    }
}
