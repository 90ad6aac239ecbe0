/*
 * Runs a step-by-step search for a working infrared remote model. It fetches the models of a
 * chosen brand, sends the current model's power code through the phone's IR emitter, and asks
 * whether the appliance reacted; the answer either moves on to the next model or leads to naming
 * and saving the device. Most state lives in static fields (activity, title view, brand, model
 * list, current index, reqPower), so all instances share it and the last init call wins. Call init
 * with refresh first, because a power test needs the model list that getRemoteModel loads.
 * reqPower gates clicks: a test clears it, and failures, answers, saves or timers set it again.
 */
package com.yl.remotebase.remote.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.yl.remotebase.app.RemoteApp;
import com.yl.remotebase.bean.BrandBean;
import com.yl.remotebase.bean.KeyeventBean;
import com.yl.remotebase.db.MyDeviceDao;
import com.yl.remotebase.inter.Remote_Device_Info;
import com.yl.remotebase.remote.activity.MyDevice;
import com.yl.vlibrary.ad.Ad_Reward_Utils;
import com.yl.vlibrary.ad.util.ADUtils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.AppUtil;
import com.yl.vlibrary.utils.LogK;
import com.yl.vlibrary.utils.PermissionDialog;
import com.yl.vlibrary.utils.SpManager;

import java.util.List;

public class Remote_Device_Cut_Utils {

    private static String devicetype;
    private static Activity mActivity;
    private static TextView tvTitle;
    private static BrandBean.Data deviceData;
    private static List<BrandBean.Data> beans;
    private static InitListener2 initListener2;
    /**
     * Click gate read by onClickFun; while false, power-test clicks are ignored.
     */
    public static boolean reqPower = true;
    /**
     * Index into beans of the model being tested; it is reset to 0 by init and moved only by
     * addCurrentID.
     */
    public static int currentID = 0;
    /**
     * Set once a save has started, through either the ad path or the direct path;
     * getThisPageRewardAd reports it.
     */
    public static boolean requestRewardAd = false;

    private boolean noticeSelect = false;
    /**
     * Counts consecutive refetches triggered by handler message 1; it is the only per-instance
     * state besides the listener.
     */
    private int retryCount = 0;

    public Remote_Device_Cut_Utils(Activity activity) {
        mActivity = activity;
    }

    public Remote_Device_Cut_Utils() {
    }

    /**
     * When set, toRespond calls it instead of showing the built-in reaction dialog.
     */
    VerifyDeviceListener verifyDeviceListener;

    public VerifyDeviceListener getVerifyDeviceListener() {
        return verifyDeviceListener;
    }

    public void setVerifyDeviceListener(VerifyDeviceListener verifyDeviceListener) {
        this.verifyDeviceListener = verifyDeviceListener;
    }

    /**
     * Without refresh, the previous model list is kept and only the index is reset. With refresh
     * and non-null activity, type and brand, the models load asynchronously; beans stays null
     * until the reply arrives, so a power test before then reaches the "已经是最后一个" branch of
     * requestPowerDev.
     */
    public void init(Activity activity, String devicetype, TextView tv, BrandBean.Data deviceData
            , boolean refresh, InitListener2 initListener2) {
        // Resets to the first model and re-enables the power test; a refresh also drops the last
        // brand's models. These assignments write the shared static fields.
        this.currentID = 0;
        this.reqPower = true;

        this.mActivity = activity;
        this.devicetype = devicetype;
        this.tvTitle = tv;
        this.deviceData = deviceData;
        this.initListener2 = initListener2;
        if (refresh) {
            beans = null;
            if (activity != null && devicetype != null && deviceData != null) {
                getRemoteModel();
            }
        }
    }

