/*
 * Lists employees as rows with a status dot and a status line, reusing inflated rows through a
 * ViewHolder kept in the view's tag. The status string picks both. OFFLINE gets the yuan11 dot and
 * the text 离线. Every other value gets the yuan dot and the user name, followed by a phrase for
 * ONLINE, BUSY or MEETING, or a plain 在线 for any other value. The third text view is hidden on
 * every bind, and updateListView replaces the list and redraws.
 */
package listadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.QueryEmployeeChildBean;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

public class IMChatLB extends BaseAdapter {
    private Context context;

    private List<QueryEmployeeChildBean> list;

    public IMChatLB(Context context,List<QueryEmployeeChildBean> list){
        this.context = context;
        this.list = list;
        // The guard keeps list.get(0) from throwing on an empty list; a null list still fails at
        // isEmpty.
        if (!list.isEmpty()) {
            Log.e("warn",list.get(0).getUserName()+"Adapter");
        }
    }
    public void updateListView(List<QueryEmployeeChildBean> list){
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.imduilie_layout,null);
            holder.SPZX_onlineState_IM = (TextView) view.findViewById(R.id.SPZX_onlineState_IM);
            holder.SPZX_personSum1_IM = (TextView) view.findViewById(R.id.SPZX_personSum1_IM);
            holder.SP1_ZiXun_IM = (TextView) view.findViewById(R.id.SP1_ZiXun_IM);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // equals is called on the status itself, so a null status throws NullPointerException
        // here.
        if (list.get(i).getUserStatus().equals("OFFLINE")){
            holder.SPZX_onlineState_IM.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yuan11));
            holder.SPZX_personSum1_IM.setText("离线");
        }else{
            holder.SPZX_onlineState_IM.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yuan));
            if (list.get(i).getUserStatus().equals("ONLINE")){
                holder.SPZX_personSum1_IM.setText(list.get(i).getUserName()+"     在线空闲中");
            }
            else if (list.get(i).getUserStatus().equals("BUSY")){
                holder.SPZX_personSum1_IM.setText(list.get(i).getUserName()+"     在线忙碌中");
            }
            else if (list.get(i).getUserStatus().equals("MEETING")){
                holder.SPZX_personSum1_IM.setText(list.get(i).getUserName()+"     在线视频中");
            }else{
                // A status such as AWAY lands here and shows the name plus 在线, with the online
                // dot.
                holder.SPZX_personSum1_IM.setText(list.get(i).getUserName()+"     在线");
            }
        }
        holder.SP1_ZiXun_IM.setVisibility(View.GONE);
        return view;
    }
    private class ViewHolder{
        private TextView SPZX_onlineState_IM,SPZX_personSum1_IM,SP1_ZiXun_IM;
    }
}
