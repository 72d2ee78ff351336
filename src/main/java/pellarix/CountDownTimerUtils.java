package pellarix;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on the button that asked for an SMS code: it stays disabled and shows the seconds
 * left, then offers "获取验证码" again.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private Button button;

    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished / 1000) + "s后重试");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("获取验证码");
    }
}
