/*
 * Loads a list of service points from the server when the view is created and shows them in an
 * XListView with pull refresh and load more turned off. A row click arrives through the adapter
 * callback, which stores the row index in pos and opens a confirmation dialog. On confirmation the
 * CALL_PHONE permission is checked and requested through RxPermissions if missing, then the
 * telephone of list.get(pos) is dialed directly. list is replaced only by a successful, non-empty
 * response.
 */
package velmemex;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import bean.BanZhengWangDianChild;
import bean.Path;

import com.tbruyelle.rxpermissions.RxPermissions;

import gonggonglei.CheckPermissionUtils;
import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listadapter.BanZhengWangDianAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;

import widget.XListView;

public class BanZhengWangDian extends Fragment {
	XListView _mListView = null;
	private List<BanZhengWangDianChild> list = null;
	BanZhengWangDianAdapter mAdapter;
	/**
	 * Index of the row tapped last; initPermission and chechVersion read it to pick the number, so
	 * getPosition sets it before Calltel runs.
	 */
	int pos = 0;
	/**
	 * Handed to the adapter; getPosition is the only path into the call flow, and onShowDialog
	 * does nothing.
	 */
	BanZhengWangDianAdapter.SC_PhotoControl dialog = new BanZhengWangDianAdapter.SC_PhotoControl() {
		@Override
		public void onShowDialog() {

		}

		@Override
		public void getPosition(View v, int position) {
			pos = position;
			Calltel();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.banzhengwangdian_layout, container, false);
		init(view);
		return view;
	}

	private void init(View v) {
		_mListView = (XListView) v.findViewById(R.id.ZhuYe_BZWD);
		// The request starts as soon as the view exists; the response arrives asynchronously and
		// is bound in setListData.
		QueryServiceCenter();
	}

	private MyProgressDialog progressDialog;

	private void QueryServiceCenter() {
		progressDialog = new MyProgressDialog(getActivity(), false);
		// Every load builds a new client with 60-second connect, read and write timeouts.
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(60 , TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS)
				.writeTimeout(60, TimeUnit.SECONDS)
				.build();
		Retrofit retrofit = new Retrofit.Builder().baseUrl(Path.get_basePath())
				.client(client)
				.addConverterFactory(GsonConverterFactory.create()).build();
		Project_Interface request = retrofit.create(Project_Interface.class);
		Call<bean.BanZhengWangDian> call = request.QueryServiceCenter();
		call.enqueue(new Callback<bean.BanZhengWangDian>() {
			@Override
			public void onResponse(Call<bean.BanZhengWangDian> call,
								   Response<bean.BanZhengWangDian> response) {
				Comm.cancelDialog(progressDialog);
				// An answer that arrives after the fragment has left its activity is dropped.
				if (!isAdded()) return;
				// A missing response, body or msgCode is shown as the getInformationError text.
				if (response == null || response.body() == null
						|| response.body().getMsgCode() == null) {
					Comm.ToastUtils(getActivity(),
							getResources().getString(R.string.getInformationError));
				} else {
					// Only msgCode "1" counts as success; any other code shows the server's own
					// msg.
					if (response.body().getMsgCode().equals("1")) {
						Log.e("warn", "成功"+(response.body().getData() == null ? 0 : response.body().getData().size()));
						List<BanZhengWangDianChild> list_ = new ArrayList<>();
						// Null data ends with no message, while an empty list shows the notData
						// toast; in both cases list and the adapter stay unchanged.
						if (response.body().getData() == null) {
							return;
						} else {
							if (response.body().getData().size() == 0) {
								Comm.ToastUtils(getActivity(), getResources()
										.getString(R.string.notData));
								return;
							} else {
								list_ = response.body().getData();
							}
						}
						setListData(list_);
					} else {
						Comm.ToastUtils(getActivity(), response.body().getMsg());
					}
				}
			}

			@Override
			public void onFailure(Call<bean.BanZhengWangDian> call, Throwable t) {
				Comm.cancelDialog(progressDialog);
				if (!isAdded()) return;
				Comm.ToastUtils(getActivity(),
						getResources().getString(R.string.netError));
			}
		});
	}

	/**
	 * 设置 listviewData
	 */
	private void setListData(List<BanZhengWangDianChild> list_) {
		list = list_;
		// The first successful load creates the adapter and configures the list view once; later
		// loads only pass the new list to updateListView.
		if (mAdapter == null) {
			mAdapter = new BanZhengWangDianAdapter(getActivity(), list, dialog);
			_mListView.setAdapter(mAdapter);
			_mListView.setPullRefreshEnable(false);
			// 上拉加载
			_mListView.setPullLoadEnable(false);
			// 加载是否自动
			_mListView.setAutoLoadEnable(false);
			_mListView.setRefreshTime(Comm.getTime());
		} else {
			mAdapter.updateListView(list);
		}
	}

	private void Calltel() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确定拨打该电话么");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 确定拨打该电话，
						initPermission(permissions1);
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	// 要申请的权限
	private String[] permissions1 = {
			Manifest.permission.CALL_PHONE
	};

	/*初始化权限*/
	private void initPermission(String[] permissions) {
		// checkPermission returns the permissions not yet granted, so an empty array means the
		// call can be placed at once.
		String[] mpermissions = CheckPermissionUtils.checkPermission(getActivity(), permissions);
		if (mpermissions.length == 0) {
			callPhone(list.get(pos).getTelephone());
		} else {
			chechVersion(mpermissions);
		}
	}

	private void chechVersion(String[] permissions) {
		RxPermissions rxPermissions = new RxPermissions(getActivity());
		// The request emits a Boolean for the asked permissions: true places the call, false shows
		// a toast and nothing is dialed; errors and completion are ignored.
		rxPermissions.request(permissions)
				.subscribe(new Observer<Boolean>() {
							@Override
							public void onCompleted() {
							}
							@Override
							public void onError(Throwable e) {
							}
							@Override
							public void onNext(Boolean aBoolean) {
								if (aBoolean) {
									callPhone(list.get(pos).getTelephone());
								} else {
									// 权限被拒绝
									Toast.makeText(getActivity(), "权限被拒绝，无法使用拨打电话功能", Toast.LENGTH_SHORT).show();
								}
							}
						}
				);
	}

	/**
	 * 拨打电话（直接拨打）
	 *
	 * @param phoneNum 电话号码
	 */
	public void callPhone(String phoneNum) {
		// ACTION_CALL dials without the dialer's confirmation screen, which is why CALL_PHONE must
		// be granted first; the number is appended unchanged to a tel: URI.
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + phoneNum);
		intent.setData(data);
		startActivity(intent);
	}

}
