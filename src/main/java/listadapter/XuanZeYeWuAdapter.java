/*
 * Shows the business types a user can choose from, one row per YeWuType. Each row shows the type's
 * name, its description and an icon picked by the type's ID. The icon lookup is a fixed chain of
 * exact string comparisons on eleven known IDs, and each ID maps to its own numbered icon.
 * updateListView replaces the list and redraws.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.YeWuType;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

/**
 * 选择业务类型
 */
public class XuanZeYeWuAdapter extends BaseAdapter {

    private Context context;
    private List<YeWuType> list;

    /**
     * The list is kept by reference and must be non-null, because getCount reads its size
     * directly.
     */
    public XuanZeYeWuAdapter(Context context, List<YeWuType> list) {
        this.context = context;
        this.list = list;
    }

    public void updateListView(List<YeWuType> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xuanzeyewuadapter_layout, null);
            holder.XZYWAdapter_Title = (TextView) convertView.findViewById(R.id.XZYWAdapter_Title);
            holder.XZYWAdapter_Content = (TextView) convertView.findViewById(R.id.XZYWAdapter_Content);
            holder.XZYWAdapter_IV = (ImageView) convertView.findViewById(R.id.XZYWAdapter_IV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind, so a recycled row never keeps the previous type's name
        // or description.
        holder.XZYWAdapter_Title.setText(list.get(position).getName());
        holder.XZYWAdapter_Content.setText(list.get(position).getDescribe());

        // 按业务ID选择图标，未知ID使用第一个图标
        if (list.get(position).getID().equals("SPFDJ")) {
            holder.XZYWAdapter_IV.setImageResource(R.mipmap.zaixianshouliicon1);
        } else if (list.get(position).getID().equals("GRCLFWGM")) {
            holder.XZYWAdapter_IV.setImageResource(R.mipmap.zaixianshouliicon2);
        } else if (list.get(position).getID().equals("FWJC(SY)")) {
            holder.XZYWAdapter_IV.setImageResource(R.mipmap.zaixianshouliicon3);
        } else if (list.get(position).getID().equals("HZDJ")) {
            holder.XZYWAdapter_IV.setImageResource(R.mipmap.zaixianshouliicon4);
        } else if (list.get(position).getID().equals("YSBZ")) {
            holder.XZYWAdapter_IV.setImageResource(R.mipmap.zaixianshouliicon5);
        } else if (list.get(position).getID().equals("FQJCQZY")) {
            holder.XZYWAdapter_IV.setImageResource(R.mipmap.zaixianshouliicon6);
        } else if (list.get(position).getID().equals("FWZY")) {
            holder.XZYWAdapter_IV.setImageResource(R.mipmap.zaixianshouliicon7);
        } else if (list.get(position).getID().equals("BFJC(ZY)YBFMMBDCDJ")) {
            holder.XZYWAdapter_IV.setImageResource(R.mipmap.zaixianshouliicon8);
        } else if (list.get(position).getID().equals("ZGEDYQDJ")) {
            holder.XZYWAdapter_IV.setImageResource(R.mipmap.zaixianshouliicon9);
        } else if (list.get(position).getID().equals("YSSPFYGYDYQYGDJBB")) {
            holder.XZYWAdapter_IV.setImageResource(R.mipmap.zaixianshouliicon10);
        } else if (list.get(position).getID().equals("QFZXFDY")) {
            holder.XZYWAdapter_IV.setImageResource(R.mipmap.zaixianshouliicon11);
        } else {
            holder.XZYWAdapter_IV.setImageResource(R.mipmap.zaixianshouliicon1);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView XZYWAdapter_Title;
        private TextView XZYWAdapter_Content;
        private ImageView XZYWAdapter_IV;
    }
}
