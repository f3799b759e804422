/*
 * Shows the signed-in user's profile and the member list of that user's company, and lets the user
 * approve or reject pending members. At view creation the header is filled from cached
 * SharedPreferences values. Each onResume then calls initData, which fetches the user's info,
 * writes it back to SharedPreferences and, only on success, requests the member list for the
 * returned pid. A single param map is cleared and refilled before every request, including
 * requests made from list rows. Approve, reject and manual refresh all end in initData, so the
 * header and the list are redrawn from the server.
 */
package com.evvania.rc.bport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.adapter.CommonAdapter;
import com.evvania.rc.adapter.CommonVHolder;
import com.evvania.rc.bean.UserBean;
import com.evvania.rc.commonactivity.TagBeanActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.ImagesUtil;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.view.CustomProgressDialog;
import com.evvania.rc.view.MyToast;
import com.evvania.rc.view.ShowQRCodeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMineFrag extends Fragment {
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.iv_avater)
    ImageView ivAvater;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.rl_show_barcode)
    LinearLayout rlShowBarcode;
    @BindView(R.id.tv_nothing)
    TextView tvNothing;
    @BindView(R.id.user_type)
    ImageView userType;
    @BindView(R.id.fl_hexiao_record)
    FrameLayout fl_hexiao_record;
    @BindView(R.id.fl_dingjin_record)
    FrameLayout fl_dingjin_record;

    private InnerAdapter adapter;
    /**
     * Backing list shared with InnerAdapter: it is changed in place and then followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list object.
     */
    private ArrayList<UserBean> arrayList = new ArrayList<>();
    /**
     * One request map reused by every network call in this fragment and its adapter; each caller
     * clears it first so keys from the previous request do not carry over.
     */
    private Map<String, Object> param = new HashMap<>();
    /**
     * Company id from the latest successful getPuserInfo reply, 0 until then. It keys the member
     * list, the QR code address, the CInfoActivity extras and the approve/reject requests.
     */
    private int pid;
    /**
     * Last profile returned by the server; it stays null until the first successful load.
     */
    private UserBean infoBean;
    /**
     * Set only by the refresh button, so that only a manual refresh shows a completion toast;
     * every successful load resets it.
     */
    private boolean isHandRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_mine, container, false);
        // Binding must happen before lv_list and the other fields below are used, since they are
        // null until this call fills them.
        ButterKnife.bind(this, view);
        adapter = new InnerAdapter(getContext(), arrayList, R.layout.item_member);
        lv_list.setAdapter(adapter);
        // Cached values fill the header at once, so it is not blank while the network reply is
        // pending.
        tvName.setText(SharedPreferencesUtil.getSpVal("username"));
        // Usertype "1" gets the super-admin tag and "3" gets the admin tag. "2" or any other value
        // leaves the image unchanged.
        switch (SharedPreferencesUtil.getSpVal("usertype")) {
            case "1":
                userType.setImageResource(R.drawable.icon_super_admin_tag);
                break;
            case "2":
                break;
            case "3":
                userType.setImageResource(R.drawable.icon_admin_tag);
                break;
        }
        tvMobile.setText(SharedPreferencesUtil.getSpVal("usertel"));
        ImagesUtil.displayCircleImage(SharedPreferencesUtil.getSpVal("avatar"), ivAvater);
        // This view gets its own no-double-click listener here, which is why the binding class
        // wires no click for fl_dingjin_record.
        fl_dingjin_record.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getContext(), DJRecordActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after returning from CInfoActivity or
        // TagBeanActivity.
        initData();
    }

    /**
     * Runs two chained requests: getPuserInfo with the stored userid, then getDuserList with the
     * pid it returns. Both error callbacks only defer to MyCallback's default handling.
     */
    public void initData() {
        param.clear();
        param.put("userid", SharedPreferencesUtil.getSpVal("userid"));
        NetworkRequestUtils.getInstance().simpleNetworkRequest("getPuserInfo", param, new MyCallback<BaseRes<UserBean>>() {
            @Override
            public void loadingDataSuccess(BaseRes<UserBean> res) {
                CustomProgressDialog.getInstance().dismiss();
                // The toast appears only when the refresh button started this load; automatic
                // loads from onResume stay silent.
                if (isHandRefresh) {
                    MyToast.show("刷新完成");
                }
                isHandRefresh = false;
                infoBean = res.getResult();
                if (infoBean != null) {
                    // Writing the reply back keeps the cached header values and the userotype
                    // check used by the adapter's buttons in step with the server.
                    SharedPreferencesUtil.changeSp("username", infoBean.getUsername());
                    SharedPreferencesUtil.changeSp("avatar", infoBean.getAvatar());
                    SharedPreferencesUtil.changeSp("usertel", infoBean.getUsertel());
                    SharedPreferencesUtil.changeSp("usertype", infoBean.getUsertype());
                    // p_id and userotype are stored as ints; userotype later decides which
                    // endpoint approve and reject call.
                    SharedPreferencesUtil.changeIntSp("p_id", infoBean.getPid());
                    SharedPreferencesUtil.changeIntSp("userotype", infoBean.getOtype());

                    tvName.setText(infoBean.getUsername());
                    tvCompany.setText(infoBean.getPname());
                    infoBean.getBillCnt();///账单数据
                    if (!TextUtils.isEmpty(infoBean.getUsertel())) {
                        // Masks the phone number by keeping the first three characters and
                        // everything from index 7 onward; for example "13812345678" becomes
                        // "138****5678".
                        tvMobile.setText(infoBean.getUsertel().substring(0, 3) + "****" + infoBean.getUsertel().substring(7, infoBean.getUsertel().length()));
                    }

                    // pid is set before the member request because it is that request's key and is
                    // read later by the click handlers.
                    pid = infoBean.getPid();
                    ImagesUtil.displayCircleImage(infoBean.getAvatar(), ivAvater);
                    //请求-----公司成员
                    param.clear();
                    param.put("pid", pid);
                    NetworkRequestUtils.getInstance().simpleNetworkRequest("getDuserList", param, new MyCallback<BaseRes<List<UserBean>>>() {
                        @Override
                        public void loadingDataSuccess(BaseRes<List<UserBean>> res) {
                            List<UserBean> result = res.getResult();
                            // A non-empty result replaces all rows. A null or empty result hides
                            // the list and shows tv_nothing, while arrayList keeps its previous
                            // rows hidden behind it.
                            if (result != null && result.size() > 0) {
                                arrayList.clear();
                                arrayList.addAll(result);
                                adapter.notifyDataSetChanged();
                                lv_list.setVisibility(View.VISIBLE);
                                tvNothing.setVisibility(View.GONE);
                            } else {
                                lv_list.setVisibility(View.GONE);
                                tvNothing.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void loadingDataError(Throwable e) {
                            super.loadingDataError(e);
                        }
                    });
                }
            }

            @Override
            public void loadingDataError(Throwable e) {
                super.loadingDataError(e);
            }
        });

    }


    /**
     * The binding class wires these four ids through debouncing listeners that call this method.
     */
    @OnClick({R.id.rl_person_info, R.id.rl_show_barcode, R.id.iv_refrush, R.id.fl_hexiao_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_hexiao_record:
                startActivity(new Intent(getContext(), HexiaoRecordActivity.class));
                break;
            case R.id.rl_person_info:
                // Passes the last loaded profile, pid as a string and showExit=true, with request
                // code 0. infoBean is still null if no load has succeeded yet.
                startActivityForResult(new Intent(getContext(), CInfoActivity.class).putExtra("userBean", infoBean).putExtra("pid", pid + "").
                        putExtra("showExit", true), 0);
                break;
            case R.id.iv_refrush:
                // The flag must be set before initData so that the success callback sees it and
                // shows the toast.
                isHandRefresh = true;
                initData();
                // The progress dialog opens after the request is issued and is dismissed in the
                // success callback.
                CustomProgressDialog.getInstance().show();
                break;
            case R.id.rl_show_barcode:
                // The QR code encodes a download address ending in the current pid, so it reflects
                // the company from the last successful load, or 0 before any load.
                ShowQRCodeDialog.getInstance(rlShowBarcode, "", "https://api.provider.example/provider/api/c/v1/app/download?type=1&pid=" + pid);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Declared as an inner class so that its row listeners can use the fragment's param, pid,
     * initData and startActivity.
     */
    class InnerAdapter extends CommonAdapter<UserBean> {
        public InnerAdapter(Context context, List<UserBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonVHolder holder, final UserBean item, int position) {
            LinearLayout rl_item = holder.getView(R.id.rl_item);
            ImageView avator = holder.getView(R.id.iv_duser_avator);
            ImagesUtil.displayCircleImage(item.getAvatar(), avator);
            ((TextView) holder.getView(R.id.tv_duser_name)).setText(item.getUsername());
            ((TextView) holder.getView(R.id.tv_duser_mobile)).setText(item.getUsertel());
            holder.getView(R.id.ll_no_yet).setVisibility(View.GONE);
            holder.getView(R.id.iv_already).setVisibility(View.GONE);
            // Pustate "3" shows ll_no_yet. Any other value, including null, shows iv_already
            // instead.
            if ("3".equals(item.getPustate())) {///待审核
                holder.getView(R.id.ll_no_yet).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_already).setVisibility(View.VISIBLE);
            }
            holder.getView(R.id.is_me).setVisibility(View.GONE);
            // Marks the row whose userid matches the stored userid; TextUtils.equals also treats
            // two nulls as equal.
            if (TextUtils.equals(item.getUserid(), SharedPreferencesUtil.getSpVal("userid"))) {
                holder.getView(R.id.is_me).setVisibility(View.VISIBLE);
            }
            holder.getView(R.id.user_type).setVisibility(View.GONE);
            // Uses the same mapping as the header: "1" shows the super-admin tag, "3" shows the
            // admin tag, and anything else leaves the badge hidden.
            switch (item.getUsertype()) {
                case "1":
                    holder.getView(R.id.user_type).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getView(R.id.user_type)).setImageResource(R.drawable.icon_super_admin_tag);
                    break;
                case "2":
                    break;
                case "3":
                    holder.getView(R.id.user_type).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getView(R.id.user_type)).setImageResource(R.drawable.icon_admin_tag);

                    break;
            }
            holder.getView(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Approving first calls hasAddProvider with the member's userid, and only its
                    // success continues. When userotype is 1, the member is approved directly with
                    // state 1; otherwise TagBeanActivity opens with the member's ptypes,
                    // editByAgree and isMulty set.
                    param.clear();
                    param.put("userid", item.getUserid());

                    NetworkRequestUtils.getInstance().simpleNetworkRequest("hasAddProvider", param, new MyCallback<BaseRes>() {
                        @Override
                        public void loadingDataSuccess(BaseRes res) {

                            if (SharedPreferencesUtil.getIntSpVal("userotype") == 1) {///主账号 直接通过
                                bjxEditEmploy(1, pid + "", item.getUserid());
                            } else {
                                startActivity(new Intent(getActivity(), TagBeanActivity.class).
                                        putExtra("userid", item.getUserid()).
                                        putExtra("pid", pid + "").
                                        putExtra("typeids", item.getPtypes()).
                                        putExtra("editByAgree", true).putExtra("isMulty", true));
                            }


                        }

                        @Override
                        public void loadingDataError(Throwable e) {
                            super.loadingDataError(e);
                        }
                    });
                }
            });
            holder.getView(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rejecting sends state 4 without the hasAddProvider step. userotype 1 uses
                    // bjxEditEmploy, and any other value uses editEmploy.
                    if (SharedPreferencesUtil.getIntSpVal("userotype") == 1) {

                        bjxEditEmploy(4, pid + "", item.getUserid());
                    } else {
                        editEmploy(4, pid + "", item.getUserid());
                    }
                }
            });
            rl_item.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Rows of pending members do not open details. Other rows open CInfoActivity
                    // with that row's bean and pid, without showExit.
                    if ("3".equals(item.getPustate())) {///待审核
                        return;
                    }
                    startActivity(new Intent(getContext(), CInfoActivity.class).putExtra("userBean", item).putExtra("pid", pid + ""));
                }
            });
        }

        /**
         * @param state     状态
         * @param accept_id 用户id
         */
        private void editEmploy(int state, String pid, String accept_id) {
            // The pid parameter shadows the field and arrives already converted to a string. The
            // map is cleared because the row listener may have left userid in it.
            param.clear();
            param.put("pid", pid);
            param.put("state", state);
            param.put("userid", accept_id);
            NetworkRequestUtils.getInstance().simpleNetworkRequest("editEmploy", param, new MyCallback<BaseRes>() {
                @Override
                public void loadingDataSuccess(BaseRes res) {
                    // A successful change reloads the profile and the member list, so the row's
                    // new state appears.
                    initData();
                }

                @Override
                public void loadingDataError(Throwable e) {
                    super.loadingDataError(e);
                }
            });
        }

        /**
         * @param state     状态
         * @param accept_id 用户id
         */
        private void bjxEditEmploy(int state, String pid, String accept_id) {
            // Sends the same pid, state and userid keys as editEmploy, but to the bjxEditEmploy
            // endpoint; the callers choose it when userotype is 1.
            param.clear();
            param.put("pid", pid);
            param.put("state", state);
            param.put("userid", accept_id);
            NetworkRequestUtils.getInstance().simpleNetworkRequest("bjxEditEmploy", param, new MyCallback<BaseRes>() {
                @Override
                public void loadingDataSuccess(BaseRes res) {
                    initData();
                }

                @Override
                public void loadingDataError(Throwable e) {
                    super.loadingDataError(e);
                }
            });

        }
    }

}
