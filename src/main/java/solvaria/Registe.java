/*
 * Collects a registration form with two ID-card photos chosen through the shared ImagePicker, then
 * hands everything to RegisteRunnable. Each photo button opens the picker's grid with its own
 * request code, and onActivityResult stores the returned list in the matching field. The register
 * button needs both lists non-empty and the required fields filled before it builds a
 * RegisteRunnable, passing this activity as its viewControl. getPosition is the callback that
 * closes the screen.
 */
package solvaria;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import gonggonglei.Comm;

import imagepickerdemo.imageloader.GlideImageLoader;

import java.util.ArrayList;

import lvyou.syweitukeji.com.yixianapp.R;

/**
 * 注册: collects what RegisteRunnable sends (name, account, password, sex, birth date, ID number,
 * the ID card's two photos) and closes when it reports success.
 */
public class Registe extends AppCompatActivity implements RegisteRunnable.viewControl {
    /**
     * Request codes that tell onActivityResult which side of the card a picker result belongs to;
     * they must differ, or the back photo would overwrite the front.
     */
    private static final int REQUEST_ZHENGMIAN = 100;
    private static final int REQUEST_FANMIAN = 101;
    /**
     * Front and back selections start empty, so registering is refused until both sides are
     * picked, and each picker result replaces a list whole.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    private ArrayList<ImageItem> selImageList_F = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registe_layout);
        ((TextView) findViewById(R.id.tv_Maintitle)).setText("注册");
        // Hides the title bar's right-hand button, which this screen does not use.
        findViewById(R.id.btn_add_HuaXiao).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.registe_ZhengMian).setOnClickListener(new PickClick(REQUEST_ZHENGMIAN));
        findViewById(R.id.registe_FanMian).setOnClickListener(new PickClick(REQUEST_FANMIAN));
        findViewById(R.id.registe_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photos are checked before the text fields, so with no photos the user sees only
                // the photo toast even if every field is empty.
                if (selImageList.isEmpty() || selImageList_F.isEmpty()) {
                    Comm.ToastUtils(Registe.this, "请选择身份证照片");
                    return;
                }
                if (!isPass()) {
                    return;
                }
                RadioGroup sex = (RadioGroup) findViewById(R.id.registe_sex);
                // getCheckedRadioButtonId returns -1 when no sex button is checked, and the sex is
                // then sent as an empty string; otherwise it is the checked button's label.
                String sexText = sex.getCheckedRadioButtonId() == -1 ? "" : ((RadioButton) findViewById(sex.getCheckedRadioButtonId())).getText().toString();
                // Birth date and sex are passed as they stand; only the fields isPass checks are
                // required.
                new RegisteRunnable(Registe.this, selImageList, selImageList_F, text(R.id.registe_Name), text(R.id.registe_User),
                        text(R.id.registe_pwd), sexText, text(R.id.registe_BirthDate), text(R.id.registe_IDNumber), Registe.this).Registe();
            }
        });
    }

    /**
     * Checks name, account, password and ID number in that order and toasts only the first empty
     * one; e.g. with the name filled and the account empty it shows the account toast and returns
     * false. Whitespace-only text counts as filled.
     */
    private boolean isPass() {
        boolean b = false;
        if (text(R.id.registe_Name).equals("")) {
            Comm.ToastUtils(this, "姓名不能为空");
        } else if (text(R.id.registe_User).equals("")) {
            Comm.ToastUtils(this, "手机号不能为空");
        } else if (text(R.id.registe_pwd).equals("")) {
            Comm.ToastUtils(this, "密码不能为空");
        } else if (text(R.id.registe_IDNumber).equals("")) {
            Comm.ToastUtils(this, "身份证号不能为空");
        } else {
            b = true;
        }
        return b;
    }

    /**
     * Reads a field by id; the view must be an EditText or the cast throws, and that includes
     * registe_BirthDate.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private class PickClick implements View.OnClickListener {
        private int requestCode;

        PickClick(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            // ImagePicker is a single shared instance, so the loader and the one-image limit are
            // set on every click rather than taken from whatever state it already holds.
            ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
            ImagePicker.getInstance().setSelectLimit(1);
            startActivityForResult(new Intent(Registe.this, ImageGridActivity.class), requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives another result code or no data, so the earlier selection is kept.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // An empty list is ignored as well, so a side that has been picked never becomes empty
            // again.
            if (images != null && !images.isEmpty()) {
                if (requestCode == REQUEST_ZHENGMIAN) {
                    selImageList = images;
                    ((Button) findViewById(R.id.registe_ZhengMian)).setText("正面已选择");
                } else if (requestCode == REQUEST_FANMIAN) {
                    selImageList_F = images;
                    ((Button) findViewById(R.id.registe_FanMian)).setText("反面已选择");
                }
            }
        }
    }

    /**
     * Called through viewControl; any call closes the screen, whatever position is passed.
     */
    @Override
    public void getPosition(int position) {
        finish();
    }

    /**
     * Does nothing when RegisteRunnable asks for a dialog.
     */
    @Override
    public void onShowDialog() {
    }
}
