/*
 * Answers a named call by looking up the caller from the token in the Store's token map and then
 * dispatching on the name, all inside one lock on the Store, so two calls never change it at the
 * same time. Without a known token, only sendSmsCode, loginNow, updateAppVersion and hasName get
 * past the check; every other name returns code -1. Handlers read parameters leniently through
 * str, integer and ids: a missing key gives "" or the default, and "3.0" counts as 3. The paged
 * lists cut their rows with page, while their count field still holds the full total. Login codes
 * are printed to standard output instead of being sent anywhere, and loginNow accepts a code only
 * once before issuing a fresh random token.
 */
package stubserver;

import stubserver.Store.Assignment;
import stubserver.Store.BillEntry;
import stubserver.Store.Deposit;
import stubserver.Store.Order;
import stubserver.Store.Provider;
import stubserver.Store.User;
import stubserver.Store.Voucher;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in of the app's server (stubs/server): the answer of every OpenApiService call, computed
 * from the Store and changing it. Each call gets its query parameters and the caller's token
 * header and returns the envelope {code, message, result, count, token}; code 20 is success.
 */
class Api {
    static final int OK = 20, FAIL = 0, NOT_LOGGED_IN = -1, TOKEN_REFUSED = -100;

    /** The envelope the app reads as BaseRes. */
    static class Reply {
        int code;
        String message;
        Object result;
        int count;
        String token;

        static Reply ok(String message, Object result) {
            Reply r = new Reply();
            r.code = OK;
            r.message = message;
            r.result = result;
            return r;
        }

        static Reply fail(int code, String message) {
            Reply r = new Reply();
            r.code = code;
            r.message = message;
            return r;
        }

        static Reply page(List<?> all, Map<String, String> p) {
            Reply r = ok("操作成功", Api.page(all, p));
            r.count = all.size();
            return r;
        }
    }

    private final Store s;
    private final SecureRandom random = new SecureRandom();
    final Qiniu qiniu;

    Api(Store store, Qiniu qiniu) {
        this.s = store;
        this.qiniu = qiniu;
    }

    /** Calls that need no token. */
    private static final List<String> OPEN = Arrays.asList("sendSmsCode", "loginNow", "updateAppVersion", "hasName");