    /**
     * Fetches the models for the brand id and device type, then parses the JSON with Gson on the
     * UI thread. A non-empty list replaces beans, and the model at currentID goes to the title and
     * to initListener2 as "device_test" together with the full list. An empty reply shows "暂无型号"
     * and leaves beans null. Parse errors are only printed, and a failed request does nothing.
     */
    private void getRemoteModel() {
        if (deviceData == null || deviceData.getId() == null) return;
        new Remote_Device_Info().getRemoteModel(deviceData.getId(), devicetype, new Remote_Device_Info.Success() {
            @Override
            public void Success(String data) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                BrandBean brandBean = new Gson().fromJson(data, BrandBean.class);
                                if (brandBean != null && brandBean.getData() != null && brandBean.getData().size() > 0) {
                                    beans = brandBean.getData();
                                    // Guards against an index beyond the new list, or an entry
                                    // without a name, before publishing it.
                                    if (currentID < beans.size() && beans.get(currentID) != null && beans.get(currentID).getBn() != null) {
                                        if (tvTitle != null) {
                                            tvTitle.setText(beans.get(currentID).getBn());
                                        }
                                        if (initListener2 != null) {
                                            initListener2.success(beans.get(currentID).getId(), beans.get(currentID).getBn(), "device_test", beans);
                                        }
                                    }
                                } else {
                                    if (tvTitle != null) {
                                        tvTitle.setText("暂无型号");
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * Moves to the next model while one remains. At the last model, or with no list, it toasts and
     * keeps the index. For example, with 3 models the index goes 0→1→2, and a fourth call stays at
     * 2. Either way the model at currentID is then shown and reported as "device_test", this time
     * with a null list.
     */
    public void addCurrentID() {
        if (beans != null && currentID < beans.size() - 1) {
            currentID++;
        } else {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "没有更多设备型号了", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        if (tvTitle != null) {
            tvTitle.setText(beans.get(currentID).getBn());
        }
        if (initListener2 != null) {
            initListener2.success(beans.get(currentID).getId(), beans.get(currentID).getBn(), "device_test", null);
        }
    }

    //联网获取设备
    private void requestPowerDev() {
        // Cleared before the request so that repeated clicks cannot start parallel tests; each
        // branch below that gives up sets it again.
        reqPower = false;
        if (beans != null && currentID < beans.size() && devicetype != null) {
            String keyid;
            // Device type "1" requests key id "0"; every other type uses "1".
            if (devicetype.equals("1")) {
                keyid = "0";
            } else {
                keyid = "1";
            }
            // Asks for the current model's key event and handles the reply on the UI thread. With
            // no conoff label, irdata is sent if present; otherwise "暂无型号" is shown and the gate
            // reopens. With a label other than "OFF" or "关", irdata is sent if present.
            new Remote_Device_Info().getRemoteKeyevent(beans.get(currentID).getId(), keyid, new Remote_Device_Info.Success() {
                @Override
                public void Success(String data) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                KeyeventBean keyEventBean = new Gson().fromJson(data, KeyeventBean.class);
                                if (keyEventBean == null || keyEventBean.getConoff() == null) {
                                    if (keyEventBean != null && keyEventBean.getIrdata() != null) {
                                        //发射红外码并确认设备反应
                                        sendIrdata(keyEventBean);
                                    } else {
                                        tvTitle.setText("暂无型号");
                                        reqPower = true;
                                    }
                                } else {
                                    // A code labeled "OFF" or "关" is not sent; message 1 goes to
                                    // handler, which calls this method again, up to 10 times in a
                                    // row.
                                    if (!"OFF".equals(keyEventBean.getConoff()) && !"关".equals(keyEventBean.getConoff())) {
                                        if (keyEventBean.getIrdata() != null) {
                                            //发射红外码并确认设备反应
                                            sendIrdata(keyEventBean);
                                        }
                                    } else {
                                        Message msg = Message.obtain();
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    }
                                }

                            } catch (Exception e) {
                                reqPower = true;
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void fail(int code, String msg) {
                    reqPower = true;
                }
            });
        } else {
            // Reached when the list is missing, the index is past its end, or no device type is
            // set.
            reqPower = true;
            if (mActivity != null) {
                Toast.makeText(mActivity, "已经是最后一个", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns the comma-separated irdata into the pulse array for transmit. It removes a leading
     * "38000," (the carrier frequency passed separately in toIrEmitter) and one trailing comma,
     * then parses each field. For example, "38000,9000,4500,560," gives [9000, 4500, 560]. Fields
     * rejected by AppUtil.regexIsNumber become 0, and a field that still fails to parse keeps the
     * default 0.
     */
    private void sendIrdata(KeyeventBean keyEventBean) {
        String s = keyEventBean.getIrdata();
        if (s.startsWith("38000,")) {
            s = s.replaceFirst("38000,", "");
        }
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }

        String[] split = s.split(",");
        int[] data = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            try {
                data[i] = Integer.parseInt(AppUtil.regexIsNumber(split[i]) ? split[i] : "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sending is followed at once by the reaction question, so every code sent leads to a
        // yes/no answer.
        toIrEmitter(mActivity, data);
        toRespond();
    }

    /**
     * Replaces the in-memory name of the current model with the user's input, so insertDB stores
     * it as the model and reports it. It needs beans to be loaded.
     */
    public void resetName(String model) {
        beans.get(currentID).setBn(model);
        if (tvTitle != null) {
            tvTitle.setText(model);
        }
    }

    /**
     * Message 1 triggers another fetch, at most 10 times in a row. After that the power test is
     * re-enabled and the counter returns to 0 three seconds later, so later messages fetch again.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The handler is bound to the looper of the thread that built this instance; the work
            // is still posted to the activity's UI thread before requestPowerDev runs.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg.what == 1) {
                        // The 11th consecutive message re-enables the power test and schedules the
                        // counter reset, with no fetch.
                        if (retryCount < 10) {
                            requestPowerDev();
                            retryCount++;
                        } else {
                            reqPower = true;
                            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    retryCount = 0;
                                }
                            }, 3000);
                        }
                    }
                }
            });
        }
    };


    /**
     * Stores a MyDevice row holding the brand name (or "设备" when empty), the current model's id
     * and name, and the device type. It then toasts and reports the model as "device_control". An
     * exception aborts the remaining steps and is only printed.
     */
    private void insertDB() {
        try {
            String bn = deviceData.getBn();
            bn = TextUtils.isEmpty(bn) ? "设备" : bn;
            MyDeviceDao myDeviceDao = new RemoteApp().getDaoSession().getMyDeviceDao();
            MyDevice myDevice = new MyDevice();
            myDevice.setRemote_device_id(beans.get(currentID).getId());
            myDevice.setRemote_device_bn(bn);
            //型号
            myDevice.setRemote_device_model(beans.get(currentID).getBn());
            myDevice.setRemote_device_type(devicetype);
            myDeviceDao.insert(myDevice);
            Toast.makeText(mActivity, "已保存", Toast.LENGTH_SHORT).show();
            if (initListener2 != null) {
                initListener2.success(beans.get(currentID).getId(), beans.get(currentID).getBn(), "device_control", null);
                LogK.e( "initListener.success(beans.get(currentID).getId(), \"device_control\");");
            } else {
                LogK.e( "initListener == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //=====================接口回调==============================
    public interface InitListener2 {
        /**
         * The remote tag is "device_test" while a model is offered for testing and
         * "device_control" after saving. The list is non-null only when it comes from
         * getRemoteModel.
         */
        void success(String id, String bn, String remote, List<BrandBean.Data> beans);
    }

    /**
     * Does nothing while reqPower is false. For "power_test" it checks TRANSMIT_IR on the top
     * activity and either asks for it or starts the test; any other value leaves the gate open.
     */
    public void onClickFun(String remote) {
        LogK.e("reqPower=" + reqPower);
        if (reqPower) {
            if (remote.equals("power_test")) {
                if (!XXPermissions.isGranted(LApp.getActivityTop(), "android.permission.TRANSMIT_IR")) {
                    showPermissionDialog();
                } else {
                    //联网+发射+处理
                    requestPowerDev();
                }
            } else {
                reqPower = true;
            }
        }
    }


    /**
     * 显示权限申请对话框
     */
    private void showPermissionDialog() {
        // Explains the request and, if the user agrees, asks for TRANSMIT_IR through
        // XXPermissions, starting the test on grant and toasting on denial. If the user declines,
        // a second dialog offers to open this app's system details page. Both dialogs ignore back
        // presses and outside taps, so a button must be chosen. reqPower is not touched, because
        // no test has started yet.
        PermissionDialog permissionDialog = new PermissionDialog(mActivity, "request_per", "权限申请", "为了使用手机的红外功能遥控电器，我们需要您的红外功能权限，请同意授权", new PermissionDialog.Listener_Result() {
            @Override
            public void success(boolean b) {
                if (b) {//同意权限
                    XXPermissions.with(mActivity)
                            .permission("android.permission.TRANSMIT_IR")
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    requestPowerDev();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    Toast.makeText(mActivity, "权限申请失败,该功能暂时无法使用，请手动前往设置开启权限", Toast.LENGTH_SHORT).show();
                                }
                            });

                } else {
                    PermissionDialog dialog = new PermissionDialog(mActivity, "reject_authorization", "权限申请结果", "您拒绝了权限申请，无法使用此功能，您可以点击'前往设置'打开权限", new PermissionDialog.Listener() {
                        @Override
                        public void success() {

                        }
                    }, new PermissionDialog.Listener_Intent() {
                        @Override
                        public void success() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                            mActivity.startActivity(intent);
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });

        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);
        permissionDialog.show();
    }

    public void saveDevice() {
        // When getCsj is true, a dialog titled by getTitle offers a rewarded video, and the save
        // and gate reopening happen only after the ad helper calls back, whatever its flag.
        // Otherwise the save happens at once.
        if (getCsj()) {
            //弹框观看激励视频广告后保存
            new CustomCancelDialog(mActivity, "isRespond", getTitle(), true, new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    requestRewardAd = true;
                    new Ad_Reward_Utils().init(mActivity, new Ad_Reward_Utils.Success() {
                        @Override
                        public void success(boolean b) {
                            insertDB();
                            reqPower = true;
                        }
                    });
                }
            }).show();
        } else {
            requestRewardAd = true;
            insertDB();
            reqPower = true;
        }
        // If the gate is still closed, for example while the ad dialog waits, a one-second timer
        // reopens it regardless of the outcome.
        if (!reqPower) {
            // 延时1秒恢复可点击状态
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    reqPower = true;
                }
            }, 1000);
        }
    }

    /**
     * Returns whether a save has started. Because the flag is static, a save made through any
     * instance counts. A false result also shows a toast asking the user to match the power button
     * first.
     */
    public boolean getThisPageRewardAd() {
        if (requestRewardAd == false) {
            if (mActivity != null)
                Toast.makeText(mActivity, "请先适配开关按钮! ", Toast.LENGTH_SHORT).show();
        }
        return requestRewardAd;
    }

    /**
     * 以38kHz载波发射红外码
     */
    private void toIrEmitter(Activity activity, int[] num) {
        // Without an IR service or emitter nothing is sent, yet toRespond still asks whether the
        // device reacted.
        ConsumerIrManager irManager = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (irManager != null && irManager.hasIrEmitter()) {
            irManager.transmit(38000, num);
        }
        LogK.e("发送code");
    }


    /**
     * 设备是否有反应
     */
    private void toRespond() {
        // With a listener set, this class does none of the naming, saving, advancing or gate
        // reopening after a send; only showNotice is called.
        if (verifyDeviceListener != null) {
            verifyDeviceListener.showNotice();
        } else {
            new CustomCancelDialog(mActivity, "respond", "设备是否有反应", new CustomCancelDialog.ListenerRespond() {
                @Override
                public void success(boolean selectYes) {
                    if (selectYes) {
                        //是-输入名称-保存到我的设备
                        new CustomCancelDialog(mActivity, "device_update", "请输入设备名称", new CustomCancelDialog.Listener_Input() {
                            @Override
                            public void callBack(String name) {

                                try {
                                    // An empty name only toasts, so nothing is saved and reqPower
                                    // stays false.
                                    if (TextUtils.isEmpty(name)) {
                                        Toast.makeText(mActivity, "请输入设备名称", Toast.LENGTH_SHORT).show();
                                    } else {
                                        resetName(name);
                                        saveDevice();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, "").show();
                    } else {//否-切换到下一个型号

                        //是否显示过不在提醒弹窗- 为true
                        boolean noRemind = SpManager.startRead(mActivity, LConstant.SP_NAME).getBoolean("noRemind", false);

                        if (!noRemind) {
                            new CustomCancelDialog(mActivity, "noRemind", "请重新点击电源按钮测试?", false, new CustomCancelDialog.Listener() {
                                @Override
                                public void callBack() {
                                    reqPower = true;
                                }
                            }).show();
                        } else {
                            reqPower = true;
                        }
                        //  再定位下一个设备型号遥控
                        addCurrentID();
                    }
                }
            }).show();
        }
    }

    /**
     * 获取保存提示标题
     */
    public String getTitle() {

        // CSJ_ID counts as usable only when it is non-empty and not both longer than 7 characters
        // and ending in "0". For example, "1234" passes and "12345670" fails. The ad title is used
        // only when ADUtils("GMRewardAd").regex() also passes, the same test as getCsj.
        boolean csjIdValid = !TextUtils.isEmpty(LConstant.CSJ_ID) && !(LConstant.CSJ_ID.length() > 7 && LConstant.CSJ_ID.endsWith("0"));
        String title;
        if (new ADUtils("GMRewardAd", mActivity).regex() && csjIdValid) {
            title = "观看视频后启动遥控器?";
        } else {
            title = "保存到我的设备列表?";
        }


        return title;
    }

    /**
     * 是否需要观看激励视频广告
     */
    public boolean getCsj() {
        // True means saveDevice must go through the rewarded-video dialog before storing.
        boolean csjIdValid = !TextUtils.isEmpty(LConstant.CSJ_ID) && !(LConstant.CSJ_ID.length() > 7 && LConstant.CSJ_ID.endsWith("0"));
        if (new ADUtils("GMRewardAd", mActivity).regex() && csjIdValid) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否有反应 回调
     */
    public interface VerifyDeviceListener {
        /**
         * Called in place of the built-in reaction dialog after each code is sent.
         */
        void showNotice();
    }
}
