/*
 * Binds each BanZhengWangDianChild to a row of three text views: its name passed through
 * Comm.getData, its description and its telephone. Inflated rows are reused by keeping a
 * ViewHolder in the view's tag. A tap on the telephone text goes to the SC_PhotoControl given at
 * construction, which is told to show its dialog and is then told which view and row were tapped.
 * updateListView swaps in a new list and redraws.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.BanZhengWangDianChild;

import gonggonglei.Comm;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

public class BanZhengWangDianAdapter extends BaseAdapter {
    private Context context;
    private List<BanZhengWangDianChild> list;
    /**
     * Receives telephone taps; it must be non-null before any row is tapped, since MyListen calls
     * it without a check.
     */
    SC_PhotoControl dialogControl;
    public BanZhengWangDianAdapter(Context context,List<BanZhengWangDianChild> list,SC_PhotoControl dialogControl){
        this.context = context;
        this.list = list;
        this.dialogControl = dialogControl;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show on the
     * next redraw.
     */
    public void updateListView(List<BanZhengWangDianChild> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.banzhengwangdianadapter_layout,null);
            holder.ZhuYe_title = (TextView) view.findViewById(R.id.ZhuYe_title);
            holder.ZhuYe_content = (TextView) view.findViewById(R.id.ZhuYe_content);
            holder.ZhuYe_contentTel = (TextView) view.findViewById(R.id.ZhuYe_contentTel);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

            holder.ZhuYe_title.setText(Comm.getData(list.get(i).getName()));
            holder.ZhuYe_content.setText(list.get(i).getDescribe());
            holder.ZhuYe_contentTel.setText(list.get(i).getTelephone());

        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first inflated for.
        holder.ZhuYe_contentTel.setOnClickListener(new MyListen(i));
        return view;
    }
    private class MyListen implements View.OnClickListener{
        int position;
        public MyListen(int position){
            this.position = position;
        }
        public void onClick(View v){
            dialogControl.onShowDialog();
            dialogControl.getPosition(v,position);
        }

    }

    private class ViewHolder{
        private TextView ZhuYe_title,ZhuYe_content,ZhuYe_contentTel;
    }

    public interface SC_PhotoControl {
        void onShowDialog();
        void  getPosition(View v,int position);
    }
}
