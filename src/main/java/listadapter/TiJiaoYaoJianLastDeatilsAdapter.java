package listadapter;

import android.view.View;

/**
 * The last step's adapter of the online application; the screen names only its row callback.
 */
public class TiJiaoYaoJianLastDeatilsAdapter {

    /**
     * Callback for a row's upload control: show the chooser, then the clicked view and row position.
     */
    public interface SC_PhotoControl {
        void onShowDialog();

        void getPosition(View view, int position);
    }
}
