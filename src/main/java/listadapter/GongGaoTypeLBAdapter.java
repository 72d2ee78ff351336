/*
 * Binds notices of any GongGaoType3 subtype to rows that show the title and the creation time
 * formatted by Comm.getDateTimeFromMillisecond.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.GongGaoType3;

import gonggonglei.Comm;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

/**
 * 通知公告 某一类的列表 (and the few of a type on the notices page): title and date of each notice.
 */
public class GongGaoTypeLBAdapter extends BaseAdapter {

    private Context context;
    /**
     * The wildcard lets subclasses such as TongZhigongGaoAdapterChild pass lists of a GongGaoType3
     * subtype.
     */
    private List<? extends GongGaoType3> list;

    public GongGaoTypeLBAdapter(Context context, List<? extends GongGaoType3> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void updateListView(List<GongGaoType3> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // No holder is kept, so each bind repeats both findViewById calls. getCreateDateTime must
        // be the decimal text of a long, since Long.parseLong throws NumberFormatException on
        // anything else, including null.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gonggaoitem_layout, null);
        }
        ((TextView) convertView.findViewById(R.id.GG_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.GG_time)).setText(
                Comm.getDateTimeFromMillisecond(Long.parseLong(list.get(position).getCreateDateTime())));
        return convertView;
    }
}
