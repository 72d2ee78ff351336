/*
 * Shows feedback entries from YJFKBeanChildC, one row each with its title, a creation time that
 * Comm formats from milliseconds, and a status label with a color. Status codes "1" to "4" each
 * map to their own label. Each bind also logs the entry's ID at error level under the tag "warn".
 */
package listadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.YJFKBeanChildC;

import gonggonglei.Comm;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

/**
 * 意见反馈
 */
public class YiJianFanKuiAdapter extends BaseAdapter {

    private Context context;
    private List<YJFKBeanChildC> list;

    /**
     * The list is kept by reference and must be non-null, since getCount reads its size without a
     * check.
     */
    public YiJianFanKuiAdapter(Context context, List<YJFKBeanChildC> list) {
        this.context = context;
        this.list = list;
    }

    public void updateListView(List<YJFKBeanChildC> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.yijianfankuiadapter_layout, null);
            holder.YJFK_ProblemName = (TextView) convertView.findViewById(R.id.YJFK_ProblemName);
            holder.YJFK_Problemtime = (TextView) convertView.findViewById(R.id.YJFK_Problemtime);
            holder.ProblemSum_state = (TextView) convertView.findViewById(R.id.ProblemSum_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.YJFK_ProblemName.setText(list.get(position).getTitle());
        // getCreateDateTime must be a decimal millisecond string, because Long.parseLong throws on
        // null or non-numeric text.
        holder.YJFK_Problemtime.setText(Comm.getDateTimeFromMillisecond(Long.parseLong(list.get(position).getCreateDateTime())));
        // The raw state is written first, so a code outside 1 to 4 still shows something. The
        // branches below overwrite it for known codes. For example, state "5" stays as "5" in
        // black.
        holder.ProblemSum_state.setText(list.get(position).getState());
        Log.e("warn", list.get(position).getID());
        // getState must be non-null. Every branch sets the color, so a recycled view never keeps
        // the red of a previous entry.
        if (list.get(position).getState().equals("1")) {
            //未处理
            holder.ProblemSum_state.setText("未处理");
            // Codes "1" and "4" both use red, so the color alone does not tell these two states
            // apart; only the label does.
            holder.ProblemSum_state.setTextColor(context.getResources().getColor(R.color.red));

        } else if (list.get(position).getState().equals("2")) {
            //处理中
            holder.ProblemSum_state.setText("处理中");
            holder.ProblemSum_state.setTextColor(context.getResources().getColor(R.color.gray2));


        } else if (list.get(position).getState().equals("3")) {
            holder.ProblemSum_state.setText("已办结");
            // The black for finished entries and for unknown codes comes from the image picker
            // library's R class, not the app's own R.
            holder.ProblemSum_state.setTextColor(context.getResources().getColor(com.lzy.imagepicker.R.color.black));

        } else if (list.get(position).getState().equals("4")) {
            holder.ProblemSum_state.setText("已退回");
            holder.ProblemSum_state.setTextColor(context.getResources().getColor(R.color.red));

        } else {
            holder.ProblemSum_state.setTextColor(context.getResources().getColor(com.lzy.imagepicker.R.color.black));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView YJFK_ProblemName;
        private TextView YJFK_Problemtime;
        private TextView ProblemSum_state;

    }
}
