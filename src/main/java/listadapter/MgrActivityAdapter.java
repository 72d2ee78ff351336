/*
 * Draws every row from the same queue state: each bind asks QualerexQueue for the status of
 * info.queID, and the row's own list item is never read, so the list only sets the row count. When
 * the queue has no agents the row is styled as offline in the text_content colour, otherwise as
 * online with white text. Each bind also writes into SPZX_WaitPersonNum, a text view owned by the
 * caller, showing either an offline notice or the current wait count, so that view is refreshed
 * whenever a row is redrawn.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.QueryEmployeeChildBean;

import com.qualerex.cloudroomvideosdk.QualerexQueue;
import com.qualerex.cloudroomvideosdk.model.QueueInfo;
import com.qualerex.cloudroomvideosdk.model.QueueStatus;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

public class MgrActivityAdapter extends BaseAdapter {
    private List<QueryEmployeeChildBean> list;
    private Context context;
    /**
     * Only its queID is read, to look up the queue status.
     */
    QueueInfo info;
    /**
     * Sits outside the rows; its text changes only when some row is bound, not when the queue
     * status changes on its own.
     */
    TextView SPZX_WaitPersonNum;
    public MgrActivityAdapter(Context context, List<QueryEmployeeChildBean> list, QueueInfo info, TextView SPZX_WaitPersonNum){
        this.list = list;
        this.context = context;
        this.info = info;
        this.SPZX_WaitPersonNum = SPZX_WaitPersonNum;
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
            view = LayoutInflater.from(context).inflate(R.layout.duilie1_layout,null);
            holder.ZXRY = (ImageView) view.findViewById(R.id.ZXRY2);
            holder.SPZX_onlineState = (TextView) view.findViewById(R.id.SPZX_onlineState2);
            holder.SPZX_personSum = (TextView) view.findViewById(R.id.SPZX_personSum2);
            holder.SP_ZiXun = (TextView) view.findViewById(R.id.SP1_ZiXun2);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Fetched afresh on every getView, so a redraw picks up the latest agent and wait counts.
        QueueStatus status = QualerexQueue.getInstance().getQueueStatus(info.queID);

        // Zero agents counts as offline, whatever the wait count is.
        if (status.agent_num==0){
            holder.SPZX_onlineState.setBackground(context.getResources().getDrawable(R.drawable.yuan11));
            holder.SPZX_personSum.setText("离线");
            holder.SPZX_personSum.setTextColor(context.getResources().getColor(R.color.text_content));
            holder.SP_ZiXun.setBackground(context.getResources().getDrawable(R.drawable.textlayout1));
            holder.SP_ZiXun.setTextColor(context.getResources().getColor(R.color.done_text_color_normal));

            SPZX_WaitPersonNum.setText("客服已离线");
            SPZX_WaitPersonNum.setTextColor(context.getResources().getColor(R.color.text_content));
        }else{
            holder.SPZX_onlineState.setBackground(context.getResources().getDrawable(R.drawable.yuan));
            holder.SPZX_personSum.setText("在线");
            holder.SPZX_personSum.setTextColor(context.getResources().getColor(R.color.white));
            holder.SP_ZiXun.setBackground(context.getResources().getDrawable(R.drawable.textlayout));
            holder.SP_ZiXun.setTextColor(context.getResources().getColor(R.color.white));

            // With wait_num 3 this reads 正在等待人数:  3人.
            SPZX_WaitPersonNum.setText("正在等待人数:  "+status.wait_num+"人");
            SPZX_WaitPersonNum.setTextColor(context.getResources().getColor(R.color.white));

        }

        return view;
    }

    class ViewHolder{
        ImageView ZXRY;
        TextView SPZX_onlineState,SPZX_personSum,SP_ZiXun;
    }
}
