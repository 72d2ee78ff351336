/*
 * Binds a list of ZXYY_SubmitChild items to rows, each showing an appointment date and a checkbox
 * read from the item's isCheck flag. The selection lives in the items, so callers change the flags
 * and hand the list back through updateListView to redraw.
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

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

/**
 * Lists the bookable days, each with a checkbox showing whether it is the chosen day.
 */
public class BrataTorSubmitaDAPTER extends BaseAdapter {

    private Context context;
    private List<ZXYY_SubmitChild> list;

    public BrataTorSubmitaDAPTER(Context context, List<ZXYY_SubmitChild> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the given list by reference and calls notifyDataSetChanged, so every visible row
     * rebinds from the new data.
     */
    public void updateListView(List<ZXYY_SubmitChild> list) {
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
        // Rows are inflated once and then reused, and the ViewHolder kept in the tag saves the two
        // findViewById lookups on later binds.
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
        holder.zxyy_checkName.setText(list.get(position).getAppointDate());
        // The checkbox is set on every bind, so a recycled row never keeps the previous item's
        // checked state.
        holder.zxyy_check.setChecked(list.get(position).isCheck());

        return convertView;
    }

    private class ViewHolder {

        private CheckBox zxyy_check;
        private TextView zxyy_checkName;
    }
}
