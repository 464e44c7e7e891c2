/*
 * Lists saved addresses with delete, edit and set-as-default controls, and keeps the shown default
 * in step with the server. Tapping a row's default box marks that bean alone as checked, redraws
 * the list and sends a save request. A failed or rejected reply, or a missing login or network,
 * puts the check back on the bean that held it before. A successful save stores that address in
 * shared preferences as the default. Delete asks for confirmation, sends a remove request and
 * drops the bean once the server reports success; edit hands the bean to the add-address screen.
 */
package com.elrevex.gcs.anancustom.adapter.needadpterl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.home.AddAddressActivity;
import com.elrevex.gcs.anancustom.activity.home.ManageAddressActivity;
import com.elrevex.gcs.anancustom.bean.needl.AddressBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.loopeer.shadow.ShadowView;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理地址列表适配器
 */

public class ManagerAddressAdapter extends RecyclerView.Adapter<ManagerAddressAdapter.ViewHolder> {

    private Context context;
    private List<AddressBean> beanLists;
    /**
     * myPosition and myBean keep the row of the latest delete or set-default request. A newer
     * request made before the reply overwrites them.
     */
    private int myPosition;
    private AddressBean myBean;
    /**
     * The bean that was checked just before the latest set-default tap, or null if none was. It is
     * handed to the callback so a rollback can restore it.
     */
    private AddressBean myPreviousBean;

