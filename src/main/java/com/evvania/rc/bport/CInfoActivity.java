/*
 * Shows one employee's profile (avatar, front and back ID-card photos, name, phone, ID number and
 * service-type tags) and lets the viewer edit it. The record comes from the "userBean" parcelable
 * extra, and each edit goes to a named server method through NetworkRequestUtils. Photo edits run
 * as a chain: permission requests, then a single-image picker, then onActivityResult uploads the
 * file to Qiniu. A TaskHandler then gets the result message and uses imgType to decide which view
 * and userBean field get the new URL, and changeImage reports that URL to the server. Name, ID
 * number and service types are edited in other activities whose results come back through
 * onActivityResult. The field isBusy blocks new photo actions while an upload runs, and the map
 * param is shared and cleared before each request that uses it.
 */
package com.evvania.rc.bport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gt.photopicker.SelectModel;
import com.gt.photopicker.intent.PhotoPickerIntent;
import com.gt.utils.PermissionUtils;
import com.gt.view.FlowLayout;
import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.App;
import com.evvania.rc.R;
import com.evvania.rc.bean.QiniuTokenBean;
import com.evvania.rc.bean.UserBean;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.commonactivity.ImagePagerActivity;
import com.evvania.rc.commonactivity.LoginActivity;
import com.evvania.rc.commonactivity.TagBeanActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.Constant;
import com.evvania.rc.utils.ImagesUtil;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.utils.UserUtils;
import com.evvania.rc.view.ActionSheetsPopWin;
import com.evvania.rc.view.CustomAlertDialog;
import com.evvania.rc.view.CustomProgressDialog;
import com.evvania.rc.view.MyToast;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects the intent extras "pid" (sent with delete, role and service-type requests), "userBean"
 * (the record shown) and the optional boolean "showExit", which only matters when the record is
 * the signed-in user's own.
 */
public class CInfoActivity extends BaseActivity {

