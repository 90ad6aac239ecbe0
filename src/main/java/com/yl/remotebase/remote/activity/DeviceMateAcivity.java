/*
 * An activity that pairs a remote by trying candidate codes for one device type and brand, then
 * lets the user confirm or skip each one. initData reads the intent extras and builds a
 * Remote_Device_Cut_Utils, which carries all the state. initDevice registers two callbacks on it:
 * an init callback that either hands off to a control screen or shows which candidate is being
 * tried, and a verify callback that reveals the yes/next panel. The power button sends
 * "power_test" through the utils; "next" hides the panel and calls addCurrentID; "yes" asks for a
 * name and saves. A feed ad is loaded on each resume and cancelled by tag on pause.
 */
package com.yl.remotebase.remote.activity;

import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.yl.remotebase.R;
import com.yl.remotebase.bean.BrandBean;
import com.yl.remotebase.remote.utils.Remote_Device_Cut_Utils;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.AppUtil;
import com.yl.vlibrary.utils.ThemeUtils;

import java.util.List;

public class DeviceMateAcivity extends VBaseActivity {
    ImageView ivPower;
    Remote_Device_Cut_Utils deviceUtils;
    BrandBean.Data deviceData;
    private String devicetype;
    private String deviceID;
    private Vibrator vibrator;
    private String device_model;
    /**
     * Overwritten with the activityType from each init callback; the default only stands until the
     * first callback arrives.
     */
    private String activity_type="device_control";
    /**
     * Replaced only when the callback's list is non-null, so a null list keeps the previous one.
     */
    private List<BrandBean.Data> beans;
    TextView tvMsg,tvTitle;
    private FrameLayout mFeedContainer;
    @Override
    protected int intiLayout() {
        return R.layout.remote_base_device_mate;
    }

    @Override
    protected void initData() {
        // Order matters: initId creates deviceUtils and reads devicetype and deviceData, which
        // setListener (through initDevice) passes on; setOthers needs the views that initId looked
        // up.
        initId();
        setListener();
        setOthers();
    }

    private void initId(){
        // Used by startPowerTest for the short buzz on each power press.
        vibrator =(Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);
        ivPower=findViewById(R.id.iv_power);
        tvMsg=findViewById(R.id.tv_msg);
        tvTitle=findViewById(R.id.tv_title);
        mFeedContainer = findViewById(R.id.m_feed_container);
        devicetype=getIntent().getStringExtra("devicetype");
        // Expected to be the Serializable brand item that DeviceTypeBrandActivity.toIntent puts
        // under "deviceData"; it is null when the extra is absent.
        deviceData=(BrandBean.Data)getIntent().getSerializableExtra("deviceData");
        deviceUtils=new Remote_Device_Cut_Utils(this);
    }