    Reply call(String name, Map<String, String> p, String token) {
        synchronized (s) {
            Integer uid = token == null ? null : s.tokens.get(token);
            User me = uid == null ? null : s.user(uid);
            if (me == null && !OPEN.contains(name)) return Reply.fail(NOT_LOGGED_IN, "请先登录");
            switch (name) {
                case "updateAppVersion": return Reply.ok("操作成功", s.data.version);
                case "sendSmsCode": return sendSmsCode(p);
                case "loginNow": return loginNow(p);
                case "hasName":
                    if (me == null) return Reply.fail(TOKEN_REFUSED, "登录已失效，请重新登录");
                    return Reply.ok("操作成功", !me.username.isEmpty());
                case "loginOut":
                    s.tokens.remove(token);
                    return Reply.ok("已退出登录", null);
                case "getQiniuToken": {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("uptoken1", qiniu.makeToken(Qiniu.ORDER_BUCKET));
                    m.put("uptoken2", qiniu.makeToken(Qiniu.USER_BUCKET));
                    return Reply.ok("操作成功", m);
                }
                // people and providers
                case "editUsername": return editProfile(me, p, "username");
                case "editIdnumber": return editProfile(me, p, "idnumber");
                case "editAvatar": return editProfile(me, p, "avatar");
                case "editIdentityImg": return editProfile(me, p, "img");
                case "delIdentityImg": return editProfile(me, p, "delimg");
                case "editPtypes": return editPtypes(me, p);
                case "setPuserRole": return setPuserRole(me, p);
                case "getPuserInfo": {
                    User u = s.user(integer(p, "userid", me.userid));
                    return u == null ? Reply.fail(FAIL, "用户不存在") : Reply.ok("操作成功", s.userBean(u));
                }
                case "getDuserInfo": return getDuserInfo(me, p);
                case "getDuserList": return getDuserList(me, p);
                case "findProviderByPid": {
                    Provider pr = s.provider(integer(p, "pid", 0));
                    return pr == null ? Reply.fail(FAIL, "服务商不存在") : Reply.ok("操作成功", s.companyBean(pr));
                }
                case "joinToProvider": return joinToProvider(me, p);
                case "hasAddProvider": return hasAddProvider(p);
                case "editEmploy": return editEmploy(me, p, false);
                case "bjxEditEmploy": return editEmploy(me, p, true);
                case "getAlltagList": {
                    List<String> selected = ids(p.get("typeids"));
                    List<Object> tree = new ArrayList<>();
                    int i = 0;
                    for (Store.Tag t : s.data.tags) tree.add(s.tagView(t, 0, "0", i++, selected));
                    return Reply.ok("操作成功", tree);
                }
                // orders
                case "orderPorderList": return orderPorderList(me, p);
                case "orderUorderList": return orderUorderList(me, p);
                case "orderInfo": return orderInfo(me, p);
                case "orderLog": return orderLog(p);
                case "orderUsers": return orderUsers(p);
                case "editOrder": return editOrder(me, p);
                case "orderSendorder": return orderSendorder(me, p);
                case "findUsersByStimeAndEtime": return findUsersByStimeAndEtime(me, p);
                case "findOuByUseridAndTime": return findOuByUseridAndTime(p);
                case "orderTakeorders": return moveStaff(me, p, 1, 5, "接单", "接单成功");
                case "orderStartorders": return moveStaff(me, p, 5, 10, "开始服务", "已开始服务");
                case "orderCompleteorders": return moveStaff(me, p, 10, 15, "完工", "已完工");
                case "orderOnkeyCompleteorders": return completeAll(me, p);
                case "glyDeleteOrder": return glyDeleteOrder(me, p);
                case "ptyhDeleteOrder": return ptyhDeleteOrder(me, p);
                // vouchers, bills, deposits
                case "cardCodeInfo": return cardCodeInfo(p);
                case "examine": return examine(me, p);
                case "usedList": return usedList(me, p);
                case "orderBillList": return Reply.page(s.monthBills(pid(me, p)), p);
                case "orderBillDetails": return orderBillDetails(me, p);
                case "orderCBillDetails": return orderCBillDetails(me, p);
                case "djRecordList": return djRecordList(me, p);
                default: return Reply.fail(FAIL, "未知接口 " + name);
            }
        }
    }

    // ---------------------------------------------------------------- log in

