/*
 * Shows a list of YeWuLBBean business records, one row per record. Each row shows the record ID, a
 * creation time that Comm formats from milliseconds, and a progress label chosen from the schedule
 * code. Rows with schedule code SHBH get a highlighted look with a gradient background, a
 * different icon and light text colors. Every other row is set back to the white look, so recycled
 * views do not keep another row's styling. updateListView replaces the list and triggers a redraw.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.YeWuLBBean;

import gonggonglei.Comm;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

/**
 * 在线受理
 */


public class QuasaVanFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<YeWuLBBean> list;

    /**
     * The list is kept by reference and must be non-null, since getCount reads its size without a
     * check.
     */
    public QuasaVanFragmentAdapter(Context context, List<YeWuLBBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The new list replaces the old one by reference, and notifyDataSetChanged makes the attached
     * list view bind every visible row again from it.
     */
    public void updateListView(List<YeWuLBBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.zaixianshouliadapter_layout, null);
            holder.ZXSL_BH = (TextView) convertView.findViewById(R.id.ZXSL_BH);
            holder.ZXSL_state = (TextView) convertView.findViewById(R.id.ZXSL_state);
            holder.ZXSL_state1 = (TextView) convertView.findViewById(R.id.ZXSL_state1);
            holder.ZXSL_IV = (ImageView) convertView.findViewById(R.id.ZXSL_IV);
            holder.ZXSL_Rl = (RelativeLayout) convertView.findViewById(R.id.ZXSL_Rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ZXSL_BH.setText("业务编号   " + list.get(position).getID());
        // getCreateDateTime must hold a decimal millisecond count. For example, "1500000000000"
        // parses to a long that Comm turns into display text. A null or non-numeric value makes
        // Long.parseLong throw, and the row is not drawn.
        holder.ZXSL_state.setText(Comm.getDateTimeFromMillisecond(Long.parseLong(list.get(position).getCreateDateTime())));
        // getScheduleID must be non-null. An unknown code clears the progress text, so a recycled
        // row does not show the previous row's status.
        if (list.get(position).getScheduleID().equals("TJSQ")) {
            holder.ZXSL_state1.setText("正在审核");

        } else if (list.get(position).getScheduleID().equals("SHXXYWC")) {
            holder.ZXSL_state1.setText("审批已完成");
        } else if (list.get(position).getScheduleID().equals("SHCG")) {
            holder.ZXSL_state1.setText("审批成功");
        } else if (list.get(position).getScheduleID().equals("SHBH")) {
            holder.ZXSL_state1.setText("审批被驳回");
        } else {
            holder.ZXSL_state1.setText("");
        }
        // The same SHBH code that selects the rejected label above also selects the highlighted
        // style. Both branches set the background, all three text colors and the icon, so nothing
        // is carried over when a view is reused.
        if (list.get(position).getScheduleID().equals("SHBH")) {
            holder.ZXSL_Rl.setBackgroundDrawable(context.getResources().getDrawable(R.color.blue));
            holder.ZXSL_BH.setTextColor(context.getResources().getColor(R.color.white));
            holder.ZXSL_state.setTextColor(context.getResources().getColor(R.color.baise));
            holder.ZXSL_state1.setTextColor(context.getResources().getColor(R.color.baise));
            holder.ZXSL_Rl.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.zaixianshoulijianbianjuxing));
            holder.ZXSL_IV.setImageResource(R.mipmap.zaixianshouliiconhong);
        } else {
            holder.ZXSL_Rl.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
            // The black color resource comes from the image picker library's R class, not the
            // app's own R.
            holder.ZXSL_BH.setTextColor(context.getResources().getColor(com.lzy.imagepicker.R.color.black));
            holder.ZXSL_state.setTextColor(context.getResources().getColor(R.color.blue));
            holder.ZXSL_state1.setTextColor(context.getResources().getColor(com.lzy.imagepicker.R.color.black));
            holder.ZXSL_Rl.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.ZXSL_IV.setImageResource(R.mipmap.zaixianshouliiconbai);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView ZXSL_BH;
        private TextView ZXSL_state;
        private TextView ZXSL_state1;
        private ImageView ZXSL_IV;
        private RelativeLayout ZXSL_Rl;
    }
}
