/*
 * Binds a list of GetGuaranteeChildBean items to rows. Each row shows an image that Glide loads
 * from the item's image URL, and a clickable text built from the item's describe value. The caller
 * supplies an SC_PhotoControl. Tapping a row's text calls onShowDialog and then getPosition with
 * that row's index, so the host can open its dialog and then learn which item was picked.
 * updateListView swaps in a new list and asks the list view to redraw.
 */
package listadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.GetGuaranteeChildBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

public class QuasaVanDetailsAdapter extends BaseAdapter {

    private List<GetGuaranteeChildBean> list;
    private Context context;
    private SC_PhotoControl dialogControl;

    /**
     * dialogControl must be non-null, because every text click calls it without a check.
     */
    public QuasaVanDetailsAdapter(Context context, List<GetGuaranteeChildBean> list, final SC_PhotoControl dialogControl) {
        this.list = list;
        this.context = context;
        this.dialogControl = dialogControl;
    }

    /**
     * The list is stored by reference, not copied, and it must be non-null because getCount reads
     * its size directly.
     */
    public void updateListView(List<GetGuaranteeChildBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.zaixianshoulitihuantupian_layout, null);
            holder.photo_iv = (ImageView) convertView.findViewById(R.id.ZXSL_iv);
            holder.ZXSL_TH = (TextView) convertView.findViewById(R.id.ZXSL_TH);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ZXSL_TH.setText("替换" + "(" + list.get(position).getDescribe() + ")");

        // Using the current time as the Glide signature gives every bind a new cache key. The
        // image is therefore fetched again each time the row is drawn instead of coming from
        // Glide's cache, so new content behind the same URL shows up.
        String updateTime = String.valueOf(System.currentTimeMillis());
        Glide.with(context) //结合到Activity
                .load(list.get(position).getImageURL())//加载网络路径
                .signature(new StringSignature(updateTime))
                .into(holder.photo_iv);//展示到ImageView上

        Log.e("warn", list.get(position).getLoca() + ":" + position);
        // A new listener is set on every bind and replaces the one left on a recycled view, so a
        // click reports this row's position and not the position the view was first inflated for.
        holder.ZXSL_TH.setOnClickListener(new MyListen(position));

        return convertView;
    }

    class ViewHolder {
        ImageView photo_iv;
        TextView ZXSL_TH;
    }

    public interface SC_PhotoControl {
        void onShowDialog();

        void getPosition(View view, int position);

    }

    private class MyListen implements View.OnClickListener {

        int position;

        public MyListen(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // onShowDialog runs before getPosition, so the host gets the dialog request first and
            // then the tapped view and index.
            dialogControl.onShowDialog();
            dialogControl.getPosition(v, position);
        }
    }
}