    private Reply sendSmsCode(Map<String, String> p) {
        String mobile = str(p, "mobile");
        if (!mobile.matches("1\\d{10}")) return Reply.fail(FAIL, "手机号码有误，请重新输入");
        String code = String.format("%06d", random.nextInt(1000000));
        s.smsCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + " code " + code);
        return Reply.ok("验证码已发送", "");
    }

    private Reply loginNow(Map<String, String> p) {
        String mobile = str(p, "mobile");
        String code = str(p, "smscode");
        if (!mobile.matches("1\\d{10}")) return Reply.fail(FAIL, "手机号码有误，请重新输入");
        String sent = s.smsCodes.get(mobile);
        if (sent == null) return Reply.fail(FAIL, "请先获取验证码");
        if (!sent.equals(code)) return Reply.fail(FAIL, "验证码错误，请重新输入");
        s.smsCodes.remove(mobile);
        User u = s.userByMobile(mobile);
        if (u == null) {
            u = new User();
            u.userid = s.nextUserId++;
            u.usertel = mobile;
            u.rtime = Store.now();
            s.data.users.add(u);
        }
        u.pushtoken = str(p, "pushtoken");
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.userid);
        Reply r = Reply.ok("登录成功", s.loginBean(u));
        r.token = token;
        return r;
    }

    // ---------------------------------------------------------------- people

    /** Oneself, or an admin of the member's provider. */
    private static boolean mayEdit(User me, User target) {
        return me.userid == target.userid || (Store.isAdmin(me) && target.pid == me.pid);
    }

    private Reply editProfile(User me, Map<String, String> p, String what) {
        User u = s.user(integer(p, "userid", me.userid));
        if (u == null) return Reply.fail(FAIL, "用户不存在");
        if (!mayEdit(me, u)) return Reply.fail(FAIL, "没有权限");
        switch (what) {
            case "username": {
                String name = str(p, "username").trim();
                if (name.isEmpty()) return Reply.fail(FAIL, "请输入姓名");
                u.username = name;
                return Reply.ok("修改成功", null);
            }
            case "idnumber": {
                String id = str(p, "idnumber").trim();
                if (id.isEmpty()) return Reply.fail(FAIL, "请输入身份证号");
                u.idnumber = id;
                return Reply.ok("修改成功", null);
            }
            case "avatar":
                u.avatar = str(p, "avatar");
                return Reply.ok("修改成功", null);
            case "img": {
                int type = integer(p, "type", -1);
                if (type != 0 && type != 1) return Reply.fail(FAIL, "图片类型有误");
                String img = str(p, "img");
                if (img.isEmpty()) return Reply.fail(FAIL, "请上传图片");
                if (type == 0) u.idphotoz = img;
                else u.idphotof = img;
                return Reply.ok("上传成功", null);
            }
            default: {
                int type = integer(p, "type", -1);
                if (type == 0) u.idphotoz = "";
                else if (type == 1) u.idphotof = "";
                else return Reply.fail(FAIL, "图片类型有误");
                return Reply.ok("删除成功", null);
            }
        }
    }

    private Reply editPtypes(User me, Map<String, String> p) {
        User u = s.user(integer(p, "userid", me.userid));
        if (u == null) return Reply.fail(FAIL, "用户不存在");
        if (!mayEdit(me, u)) return Reply.fail(FAIL, "没有权限");
        String ptypes = knownTypes(p.get("ptypes"));
        if (ptypes.isEmpty()) return Reply.fail(FAIL, "请选择服务类型");
        u.ptypes = ptypes;
        return Reply.ok("保存成功", null);
    }

    private String knownTypes(String typeids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids(typeids)) {
            if (s.tag(id) != null) sb.append(sb.length() > 0 ? "," : "").append(id);
        }
        return sb.toString();
    }

    private Reply setPuserRole(User me, Map<String, String> p) {
        User u = s.user(integer(p, "userid", 0));
        String type = str(p, "usertype");
        if (u == null || !Store.joined(u, me.pid)) return Reply.fail(FAIL, "该员工不存在");
        if (!Store.isAdmin(me)) return Reply.fail(FAIL, "没有权限");
        if ("1".equals(u.usertype)) return Reply.fail(FAIL, "不能修改超级管理员");
        if (!"2".equals(type) && !"3".equals(type)) return Reply.fail(FAIL, "角色有误");
        if ("2".equals(type) && "3".equals(u.usertype)) {
            // The orders this admin created go to the provider's super admin.
            User chief = null;
            for (User c : s.data.users) if (Store.joined(c, u.pid) && "1".equals(c.usertype)) chief = c;
            for (Order o : s.data.orders) {
                if (o.pid == u.pid && o.creatorid == u.userid && chief != null) o.creatorid = chief.userid;
            }
        }
        u.usertype = type;
        return Reply.ok("设置成功", null);
    }

    private Reply getDuserInfo(User me, Map<String, String> p) {
        User u = s.user(integer(p, "userid", me.userid));
        if (u == null) return Reply.fail(FAIL, "用户不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", s.userBean(u));
        List<Object> list = new ArrayList<>();
        Provider pr = s.provider(u.pid);
        if (pr != null && "1".equals(u.pustate)) list.add(s.companyBean(pr));
        m.put("list", list);
        return Reply.ok("操作成功", m);
    }

    private Reply getDuserList(User me, Map<String, String> p) {
        int pid = pid(me, p);
        List<User> members = new ArrayList<>();
        for (User u : s.data.users) {
            if (u.pid == pid && pid != 0 && ("1".equals(u.pustate) || "3".equals(u.pustate))) members.add(u);
        }
        // Super admin, admins, staff, then the requests waiting for approval.
        members.sort((a, b) -> rank(a) != rank(b) ? rank(a) - rank(b) : a.userid - b.userid);
        List<Object> list = new ArrayList<>();
        for (User u : members) list.add(s.userBean(u));
        return Reply.ok("操作成功", list);
    }

    private static int rank(User u) {
        if ("3".equals(u.pustate)) return 9;
        return "1".equals(u.usertype) ? 0 : "3".equals(u.usertype) ? 1 : 2;
    }

    private Reply joinToProvider(User me, Map<String, String> p) {
        Provider pr = s.provider(integer(p, "pid", 0));
        if (pr == null) return Reply.fail(FAIL, "服务商不存在");
        if ("1".equals(me.pustate) && me.pid != 0) return Reply.fail(FAIL, "您已加入服务商，不能重复加入");
        if ("3".equals(me.pustate) && me.pid == pr.pid) return Reply.fail(FAIL, "已提交申请，请等待管理员审核");
        me.pid = pr.pid;
        me.pustate = "3";
        me.usertype = "2";
        return Reply.ok("申请成功", null);
    }

    private Reply hasAddProvider(Map<String, String> p) {
        User u = s.user(integer(p, "userid", 0));
        if (u == null) return Reply.fail(FAIL, "用户不存在");
        if ("1".equals(u.pustate) && u.pid != 0) return Reply.fail(FAIL, "该员工已加入其他服务商");
        if (!"3".equals(u.pustate)) return Reply.fail(FAIL, "该员工没有加入申请");
        return Reply.ok("可以加入", null);
    }

    /** state 1 approves a request (with service types unless bjx), 4 refuses it, 2 removes a member. */
    private Reply editEmploy(User me, Map<String, String> p, boolean bjx) {
        int pid = integer(p, "pid", me.pid);
        int state = integer(p, "state", 0);
        User u = s.user(integer(p, "userid", 0));
        if (!Store.isAdmin(me) || me.pid != pid) return Reply.fail(FAIL, "没有权限");
        if (u == null || u.pid != pid) return Reply.fail(FAIL, "该员工不存在");
        switch (state) {
            case 1:
                if (!"3".equals(u.pustate)) return Reply.fail(FAIL, "该申请已处理");
                if (!bjx) {
                    String ptypes = knownTypes(p.get("ptypes"));
                    if (ptypes.isEmpty()) return Reply.fail(FAIL, "请选择服务类型");
                    u.ptypes = ptypes;
                }
                u.pustate = "1";
                u.usertype = "2";
                return Reply.ok("已同意", null);
            case 4:
                if (!"3".equals(u.pustate)) return Reply.fail(FAIL, "该申请已处理");
                u.pid = 0;
                u.pustate = "";
                return Reply.ok("已拒绝", null);
            case 2:
                if (!"1".equals(u.pustate)) return Reply.fail(FAIL, "该员工不存在");
                if ("1".equals(u.usertype)) return Reply.fail(FAIL, "不能删除超级管理员");
                // Their unfinished bookings go with them.
                for (Order o : s.data.orders) {
                    Assignment a = Store.assignment(o, u.userid);
                    if (a != null && a.status != 15) {
                        o.users.remove(a);
                        s.log(o, me, "员工 " + u.username + " 已被移除，取消其派单");
                        Store.followStaff(o);
                    }
                }
                u.pid = 0;
                u.pustate = "";
                u.usertype = "2";
                u.ptypes = "";
                return Reply.ok("删除成功", null);
            default:
                return Reply.fail(FAIL, "状态有误");
        }
    }

    // ---------------------------------------------------------------- orders

    private Order order(Map<String, String> p) {
        return s.order(integer(p, "orderid", integer(p, "oid", 0)));
    }

    private Reply orderPorderList(User me, Map<String, String> p) {
        int otype = integer(p, "otype", 0);
        int ostatus = integer(p, "ostatus", 0);
        List<Object> rows = new ArrayList<>();
        int unread = 0;
        for (Order o : newestFirst()) {
            if (o.pid != me.pid || me.pid == 0) continue;
            if (o.otype == 1 && !o.readBy.contains(me.userid)) unread++;
            if (o.otype == otype && (ostatus == 0 || o.ostatus == ostatus)) rows.add(s.orderBean(o, me, null));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bjxUnreadCnt", unread);
        m.put("orderList", page(rows, p));
        Reply r = Reply.ok("操作成功", m);
        r.count = rows.size();
        return r;
    }

    private Reply orderUorderList(User me, Map<String, String> p) {
        int ostatus = integer(p, "ostatus", 0);
        List<Object> rows = new ArrayList<>();
        for (Order o : newestFirst()) {
            Assignment a = Store.assignment(o, me.userid);
            if (a != null && (ostatus == 0 || a.status == ostatus)) rows.add(s.cOrderBean(o, a, me));
        }
        return Reply.page(rows, p);
    }

    private List<Order> newestFirst() {
        List<Order> list = new ArrayList<>(s.data.orders);
        list.sort((a, b) -> b.oid - a.oid);
        return list;
    }

    /** Admins (utype 1 or 3) see the order's status, staff their own booking's. Opening marks it read. */
    private Reply orderInfo(User me, Map<String, String> p) {
        Order o = order(p);
        if (o == null) return Reply.fail(FAIL, "服务单不存在");
        String utype = str(p, "utype");
        if (utype.isEmpty()) utype = me.usertype;
        Assignment mine = Store.assignment(o, me.userid);
        boolean adminView = "1".equals(utype) || "3".equals(utype) || mine == null;
        if (!o.readBy.contains(me.userid)) o.readBy.add(me.userid);
        return Reply.ok("操作成功", s.orderBean(o, me, adminView ? null : mine));
    }

    private Reply orderLog(Map<String, String> p) {
        Order o = order(p);
        if (o == null) return Reply.fail(FAIL, "服务单不存在");
        List<Object> rows = new ArrayList<>();
        for (int i = o.log.size() - 1; i >= 0; i--) {
            Store.LogLine l = o.log.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("logtime", l.time);
            m.put("userid", l.userid);
            m.put("username", l.username);
            m.put("content", l.content);
            rows.add(m);
        }
        return Reply.ok("操作成功", rows);
    }

    private Reply orderUsers(Map<String, String> p) {
        Order o = order(p);
        if (o == null) return Reply.fail(FAIL, "服务单不存在");
        List<Object> rows = new ArrayList<>();
        for (Assignment a : o.users) {
            User u = s.user(a.userid);
            if (u != null) rows.add(s.userListBean(u, a));
        }
        return Reply.ok("操作成功", rows);
    }

    private Reply editOrder(User me, Map<String, String> p) {
        if (!Store.isAdmin(me)) return Reply.fail(FAIL, "没有权限");
        String[] required = {"ptypeid", "urealname", "umobile", "serveTime", "addressInfo", "content"};
        for (String k : required) if (str(p, k).trim().isEmpty()) return Reply.fail(FAIL, "请将信息填写完整");
        if (s.tag(str(p, "ptypeid")) == null) return Reply.fail(FAIL, "服务类型有误");
        if (Store.parse(str(p, "serveTime")) == null) return Reply.fail(FAIL, "服务时间有误");
        Order o;
        boolean create = integer(p, "orderid", 0) == 0;
        if (create) {
            o = new Order();
            o.oid = s.nextOrderId++;
            o.pid = me.pid;
            o.otype = 0;
            o.ostatus = 15;
            o.creatorid = me.userid;
            o.createdTime = Store.now();
        } else {
            o = order(p);
            if (o == null || o.pid != me.pid) return Reply.fail(FAIL, "服务单不存在");
            if (!o.ptypeid.equals(str(p, "ptypeid")) && o.ostatus != 15) return Reply.fail(FAIL, "不可修改服务类型");
        }
        o.ptypeid = str(p, "ptypeid");
        o.urealname = str(p, "urealname");
        o.umobile = str(p, "umobile");
        o.serveTime = str(p, "serveTime");
        o.addressInfo = str(p, "addressInfo");
        o.content = str(p, "content");
        o.usex = integer(p, "usex", 0);
        o.price = str(p, "price");
        o.remark = str(p, "remark");
        if (create) {
            s.data.orders.add(o);
            s.log(o, me, "创建服务单");
        } else {
            o.isedit = "2";
            s.log(o, me, "修改预约信息");
        }
        return Reply.ok(create ? "保存成功" : "修改成功", o.oid);
    }

    private Reply orderSendorder(User me, Map<String, String> p) {
        Order o = order(p);
        if (o == null) return Reply.fail(FAIL, "服务单不存在");
        if (!Store.isAdmin(me) || o.pid != me.pid) return Reply.fail(FAIL, "没有权限");
        if (o.otype != 0 || o.ostatus == 40 || o.ostatus < 15) return Reply.fail(FAIL, "该服务单不能派单");
        String stimes = str(p, "stimes"), stimee = str(p, "stimee");
        Date start = Store.parse(stimes), end = Store.parse(stimee);
        if (start == null || end == null) return Reply.fail(FAIL, "请选择上门时间和结束时间");
        if (!start.before(end)) return Reply.fail(FAIL, "结束时间不能早于上门时间");
        List<User> chosen = new ArrayList<>();
        for (String id : ids(p.get("puserids"))) {
            User u = s.user(integerOf(id, 0));
            if (u == null || !Store.joined(u, o.pid)) return Reply.fail(FAIL, "员工不存在或未加入服务商");
            if (!chosen.contains(u)) chosen.add(u);
        }
        if (chosen.isEmpty()) return Reply.fail(FAIL, "请选择员工");
        boolean again = !o.users.isEmpty();
        List<Assignment> kept = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (User u : chosen) {
            Assignment a = Store.assignment(o, u.userid);
            if (a == null || a.status == 50) {
                a = new Assignment();
                a.userid = u.userid;
                a.status = 1;
                a.ctime = Store.now();
            }
            if (a.status != 15) {
                a.stime = stimes;
                a.etime = stimee;
            }
            kept.add(a);
            names.add(u.username);
        }
        for (Assignment a : o.users) {
            if (a.status == 15 && !kept.contains(a)) kept.add(a);
        }
        o.users = kept;
        o.stimes = stimes;
        o.stimee = stimee;
        if (again) o.isedit = "2";
        Store.followStaff(o);
        s.log(o, me, (again ? "修改派单：" : "派单给 ") + String.join("、", names));
        return Reply.ok("操作成功", null);
    }

    /** The provider's members for a time window: booked on this order, free, or with overlapping bookings. */
    private Reply findUsersByStimeAndEtime(User me, Map<String, String> p) {
        Order o = order(p);
        int pid = integer(p, "pid", o == null ? me.pid : o.pid);
        String stime = str(p, "stime"), etime = str(p, "etime");
        List<Map<String, Object>> booked = new ArrayList<>(), free = new ArrayList<>(), busy = new ArrayList<>();
        for (User u : s.data.users) {
            if (!Store.joined(u, pid)) continue;
            Assignment a = o == null ? null : Store.assignment(o, u.userid);
            if (a != null && a.status == 50) a = null;
            Map<String, Object> m = s.userListBean(u, a);
            m.put("stime", stime);
            m.put("etime", etime);
            List<Object[]> other = s.bookings(u.userid, o == null ? 0 : o.oid);
            boolean overlap = false;
            for (Object[] b : other) {
                Assignment x = (Assignment) b[1];
                if (Store.overlaps(x.stime, x.etime, stime, etime)) overlap = true;
            }
            m.put("timeOverlap", overlap ? "2" : "1");
            m.put("lookBtn", other.isEmpty() ? 0 : 1);
            (a != null ? booked : overlap ? busy : free).add(m);
        }
        List<Object> list = new ArrayList<>(booked);
        list.addAll(free);
        list.addAll(busy);
        return Reply.ok("操作成功", list);
    }

    /** One person's active bookings, marked "2" where they overlap the window asked about. */
    private Reply findOuByUseridAndTime(Map<String, String> p) {
        User u = s.user(integer(p, "userid", 0));
        if (u == null) return Reply.fail(FAIL, "用户不存在");
        String stime = str(p, "stime"), etime = str(p, "etime");
        List<Object[]> bookings = s.bookings(u.userid, 0);
        bookings.sort((x, y) -> ((Assignment) x[1]).stime.compareTo(((Assignment) y[1]).stime));
        List<Object> list = new ArrayList<>();
        for (Object[] b : bookings) {
            Assignment a = (Assignment) b[1];
            Map<String, Object> m = s.userListBean(u, a);
            m.put("timeOverlap", Store.overlaps(a.stime, a.etime, stime, etime) ? "2" : "1");
            list.add(m);
        }
        return Reply.ok("操作成功", list);
    }

    /** Take, start, finish: moves the caller's own booking; service requests (sent with otype 1) are accepted by an admin. */
    private Reply moveStaff(User me, Map<String, String> p, int from, int to, String what, String message) {
        Order o = order(p);
        if (o == null) return Reply.fail(FAIL, "服务单不存在");
        if (integer(p, "otype", 0) == 1) {
            if (from != 1 || o.otype != 1) return Reply.fail(FAIL, "操作有误");
            if (!Store.isAdmin(me) || o.pid != me.pid) return Reply.fail(FAIL, "没有权限");
            if (o.ostatus != 15 || o.sqstatus != 10) return Reply.fail(FAIL, "该服务单已被接单或已取消");
            o.ostatus = 35;
            o.sqstatus = 15;
            if (!o.readBy.contains(me.userid)) o.readBy.add(me.userid);
            if (!o.amount.isEmpty() && !"0".equals(o.amount)) {
                Deposit d = new Deposit();
                d.orderid = o.oid;
                d.pid = o.pid;
                d.money = o.amount;
                d.createtime = Store.now();
                d.remark = "接单定金";
                s.data.deposits.add(d);
            }
            s.log(o, me, "接单");
            return Reply.ok("接单成功", null);
        }
        Assignment a = Store.assignment(o, me.userid);
        if (a == null) return Reply.fail(FAIL, "该服务单未派给您");
        if (a.status != from) return Reply.fail(FAIL, a.status == 50 ? "该服务单已失效" : "服务单状态已变化，请刷新");
        a.status = to;
        Store.followStaff(o);
        s.log(o, me, what);
        return Reply.ok(message, null);
    }

    private Reply completeAll(User me, Map<String, String> p) {
        Order o = order(p);
        if (o == null) return Reply.fail(FAIL, "服务单不存在");
        if (!Store.isAdmin(me) || o.pid != me.pid) return Reply.fail(FAIL, "没有权限");
        if (o.otype == 1) {
            if (o.ostatus != 35) return Reply.fail(FAIL, "该服务单尚未接单");
        } else {
            if (o.ostatus != 30 && o.ostatus != 35) return Reply.fail(FAIL, "该服务单不能完成");
            for (Assignment a : o.users) if (a.status != 50) a.status = 15;
        }
        o.ostatus = 40;
        s.log(o, me, "完成订单");
        return Reply.ok("订单已完成", null);
    }

    private Reply glyDeleteOrder(User me, Map<String, String> p) {
        Order o = order(p);
        if (o == null) return Reply.fail(FAIL, "服务单不存在");
        if (!Store.isAdmin(me) || o.pid != me.pid) return Reply.fail(FAIL, "没有权限");
        s.data.orders.remove(o);
        return Reply.ok("删除成功", null);
    }

    private Reply ptyhDeleteOrder(User me, Map<String, String> p) {
        Order o = order(p);
        Assignment a = o == null ? null : Store.assignment(o, me.userid);
        if (a == null) return Reply.fail(FAIL, "服务单不存在");
        if (a.status != 50) return Reply.fail(FAIL, "只能删除已失效的服务单");
        o.users.remove(a);
        s.log(o, me, "删除已失效的服务单");
        return Reply.ok("删除成功", null);
    }

    // ---------------------------------------------------------------- vouchers

    private Reply checkVoucher(Voucher v) {
        if (v == null) return Reply.fail(FAIL, "卡券不存在，请核对券码");
        if (v.usedtime != null && !v.usedtime.isEmpty()) return Reply.fail(FAIL, "该卡券已于 " + v.usedtime + " 核销");
        Date end = Store.parse(v.endtime);
        if (end != null && end.before(new Date())) return Reply.fail(FAIL, "该卡券已过期");
        return null;
    }

    private Reply cardCodeInfo(Map<String, String> p) {
        if (str(p, "cardCode").trim().isEmpty()) return Reply.fail(FAIL, "请输入券码");
        Voucher v = s.voucher(str(p, "cardCode").trim());
        Reply refused = checkVoucher(v);
        if (refused != null) return refused;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", v.code);
        m.put("money", v.money);
        m.put("endtime", v.endtime);
        return Reply.ok("操作成功", m);
    }

    /** Writes a voucher off for an order; the provider's guarantee money gets the amount as a 录入 entry. */
    private Reply examine(User me, Map<String, String> p) {
        Voucher v = s.voucher(str(p, "cardCode").trim());
        Reply refused = checkVoucher(v);
        if (refused != null) return refused;
        Order o = s.order(integer(p, "oid", 0));
        if (o == null) return Reply.fail(FAIL, "服务单不存在");
        v.usedtime = Store.now();
        v.orderid = o.oid;
        v.cuserid = integer(p, "cuserid", me.userid);
        v.pid = o.pid;
        BillEntry b = new BillEntry();
        b.did = s.nextBillId++;
        b.pid = o.pid;
        b.status = 1;
        b.money = v.money;
        b.oid = o.oid;
        b.choosedate = v.usedtime;
        b.happendate = v.usedtime;
        b.remark = "核销卡券 " + v.code;
        b.username = me.username;
        s.data.bills.add(b);
        s.log(o, me, "核销卡券 " + v.code + "（" + v.money + "元）");
        return Reply.ok("核销成功", null);
    }

    /** hexiaoList (type 1, 卡券) and cyjList (type 2): the provider's written-off vouchers, newest first. */
    private Reply usedList(User me, Map<String, String> p) {
        int type = integer(p, "type", 1);
        int pid = pid(me, p);
        List<Voucher> used = new ArrayList<>();
        for (Voucher v : s.data.vouchers) {
            if (v.type == type && v.pid == pid && v.usedtime != null && !v.usedtime.isEmpty()) used.add(v);
        }
        used.sort((a, b) -> b.usedtime.compareTo(a.usedtime));
        List<Object> rows = new ArrayList<>();
        for (Voucher v : used) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", v.code);
            m.put("money", v.money);
            m.put("usedtime", v.usedtime);
            m.put("orderid", String.valueOf(v.orderid));
            rows.add(m);
        }
        return Reply.page(rows, p);
    }

    // ---------------------------------------------------------------- bills and deposits

    private Reply orderBillDetails(User me, Map<String, String> p) {
        int pid = pid(me, p);
        String month = Store.month(str(p, "choosedate") + "-01");
        if (month.length() != 7) return Reply.fail(FAIL, "账单周期有误");
        List<BillEntry> entries = new ArrayList<>();
        for (BillEntry b : s.data.bills) {
            if (b.pid == pid && month.equals(Store.month(b.choosedate)) && dtypeOk(b, p)) entries.add(b);
        }
        Reply r = Reply.ok("操作成功", s.billDetails(pid, entries, Store.lastDay(month) + " 23:59:59"));
        r.count = entries.size();
        return r;
    }

    /** The current bill: every entry of a month not confirmed yet; the balance is today's. */
    private Reply orderCBillDetails(User me, Map<String, String> p) {
        int pid = pid(me, p);
        List<BillEntry> entries = new ArrayList<>();
        for (BillEntry b : s.data.bills) {
            if (b.pid == pid && !s.data.confirmedMonths.contains(Store.month(b.choosedate)) && dtypeOk(b, p)) entries.add(b);
        }
        Reply r = Reply.ok("操作成功", s.billDetails(pid, entries, null));
        r.count = entries.size();
        return r;
    }

    private static boolean dtypeOk(BillEntry b, Map<String, String> p) {
        int dtype = integer(p, "dtype", 0);
        return dtype == 0 || b.dtype == dtype;
    }

    private Reply djRecordList(User me, Map<String, String> p) {
        int pid = pid(me, p);
        List<Deposit> mine = new ArrayList<>();
        for (Deposit d : s.data.deposits) if (d.pid == pid) mine.add(d);
        mine.sort((a, b) -> b.createtime.compareTo(a.createtime));
        List<Object> rows = new ArrayList<>();
        for (Deposit d : mine) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderid", String.valueOf(d.orderid));
            m.put("money", d.money);
            m.put("createtime", d.createtime);
            m.put("remark", d.remark);
            rows.add(m);
        }
        return Reply.page(rows, p);
    }

    // ---------------------------------------------------------------- parameters

    /** The provider asked about: a pid parameter when it names one, else the caller's. */
    private static int pid(User me, Map<String, String> p) {
        int pid = integer(p, "pid", 0);
        return pid > 0 ? pid : me.pid;
    }

    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    /** Numbers may come as "1" or "1.0"; anything else gives the default. */
    static int integer(Map<String, String> p, String key, int def) {
        return integerOf(p.get(key), def);
    }

    static int integerOf(String v, int def) {
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        if (list == null) return ids;
        for (String id : list.split(",")) {
            id = id.trim();
            if (id.endsWith(".0")) id = id.substring(0, id.length() - 2);
            if (!id.isEmpty() && !ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    /** pageNum (from 1) and pageSize; without a pageSize the whole list. */
    static List<Object> page(List<?> all, Map<String, String> p) {
        int size = integer(p, "pageSize", 0);
        if (size <= 0) return new ArrayList<>(all);
        int num = Math.max(1, integer(p, "pageNum", 1));
        int from = (num - 1) * size;
        if (from >= all.size()) return new ArrayList<>(Collections.emptyList());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
