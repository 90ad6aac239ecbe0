/*
 * Shows the "add remote" screen, hands off to a brand-selection activity, then closes with that
 * activity's outcome. initData reads the "type" and "devicetype" extras and calls chooseBrand
 * straight away. The next-step icon calls chooseBrand again. chooseBrand picks the target activity
 * from the "remoteMenu" extra and forwards the device data. When the child finishes, this activity
 * passes on result code 1 or closes without setting a result.
 */
package com.yl.remotebase.remote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.yl.remotebase.R;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.ThemeUtils;

public class Activity_Device_Add extends VBaseActivity implements View.OnClickListener {


    ImageView ivBack;
    TextView tvTitle;
    private String jsonBean;
    private String devicetype;
    private TextView tvRight;

    private RelativeLayout relativeTitle;

    ImageView ivNoInfrared;


    private FrameLayout mFeedContainer;
    ImageView ivUseNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected int intiLayout() {
        return R.layout.remote_activity_to_add;
    }

    @Override
    protected void initView() {

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        relativeTitle = findViewById(R.id.relativeTitle);

        ivNoInfrared = findViewById(R.id.iv_no_infrared);

        mFeedContainer = findViewById(R.id.m_feed_container);

        ivUseNext = findViewById(R.id.iv_use_next);


        ivBack.setOnClickListener(this);
        ivUseNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Icons are tinted with theme color resources, so they follow the current color scheme.
        ThemeUtils.RenderIcon(ivBack,getResources().getColor(R.color.ylTitleBarTitleColor));
        ThemeUtils.RenderIcon(ivNoInfrared,getResources().getColor(R.color.ylContentOneFontColor));
        ThemeUtils.RenderIcon(ivUseNext,getResources().getColor(R.color.ylContentOneFontColor));
        tvTitle.setText("添加遥控器");

        // The "type" extra is kept as jsonBean and forwarded to the next screen under the key
        // "json".
        jsonBean = getIntent().getStringExtra("type");
        devicetype = getIntent().getStringExtra("devicetype");
        chooseBrand();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_use_next) {
            //直接选择下一步
            chooseBrand();
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires. Code 1 is passed on with an empty Intent. Any other
     * code, including a cancel, finishes without setResult, so the caller receives
     * RESULT_CANCELED.
     */
    ActivityResultLauncher<Intent> intentResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == 1) {
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            } else {
                finish();
            }
        }
    });

    private void chooseBrand() {
        // Selects the route. A null, empty or "0" remoteMenu goes to Activity_Device_Add_Brand.
        // Any other value, such as "2", goes to DeviceTypeBrandActivity with menuModel set to "2".
        String remoteMenu = getIntent().getStringExtra("remoteMenu");
        if (!TextUtils.isEmpty(remoteMenu) && !remoteMenu.equals("0")) {
            Intent intent = new Intent(this, DeviceTypeBrandActivity.class);
            intent.putExtra("json", jsonBean);
            // remoteModel is read afresh from this activity's intent on each call rather than
            // stored in a field.
            intent.putExtra("remoteModel", getIntent().getStringExtra("remoteModel"));
            intent.putExtra("devicetype", devicetype);
            intent.putExtra("menuModel", remoteMenu);
            intentResult.launch(intent);
        } else {
            Intent intent = new Intent(this, Activity_Device_Add_Brand.class);
            intent.putExtra("json", jsonBean);
            intent.putExtra("remoteModel", getIntent().getStringExtra("remoteModel"));
            intent.putExtra("devicetype", devicetype);
            intentResult.launch(intent);        }

    }


}
