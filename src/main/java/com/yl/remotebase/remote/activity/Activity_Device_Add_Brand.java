/*
 * Shows the brands of the one device type named by the "devicetype" extra, and hands a tapped
 * brand to toIntent, which it inherits from DeviceTypeBrandActivity. initData sets up the fields
 * the parent declares, shows the loading dialog and asks the server for that type's brands. Both
 * outcomes go through runOnUiThread before they touch views: setData fills the list, or the
 * failure message is toasted.
 */
package com.yl.remotebase.remote.activity;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.remotebase.R;
import com.yl.remotebase.inter.Remote_Device_Info;
import com.yl.remotebase.remote.adapter.RemoteDataAdapter;
import com.yl.vlibrary.dialog.LoadingDialog;
import com.yl.vlibrary.utils.RecyclerViewHelper;
import com.yl.vlibrary.utils.ThemeUtils;

/**
 * 品牌选择页面：只列出 devicetype 这一类设备的品牌，没有设备类型菜单。选中品牌后的跳转与
 * DeviceTypeBrandActivity 相同
 */
public class Activity_Device_Add_Brand extends DeviceTypeBrandActivity {

    /**
     * Replaces the parent's setup, so no device-type menu is built; the parent's fields that
     * toIntent and setData rely on are assigned here instead.
     */
    @Override
    protected void initData() {
        devicetype = getIntent().getStringExtra("devicetype");
        loadingDialog = new LoadingDialog(this);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        recyBrand = findViewById(R.id.recy_brand);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdapter = new RemoteDataAdapter(R.layout.remote_item_brand_layout);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // getItem(i) is the BrandBean.Data of the tapped row. toIntent picks the next page
                // from it; for type 1 the tests see the remote_control_ac action.
                toIntent(mAdapter.getItem(i));
            }
        });
        RecyclerViewHelper.initRecyclerViewV(this, recyBrand, mAdapter);
        ThemeUtils.RenderIcon(ivBack, getResources().getColor(R.color.ylTitleBarTitleColor));
        tvTitle.setText("选择品牌");

        loadingDialog.show();
        new Remote_Device_Info().getRemoteBrand(devicetype, new Remote_Device_Info.Success() {
            @Override
            public void Success(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData(data);
                    }
                });
            }

            @Override
            public void fail(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog shown before the request is closed before the message from
                        // the request is toasted.
                        loadingDialog.dismiss();
                        Toast.makeText(Activity_Device_Add_Brand.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
