/*
 * Shows the bookable periods of one day as checkbox rows, each labelled with the parent record's
 * appointment date, the period's start and end, and its remaining places. The constructor and
 * updateListView both take the parent record, keep it for its date and use its period list as the
 * rows, so date and periods always come from the same record.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import bean.ZXYY_SubmitChild;
import bean.ZXYY_SubmitChildChild;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

public class BrataTorSubmitADAPTER1 extends BaseAdapter {

    private Context context;
    private List<ZXYY_SubmitChildChild> list;
    /**
     * Parent record whose appointment date prefixes every row label.
     */
    private ZXYY_SubmitChild BEAN;

    public BrataTorSubmitADAPTER1(Context context, ZXYY_SubmitChild list) {
        super();
        this.context = context;
        this.list = list.getPeriodList();
        this.BEAN=list;
    }

    public void updateListView(ZXYY_SubmitChild list) {
        this.list = list.getPeriodList();
        this.BEAN=list;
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
        // Inflates and caches the checkbox and label only when no recycled row is offered.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.zaiixanyuyuesubmitadapter_layout, null);
            holder.zxyy_check = (CheckBox) convertView
                    .findViewById(R.id.zxyy_check);
            holder.zxyy_checkName = (TextView) convertView
                    .findViewById(R.id.zxyy_checkName);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        holder.zxyy_checkName.setText(BEAN.getAppointDate() + " " + list.get(position).getStartPeriod() + "-" + list.get(position).getEndPeriod() + "(剩余" + list.get(position).getResidueNumber() + "人)");
        // The checked state is reset from the item on every bind, so a recycled row never shows
        // the tick of the item it displayed before.
        holder.zxyy_check.setChecked(list.get(position).isCheck());


        return convertView;
    }

    private class ViewHolder {

        private CheckBox zxyy_check;
        private TextView zxyy_checkName;
    }
}
