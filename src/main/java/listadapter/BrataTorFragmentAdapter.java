/*
 * Binds a list of appointment records to list rows, showing a number, the appointment day with its
 * start and end periods, and a usage status. Row views are inflated once and their text views
 * cached in a ViewHolder tag, so recycled rows are only rebound. Each row's cancel button forwards
 * clicks, with the row's index, to the SC_PhotoControl given to the constructor.
 */
package listadapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.ZaiXianYY_BeanChildChild;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

public class BrataTorFragmentAdapter extends BaseAdapter {

	private Context context;
	private List<ZaiXianYY_BeanChildChild> list;
	private String newTime;
	/** Receives clicks on a row's cancel button. */
	public interface SC_PhotoControl {
		void onShowDialog();

		/**
		 * Receives the clicked cancel view and the index of the row it was bound to.
		 */
		void getPosition(View v,int position);
	}

	private SC_PhotoControl dialogControl;

	public BrataTorFragmentAdapter(Context context,List<ZaiXianYY_BeanChildChild> list,SC_PhotoControl dialogControl,String newTime) {
		super();
		this.context = context;
		this.list = list;
		this.dialogControl = dialogControl;
		this.newTime=newTime;
	}

	/**
	 * Replaces the backing list and asks the attached list view to redraw every visible row.
	 */
	public void updateListView(List<ZaiXianYY_BeanChildChild> list) {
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
		// A null convertView means no row can be recycled, so the layout is inflated and its views
		// looked up once; otherwise the cached holder from the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zaixianyuyuefragmentadapter_layout, null);
			holder.YJFK_ProblemName = (TextView) convertView
					.findViewById(R.id.YJFK_ProblemName1);
			holder.YJFK_Problemtime = (TextView) convertView
					.findViewById(R.id.YJFK_Problemtime1);
			holder.ProblemSum_cancel = (TextView) convertView
					.findViewById(R.id.ProblemSum_cancel);
			holder.YY_state = (TextView) convertView
					.findViewById(R.id.YY_state);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		holder.YJFK_ProblemName.setText("编号 " + list.get(position).getSchedulingID());
		holder.YJFK_ProblemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// replaceAll strips the literal T00:00:00 suffix, so a date carrying that midnight time
		// shows only its day part, then the start and end periods joined by a dash.
		holder.YJFK_Problemtime.setText("预约时间  " + list.get(position).getAppointDate().replaceAll("T00:00:00", "") + " " +
				list.get(position).getStartPeriod() + "-" + list.get(position).getEndPeriod());
		holder.YJFK_Problemtime.setTextColor(context.getResources().getColor(R.color.gray2));
		// A new listener is set on every bind because a recycled view may still carry the
		// listener, and therefore the index, of another row.
		holder.ProblemSum_cancel.setOnClickListener(new MyListen(position));
		// Only flag "0" shows the cancel button. Flags "1", "2" and "3" hide it, and every branch
		// sets the label, colour and visibility so a recycled row drops the previous record's
		// state. Any other flag leaves all three as they were.
		if (list.get(position).getUsedFlag().equals("0")) {
			holder.YY_state.setText("未使用");
			holder.ProblemSum_cancel.setVisibility(View.VISIBLE);
			holder.YY_state.setTextColor(context.getResources().getColor(R.color.gray2));
		} else if (list.get(position).getUsedFlag().equals("1")) {
			holder.YY_state.setText("已使用");
			holder.ProblemSum_cancel.setVisibility(View.GONE);
			holder.YY_state.setTextColor(context.getResources().getColor(R.color.black));
		} else if (list.get(position).getUsedFlag().equals("2")) {
			holder.YY_state.setText("已取消");
			holder.ProblemSum_cancel.setVisibility(View.GONE);
			holder.YY_state.setTextColor(context.getResources().getColor(R.color.black));
		} else if (list.get(position).getUsedFlag().equals("3")) {
			holder.YY_state.setText("已逾期");
			holder.ProblemSum_cancel.setVisibility(View.GONE);
			holder.YY_state.setTextColor(context.getResources().getColor(R.color.blue));
		}


		return convertView;
	}

	private class ViewHolder {

		private TextView YJFK_ProblemName;
		private TextView YJFK_Problemtime;
		private TextView ProblemSum_cancel;
		private TextView YY_state;
	}

	/**
	 * Holds the position fixed at bind time so the callback can tell which record's cancel button
	 * was pressed.
	 */
	private class MyListen implements View.OnClickListener{

		int position;

		public MyListen(int position){
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			dialogControl.getPosition(v, position);
		}
	}
}
