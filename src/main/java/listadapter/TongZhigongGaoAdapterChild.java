package listadapter;

import android.content.Context;

import bean.TongZhiGongGaoXL;

import java.util.List;

/**
 * 通知公告 一类下的几条: title and date of each notice.
 */
public class TongZhigongGaoAdapterChild extends GongGaoTypeLBAdapter {

    public TongZhigongGaoAdapterChild(Context context, List<TongZhiGongGaoXL> list) {
        super(context, list);
    }
}
