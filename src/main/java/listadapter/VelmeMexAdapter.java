/*
 * Fills list rows with a title, a description and a formatted creation time for each item, reusing
 * inflated rows through a cached ViewHolder. updateListView replaces the list and triggers a
 * redraw.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gonggonglei.Comm;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

import velmemex.GetNewBeanChildC;

public class VelmeMexAdapter extends BaseAdapter {

	private Context context;
	private List<GetNewBeanChildC> list;

	public VelmeMexAdapter(Context context, List<GetNewBeanChildC> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public void updateListView(List<GetNewBeanChildC> list) {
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
		// A null convertView means nothing can be recycled, so the layout is inflated and its
		// three views looked up once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zhuyefragmentadapter_layout, null);
			holder.ZhuYe_title = (TextView) convertView
					.findViewById(R.id.ZhuYe_title1);
			holder.ZhuYe_content = (TextView) convertView
					.findViewById(R.id.ZhuYe_content1);
			// The time text is bound to the ZhuYe_contentTel1 view of this layout.
			holder.ZhuYe_time = (TextView) convertView
					.findViewById(R.id.ZhuYe_contentTel1);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		holder.ZhuYe_title.setText(list.get(position).getTitle());
		holder.ZhuYe_content.setText(list.get(position).getDescribe());
		// createDateTime must hold a whole number as text, since Long.parseLong throws
		// NumberFormatException otherwise; the parsed value goes to
		// Comm.getDateTimeFromMillisecond for display.
		holder.ZhuYe_time.setText(Comm.getDateTimeFromMillisecond(Long
				.parseLong(list.get(position)
						.getCreateDateTime())));

		return convertView;
	}

	private class ViewHolder {

		private TextView ZhuYe_title;
		private TextView ZhuYe_content;
		private TextView ZhuYe_time;

	}
}
