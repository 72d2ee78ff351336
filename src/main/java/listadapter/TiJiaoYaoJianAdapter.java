/*
 * Lists QueryBusinessExampleMapperBeanChild entries as document rows for one business. The first
 * row also shows a header with the business name. Every row shows its classify name, an upload
 * button styled by whether its image was uploaded, and a label taken from its ReqFlag. Tapping a
 * row's button calls the host's SC_PhotoControl, first onShowDialog and then getPosition with the
 * row index, so the host knows which entry the action is for. Calling updateListView rebinds all
 * visible rows, which reads isShangChuan again for the button style.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

import quasavan.QueryBusinessExampleMapperBeanChild;

public class TiJiaoYaoJianAdapter extends BaseAdapter {
    private Context context;
    private List<QueryBusinessExampleMapperBeanChild> list;
    private SC_PhotoControl dialogControl;

    /**
     * MSC_PhotoControl must be non-null, because every button click calls it without a check.
     */
    public TiJiaoYaoJianAdapter(Context context, List<QueryBusinessExampleMapperBeanChild> list, SC_PhotoControl MSC_PhotoControl) {
        this.context = context;
        this.list = list;
        this.dialogControl = MSC_PhotoControl;
    }

    public void updateListView(List<QueryBusinessExampleMapperBeanChild> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.tijiaoyaojianadapter_layout, null);
            holder.TJYJ_XDYJ = (TextView) convertView.findViewById(R.id.TJYJ_XDYJ);
            holder.TJYJ_item = (TextView) convertView.findViewById(R.id.TJYJ_item);
            holder.TJYJ_SC = (TextView) convertView.findViewById(R.id.TJYJ_SC);
            holder.TJYJ_title = (TextView) convertView.findViewById(R.id.TJYJ_title);
            holder.TJYJ_RL_HX = (TextView) convertView.findViewById(R.id.TJYJ_RL_HX);
            holder.TJYJ_RL = (RelativeLayout) convertView.findViewById(R.id.TJYJ_RL);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //只有第一项显示标题
        if (position == 0) {
            holder.TJYJ_RL_HX.setVisibility(View.VISIBLE);
            holder.TJYJ_RL.setVisibility(View.VISIBLE);
            holder.TJYJ_title.setText(list.get(position).getBusinessName());
        } else {
            holder.TJYJ_RL_HX.setVisibility(View.GONE);
            holder.TJYJ_RL.setVisibility(View.GONE);
        }

        holder.TJYJ_item.setText(list.get(position).getClassifyName());
        // A fresh listener is set on every bind, which keeps the click tied to this position even
        // when the view is recycled.
        holder.TJYJ_SC.setOnClickListener(new MyListen(position));

        //图片有没有上传
        if (list.get(position).isShangChuan()) {
            holder.TJYJ_SC.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xiaobiankuang4));
        } else {
            holder.TJYJ_SC.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xiaobiankuang5));
        }
        //1：必填  2：选填  3：多项单选  其他：选填
        if (list.get(position).getReqFlag().equals("1")) {
            holder.TJYJ_XDYJ.setText("必填");
        } else if (list.get(position).getReqFlag().equals("2")) {
            holder.TJYJ_XDYJ.setText("选填");
        } else if (list.get(position).getReqFlag().equals("3")) {
            holder.TJYJ_XDYJ.setText("多项单选");
        } else {
            holder.TJYJ_XDYJ.setText("选填");
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView TJYJ_XDYJ;
        private TextView TJYJ_item;
        private TextView TJYJ_SC;
        private TextView TJYJ_title;
        private TextView TJYJ_RL_HX;
        private RelativeLayout TJYJ_RL;

    }

    private class MyListen implements View.OnClickListener {

        int position;

        public MyListen(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            dialogControl.onShowDialog();
            dialogControl.getPosition(v, position);
        }
    }

    public interface SC_PhotoControl {
        void onShowDialog();

        void getPosition(View view, int position);

    }

}
