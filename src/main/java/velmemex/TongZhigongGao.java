/*
 * Builds a grouped notice list from two chained requests. The first fetches notice types and turns
 * each into a TongZhiGongGaoBean with an empty item list in list_dl; only when that succeeds does
 * the second fetch the items. OnUi then files each item under the group whose ID equals its type,
 * drops the groups left empty and sets a new adapter on the ListView. list_dl is state shared by
 * the first callback and OnUi, so the item request must not run before the types are in place.
 */
package velmemex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import bean.Path;
import bean.TongZhiGongGaoBean;
import bean.TongZhiGongGaoDL;
import bean.TongZhiGongGaoDLChild;
import bean.TongZhiGongGaoLB;
import bean.TongZhiGongGaoXL;

import butterknife.InjectView;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listadapter.TongZhigongGaoAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TongZhigongGao extends Fragment {
	/**
	 * Also assigned by findViewById in init, so the list view is set even without injection.
	 */
	@InjectView(R.id.TZGG_ListView)
	ListView _mListView;
	private TongZhigongGaoAdapter mAdapter;
	/**
	 * Emptied and refilled by the type callback, so a view made again starts from no groups, and
	 * trimmed by OnUi.
	 */
	private List<TongZhiGongGaoBean> list_dl = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.tongzhigonggao_layout, container, false);
		init(view);
		return view;
	}

	private void init(View v) {
		_mListView = (ListView) v.findViewById(R.id.TZGG_ListView);
		QueryNoticeType();
	}

	private MyProgressDialog progressDialog;

	private void QueryNoticeType() {
		progressDialog = new MyProgressDialog(getActivity(), false);
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(60 , TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS)
				.writeTimeout(60, TimeUnit.SECONDS)
				.build();
		Retrofit retrofit = new Retrofit.Builder().baseUrl(Path.get_basePath())
				.client(client)
				.addConverterFactory(GsonConverterFactory.create()).build();
		Project_Interface request = retrofit.create(Project_Interface.class);
		Call<TongZhiGongGaoDL> call = request.QueryNoticeType();
		call.enqueue(new Callback<TongZhiGongGaoDL>() {
			@Override
			public void onResponse(Call<TongZhiGongGaoDL> call,
					Response<TongZhiGongGaoDL> response) {
				Comm.cancelDialog(progressDialog);
				// An answer that arrives after the fragment has left its activity is dropped.
				if (!isAdded()) return;
				// A missing response, body or msgCode shows the getInformationError toast and ends
				// the chain, so items are never requested.
				if (response == null || response.body() == null
						|| response.body().getMsgCode() == null) {
					Comm.ToastUtils(
							getActivity(),
							getResources().getString(
									R.string.getInformationError));

				} else {
					// Only msgCode "1" continues; any other code shows the server's msg and ends
					// the chain.
					if (response.body().getMsgCode().equals("1")) {
						Log.e("warn", "成功"+(response.body().getData() == null ? 0 : response.body().getData().size()));
						List<TongZhiGongGaoDLChild> list_ = new ArrayList<>();
						// Null data ends silently and an empty list shows notData; either way no
						// groups are built and the second request does not run.
						if (response.body().getData() == null) {
							return;
						} else {
							if (response.body().getData().size() == 0) {
								Comm.ToastUtils(
										getActivity(),
										getResources().getString(
												R.string.notData));
								return;
							} else {
								list_ = response.body().getData();
							}
						}
						// Each type becomes a group holding its ID, its Name and a new empty item
						// list for OnUi to fill.
						list_dl.clear();
						for (int i = 0; i < list_.size(); i++) {
							TongZhiGongGaoBean bean = new TongZhiGongGaoBean();
							bean.setID(list_.get(i).getID());
							bean.setName(list_.get(i).getName());
							List<TongZhiGongGaoXL> list_xl = new ArrayList<>();
							bean.setList_xl(list_xl);
							list_dl.add(bean);
						}
						QueryNoticeItemGroupByType();
					} else {
						Comm.ToastUtils(getActivity(), response.body().getMsg());
					}
				}
			}

			@Override
			public void onFailure(Call<TongZhiGongGaoDL> call, Throwable t) {
				Comm.cancelDialog(progressDialog);
				if (!isAdded()) return;
				Comm.ToastUtils(getActivity(), getResources().getString(R.string.netError));
			}
		});
	}

	private void QueryNoticeItemGroupByType() {
		// A new dialog and client are built for this request; the field now refers to the new
		// dialog, which these callbacks dismiss.
		progressDialog = new MyProgressDialog(getActivity(), false);
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(60 , TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS)
				.writeTimeout(60, TimeUnit.SECONDS)
				.build();
		Retrofit retrofit = new Retrofit.Builder().baseUrl(Path.get_basePath())
				.client(client)
				.addConverterFactory(GsonConverterFactory.create()).build();
		Project_Interface request = retrofit.create(Project_Interface.class);
		HashMap<String, String> params = new HashMap<>();
		// The request map carries only num, sent as the string "3".
		params.put("num", 3 + "");
		Call<TongZhiGongGaoLB> call = request.QueryNoticeItemGroupByType(params);
		call.enqueue(new Callback<TongZhiGongGaoLB>() {
			@Override
			public void onResponse(Call<TongZhiGongGaoLB> call,
					Response<TongZhiGongGaoLB> response) {
				Comm.cancelDialog(progressDialog);
				if (!isAdded()) return;
				if (response == null || response.body() == null
						|| response.body().getMsgCode() == null) {
					Comm.ToastUtils(getActivity(), getResources().getString(R.string.getInformationError));
				} else {
					if (response.body().getMsgCode().equals("1")) {
						Log.e("warn", "成功"+(response.body().getData() == null ? 0 : response.body().getData().size()));
						List<TongZhiGongGaoXL> list = new ArrayList<>();
						if (response.body().getData() == null) {
							return;
						} else {
							if (response.body().getData().size() == 0) {
								Comm.ToastUtils(getActivity(), getResources().getString(R.string.notData));
								return;
							} else {
								list = response.body().getData();
							}
						}
						OnUi(list);
					} else {
						Comm.ToastUtils(getActivity(), response.body().getMsg());
					}
				}
			}

			@Override
			public void onFailure(Call<TongZhiGongGaoLB> call, Throwable t) {
				Comm.cancelDialog(progressDialog);
				if (!isAdded()) return;
				Comm.ToastUtils(getActivity(), getResources().getString(R.string.netError));
			}
		});
	}

	private void OnUi(List<TongZhiGongGaoXL> list) {
		// Each item goes to the first group whose ID equals its type; an item with no matching
		// group is dropped. For example, groups "1" and "2" with items of types "2", "2" and "5"
		// leave group "2" with two items, group "1" empty and the "5" item unplaced.
		for (int i = 0; i < list.size(); i++) {
			Log.e("warn", list.get(i).getContent());
			for (int j = 0; j < list_dl.size(); j++) {
				if (list.get(i).getType().equals(list_dl.get(j).getID())) {
					list_dl.get(j).getList_xl().add(list.get(i));
					break;
				}
			}
		}
		// Removing at j shifts later groups left, so j is stepped back to check the group that
		// moved into slot j; in the example group "1" is removed at index 0 and group "2", now at
		// index 0, is checked next.
		for (int j = 0; j < list_dl.size(); j++) {
			if (list_dl.get(j).getList_xl().size() == 0) {
				list_dl.remove(j);
				--j;
			}
		}
		// A new adapter is created on every call instead of an existing one being updated.
		mAdapter = new TongZhigongGaoAdapter(getActivity(), list_dl);
		_mListView.setAdapter(mAdapter);
	}

}
