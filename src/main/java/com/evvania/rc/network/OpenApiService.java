/*
 * Declares the Retrofit endpoints as GET requests that return RxJava 1 Observables. Relative paths
 * resolve against the Retrofit base URL, while a leading slash, as on editorder, resolves against
 * the host root instead. NetworkRequestUtils reaches these methods by name through reflection, so
 * each method name is the string callers pass. Only two signatures work there: no parameters, or a
 * single Map whose entries become query parameters through @QueryMap. Most endpoints wrap their
 * data in BaseRes, whose code is compared with the expected result code. Some paths, such as
 * providercar/usedlist and user/upusername, are shared by two methods.
 */
package com.evvania.rc.network;

import com.evvania.rc.bean.BOrderBean;
import com.evvania.rc.bean.BillBean;
import com.evvania.rc.bean.BillDetailsBean;
import com.evvania.rc.bean.COrderBean;
import com.evvania.rc.bean.CYJBean;
import com.evvania.rc.bean.CodeBean;
import com.evvania.rc.bean.CompanyBean;
import com.evvania.rc.bean.DJRecordBean;
import com.evvania.rc.bean.DuserInfoBean;
import com.evvania.rc.bean.KaquanBean;
import com.evvania.rc.bean.LoginBean;
import com.evvania.rc.bean.QiniuTokenBean;
import com.evvania.rc.bean.ServiceTagbean;
import com.evvania.rc.bean.UpdateInfoRes;
import com.evvania.rc.bean.UserBean;
import com.evvania.rc.bean.UserListBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 所有的接口定义在这里
 */
public interface OpenApiService {
    //检查更新
    @GET("c/v1/software/update?client=6")
    Observable<BaseRes<UpdateInfoRes>> updateAppVersion();

    //获取七牛的token
    @GET("provider/api/a/v1/get7niuuploadtoken")
    Observable<BaseRes<QiniuTokenBean>> getQiniuToken();

    //个人中心-登陆　c/v1/user/login
    @GET("provider/api/c/v1/user/login")
    Observable<BaseRes<LoginBean>> loginNow(@QueryMap Map<String, Object> params);

    //个人中心-校验token（是否已填写姓名）
    @GET("provider/api/a/v1/user/hasname")
    Observable<BaseRes> hasName(@QueryMap Map<String, Object> params);

    //个人中心-发送短信验证码　c/v1/user/sendmsgcode
    @GET("provider/api/c/v1/user/sendmsgcode")
    Observable<BaseRes<String>> sendSmsCode(@QueryMap Map<String, Object> params);

    //个人中心-退出登录　user/logout
    @GET("provider/api/a/v1/user/logout")
    Observable<BaseRes> loginOut(@QueryMap Map<String, Object> params);

    //个人中心-加盟提交　user/joinToProvider
    @GET("provider/api/a/v1/user/joinToProvider")
    Observable<BaseRes> joinToProvider(@QueryMap Map<String, Object> params);
    //    检测是否已经加盟供应商
    @GET("provider/api/a/v1/user/isCanJoin")
    Observable<BaseRes> hasAddProvider(@QueryMap Map<String, Object> params);

    //帮记接口－连接员工
    @GET("provider/api/a/v1/bjx/userjoin/state")
    Observable<BaseRes> bjxEditEmploy(@QueryMap Map<String, Object> params);

    //个人中心-连接员工编辑　user/delUserJoin
    @GET("provider/api/a/v1/user/delUserJoin")
    Observable<BaseRes> editEmploy(@QueryMap Map<String, Object> params);

    //个人中心-删除身份证　user/deleteSfzImg
    @GET("provider/api/a/v1/user/deleteSfzImg")
    Observable<BaseRes> delIdentityImg(@QueryMap Map<String, Object> params);

    //个人中心-保存修改名称　user/upusername
    @GET("provider/api/a/v1/user/upusername")
    Observable<BaseRes> editUsername(@QueryMap Map<String, Object> params);

    //    个人中心-保存修改名称 - 输入姓名
    @GET("provider/api/a/v1/user/upusername")
    Observable<BaseRes> inputName(@QueryMap Map<String, Object> params);
    //    个人中心-保存员工接单标式　user/updatepTypes
    @GET("provider/api/a/v1/user/updatepTypes")
    Observable<BaseRes> editPtypes(@QueryMap Map<String, Object> params);

    //个人中心-上传身份证图片　user/uploadSfzImg
    @GET("provider/api/a/v1/user/uploadSfzImg")
    Observable<BaseRes> editIdentityImg(@QueryMap Map<String, Object> params);

    //个人中心-修改身份证号　user/upuseridnum
    @GET("provider/api/a/v1/user/upuseridnum")
    Observable<BaseRes> editIdnumber(@QueryMap Map<String, Object> params);

    //个人中心-保存修改头像　user/upavatar
    @GET("provider/api/a/v1/user/upavatar")
    Observable<BaseRes> editAvatar(@QueryMap Map<String, Object> params);

    //    个人中心-主账号九宫格选择
    @GET("provider/api/a/v2/user/setPuserRole")
    Observable<BaseRes> setPuserRole(@QueryMap Map<String, Object> params);

    //个人中心-供应商信息　provider/providerinfo
    @GET("provider/api/a/v1/provider/providerinfo")
    Observable<BaseRes<CompanyBean>> findProviderByPid(@QueryMap Map<String, Object> params);

    //基础接口获取service工种　/all/type　
    @GET("provider/api/a/v1/all/type")
    Observable<BaseRes<List<ServiceTagbean>>> getAlltagList(@QueryMap Map<String, Object> params);

