/*
 * Binds a list of ShiPinBean items, one icon and one name per row. Rows are reused through a
 * ViewHolder kept in each view's tag.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.ShiPinBean;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

//视频咨询页的咨询业务列表:图标和名称
public class FenroMexFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<ShiPinBean> list;

    public FenroMexFragmentAdapter(Context context, List<ShiPinBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so an id stays tied to an item only while the
        // list order is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attachToRoot false applies the row layout's
            // parameters without attaching the view, which the list adds itself.
            view = LayoutInflater.from(context).inflate(R.layout.shipinzixunadapter_layout, viewGroup, false);
            holder.SPZX_Icon = (ImageView) view.findViewById(R.id.SPZX_Icon);
            holder.SPZX_Name = (TextView) view.findViewById(R.id.SPZX_Name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // getImageRes must be a drawable resource id, since it goes to setImageResource.
        holder.SPZX_Icon.setImageResource(list.get(i).getImageRes());
        holder.SPZX_Name.setText(list.get(i).getName());
        return view;
    }

    private class ViewHolder {
        ImageView SPZX_Icon;
        TextView SPZX_Name;
    }
}