    private void setListener(){
        findViewById(R.id.iv_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // Registers the init and verify callbacks on deviceUtils while the click listeners are
        // being wired.
        initDevice();
        ivPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPowerTest();
            }
        });
        findViewById(R.id.tv_select_next)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectNext();
                    }
                });
        findViewById(R.id.tv_select_yes)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveDevice();
                    }
                });
    }

    private void saveDevice(){
        // The dialog is created with the "device_update" tag, the prompt text, an input callback
        // and an empty string as its last argument.
        new CustomCancelDialog(this, "device_update", "请输入设备名称", new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String text) {
                try {
                    // Empty or null input shows the prompt again as a toast and returns, so
                    // nothing is renamed or saved.
                    if (TextUtils.isEmpty(text)) {
                        Toast.makeText(DeviceMateAcivity.this, "请输入设备名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The name is applied before saveDevice so that the stored record carries the
                    // entered name; any exception from either call is caught and printed instead
                    // of escaping the dialog callback.
                    deviceUtils.resetName(text);
                    deviceUtils.saveDevice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },"").show();
    }

    private void selectNext(){
        // Hides the panel that showNotice made visible, then sets reqPower and calls addCurrentID
        // on the utils.
        findViewById(R.id.ll_select).setVisibility(View.GONE);
        deviceUtils.reqPower = true;
        deviceUtils.addCurrentID();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same "remote_mate" tag that onResume loads with, so every resume's request is
        // matched by a cancel on pause.
        Ad_Feed_Utils.cancelTag("remote_mate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Ad_Feed_Utils is created on every resume and fills mFeedContainer; its success
        // callback does nothing.
        new Ad_Feed_Utils().show_ad(DeviceMateAcivity.this,
                mFeedContainer, "remote_mate",
                0, new Ad_Feed_Utils.Listener() {
                    @Override
                    public void success(TTFeedAd ttFeedAd) {

                    }
                });
    }

    private void initDevice(){
        deviceUtils.init(this, devicetype, null, deviceData,
                true, new Remote_Device_Cut_Utils.InitListener2() {

            @Override
            public void success(String id, String model, String activityType, List<BrandBean.Data> bannerDataList) {
                activity_type=activityType;
                // The "device_control" result skips pairing: the screen forwards straight to a
                // control activity and finishes, so Back does not return here.
                if(activityType.equals("device_control")){
                    Intent intent = new Intent();
                    // The action is the app package name plus a suffix chosen by devicetype, e.g.
                    // "11" gives "<package>.remote_control_light"; any unlisted type falls back to
                    // the same action as "1".
                    if ("1".equals(devicetype)) { //空调
                        intent.setAction(AppUtil.getPackageName(DeviceMateAcivity.this) + ".remote_control_ac");
                    } else if ("2".equals(devicetype)) { //电视
                        intent.setAction(AppUtil.getPackageName(DeviceMateAcivity.this) + ".remote_control_tv");
                    } else if ("5".equals(devicetype)) { //风扇
                        intent.setAction(AppUtil.getPackageName(DeviceMateAcivity.this) + ".remote_control_fun");
                    } else if ("11".equals(devicetype)) { //电灯
                        intent.setAction(AppUtil.getPackageName(DeviceMateAcivity.this) + ".remote_control_light");
                    } else if ("3".equals(devicetype)) { //机顶盒
                        intent.setAction(AppUtil.getPackageName(DeviceMateAcivity.this) + ".remote_control_box");
                    } else if ("8".equals(devicetype)) { //投影仪
                        intent.setAction(AppUtil.getPackageName(DeviceMateAcivity.this) + ".remote_control_projector");
                    } else if ("4".equals(devicetype)) { //DVD
                        intent.setAction(AppUtil.getPackageName(DeviceMateAcivity.this) + ".remote_control_dvd");
                    } else if ("6".equals(devicetype)) { //净化器
                        intent.setAction(AppUtil.getPackageName(DeviceMateAcivity.this) + ".remote_control_purifier");
                    } else if ("13".equals(devicetype)) { //扫地机器人
                        intent.setAction(AppUtil.getPackageName(DeviceMateAcivity.this) + ".remote_control_clear");
                    } else if ("9".equals(devicetype)) { //功放
                        intent.setAction(AppUtil.getPackageName(DeviceMateAcivity.this) + ".remote_control_hifi");
                    }  else {
                        intent.setAction(AppUtil.getPackageName(DeviceMateAcivity.this) + ".remote_control_ac");
                    }
                    // The control screen receives the type, the id and model from the callback,
                    // and a fixed activity_type and "bn" label.
                    intent.putExtra("devicetype",devicetype);
                    intent.putExtra("deviceID",id);
                    intent.putExtra("activity_type", "device_control");
                    intent.putExtra("bn", "设备");
                    intent.putExtra("model",model);
                    startActivity(intent);
                    // Removes the pairing screen from the back stack after the hand-off.
                    finish();
                }else {
                    //设备录入模式
                    tvMsg.setText("正在尝试第"+
                            (deviceUtils.currentID+1)+"个遥控器");
                    // Otherwise the screen stays in entry mode. The message shows currentID + 1,
                    // so a zero-based currentID of 0 reads as the 1st remote.
                    if(bannerDataList!=null){
                        beans=bannerDataList;
                    }
                    // Keeps the id and model of the candidate currently being tried.
                    deviceID=id;
                    device_model=model;
                }
            }
        });
        // showNotice reveals the yes/next panel; selectNext hides it again.
        deviceUtils.setVerifyDeviceListener(new Remote_Device_Cut_Utils.VerifyDeviceListener() {
            @Override
            public void showNotice() {
                findViewById(R.id.ll_select).setVisibility(View.VISIBLE);
            }
        });
    }

    private void setOthers(){
        ThemeUtils.RenderIcon(findViewById(R.id.iv_back),
                getResources().getColor(R.color.ylTitleBarTitleColor));
        ThemeUtils.RenderIcon(ivPower,
                getResources().getColor(R.color.ylButtonContentColor));
        tvTitle.setText("遥控器配对");
    }

    private void startPowerTest() {
        // With pattern {0, 200} the vibration starts at once and lasts 200 ms; -1 means the
        // pattern does not repeat.
        long pattern[] = {0, 200};
        vibrator.vibrate(pattern, -1);
        // reqPower is set before the "power_test" command is sent through the utils, the same way
        // selectNext sets it before addCurrentID.
        deviceUtils.reqPower = true;
        deviceUtils.onClickFun("power_test");
    }
}
