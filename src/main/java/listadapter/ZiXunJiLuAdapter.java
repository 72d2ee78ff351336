/*
 * Lists consultation records, one row each showing the agent's seat name, the consultation time
 * and its duration, reusing inflated rows through a ViewHolder tag. updateListView replaces the
 * list and notifies the view to redraw.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.ShiPinZiXunBeanChild;

import gonggonglei.Comm;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

public class ZiXunJiLuAdapter extends BaseAdapter {

	private Context context;
	private List<ShiPinZiXunBeanChild> list;

	public ZiXunJiLuAdapter(Context context, List<ShiPinZiXunBeanChild> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public void updateListView(List<ShiPinZiXunBeanChild> list) {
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
		// Views are looked up only when a fresh row is inflated; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zixunjiluadapter_layout, null);
			holder.ZXJL_QNmae = (TextView) convertView
					.findViewById(R.id.ZXJL_QNmae);
			holder.ZXJL_QTime = (TextView) convertView
					.findViewById(R.id.ZXJL_QTime);
			holder.ZXJL_long = (TextView) convertView
					.findViewById(R.id.ZXJL_long);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// The seat name is passed through Comm.getData before the label prefix is added.
		holder.ZXJL_QNmae.setText("客服:" + Comm.getData(list.get(position).getSeatName()));
		// Long.valueOf parses the millisecond text, throwing NumberFormatException if it is not a
		// whole number, and the result is unboxed for Comm.getCreateDateTimeFromMillisecond.
		holder.ZXJL_QTime.setText("咨询时间:" + Comm.getCreateDateTimeFromMillisecond(Long.valueOf(list.get(position).getCreateDateTime())));
		// The talk time is shown exactly as stored, with no unit conversion.
		holder.ZXJL_long.setText("咨询时长:" + list.get(position).getTalkTime());
		return convertView;
	}

	private class ViewHolder {

		private TextView ZXJL_QNmae;
		private TextView ZXJL_QTime;
		private TextView ZXJL_long;
	}
}
