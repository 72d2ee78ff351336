/*
 * Books an appointment slot: shows the applicant and business type passed in the Intent, loads the
 * server's schedule of days, then a control-parameter query that may hide the property certificate
 * and unit-number rows. Tapping a day in ZXYY_Data marks it alone as checked and fills ZXYY_time
 * with that day's periods. Tapping a period stores its ID in SchedulingID and its remaining count
 * in personNum. The submit button runs isPass, asks for confirmation, then posts the booking; on
 * success it returns result code 1 and finishes. The fields pos, list, SchedulingID and personNum
 * carry the choice from the two list listeners to the submit path.
 */
package bratator;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.Commonbean;
import bean.Data;
import bean.Path;
import bean.YeWuType;
import bean.ZXYY_Submit;
import bean.ZXYY_SubmitChild;
import bean.ZXYY_SubmitChildChild;
import bean.ZXZX_Control;
import bean.ZXZX_ControlChild;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listadapter.BrataTorSubmitADAPTER1;
import listadapter.BrataTorSubmitaDAPTER;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BrataTorSubmit extends AppCompatActivity {
	@InjectView(R.id.iv_title_back)
	Button iv_title_back;
	@InjectView(R.id.tv_Maintitle)
	TextView tvMainTitle;
	@InjectView(R.id.btn_add_HuaXiao)
	Button btn_add_HuaXiao;
	@InjectView(R.id.iv_title_back_)
	ImageView iv_title_back_;
	@InjectView(R.id.ZXYY_TYPE_Name1)
	TextView ZXYY_TYPE_Name1;
	@InjectView(R.id.ZXYY_ShenQingRen)
	TextView ZXYY_ShenQingRen;
	@InjectView(R.id.ZXYY_ShenFenZheng)
	TextView ZXYY_ShenFenZheng;
	@InjectView(R.id.ZXYY_Phone)
	EditText ZXYY_Phone;
	@InjectView(R.id.ZXYY_BDCZ)
	EditText ZXYY_BDCZ;
	@InjectView(R.id.ZXYY_BDCZ_RL)
	RelativeLayout ZXYY_BDCZ_RL;
	@InjectView(R.id.ZXYY_BDCNum_RL)
	RelativeLayout ZXYY_BDCNum_RL;
	@InjectView(R.id.ZXYY_BDCNum)
	EditText ZXYY_BDCNum;
	@InjectView(R.id.ZXYY_btn)
	Button ZXYY_btn;
	@InjectView(R.id.ZXYY_Data)
	ListView ZXYY_Data;
	@InjectView(R.id.ZXYY_time)
	ListView ZXYY_time;
	BrataTorSubmitaDAPTER mAdapter;
	BrataTorSubmitADAPTER1 mAdapter_time;
	Data person;
	YeWuType type;
	/**
	 * Index into list of the day last tapped; stays -1 until onitem runs, and onitem1 reads it to
	 * find the periods of the shown day.
	 */
	private int pos = -1;
	private MyProgressDialog progressDialog;
	/**
	 * Day rows from QueryScheduling; null until that call succeeds, and both item listeners index
	 * into it, so taps only work after the schedule has loaded.
	 */
	private List<ZXYY_SubmitChild> list = null;
	/**
	 * ID of the chosen period; the empty string means no period is chosen, which isPass rejects
	 * and which every new day tap restores.
	 */
	private String SchedulingID = "";
	/**
	 * Held as the text from getResidueNumber, so isPass blocks submission by comparing it with "0"
	 * rather than with a number.
	 */
	private String personNum = ""; // 剩余可预约人数

	/**
	 * Replaced wholesale by the server's list in QueryControlParameter; read only inside that
	 * callback.
	 */
	private List<ZXZX_ControlChild> list_c = new ArrayList<ZXZX_ControlChild>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zaixianyuyuesubmit_layout);
		ButterKnife.inject(this);

		init();
	}

	private void init() {
		tvMainTitle.setText("预约业务");
		btn_add_HuaXiao.setVisibility(View.INVISIBLE);
		iv_title_back_.setImageResource(R.mipmap.fanhui);

		person = (Data) getIntent().getSerializableExtra("person");
		// Without the person extra the name, ID card and phone views keep their layout text and
		// person stays as read above.
		if (getIntent().getSerializableExtra("person") != null) {
			person = (Data) getIntent().getSerializableExtra("person");
			ZXYY_ShenQingRen.setText(person.getName());
			ZXYY_ShenFenZheng.setText(person.getIDCard());
			ZXYY_Phone.setText(person.getPhoneNumber());
		}
		if (getIntent().getSerializableExtra("type") != null) {
			type = (YeWuType) getIntent().getSerializableExtra("type");
			ZXYY_TYPE_Name1.setText(type.getName());
		}

		// Starts the request chain: QueryControlParameter is sent only from this call's success
		// branch.
		QueryScheduling();
	}

	@OnClick({R.id.iv_title_back, R.id.ZXYY_btn})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_title_back:
				finish();
				break;
			case R.id.ZXYY_btn:
				if (isPass()) {
					submitAlertDialog();
				}
				break;
		}
	}

	/**
	 * Checks run in order and only the first failure shows its toast before returning false. For
	 * example, a chosen period with personNum "0" gives the full-booking toast even if the phone
	 * is empty. Each property field is required only while its row is VISIBLE, so a row hidden by
	 * QueryControlParameter skips its check.
	 */
	private boolean isPass() {
		boolean result = false;
		if (SchedulingID.equals("")) {
			Toast.makeText(BrataTorSubmit.this, "请选择预约时间", Toast.LENGTH_SHORT).show();
		} else if (personNum.equals("0")) {
			Toast.makeText(BrataTorSubmit.this, "预约人数已满，请选择其他时间段", Toast.LENGTH_SHORT).show();
		} else if (SchedulingID.equals("")) {
			Toast.makeText(BrataTorSubmit.this, "请选择预约时间", Toast.LENGTH_SHORT).show();
		} else if (ZXYY_Phone.getText().toString().equals("")) {
			Toast.makeText(BrataTorSubmit.this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (ZXYY_BDCZ_RL.getVisibility() == View.VISIBLE && ZXYY_BDCZ.getText().toString().equals("")) {
			Toast.makeText(BrataTorSubmit.this, "请输入不动产证号", Toast.LENGTH_SHORT).show();
		} else if (ZXYY_BDCNum_RL.getVisibility() == View.VISIBLE && ZXYY_BDCNum.getText().toString().equals("")) {
			Toast.makeText(BrataTorSubmit.this, "请输入不动产单元号", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Only the positive button sends the booking; the negative one just closes the dialog and
	 * keeps all choices.
	 */
	private void submitAlertDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("确定提交么");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SubmitAppointInfo();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void QueryScheduling() {// 查询预约时间表
		progressDialog = new MyProgressDialog(this, false);
		// Each request builds its own client with 60-second connect, read and write timeouts and a
		// Retrofit instance that parses JSON with Gson against Path.get_basePath().
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(60, TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS)
				.writeTimeout(60, TimeUnit.SECONDS)
				.build();
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(Path.get_basePath())
				.client(client)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		Project_Interface request = retrofit.create(Project_Interface.class);
		Call<ZXYY_Submit> call = request.QueryScheduling();
		call.enqueue(new Callback<ZXYY_Submit>() {

			@Override
			public void onResponse(Call<ZXYY_Submit> call, Response<ZXYY_Submit> response) {
				Comm.cancelDialog(progressDialog);
				// A MsgCode of "1" means success; any other code shows the server's own message,
				// and a missing body or code shows the generic fetch-error string.
				if (response != null && response.body() != null && response.body().getMsgCode() != null) {
					if (response.body().getMsgCode().equals("1")) {
						if (response.body().getData() != null) {
							list = response.body().getData();
							// Every day starts unchecked, so the day list shows no selection until
							// the user taps one.
							for (ZXYY_SubmitChild bean : list) {
								bean.setCheck(false);
							}
							OnUi();
							// Chained here so the row-visibility flags are applied only after the
							// schedule has arrived.
							QueryControlParameter();
						}
					} else {
						Comm.ToastUtils(BrataTorSubmit.this, response.body().getMsg());
					}
				} else {
					Comm.ToastUtils(BrataTorSubmit.this, getResources().getString(R.string.getInformationError));
				}
			}

			@Override
			public void onFailure(Call<ZXYY_Submit> call, Throwable t) {
				Comm.cancelDialog(progressDialog);
				Comm.ToastUtils(BrataTorSubmit.this, getResources().getString(R.string.netError));
			}
		});
	}

	/**
	 * Binds the day list and sets the ListView's height from its children, so all days are laid
	 * out at once.
	 */
	private void OnUi() {
		mAdapter = new BrataTorSubmitaDAPTER(this, list);
		ZXYY_Data.setAdapter(mAdapter);
		Comm.setListViewHeightBasedOnChildren(ZXYY_Data);
		ZXYY_Data.setOnItemClickListener(new onitem());
	}

	/**
	 * The first call creates the period adapter and its listener; later calls only hand the newly
	 * chosen day to the existing adapter, so onitem1 is registered once. Each call sizes the list
	 * to the chosen day's periods.
	 */
	private void OnUi_time(ZXYY_SubmitChild PeriodList) {
		if (mAdapter_time == null) {
			mAdapter_time = new BrataTorSubmitADAPTER1(this, PeriodList);
			ZXYY_time.setAdapter(mAdapter_time);
			Comm.setListViewHeightBasedOnChildren(ZXYY_time);
			ZXYY_time.setOnItemClickListener(new onitem1());
		} else {
			mAdapter_time.updateListView(PeriodList);
			Comm.setListViewHeightBasedOnChildren(ZXYY_time);
		}
	}

	/*是否显示不动产证列、单元号*/
	private void QueryControlParameter() {
		progressDialog = new MyProgressDialog(this, false);
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(60, TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS)
				.writeTimeout(60, TimeUnit.SECONDS)
				.build();
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(Path.get_basePath())
				.client(client)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		Project_Interface request = retrofit.create(Project_Interface.class);
		Call<ZXZX_Control> call = request.QueryControlParameter();
		call.enqueue(new Callback<ZXZX_Control>() {

			@Override
			public void onResponse(Call<ZXZX_Control> call, Response<ZXZX_Control> response) {
				Comm.cancelDialog(progressDialog);
				// A null or incomplete response is ignored without a toast, leaving both property
				// rows visible.
				if (response != null && response.body() != null && response.body().getMsgCode() != null) {
					if (response.body().getMsgCode().equals("1")) {
						if (response.body().getData() != null) {
							list_c = response.body().getData();
							// Each flag whose value is "0" hides its row; any other value or a
							// missing flag leaves it visible. For example, BDCZShowFlag "0" hides
							// ZXYY_BDCZ_RL and isPass then stops requiring the certificate number.
							// Nothing here shows a row again once hidden.
							for (int i = 0; i < list_c.size(); i++) {
								if (list_c.get(i).getID().equals("BDCZShowFlag") && list_c.get(i).getValue().equals("0")) {
									ZXYY_BDCZ_RL.setVisibility(View.GONE);
								} else if (list_c.get(i).getID().equals("BDCDYHShowFlag") && list_c.get(i).getValue().equals("0")) {
									ZXYY_BDCNum_RL.setVisibility(View.GONE);
								}
							}
						}
					} else {
						Comm.ToastUtils(BrataTorSubmit.this, response.body().getMsg());
					}
				}
			}

			@Override
			public void onFailure(Call<ZXZX_Control> call, Throwable t) {
				Comm.cancelDialog(progressDialog);
				Comm.ToastUtils(BrataTorSubmit.this, getResources().getString(R.string.netError));
			}
		});
	}

	private void SubmitAppointInfo() {// 提交预约
		progressDialog = new MyProgressDialog(this, false);
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(60, TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS)
				.writeTimeout(60, TimeUnit.SECONDS)
				.build();
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(Path.get_basePath())
				.client(client)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		Project_Interface request = retrofit.create(Project_Interface.class);

		// The applicant's name, ID card, phone and property numbers stay out of the log.
		Log.e("warn", SchedulingID + "SchedulingID" + type.getID() + "type.getID()");

		// Hidden property fields are still sent, with whatever text their EditText holds.
		Call<Commonbean> call = request.SubmitAppointInfo(SchedulingID, type.getID(), person.getName(), person.getIDCard(), ZXYY_Phone.getText().toString(), ZXYY_BDCZ.getText().toString(), ZXYY_BDCNum.getText().toString());
		call.enqueue(new Callback<Commonbean>() {

			@Override
			public void onResponse(Call<Commonbean> call, Response<Commonbean> response) {
				Comm.cancelDialog(progressDialog);
				if (response != null && response.body() != null && response.body().getMsgCode() != null) {
					if (response.body().getMsgCode().equals("1")) {
						// Closing needs both MsgCode "1" and a true data flag; result code 1 with
						// an empty Intent tells the caller the booking went through. If the flag
						// is false, the screen stays open without a message.
						if (response.body().isData()) {
							Toast.makeText(BrataTorSubmit.this, getString(R.string.doneSuccess), Toast.LENGTH_SHORT).show();
							Intent intent = new Intent();
							setResult(1, intent);
							finish();
						}
					} else {
						Comm.ToastUtils(BrataTorSubmit.this, response.body().getMsg());
					}
				} else {
					Comm.ToastUtils(BrataTorSubmit.this, getResources().getString(R.string.doneError));
				}
			}

			@Override
			public void onFailure(Call<Commonbean> call, Throwable t) {
				Comm.cancelDialog(progressDialog);
				Comm.ToastUtils(BrataTorSubmit.this, getResources().getString(R.string.netError));
			}
		});
	}

	/**
	 * A day tap clears SchedulingID and personNum first, so a period picked under an earlier day
	 * can never be submitted with this one. It then checks only the tapped day and unchecks all of
	 * its periods before showing them.
	 */
	private class onitem implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			SchedulingID = "";
			personNum = "";
			pos = position;
			for (ZXYY_SubmitChild bean : list) {
				bean.setCheck(false);
			}
			list.get(position).setCheck(true);
			mAdapter.updateListView(list);
			for (ZXYY_SubmitChildChild bean1 : list.get(position).getPeriodList()) {
				bean1.setCheck(false);
			}
			OnUi_time(list.get(position));
		}

	}

	/**
	 * Relies on pos set by onitem, since the period list only exists after a day has been tapped.
	 * Tapping period 2 while pos is 0 checks only list[0]'s period 2 and copies its ID and
	 * remaining count into SchedulingID and personNum, which isPass then reads.
	 */
	private class onitem1 implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			for (ZXYY_SubmitChildChild bean1 : list.get(pos).getPeriodList()) {
				bean1.setCheck(false);
			}
			list.get(pos).getPeriodList().get(position).setCheck(true);
			mAdapter_time.updateListView(list.get(pos));
			SchedulingID = list.get(pos).getPeriodList().get(position).getID();
			personNum = list.get(pos).getPeriodList().get(position).getResidueNumber();
			Log.e("warn", SchedulingID + ":" + personNum);
		}

	}

}
