/*
 * A brand-picking screen: a fixed list of device categories sits in a menu, and the brands of the
 * selected category are shown below it. menuModel decides whether the menu is a horizontal list
 * (cate1Adapter) or a vertical one (cate2Adapter), and getMenu returns the matching RecyclerView.
 * Choosing a category stores its id as the adapter's selectCateId; loadBrand copies that id into
 * devicetype, fetches brands through Remote_Device_Info, and setData parses the JSON with Gson
 * into mAdapter. Tapping a brand calls toIntent, which opens DeviceMateAcivity when the
 * "remoteModel" extra is "1" and otherwise fires an implicit control action. setListener must
 * build cateList and the active adapter before setOthers calls loadBrand, because loadBrand reads
 * that adapter's selectCateId.
 */
package com.yl.remotebase.remote.activity;

import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yl.remotebase.R;
import com.yl.remotebase.bean.BrandBean;
import com.yl.remotebase.bean.CategoryBean;
import com.yl.remotebase.inter.Remote_Device_Info;
import com.yl.remotebase.remote.adapter.DeviceCate1Adapter;
import com.yl.remotebase.remote.adapter.DeviceCate2Adapter;
import com.yl.remotebase.remote.adapter.RemoteDataAdapter;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.dialog.LoadingDialog;
import com.yl.vlibrary.utils.AppUtil;
import com.yl.vlibrary.utils.RecyclerViewHelper;
import com.yl.vlibrary.utils.ThemeUtils;
import com.yl.vlibrary.utils.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备类型和品牌选择页面
 */
public class DeviceTypeBrandActivity extends VBaseActivity{
    ImageView ivBack;
    TextView tvTitle;
    List<CategoryBean> cateList;
    DeviceCate1Adapter cate1Adapter;
    DeviceCate2Adapter cate2Adapter;

    RecyclerView recyCate1,recyCate2;
    RecyclerView recyBrand;
    RemoteDataAdapter mAdapter;
    /**
     * Both defaults are replaced in initId by intent extras. devicetype is then replaced by the
     * selected category id every time loadBrand runs.
     */
    String menuModel="1",devicetype="";
    LoadingDialog loadingDialog;
    @Override
    protected int intiLayout() {
        return R.layout.activity_device_type_brand;
    }

    @Override
    protected void initData() {
        initId();
        setListener();
        setOthers();
    }

    private void initId(){
        menuModel=getIntent().getStringExtra("menuModel");
        loadingDialog=new LoadingDialog(this);
        ivBack=findViewById(R.id.iv_back);
        tvTitle=findViewById(R.id.tv_title);
        recyBrand=findViewById(R.id.recy_brand);
        recyCate1=findViewById(R.id.recy_cate_1);
        recyCate2=findViewById(R.id.recy_cate_2);
        devicetype=getIntent().getStringExtra("devicetype");
        // verifyFunction is called here for its side effects only; its result is not used.
        verifyFunction();
    }

