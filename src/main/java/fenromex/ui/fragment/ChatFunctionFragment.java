/*
 * Returns an empty FrameLayout as the add-panel page, so the panel pager still has a page 1 to
 * switch to.
 */
package fenromex.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

//加号页:聊天里加号按钮隐藏,没有可选的功能
public class ChatFunctionFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }
}
