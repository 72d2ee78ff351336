/*
 * Fills a grid with a fixed set of sixteen emoji strings. Item clicks go to the shared listener
 * from GlobalOnItemClickManagerUtils, which inserts the tapped string into whichever EditText was
 * attached to it.
 */
package fenromex.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import fenromex.util.GlobalOnItemClickManagerUtils;
import lvyou.syweitukeji.com.yixianapp.R;

//表情页:点中的表情插入输入框
public class ChatEmotionFragment extends Fragment {
    private static final String[] EMOTIONS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE09", "\uD83D\uDE0E",
            "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDE2E", "\uD83D\uDE34", "\uD83D\uDC4D", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83C\uDF39", "\u2764", "\uD83D\uDC4C"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_emotion, container, false);
        GridView grid = (GridView) view.findViewById(R.id.emotion_grid);
        // Each cell shows one entry of EMOTIONS, so parent.getItemAtPosition in the click listener
        // returns that same string.
        grid.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_emotion, EMOTIONS));
        // The listener is made on each call but reads the singleton's current EditText when the
        // click happens.
        grid.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener());
        return view;
    }
}