    public ManagerAddressAdapter(Context context, List<AddressBean> beanLists) {
        this.context = context;
        this.beanLists = beanLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_manager_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Same spacing as the choose list: an extra 30 dp above the first row and 80 dp below the
        // last.
        if (position == 0) {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(context, 30));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(context, 20));
        } else if (position == (beanLists.size() - 1)) {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(context, 10));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(context, 80));
        } else {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(context, 10));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(context, 20));
        }

        AddressBean addressBean = beanLists.get(position);
        // The default row's box is checked and disabled. A default can therefore only change by
        // choosing another row, never by unticking this one.
        if (addressBean.isChecked()) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setText("默认地址");
            holder.checkBox.setEnabled(false);
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setText("设为默认");
            holder.checkBox.setEnabled(true);
        }
        holder.addressTxt.setText((addressBean.getLocation() + addressBean.getFullAddress()).replace(" ", ""));

        holder.deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. Confirm closes it and starts the delete for this
                // row.
                DialogUtils.showDialog(context, R.string.delete_address_req, "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteAddress(position);
                    }
                });
            }
        });

        holder.editTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to ManageAddressActivity to start the editor for a result
                // with request code 4002, so the adapter must be created with that activity. The
                // bean travels in the bundle under "data".
                Intent it = new Intent(context, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) beanLists.get(position));
                it.putExtras(bundle);
                ((ManageAddressActivity) context).startActivityForResult(it, 4002);
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If more than one bean is checked, the last one in list order becomes the one to
                // restore.
                myPreviousBean = null;
                for (AddressBean b : beanLists) {
                    if (b.isChecked()) {
                        myPreviousBean = b;
                    }
                }
                // Marks the tapped row as the only checked one before the server answers, so the
                // list shows the new default at once.
                for (int i = 0; i < beanLists.size(); i++) {
                    if (i == position) {
                        beanLists.get(i).setChecked(true);
                    } else {
                        beanLists.get(i).setChecked(false);
                    }
                    new Handler().post(new Runnable() {
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
                changeDefaultAddress(beanLists.get(position));
            }
        });
    }

    private void changeDefaultAddress(AddressBean bean) {
        // The success callback reads myBean when the reply arrives, so it names the bean of the
        // latest request, not necessarily of this one.
        myBean = bean;
        String token = ShareUtils.getString(context, "access_token", null);
        String user_id = ShareUtils.getString(context, Global.USER_ID, null);
        Map<String, String> map = new HashMap<>();
        map.put(Global.USER_ID, user_id);
        // A bean without an id is sent without the id key. The rest of the request comes from the
        // bean's location and full address, with the default flag set to "1".
        if (bean.getAddressId() != null) {
            map.put(Global.ADDREEE_ID, bean.getAddressId());
        }
        map.put(Global.IS_DEFAULT, "1");
        map.put(Global.LOCATION, bean.getLocation());
        map.put(Global.FULL_ADDRESS, bean.getFullAddress());
        JSONObject jsonObject = new JSONObject(map);
        // Without a token, an open network or a user id, nothing is sent and the local check is
        // rolled back at once.
        if (!TextUtils.isEmpty(token) && NetUtils.isOpenNetwork(context) && !TextUtils.isEmpty(user_id)) {
            ToastUtils.showLoadingToast(context);
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(context);
            // The callback gets the previous default captured now, so a later tap that overwrites
            // myPreviousBean does not change what this reply restores.
            okHttpUtils.postTokenType("https://api.service.example/server/usersAddress/saveUsersAddress", jsonObject.toString(), new ChangeAddressCallBack(myPreviousBean));
        } else {
            restoreDefault(myPreviousBean);
        }
    }

    private class ChangeAddressCallBack implements FSSCallbackListener<Object> {

        private final AddressBean previous;

        ChangeAddressCallBack(AddressBean previous) {
            this.previous = previous;
        }

        @Override
        public void onSuccess(Object o) {
            // The loading toast is dismissed before parsing, so it also closes when the body is
            // not valid JSON. In that case the error is only printed and the list is left as it
            // is.
            String s = o.toString();
            ToastUtils.dismissLoadingToast();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                // optString returns an empty string for a missing key, so a reply without a result
                // falls into the rollback branch.
                String result = jsonObject.optString(Global.RESULT);
                String message = jsonObject.optString(Global.MESSAGE);
                if (result != null && result.equals(Global.SUCCESS)) {
                    ToastUtils.showDialogToast(context, "设置成功");
                    // Stores the location, full address and id of myBean under the three default
                    // keys.
                    ShareUtils.setString(context, "location_default", myBean.getLocation());
                    ShareUtils.setString(context, "fulladdress_default", myBean.getFullAddress());
                    ShareUtils.setString(context, "address_id_default", myBean.getAddressId());
                } else {
                    ToastUtils.showDialogToast(context, message);
                    restoreDefault(previous);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String s) {
            ToastUtils.dismissLoadingToast();
            restoreDefault(previous);
        }
    }

    /**
     * Checks only the bean that is the same object as previous, compared by reference; with null,
     * every bean ends up unchecked. It refreshes directly, without posting.
     */
    private void restoreDefault(AddressBean previous) {
        for (AddressBean b : beanLists) {
            b.setChecked(b == previous);
        }
        notifyDataSetChanged();
    }

    private void deleteAddress(int postion) {
        myPosition = postion;
        String token = ShareUtils.getString(context, "access_token", null);
        // The request needs a token, an open network and a non-empty id. If any is missing, no
        // request is sent.
        String address_id = beanLists.get(postion).getAddressId();
        if (!TextUtils.isEmpty(token) && NetUtils.isOpenNetwork(context) && !TextUtils.isEmpty(address_id)) {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(context);
            Map<String, Object> map = new HashMap<>();
            map.put(Global.ADDREEE_ID, address_id);
            // The callback holds the bean itself, so on success the bean is removed by identity
            // even if rows have shifted since the tap.
            okHttpUtils.get("https://api.service.example/server/usersAddress/removeUsersAddress", map, new DeleteAddressCallBack(beanLists.get(postion)), true);
        }
    }

    private class DeleteAddressCallBack implements FSSCallbackListener<Object> {
        private final AddressBean bean;

        DeleteAddressCallBack(AddressBean bean) {
            this.bean = bean;
        }

        @Override
        public void onSuccess(Object o) {
            String s = o.toString();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                String result = jsonObject.optString(Global.RESULT);
                String message = jsonObject.optString(Global.MESSAGE);
                // optString never returns null, so an absent result key simply fails this
                // comparison and the message branch runs.
                if (result.equals(Global.SUCCESS)) {
                    // The stored default is cleared only when the bean came with isDefault "1".
                    // The checked flag used for the default box is not consulted.
                    if (!TextUtils.isEmpty(bean.getIsDefault()) && bean.getIsDefault().equals("1")) {
                        ShareUtils.setString(context, "location_default", null);
                        ShareUtils.setString(context, "fulladdress_default", null);
                        ShareUtils.setString(context, "address_id_default", null);
                    }
                    beanLists.remove(bean);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showDialogToast(context, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String s) {
            // A failed delete only dismisses the loading toast, and the row stays in the list.
            ToastUtils.dismissLoadingToast();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beanLists == null ? 0 : beanLists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView addressTxt, deleteTxt, editTxt;
        private CheckBox checkBox;
        private ShadowView shadowView;


        public ViewHolder(View itemView) {
            super(itemView);
            addressTxt = (TextView) itemView.findViewById(R.id.item_manager_address_tv_address);
            deleteTxt = (TextView) itemView.findViewById(R.id.item_manager_address_tv_delete);
            editTxt = (TextView) itemView.findViewById(R.id.item_manager_address_tv_edit);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_manager_address_cb_default_address);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_manager_address_sv);
            // Set once per holder, since the offset does not depend on the row.
            shadowView.setShadowDy(DensityUtil.dip2px(context, 4));
        }
    }
}
