/*
 * Shows notice categories from TongZhiGongGaoBean. Each row holds the category name, a "more"
 * link, and a nested ExpandListView of that category's notices fed by TongZhigongGaoAdapterChild.
 * Tapping a nested notice opens TongZhigongGaoXQ with that notice as the "item" extra. Tapping the
 * more link opens GongGaoTypeLB with the whole category as the "more" extra. Both extras are cast
 * to Serializable, so the bean types must implement it or the cast throws.
 */
package listadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.TongZhiGongGaoBean;

import pellarix.GongGaoTypeLB;

import gonggonglei.Comm;
import gonggonglei.ExpandListView;

import java.io.Serializable;
import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

import velmemex.TongZhigongGaoXQ;

/**
 * 通知公告
 */

public class TongZhigongGaoAdapter extends BaseAdapter {

    private Context context;
    private List<TongZhiGongGaoBean> list;

    /**
     * Both click handlers start activities through this context, and the list is kept by reference
     * and must be non-null for getCount.
     */
    public TongZhigongGaoAdapter(Context context, List<TongZhiGongGaoBean> list) {
        this.context = context;
        this.list = list;
    }

    public void updateListView(List<TongZhiGongGaoBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tongzhigonggaoadapter1_layout, null);
            holder.TZGG_DL = (TextView) convertView.findViewById(R.id.TZGG_DL);
            holder.TZGG_CKMore = (TextView) convertView.findViewById(R.id.TZGG_CKMore);
            holder.TZGG_childListView = (ExpandListView) convertView.findViewById(R.id.TZGG_childListView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.TZGG_DL.setText(list.get(position).getName());


        // A new child adapter is built on every bind, so the nested list always shows this
        // category's getList_xl even when the row view was recycled from another category.
        TongZhigongGaoAdapterChild adapterChild = new TongZhigongGaoAdapterChild(context, list.get(position).getList_xl());
        holder.TZGG_childListView.setAdapter(adapterChild);
        // This is called after setAdapter, so it works from this category's child rows and not
        // from the previous adapter's rows.
        Comm.setListViewHeightBasedOnChildren(holder.TZGG_childListView);
        holder.TZGG_childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, TongZhigongGaoXQ.class);
                // The captured position selects the category, and i, the tapped index in the
                // nested list, selects the notice inside it.
                intent.putExtra("item", (Serializable) list.get(position).getList_xl().get(i));
                context.startActivity(intent);
            }
        });
        holder.TZGG_CKMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GongGaoTypeLB.class);
                intent.putExtra("more", (Serializable) list.get(position));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView TZGG_DL, TZGG_CKMore;
        private ExpandListView TZGG_childListView;
    }
}