    private void verifyFunction(){
        try{
            ConsumerIrManager mCIR =
                    (ConsumerIrManager) this.getSystemService(
                            this.CONSUMER_IR_SERVICE);
            // getSystemService can return null on a device without the IR service; that exception,
            // like any other thrown here, is caught and printed, so the screen still opens.
            mCIR.hasIrEmitter();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void setListener(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run first because both category adapters are built around cateList.
        initCateData();
        if(menuModel.equals("1")){
            recyCate1.setVisibility(View.VISIBLE);
            recyCate1.setLayoutManager(new LinearLayoutManager(
                    DeviceTypeBrandActivity.this,
                    LinearLayoutManager.HORIZONTAL,
                    false));
            cate1Adapter=new DeviceCate1Adapter(cateList);
            cate1Adapter.setOnItemClickListener(
                    new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(
                                BaseQuickAdapter adapter,
                                View view,
                                int i) {
                            // Category ids are ints turned into strings, e.g. 11 becomes "11";
                            // after the selection changes, loadBrand reloads the brand list.
                            getMenu().scrollToPosition(i);
                            cate1Adapter.setSelectCateId(
                                    cate1Adapter.getItem(i).getCategoryId()+"");
                            loadBrand();
                        }
                    });
            getMenu().setAdapter(cate1Adapter);
        }else{
            recyCate2.setVisibility(View.VISIBLE);
            recyCate2.setLayoutManager(new LinearLayoutManager(
                    DeviceTypeBrandActivity.this,
                    LinearLayoutManager.VERTICAL,
                    false));
            cate2Adapter=new DeviceCate2Adapter(cateList);
            cate2Adapter.setOnItemClickListener(
                    new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(
                                BaseQuickAdapter adapter,
                                View view,
                                int i) {
                            getMenu().scrollToPosition(i);
                            cate2Adapter.setSelectCateId(
                                    cate2Adapter.getItem(i).getCategoryId()+"");
                            loadBrand();
                        }
                    });
            getMenu().setAdapter(cate2Adapter);
        }
        // Runs after the adapter is attached so the initial selection can be read back from it.
        scrollToPosition();

        // mAdapter is created before setOthers calls loadBrand, which clears it and later fills
        // it.
        mAdapter = new RemoteDataAdapter(R.layout.remote_item_brand_layout);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                toIntent(mAdapter.getItem(i));
            }
        });
        RecyclerViewHelper.initRecyclerViewV(DeviceTypeBrandActivity.this,
                recyBrand, mAdapter);
    }

    void toIntent(BrandBean.Data data){
        // Read when a brand is clicked, so it reflects how this screen was opened.
        String remoteModel =
                getIntent().getStringExtra("remoteModel");
        // isEmpty also covers null, so equals is never called on a null extra.
        if(!TextUtils.isEmpty(remoteModel) &&
                remoteModel.equals("1")){
            //是从设备录入进入的，需要进行设备匹配
            Intent intent=new Intent(DeviceTypeBrandActivity.this,
                    DeviceMateAcivity.class);
            // The title passed to the pairing screen is chosen from the same type codes as the
            // actions; unlisted types get a generic label.
            String deviceName="";
            if ("1".equals(devicetype)) { //空调
                deviceName="空调";
            } else if ("2".equals(devicetype)) { //电视
                deviceName="电视";
            } else if ("5".equals(devicetype)) { //风扇
                deviceName="风扇";
            } else if ("11".equals(devicetype)) { //电灯
                deviceName="电灯";
            } else if ("3".equals(devicetype)) { //机顶盒
                deviceName="机顶盒";
            } else if ("8".equals(devicetype)) { //投影仪
                deviceName="投影仪";
            } else if ("4".equals(devicetype)) { //DVD
                deviceName="DVD";
            } else if ("6".equals(devicetype)) { //净化器
                deviceName="净化器";
            } else if ("13".equals(devicetype)) { //扫地机器人
                deviceName="扫地机器人";
            } else if ("9".equals(devicetype)) { //功放
                deviceName="功放";
            } else {
                deviceName="电器";
            }
            intent.putExtra("devicetype",devicetype);
            // DeviceMateAcivity reads this back with getSerializableExtra under the same key.
            intent.putExtra("deviceData",data);
            intent.putExtra("activity_type", "device_test");
            intent.putExtra("title", deviceName);
            startActivity(intent);
        }else{
            //进行正常的选择设备的功能
            Intent intent = new Intent();
            // This is an implicit intent: an activity in the app must declare the resulting
            // action, or startActivity throws ActivityNotFoundException. Unlisted types fall back
            // to the action used for "1".
            if ("1".equals(devicetype)) { //空调
                intent.setAction(AppUtil.getPackageName(DeviceTypeBrandActivity.this) + ".remote_control_ac");
            } else if ("2".equals(devicetype)) { //电视
                intent.setAction(AppUtil.getPackageName(DeviceTypeBrandActivity.this) + ".remote_control_tv");
            } else if ("5".equals(devicetype)) { //风扇
                intent.setAction(AppUtil.getPackageName(DeviceTypeBrandActivity.this) + ".remote_control_fun");
            } else if ("11".equals(devicetype)) { //电灯
                intent.setAction(AppUtil.getPackageName(DeviceTypeBrandActivity.this) + ".remote_control_light");
            } else if ("3".equals(devicetype)) { //机顶盒
                intent.setAction(AppUtil.getPackageName(DeviceTypeBrandActivity.this) + ".remote_control_box");
            } else if ("8".equals(devicetype)) { //投影仪
                intent.setAction(AppUtil.getPackageName(DeviceTypeBrandActivity.this) + ".remote_control_projector");
            } else if ("4".equals(devicetype)) { //DVD
                intent.setAction(AppUtil.getPackageName(DeviceTypeBrandActivity.this) + ".remote_control_dvd");
            } else if ("6".equals(devicetype)) { //净化器
                intent.setAction(AppUtil.getPackageName(DeviceTypeBrandActivity.this) + ".remote_control_purifier");
            } else if ("13".equals(devicetype)) { //扫地机器人
                intent.setAction(AppUtil.getPackageName(DeviceTypeBrandActivity.this) + ".remote_control_clear");
            } else if ("9".equals(devicetype)) { //功放
                intent.setAction(AppUtil.getPackageName(DeviceTypeBrandActivity.this) + ".remote_control_hifi");
            } else {
                intent.setAction(AppUtil.getPackageName(DeviceTypeBrandActivity.this) + ".remote_control_ac");
            }
            // Unlike the pairing branch, this intent has no title extra and this screen stays on
            // the back stack.
            intent.putExtra("devicetype",devicetype);
            intent.putExtra("deviceData",data);
            intent.putExtra("activity_type", "device_test");
            startActivity(intent);
        }
    }
    /**
     * 滑动到当前选定的位置
     */
    private void scrollToPosition(){
        // This is the original extra, not the devicetype field. At this point they match, because
        // loadBrand has not run yet.
        String scrollID=getIntent().getStringExtra("devicetype");
        for(int i=0;i<cateList.size();i++){
            // A null or empty scrollID matches index 0, so the first category is selected.
            // Otherwise the first matching id wins, e.g. "5" is index 2. With no match, nothing is
            // selected here.
            if(TextUtils.isEmpty(scrollID)|| scrollID.equals(cateList.get(i).getCategoryId()+"")){
                getMenu().scrollToPosition(i);
                if(menuModel.equals("1")){
                    cate1Adapter.setSelectCateId(cate1Adapter.getItem(i).getCategoryId()+"");
                }else{
                    cate2Adapter.setSelectCateId(cate2Adapter.getItem(i).getCategoryId()+"");
                }
                break;
            }
        }
    }

    public RecyclerView getMenu(){
        // Must agree with the branch taken in setListener, because both test menuModel in the same
        // way.
        if(menuModel.equals("1")){
            return recyCate1;
        }else{
            return recyCate2;
        }
    }

    private void initCateData(){
        // List order is display order and also the index that scrollToPosition uses. The ids are
        // not sorted, e.g. 11 sits at index 3.
        cateList=new ArrayList<>();
        cateList.add(new CategoryBean(1,"空调"));
        cateList.add(new CategoryBean(2,"电视"));
        cateList.add(new CategoryBean(5,"风扇"));
        cateList.add(new CategoryBean(11,"电灯"));
        cateList.add(new CategoryBean(3,"机顶盒"));
        cateList.add(new CategoryBean(8,"投影仪"));
        cateList.add(new CategoryBean(4,"DVD"));
        cateList.add(new CategoryBean(6,"净化器"));
        cateList.add(new CategoryBean(13,"扫地机器人"));
        cateList.add(new CategoryBean(9,"功放"));
    }

    private void setOthers(){
        ThemeUtils.RenderIcon(ivBack,
                getResources().getColor(R.color.ylTitleBarTitleColor));
        tvTitle.setText("选择品牌");
        // Runs after setListener, so the active adapter and the initial selection already exist.
        loadBrand();
    }

    private void loadBrand(){
        // Keeps devicetype in step with the selected category, so toIntent routes by the category
        // the user is viewing.
        devicetype=menuModel.equals("1")?cate1Adapter.selectCateId:cate2Adapter.selectCateId;
        loadingDialog.show();
        // Clears old brands so the previous category's list is not shown while the request runs.
        mAdapter.setNewData(null);
        new Remote_Device_Info().getRemoteBrand(devicetype,
                new Remote_Device_Info.Success() {
                    @Override
                    public void Success(final String data) {
                        // Both callbacks are posted to the main thread because they touch views,
                        // the dialog and toasts.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setData(data);
                            }
                        });
                    }

                    @Override
                    public void fail(final int code, final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the list stays empty and only msg is shown; code is
                                // ignored.
                                loadingDialog.dismiss();
                                Toast.makeText(DeviceTypeBrandActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    void setData(String data){
        List<BrandBean.Data> list=new ArrayList<>();
        // Gson returns null for empty input, which the null check below handles.
        BrandBean bean=new Gson().fromJson(data,BrandBean.class);
        // If data is missing or empty, mAdapter keeps the empty state that loadBrand set, but the
        // dialog is still dismissed.
        if(bean!=null && bean.getData()!=null && bean.getData().size()>0){
            List<BrandBean.Data> list2=bean.getData();
            for(int i=0;i<list2.size();i++){
                // Only id and bn are copied, so the item later passed to DeviceMateAcivity carries
                // just these two fields.
                BrandBean.Data d=new BrandBean.Data();
                d.setId(list2.get(i).getId());
                d.setBn(list2.get(i).getBn());
                list.add(d);
            }
            mAdapter.setNewData(list);
        }
        loadingDialog.dismiss();
    }
}