    @BindView(R.id.iv_identity_base)
    ImageView ivIdentityBase;
    @BindView(R.id.iv_identity_back)
    ImageView ivIdentityBack;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.rl_username)
    RelativeLayout rlUsername;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.rl_identity)
    RelativeLayout rlIdentity;

    @BindView(R.id.tv_delete_duser)
    TextView tvDeleteDuser;
    @BindView(R.id.set_user_type)
    ImageView setUserType;
    @BindView(R.id.fl_flow)
    FlowLayout fl_flow;
    @BindView(R.id.ll_service_type)
    LinearLayout ll_service_type;

    /**
     * Request map shared by logout, delete, service-type save and changeImage; each clears it
     * before filling it, so keys from an earlier request are not sent with the next one.
     */
    private Map<String, Object> param = new HashMap<>();
    private Context mContext;
    private String pid;
    private UserBean userBean;
    /**
     * True from the moment a Qiniu upload starts until TaskHandler handles a success (888) or
     * failure (21) message; the photo click paths check it and refuse a second pick while an
     * upload is running.
     */
    private boolean isBusy = false;
    /**
     * Role the switch will request next, always the opposite of the current usertype: "2" when the
     * employee is "3" and "3" when "2". It is recomputed after each successful change and stays
     * null for other types.
     */
    private String newUserType;
    /**
     * Created only when userBean is present; setMarks inflates each tag with it.
     */
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinfo);
        ButterKnife.bind(this);
        tvTitle.setText("员工信息");
        mContext = this;
        pid = getIntent().getStringExtra("pid");
        userBean = getIntent().getParcelableExtra("userBean");
        // A stored "userotype" of 1 hides the service-type row; any other stored value shows it.
        if (SharedPreferencesUtil.getIntSpVal("userotype") == 1){
            ll_service_type.setVisibility(View.GONE);
        }else {
            ll_service_type.setVisibility(View.VISIBLE);
        }
        // Without a userBean no profile fields, tags or button handlers are set up; only the Qiniu
        // token request at the end of onCreate still runs.
        if (userBean != null) {
            ImagesUtil.displayCircleImage(userBean.getAvatar(), ivAvatar);
            ImagesUtil.displayImage(userBean.getIdphotoz(), ivIdentityBase, 0, R.drawable.icon_add);
            ImagesUtil.displayImage(userBean.getIdphotof(), ivIdentityBack, 0, R.drawable.icon_add);
            tvUsername.setText(userBean.getUsername());
            tvMobile.setText(userBean.getUsertel());
            tvIdentity.setText(userBean.getIdnumber());
            // Must be set before setMarks, which inflates one view per tag with this inflater.
            inflater = LayoutInflater.from(this);
            setMarks(userBean.getPtypenames());
            // When the shown record is the signed-in user's own, the bottom button becomes logout
            // if showExit is true and is hidden otherwise. Any other record gets the delete button
            // and, for admins, the role switch.
            if (TextUtils.equals(userBean.getUserid(), SharedPreferencesUtil.getSpVal("userid"))) {
                if (getIntent().getBooleanExtra("showExit", false)) {
                    tvTitle.setText("个人信息");
                    tvDeleteDuser.setText("退出登录");
                    tvDeleteDuser.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            new CustomAlertDialog(CInfoActivity.this).builder()
                                    .setMsg("确定退出登录吗？")
                                    .setMsgGravity(Gravity.CENTER)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Shared map is cleared so that only the user id goes
                                            // with loginOut.
                                            param.clear();
                                            param.put("userid", SharedPreferencesUtil.getSpVal("userid"));
                                            NetworkRequestUtils.getInstance().simpleNetworkRequest("loginOut", param, -1, new MyCallback<BaseRes>() {
                                                @Override
                                                public void loadingDataSuccess(BaseRes res) {
                                                    // Success and failure clear the token, close every
                                                    // activity and open login in the same way, so the
                                                    // local logout goes ahead even when the server call
                                                    // fails.
                                                    SharedPreferencesUtil.changeSp("token", "");
                                                    App.getInstance().removeAllActivity();
                                                    startActivity(new Intent(CInfoActivity.this, LoginActivity.class));
                                                    finish();
                                                }

                                                @Override
                                                public void loadingDataError(Throwable e) {
                                                    super.loadingDataError(e);
                                                    SharedPreferencesUtil.changeSp("token", "");
                                                    App.getInstance().removeAllActivity();
                                                    startActivity(new Intent(CInfoActivity.this, LoginActivity.class));
                                                    finish();
                                                }
                                            });
                                        }
                                    })
                                    .setCancelByActivity(false)
                                    .show();
                        }
                    });
                } else {
                    tvDeleteDuser.setVisibility(View.GONE);
                }
            } else {
                // Super admins cannot be deleted from this screen; for them the button is hidden.
                if (!UserUtils.isSuperAdmin(userBean.getUsertype())) {
                    tvDeleteDuser.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            new CustomAlertDialog(CInfoActivity.this).builder()
                                    .setMsg("确定删除该员工吗？")
                                    .setMsgGravity(Gravity.CENTER)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Deletion is sent to editEmploy as state 2 with the
                                            // screen's pid and the employee's user id.
                                            param.clear();
                                            param.put("pid", pid);
                                            param.put("state", 2);
                                            param.put("userid", userBean.getUserid());
                                            CustomProgressDialog.getInstance().show();
                                            NetworkRequestUtils.getInstance().simpleNetworkRequest("editEmploy", param, new MyCallback<BaseRes>() {
                                                @Override
                                                public void loadingDataSuccess(BaseRes res) {
                                                    // On success the progress dialog is dismissed and
                                                    // the screen closes.
                                                    CustomProgressDialog.getInstance().dismiss();
                                                    finish();
                                                }

                                                @Override
                                                public void loadingDataError(Throwable e) {
                                                    super.loadingDataError(e);
                                                }
                                            });
                                        }
                                    })
                                    .setCancelByActivity(false)
                                    .show();
                        }
                    });
                } else {
                    tvDeleteDuser.setVisibility(View.GONE);
                }
                //设置角色,管理员
                if (UserUtils.isAdmin()) {
                    ((View) setUserType.getParent()).setVisibility(View.VISIBLE);
                    // The switch image shows the current role and newUserType holds the opposite.
                    // Type "3" shows the open switch and requests "2"; type "2" shows the closed
                    // switch and requests "3"; type "1" hides the row.
                    switch (userBean.getUsertype()) {
                        case "3":
                            setUserType.setImageResource(R.drawable.switch_open);
                            newUserType = "2";
                            break;
                        case "2":
                            setUserType.setImageResource(R.drawable.switch_close);
                            newUserType = "3";
                            break;
                        case "1":
                            ((View) setUserType.getParent()).setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }

                    setUserType.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The confirmation text depends on the current role; for any type
                            // other than "2" or "3" the message stays empty.
                            String msg = "";
                            switch (userBean.getUsertype()) {
                                case "3":
                                    msg = "确定取消管理员吗？取消后，此管理员名下的服务单会自动转到其他管理员名下";
                                    break;
                                case "2":
                                    msg = "确定设为管理员吗？设置成功后，管理员获得接单、派单、调度员工等权限";
                                    break;
                                default:
                                    break;
                            }
                            new CustomAlertDialog(CInfoActivity.this).builder()
                                    .setMsg(msg)
                                    .setMsgGravity(Gravity.CENTER)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CustomProgressDialog.getInstance().show();
                                            // Builds its own map instead of the shared param, so
                                            // this request does not clear or reuse its keys.
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("pid", pid);
                                            map.put("userid", userBean.getUserid());
                                            map.put("usertype", newUserType);
                                            NetworkRequestUtils.getInstance().simpleNetworkRequest("setPuserRole", map, new MyCallback() {
                                                @Override
                                                public void loadingDataSuccess(Object res) {
                                                    MyToast.show("设置成功");
                                                    // After success the stored role becomes the
                                                    // requested one and the switch flips. For example,
                                                    // usertype "3" with newUserType "2" becomes "2",
                                                    // shows the closed switch and sets newUserType back
                                                    // to "3" for the next tap.
                                                    userBean.setUsertype(newUserType);
                                                    switch (userBean.getUsertype()) {
                                                        case "2":
                                                            setUserType.setImageResource(R.drawable.switch_close);
                                                            newUserType = "3";
                                                            break;
                                                        case "3":
                                                            setUserType.setImageResource(R.drawable.switch_open);
                                                            newUserType = "2";
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            });
                                        }
                                    })
                                    .setCancelByActivity(false)
                                    .show();
                        }
                    });
                }
            }
        }

        //七牛的token
        NetworkRequestUtils.getInstance().simpleNetworkRequest("getQiniuToken", "", new MyCallback<BaseRes<QiniuTokenBean>>() {
            @Override
            public void loadingDataSuccess(BaseRes<QiniuTokenBean> res) {
                // The two upload tokens are stored under "order_token" and "user_token" in shared
                // preferences; the upload in onActivityResult gets its token through
                // OtherUtils.getQiniuToken.
                SharedPreferencesUtil.changeSp("order_token", res.getResult().getUptoken1());
                SharedPreferencesUtil.changeSp("user_token", res.getResult().getUptoken2());
                // In debug builds both tokens are also sent through the error-log upload.
                if (Constant.DE_BUG)
                    App.getInstance().uploadErrorLogs("获取时的token :" + res.getResult().getUptoken1() + "\n获取时的token（加密） :" + res.getResult().getUptoken2());
            }

            @Override
            public void loadingDataError(Throwable e) {
                super.loadingDataError(e);
            }
        });

    }

    /**
     * Rebuilds the tag row from a comma-separated list of names, one item_flow view per name, so
     * "A,B" gives two tags. Null or empty input returns at once and leaves the current tags on
     * screen.
     */
    private void setMarks(String marks) {
        if (!TextUtils.isEmpty(marks)) {
            // Existing tags are removed first, so a new list replaces the old one instead of being
            // appended to it.
            fl_flow.removeAllViews();
            for (String mark : marks.split(",")) {
                final View view = inflater.inflate(R.layout.item_flow, null);
                TextView tv_type = view.findViewById(R.id.tv_type);
                tv_type.setText(mark);
                fl_flow.addView(view);
            }
        }
    }

    /**
     * Single click handler for every editable row. The photo cases open the picker or a
     * view/change/delete sheet, and the text and tag cases start an editor activity whose result
     * comes back to onActivityResult.
     */
    @OnClick({R.id.iv_identity_back, R.id.iv_identity_base, R.id.rl_identity, R.id.tv_identity, R.id.ll_service_type, R.id.rl_avatar, R.id.rl_username})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar always goes straight to the picker; unlike the ID photos it has no
            // view/change/delete sheet.
            case R.id.rl_avatar:
                if (isBusy) {
                    MyToast.show("图片正在上传中，请稍后");
                } else {
                    //权限申请
                    PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_READ_EXTERNAL_STORAGE,
                            new PermissionUtils.PermissionGrant() {
                                @Override
                                public void onPermissionGranted(int... requestCode) {
                                    // Camera permission is requested only after storage permission
                                    // is granted, and the picker opens only once both are granted.
                                    PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_CAMERA,
                                            new PermissionUtils.PermissionGrant() {
                                                @Override
                                                public void onPermissionGranted(int... requestCode) {
                                                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                                                    intent.setSelectModel(SelectModel.SINGLE);
                                                    intent.setShowCarema(true);
                                                    intent.setMaxTotal(1);
                                                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                                                    // imgType is set after the picker is launched;
                                                    // TaskHandler reads it later to decide that this
                                                    // upload replaces the avatar.
                                                    imgType = IMG_AVATOR;
                                                }
                                            });
                                }
                            });
                }
                break;
            case R.id.iv_identity_back:
                if (isBusy){
                    MyToast.show("图片正在上传中，请稍后");
                    return;
                }
                // With no back photo yet the picker opens directly; otherwise the user can view,
                // change or delete the photo.
                if (TextUtils.isEmpty(userBean.getIdphotof())) {
                    selectImge(IMG_ID_BACK);
                } else {
                    List<String> list = new ArrayList<>();
                    list.add("查看");
                    list.add("更换");
                    list.add("删除");
                    new ActionSheetsPopWin.Builder(mContext,
                            new ActionSheetsPopWin.OnSelectListener() {
                                @Override
                                public void onSelectCompleted(String choose) {
                                    if ("查看".equals(choose)) {
                                        if (isBusy){
                                            MyToast.show("图片上传中...");
                                        } else {
                                            // The viewer's size comes from the thumbnail's
                                            // measured width and height.
                                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(ivIdentityBack.getMeasuredWidth(), ivIdentityBack.getMeasuredHeight());
                                            if (!TextUtils.isEmpty(userBean.getIdphotof())){
                                                List<String> urls = Arrays.asList(new String[]{userBean.getIdphotof()});
                                                ImagePagerActivity.startImagePagerActivity((AppCompatActivity) mContext, urls, 0, imageSize, 2);
                                            }
                                        }
                                        CInfoActivity.this.overridePendingTransition(R.anim.large_in, 0);
                                    }else if ("更换".equals(choose)){
                                        selectImge(IMG_ID_BACK);
                                    }else {
                                        new CustomAlertDialog(CInfoActivity.this).builder()
                                                .setMsg("确定删除该照片吗？")
                                                .setMsgGravity(Gravity.CENTER)
                                                .setNegativeButton("取消", null)
                                                .setPositiveButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The thumbnail is reset and the local URL cleared
                                                        // before the request, so changeImage sends an empty
                                                        // img with type 1 (back) to delIdentityImg.
                                                        ivIdentityBack.setImageResource(R.drawable.icon_add);
                                                        userBean.setIdphotof("");
                                                        changeImage("delIdentityImg", IMG_ID_BACK);
                                                    }
                                                })
                                                .setCancelByActivity(false)
                                                .show();
                                    }
                                }
                            })
                            .setArrayData(list)
                            .setTitle("")
                            .build()
                            .showPopWin(this);
                }
                break;
            case R.id.iv_identity_base:
                if (isBusy){
                    MyToast.show("图片正在上传中，请稍后");
                    return;
                }
                // Same flow as the back photo, but it works on idphotoz, ivIdentityBase and
                // IMG_ID_BASE (type 0).
                if (TextUtils.isEmpty(userBean.getIdphotoz())) {
                    selectImge(IMG_ID_BASE);
                } else {
                    List<String> list = new ArrayList<>();
                    list.add("查看");
                    list.add("更换");
                    list.add("删除");
                    new ActionSheetsPopWin.Builder(mContext,
                            new ActionSheetsPopWin.OnSelectListener() {
                                @Override
                                public void onSelectCompleted(String choose) {
                                    if ("查看".equals(choose)) {
                                        if (isBusy){
                                            MyToast.show("图片上传中...");
                                        } else {
                                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(ivIdentityBase.getMeasuredWidth(), ivIdentityBase.getMeasuredHeight());
                                            if (!TextUtils.isEmpty(userBean.getIdphotoz())){
                                                List<String> urls = Arrays.asList(new String[]{userBean.getIdphotoz()});
                                                ImagePagerActivity.startImagePagerActivity((AppCompatActivity) mContext, urls, 0, imageSize, 0);
                                            }
                                        }
                                        CInfoActivity.this.overridePendingTransition(R.anim.large_in, 0);
                                    }else if ("更换".equals(choose)){
                                        selectImge(IMG_ID_BASE);
                                    }else {
                                        new CustomAlertDialog(CInfoActivity.this).builder()
                                                .setMsg("确定删除该照片吗？")
                                                .setMsgGravity(Gravity.CENTER)
                                                .setNegativeButton("取消", null)
                                                .setPositiveButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The front URL is cleared first, so delIdentityImg
                                                        // receives an empty img with type 0.
                                                        ivIdentityBase.setImageResource(R.drawable.icon_add);
                                                        userBean.setIdphotoz("");
                                                        changeImage("delIdentityImg", IMG_ID_BASE);
                                                    }
                                                })
                                                .setCancelByActivity(false)
                                                .show();
                                    }
                                }
                            })
                            .setArrayData(list)
                            .setTitle("")
                            .build()
                            .showPopWin(this);
                }
                break;
            case R.id.rl_username:
                // Request code 2; the edited name comes back through the RESULT_CANCELED branch of
                // onActivityResult, not the RESULT_OK one.
                startActivityForResult(new Intent(this, InputNormalActivity.class)
                        .putExtra("type", 1)
                        .putExtra("userid", userBean.getUserid())
                        .putExtra("username", userBean.getUsername()), 2);
                break;
            case R.id.rl_identity:
            case R.id.tv_identity:
                // Same editor with type 2 and the current ID number; onActivityResult tells the
                // two apart by this type.
                startActivityForResult(new Intent(this, InputNormalActivity.class)
                        .putExtra("type", 2)
                        .putExtra("userid", userBean.getUserid())
                        .putExtra("idnumber", userBean.getIdnumber()), 2);
                break;
            case R.id.ll_service_type:
                // Passes the current type ids and names and allows multiple picks; request code
                // 100 is handled in onActivityResult, which saves the new selection.
                startActivityForResult(new Intent(this, TagBeanActivity.class)
                        .putExtra("typeids", userBean.getPtypes())
                        .putExtra("typeNames", userBean.getPtypenames())
                        .putExtra("isMulty", true), 100);
                break;
            default:
                break;
        }
    }

    /**
     * 拍照、选择照片及编辑信息回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker and tag results need RESULT_OK and data. Name and ID-number edits are read only
        // when the result is RESULT_CANCELED with data under request code 2.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    if (list != null) {
                        try {
                            for (String path : list) {
                                // Any path that no longer exists on disk stops the whole batch
                                // before the progress dialog opens or any upload starts.
                                if (!new File(path).exists()) {
                                    MyToast.showLong("您所选图片中含有不能识别的图片，请重新选择");
                                    return;
                                }
                            }
                            //上传照片到七牛
                            CustomProgressDialog.getInstance().show();
                            try {
                                for (String path : list) {
                                    // isBusy is set before each upload begins and is cleared only
                                    // when TaskHandler gets a result message.
                                    isBusy = true;
                                    // Each upload gets a new file name and a new TaskHandler that
                                    // holds this activity softly; the result comes back as message
                                    // 888 or 21.
                                    ImagesUtil.uploadToQiNiu(this, path, OtherUtils.setFileName(), OtherUtils.getQiniuToken(), new TaskHandler(this));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case REQUEST_PREVIEW_CODE:
                    data.getStringArrayListExtra("preview_result");
                    break;
                case 100://修改服务类型
                    // typeids is final because the success callback stores it in userBean; the
                    // callback also redraws the tags from typeNames.
                    String typeNames = data.getStringExtra("typeNames");
                    final String typeids = data.getStringExtra("typeids");
                    Log.e("typeNames", typeNames);
                    param.clear();
                    param.put("pid", pid);
                    param.put("userid", userBean.getUserid());
                    param.put("ptypes", typeids);
                    // The tags are redrawn and ptypes updated only after editPtypes succeeds, so a
                    // failed save leaves the previous tags on screen.
                    NetworkRequestUtils.getInstance().simpleNetworkRequest("editPtypes", param, new MyCallback<BaseRes>() {
                        @Override
                        public void loadingDataSuccess(BaseRes res) {
                            userBean.setPtypes(typeids);
                            setMarks(typeNames);
                            MyToast.show("保存成功");
                        }

                        @Override
                        public void loadingDataError(Throwable e) {
                            super.loadingDataError(e);
                        }
                    });
                    break;
            }
        } else if (requestCode == 2 && resultCode == RESULT_CANCELED && data != null) {
            //编辑姓名、身份证号
            String content = data.getStringExtra("data");
            // A type above 1 (2 means ID number) updates the ID field. Type 1, or a missing type
            // read as 0, updates the name.
            int type = data.getIntExtra("type", 0);
            if (type > 1) {
                tvIdentity.setText(content);
                userBean.setIdnumber(content);
            } else {
                tvUsername.setText(content);
                userBean.setUsername(content);
            }
        }
    }

    /**
     * Image kind the next upload replaces: IMG_ID_BASE 0, IMG_ID_BACK 1 or IMG_AVATOR -1, with the
     * avatar as the default. The ID values 0 and 1 are also sent to the server as "type" by
     * changeImage.
     */
    private int imgType = IMG_AVATOR;

    private static final int IMG_ID_BASE = 0;//身份证照片正面
    private static final int IMG_ID_BACK = 1;//身份证照片背面
    private static final int IMG_AVATOR = -1;//头像
    /**
     * Request code for the photo picker; the text editors use 2 and the tag picker uses 100,
     * written inline.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;

    /**
     * Uses the same storage-then-camera permission chain as the avatar path, and stores the
     * requested ID-photo kind in the field once the picker is launched. The parameter shadows the
     * field, which is why the assignment is qualified with CInfoActivity.this.
     */
    private void selectImge(final int imgType) {
        //权限申请
        PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_READ_EXTERNAL_STORAGE,
                new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int... requestCode) {
                        PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_CAMERA,
                                new PermissionUtils.PermissionGrant() {
                                    @Override
                                    public void onPermissionGranted(int... requestCode) {
                                        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                                        intent.setSelectModel(SelectModel.SINGLE);
                                        intent.setShowCarema(true);
                                        intent.setMaxTotal(1);
                                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                                        CInfoActivity.this.imgType = imgType;
                                    }
                                });
                    }
                });
    }

    /**
     * Sends the URL currently held in userBean for the given image kind to the server method
     * methodName. Callers update userBean first, so a deletion sends an empty URL and a finished
     * upload sends the new one.
     */
    private void changeImage(final String methodName, final int type) {
        param.clear();
        // ID photos send their URL as img together with type (1 back, 0 front); any other kind, as
        // with IMG_AVATOR, sends avatar without a type.
        if (type == IMG_ID_BACK) {
            param.put("img", userBean.getIdphotof());
            param.put("type", type);
        } else if (type == IMG_ID_BASE) {
            param.put("img", userBean.getIdphotoz());
            param.put("type", type);
        } else {
            param.put("avatar", userBean.getAvatar());
        }
        // The user id is added for every kind.
        param.put("userid", userBean.getUserid());
        // The progress dialog opened here is dismissed in the success callback.
        CustomProgressDialog.getInstance().show();
        NetworkRequestUtils.getInstance().simpleNetworkRequest(methodName, param, new MyCallback<BaseRes>() {
            @Override
            public void loadingDataSuccess(BaseRes res) {
                CustomProgressDialog.getInstance().dismiss();
            }

            @Override
            public void loadingDataError(Throwable e) {
                super.loadingDataError(e);
            }
        });
    }

    /**
     * Receives the upload results for one activity and holds it only through a SoftReference, so a
     * pending upload does not keep the screen strongly reachable.
     */
    public static class TaskHandler extends Handler {
        CInfoActivity activity;
        SoftReference<CInfoActivity> reference;

        public TaskHandler(CInfoActivity activity) {
            reference = new SoftReference<CInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity field is refreshed from the reference on every message before it is
            // used.
            activity = reference.get();
            // Gone once the screen was left and collected; nothing is left to update.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Message 21 reports a failed upload. obj is a String array whose second element
                // holds the error text, or a default message when it is null; the busy flag is
                // cleared so another pick is allowed.
                case 21:
                    String[] errorMsg = (String[]) msg.obj;
                    App.getInstance().uploadErrorLogs(errorMsg[1] == null ? "文件上传失败，未知错误" : errorMsg[1]);//执行子线程传来错误消息
                    activity.isBusy = false;
                    MyToast.show("上传失败");
                    break;
                case 888:
                    String path = "";
                    String[] obj = (String[]) msg.obj;
                    // Message 888 carries a String array whose second element is the uploaded file
                    // key, and the public URL is the fixed host prefix followed by that key.
                    path = "https://pic.example/" + obj[1];
                    // imgType picks the target. The front or back ID photo is shown, stored in
                    // userBean and sent through editIdentityImg; the avatar is shown as a circle,
                    // stored and sent through editAvatar.
                    switch (activity.imgType) {
                        case IMG_ID_BASE:
                            //更换图片
                            ImagesUtil.displayImage(path, activity.ivIdentityBase, 0, 0);
                            //修改userBean中的图片地址
                            activity.userBean.setIdphotoz(path);
                            activity.changeImage("editIdentityImg", activity.imgType);
                            break;
                        case IMG_ID_BACK:
                            //更换图片
                            ImagesUtil.displayImage(path, activity.ivIdentityBack, 0, 0);
                            //修改userBean中的图片地址
                            activity.userBean.setIdphotof(path);
                            activity.changeImage("editIdentityImg", activity.imgType);
                            break;
                        case IMG_AVATOR:
                            //更换图片
                            ImagesUtil.displayCircleImage(path, activity.ivAvatar);
                            //修改userBean中的头像地址
                            activity.userBean.setAvatar(path);
                            activity.changeImage("editAvatar", activity.imgType);
                            break;
                    }
                    // The busy flag is cleared after any successful upload, so the next photo
                    // action is accepted.
                    activity.isBusy = false;
                    Log.e("--h", "上传成功" + ",imgType=" + activity.imgType + ",url=" + path);
                    break;
            }
        }
    }
}