    //个人中心-接单人信息　user/userinfo　
    @GET("provider/api/a/v1/user/userinfo")
    Observable<BaseRes<UserBean>> getPuserInfo(@QueryMap Map<String, Object> params);

    //货车卡劵列表
    @GET("provider/api/a/v1/providercar/usedlist")
    Observable<BaseRes<List<KaquanBean>>> hexiaoList(@QueryMap Map<String, Object> params);

    //    停车列表
    @GET("provider/api/a/v1/providercar/usedlist")
    Observable<BaseRes<List<CYJBean>>> cyjList(@QueryMap Map<String, Object> params);

    //卡券解析 验证　providercar/info/cardCode
    @GET("provider/api/a/v1/providercar/info/cardCode")
    Observable<BaseRes<CodeBean>> cardCodeInfo(@QueryMap Map<String, Object> params);

    //审核卡券 examine
    @GET("provider/api/a/v1/providercar/setused")
    Observable<BaseRes> examine(@QueryMap Map<String, Object> params);

    //获取单个司机基础信息/
    @GET("provider/api/a/v1/duser/my")
    Observable<BaseRes<DuserInfoBean>> getDuserInfo(@QueryMap Map<String, Object> params);

    //供应商根据工种列出员工
    @GET("provider/api/a/v1/user/getProviderUsers")
    Observable<BaseRes<List<UserBean>>> getDuserList(@QueryMap Map<String, Object> params);

    //显示订单列表
    @GET("provider/api/a/v1/order/uorderList")
    Observable<BaseRes<List<COrderBean>>> orderUorderList(@QueryMap Map<String, Object> params);

    //供应商导航记录订单列表
    @GET("provider/api/a/v1/order/orderusers")
    Observable<BaseRes<List<UserListBean>>> orderUsers(@QueryMap Map<String, Object> params);

    //派单接口
    @GET("provider/api/a/v1/order/sendorder")
    Observable<BaseRes> orderSendorder(@QueryMap Map<String, Object> params);

    //接单接口
    @GET("/provider/api/a/v1/order/editorder")
    Observable<BaseRes> editOrder(@QueryMap Map<String, Object> params);

    //搜索时间段内带有工作状态的司机
    @GET("provider/api/a/v1/order/findOuByUseridAndTime")
    Observable<BaseRes<List<UserListBean>>> findOuByUseridAndTime(@QueryMap Map<String, Object> params);

    //搜索时间段里没有工作状态的司机
    @GET("provider/api/a/v2/order/findUsersByStimeAndEtime")
    Observable<BaseRes<List<UserListBean>>> findUsersByStimeAndEtime(@QueryMap Map<String, Object> params);

    //完工接口
    @GET("provider/api/a/v1/order/completeorders")
    Observable<BaseRes> orderCompleteorders(@QueryMap Map<String, Object> params);

    //完工接口-一键完工
    @GET("provider/api/a/v1/order/onkeycompleteorders")
    Observable<BaseRes> orderOnkeyCompleteorders(@QueryMap Map<String, Object> params);

    //订单详情
    @GET("provider/api/a/v1/order/orderinfo")
    Observable<BaseRes<BOrderBean.ListBean>> orderInfo(@QueryMap Map<String, Object> params);

    //主动操作列表
    @GET("provider/api/a/v1/order/orderlog")
    Observable<BaseRes<List<Map<String, Object>>>> orderLog(@QueryMap Map<String, Object> params);

    //取消接单
    @GET("provider/api/a/v1/order/takeorders")
    Observable<BaseRes> orderTakeorders(@QueryMap Map<String, Object> params);

    //开工接口
    @GET("provider/api/a/v1/order/startorders")
    Observable<BaseRes> orderStartorders(@QueryMap Map<String, Object> params);

    //B端查询订单列表/provider/porderList
    @GET("provider/api/a/v2/order/porderList")
    Observable<BaseRes<BOrderBean>> orderPorderList(@QueryMap Map<String, Object> params);

    //B端取消订单/provider/ptyhDeleteOrder
    @GET("provider/api/a/v1/order/ptyhDeleteOrder")
    Observable<BaseRes> ptyhDeleteOrder(@QueryMap Map<String, Object> params);

    /**
     * 经分组后的查询账单列表  b端账单
     */
    @GET("provider/api/a/v2/provider/depositbill")
    Observable<BaseRes<List<BillBean>>> orderBillList(@QueryMap Map<String, Object> params);

    /**
     * 查询账单详情  b端账单
     */
    @GET("provider/api/a/v2/provider/depositbillinfo")
    Observable<BaseRes<BillDetailsBean>> orderBillDetails(@QueryMap Map<String, Object> params);

    /**
     * 查询账单详情  c端账单  当前账单
     */
    @GET("provider/api/a/v1/amountBill/currlist")
    Observable<BaseRes<BillDetailsBean>> orderCBillDetails(@QueryMap Map<String, Object> params);

    /**
     * 确认收款
     */
    @GET("provider/api/a/v1/amountBill/confirm")
    Observable<BaseRes> confirmMoney(@QueryMap Map<String, Object> params);

    //担保
    //---------------分页获取有效的担保提交单
    @GET("provider/api/c/v1/deposit/detail3/list")
    Observable<BaseRes<List<DJRecordBean>>> djRecordList(@QueryMap Map<String, Object> params);

    /**
     * Returns a plain String instead of BaseRes, so NetworkRequestUtils skips the code check and
     * always reports success for it.
     */
    @GET("xinge/updateToken")
    Observable<String> updateToken(@QueryMap Map<String, Object> params);

    //删除订单
    @GET("provider/api/a/v1/order/glyDeleteOrder")
    Observable<BaseRes> glyDeleteOrder(@QueryMap Map<String, Object> params);


}
