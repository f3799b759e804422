/*
 * Holds a server's data in memory and turns it into the JSON-ready maps the app's beans are read
 * from. load reads the seed JSON, puts the base URL where "{base}" appears, clears tokens, SMS
 * codes and files, sets each id counter one past the highest seeded id, and makes a one-colour PNG
 * for each seed picture URL under base + "seed/". Lookups scan the seed lists in order and return
 * the first match or null. The rule helpers (followStaff, bookings, balanceDelta) and the bean
 * builders read and change that same Seed. Many bean fields get fixed values rather than stored
 * ones, so a view can differ from what a real server would send.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in of the app's server (stubs/server): the in-memory data it keeps, loaded from
 * stubs/server/seed.json, and the JSON views (maps named like the app's beans) built from it.
 */
class Store {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static class Provider {
        int pid;
        String name = "", address = "", phone = "";
        /** 1 marks a 帮记 (bjx) provider: members are approved without service types. */
        int otype;
    }

    static class User {
        int userid;
        String usertel = "", username = "", avatar = "", idnumber = "", idphotoz = "", idphotof = "";
        String usersex = "", rtime = "";
        /** The provider the user belongs to or asked to join; 0 for none. */
        int pid;
        /** "1" super admin, "3" admin, "2" staff. */
        String usertype = "2";
        /** Join state: "1" joined, "3" waiting for approval, "" none. */
        String pustate = "";
        /** Service type ids, comma separated. */
        String ptypes = "";
        /** The device's push token that the last login carried. */
        String pushtoken = "";
    }

    static class Tag {
        String typeid, typeName;
        List<Tag> childList;
    }

    /** One staff member booked on an order, with that person's own status. */
    static class Assignment {
        int userid;
        /** 1 未接单, 5 待开始, 10 进行中, 15 已完工, 50 已失效. */
        int status;
        String stime = "", etime = "", ctime = "";
    }

    static class LogLine {
        String time;
        int userid;
        String username, content;
    }

    static class Order {
        int oid, pid;
        /** 0 made by an admin, 1 a service request (帮记). */
        int otype;
        /** Admin view: 15 待分配, 30 已分配, 35 进行中, 40 已完工, -1 已失效. */
        int ostatus;
        /** Service requests only: 10 new, 15 accepted, 20 cancelled. */
        int sqstatus;
        int usex, qxbCheckstatus, callbackStatus, creatorid;
        String ptypeid = "", urealname = "", umobile = "", addressInfo = "", serveTime = "", content = "";
        String price = "", remark = "", amount = "", createdTime = "", callbackOpinion = "";
        String isQxbOrder = "0", isedit = "0", stimes = "", stimee = "";
        List<String> oimgs = new ArrayList<>();
        List<Assignment> users = new ArrayList<>();
        List<LogLine> log = new ArrayList<>();
        /** Users who opened the order (orderInfo); the rest count it as unread. */
        List<Integer> readBy = new ArrayList<>();
    }

    static class Voucher {
        String code;
        /** 1 卡券 (hexiaoList), 2 the other kind (cyjList). */
        int type;
        int money;
        String endtime = "";
        /** Set once written off, with the order, the user and the provider. */
        String usedtime;
        int orderid, cuserid, pid;
    }

    /** A guarantee-money (质保金) entry: status 1 录入, 5 充值, 10 扣款, 15 退款. */
    static class BillEntry {
        int did, pid, status, money, oid, dtype = 1;
        String choosedate = "", happendate = "", remark = "", username = "";
    }

    static class Deposit {
        int orderid, pid;
        String money = "", createtime = "", remark = "";
    }

    static class Version {
        String version, content, url;
    }

    static class Seed {
        List<Provider> providers = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Tag> tags = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Voucher> vouchers = new ArrayList<>();
        List<BillEntry> bills = new ArrayList<>();
        List<String> confirmedMonths = new ArrayList<>();
        List<Deposit> deposits = new ArrayList<>();
        Version version;
    }

    final String base;
    Seed data;
    /** token -> userid */
    final Map<String, Integer> tokens = new HashMap<>();
    /** mobile -> last code sent */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded and made files by key. */
    final Map<String, byte[]> files = new HashMap<>();
    int nextUserId, nextOrderId, nextBillId;

    Store(String base) {
        this.base = base;
    }

    /** (Re)loads the seed file: every earlier change, token and SMS code is forgotten. */
    void load(String seedPath) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        json = json.replace("{base}", base);
        data = new Gson().fromJson(json, Seed.class);
        tokens.clear();
        smsCodes.clear();
        files.clear();
        nextUserId = nextOrderId = nextBillId = 1;
        for (User u : data.users) nextUserId = Math.max(nextUserId, u.userid + 1);
        for (Order o : data.orders) nextOrderId = Math.max(nextOrderId, o.oid + 1);
        for (BillEntry b : data.bills) nextBillId = Math.max(nextBillId, b.did + 1);
        // The pictures the seed names on this server are made here.
        List<String> urls = new ArrayList<>();
        for (User u : data.users) {
            urls.add(u.avatar);
            urls.add(u.idphotoz);
            urls.add(u.idphotof);
        }
        for (Order o : data.orders) urls.addAll(o.oimgs);
        for (String url : urls) {
            if (url != null && url.startsWith(base + "seed/")) {
                String key = url.substring(base.length());
                files.put(key, solidPng(96, 96, key.hashCode()));
            }
        }
    }

    // ---------------------------------------------------------------- lookups

    User user(int userid) {
        for (User u : data.users) if (u.userid == userid) return u;
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : data.users) if (u.usertel.equals(mobile)) return u;
        return null;
    }

    Provider provider(int pid) {
        for (Provider p : data.providers) if (p.pid == pid) return p;
        return null;
    }

    Order order(int oid) {
        for (Order o : data.orders) if (o.oid == oid) return o;
        return null;
    }

    Voucher voucher(String code) {
        for (Voucher v : data.vouchers) if (v.code.equalsIgnoreCase(code)) return v;
        return null;
    }

    static Assignment assignment(Order o, int userid) {
        for (Assignment a : o.users) if (a.userid == userid) return a;
        return null;
    }

    static boolean isAdmin(User u) {
        return u != null && "1".equals(u.pustate) && ("1".equals(u.usertype) || "3".equals(u.usertype));
    }

    static boolean joined(User u, int pid) {
        return u != null && pid != 0 && u.pid == pid && "1".equals(u.pustate);
    }

    Tag tag(String typeid) {
        return findTag(data.tags, typeid);
    }

    private static Tag findTag(List<Tag> tags, String typeid) {
        if (tags == null || typeid == null) return null;
        for (Tag t : tags) {
            if (typeid.equals(t.typeid)) return t;
            Tag found = findTag(t.childList, typeid);
            if (found != null) return found;
        }
        return null;
    }

    String typeNames(String typeids) {
        StringBuilder sb = new StringBuilder();
        for (String id : typeids == null ? new String[0] : typeids.split(",")) {
            Tag t = tag(id.trim());
            if (t != null) sb.append(sb.length() > 0 ? "," : "").append(t.typeName);
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- time

    /** The server's wall clock (a Date, not a clock a test host may fake). */
    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    static Date parse(String time) {
        if (time == null) return null;
        try {
            return new SimpleDateFormat(TIME).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    static boolean overlaps(String s1, String e1, String s2, String e2) {
        Date a = parse(s1), b = parse(e1), c = parse(s2), d = parse(e2);
        return a != null && b != null && c != null && d != null && a.before(d) && c.before(b);
    }

    void log(Order o, User who, String content) {
        LogLine line = new LogLine();
        line.time = now();
        line.userid = who == null ? 0 : who.userid;
        line.username = who == null ? "系统" : who.username;
        line.content = content;
        o.log.add(line);
    }

    // ---------------------------------------------------------------- rules

    /**
     * The admin status of a dispatched order follows its staff: dispatched 30, in progress 35 once
     * someone started, done 40 when everyone is done. Expired bookings (50) do not count.
     */
    static void followStaff(Order o) {
        if (o.otype != 0 || o.ostatus < 15) return;
        int live = 0, done = 0, started = 0;
        for (Assignment a : o.users) {
            if (a.status == 50) continue;
            live++;
            if (a.status == 15) done++;
            if (a.status == 10 || a.status == 15) started++;
        }
        if (live == 0) o.ostatus = 15;
        else if (done == live) o.ostatus = 40;
        else if (started > 0) o.ostatus = 35;
        else o.ostatus = 30;
    }

    /** Active bookings (not done, not expired) a person has on orders other than {@code exceptOid}. */
    List<Object[]> bookings(int userid, int exceptOid) {
        List<Object[]> list = new ArrayList<>();
        for (Order o : data.orders) {
            if (o.oid == exceptOid) continue;
            Assignment a = assignment(o, userid);
            if (a != null && (a.status == 1 || a.status == 5 || a.status == 10)) list.add(new Object[]{o, a});
        }
        return list;
    }

    static int balanceDelta(BillEntry b) {
        return b.status == 1 || b.status == 5 ? Math.abs(b.money) : -Math.abs(b.money);
    }

    static String month(String time) {
        return time != null && time.length() >= 7 ? time.substring(0, 7) : "";
    }

    // ---------------------------------------------------------------- views (bean-shaped maps)

    private String url(String s) {
        return s == null ? "" : s;
    }

    Map<String, Object> loginBean(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("avatar", url(u.avatar));
        m.put("idnumber", u.idnumber);
        m.put("idphotof", url(u.idphotof));
        m.put("idphotoz", url(u.idphotoz));
        m.put("pid", u.pid);
        m.put("rtime", u.rtime);
        m.put("upwd", "");
        m.put("userid", String.valueOf(u.userid));
        m.put("username", u.username);
        m.put("usersex", u.usersex);
        m.put("userstate", "1");
        m.put("usertel", u.usertel);
        m.put("usertype", u.usertype);
        return m;
    }

    Map<String, Object> userBean(User u) {
        Map<String, Object> m = loginBean(u);
        Provider p = provider(u.pid);
        m.put("pname", p == null ? "" : p.name);
        m.put("proids", u.pid == 0 ? "" : String.valueOf(u.pid));
        m.put("ptypes", u.ptypes);
        m.put("ptypenames", typeNames(u.ptypes));
        m.put("pustate", u.pustate);
        m.put("otype", p == null ? 0 : p.otype);
        int open = 0;
        if (p != null && isAdmin(u)) {
            for (Map<String, Object> bill : monthBills(p.pid)) if (!"3".equals(bill.get("isread"))) open++;
        }
        m.put("billCnt", open);
        return m;
    }

    Map<String, Object> companyBean(Provider p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("address", p.address);
        m.put("name", p.name);
        m.put("phone", p.phone);
        m.put("pid", p.pid);
        String contact = "";
        for (User u : data.users) if (u.pid == p.pid && "1".equals(u.usertype) && "1".equals(u.pustate)) contact = u.username;
        m.put("username", contact);
        return m;
    }

    Map<String, Object> userListBean(User u, Assignment a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.userid);
        m.put("username", u.username);
        m.put("usertel", u.usertel);
        m.put("avatar", url(u.avatar));
        m.put("pustate", u.pustate);
        m.put("ostate", a == null ? "" : String.valueOf(a.status));
        m.put("stime", a == null ? "" : a.stime);
        m.put("etime", a == null ? "" : a.etime);
        m.put("isexist", a == null ? "1" : "2");
        m.put("timeOverlap", "1");
        m.put("lookBtn", 0);
        return m;
    }

    /** BOrderBean.ListBean; {@code viewer} set means the staff view: their own status and times. */
    Map<String, Object> orderBean(Order o, User caller, Assignment viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        Provider p = provider(o.pid);
        Tag t = tag(o.ptypeid);
        String typeName = t == null ? "" : t.typeName;
        m.put("oid", o.oid);
        m.put("otype", o.otype);
        m.put("ostatus", viewer == null ? o.ostatus : viewer.status);
        m.put("sqstatus", o.sqstatus);
        m.put("ptypeid", o.ptypeid);
        m.put("ptypeName", typeName);
        m.put("ordertile", typeName);
        m.put("urealname", o.urealname);
        m.put("usex", o.usex);
        m.put("umobile", o.umobile);
        m.put("otherphone", o.umobile);
        m.put("addressInfo", o.addressInfo);
        m.put("serveTimeStr", o.serveTime);
        m.put("content", o.content);
        m.put("price", o.price);
        m.put("remark", o.remark);
        m.put("amount", o.amount == null || o.amount.isEmpty() ? "0" : o.amount);
        m.put("createdTime", o.createdTime);
        m.put("isQxbOrder", o.isQxbOrder);
        m.put("qxbCheckstatus", o.qxbCheckstatus);
        m.put("callbackStatus", o.callbackStatus);
        m.put("callbackOpinion", o.callbackOpinion);
        m.put("isedit", o.isedit);
        m.put("isMyCreate", 0);
        m.put("hasread", caller != null && o.readBy.contains(caller.userid) ? 1 : 0);
        m.put("providerName", p == null ? "" : p.name);
        m.put("stimes", viewer == null ? o.stimes : viewer.stime);
        m.put("stimee", viewer == null ? o.stimee : viewer.etime);
        m.put("oimgs", String.join(",", o.oimgs));
        int count = 0;
        User first = null;
        for (Assignment a : o.users) {
            if (a.status == 50) continue;
            count++;
            if (first == null) first = user(a.userid);
        }
        m.put("usercnt", count);
        m.put("puserid", first == null ? "" : String.valueOf(first.userid));
        m.put("puserName", first == null ? "" : first.username);
        m.put("puserAvatar", first == null ? "" : url(first.avatar));
        m.put("pusertel", first == null ? "" : first.usertel);
        return m;
    }

    /** COrderBean: one booking of the staff member, status as text, numbers where the bean has ints. */
    Map<String, Object> cOrderBean(Order o, Assignment a, User caller) {
        Map<String, Object> m = orderBean(o, caller, a);
        m.put("ostatus", String.valueOf(a.status));
        int amount = 0;
        try {
            amount = (int) Double.parseDouble(o.amount);
        } catch (RuntimeException ignored) {
        }
        m.put("amount", amount);
        m.put("puserid", a.userid);
        m.put("serveTimeEnd", a.etime);
        m.put("editTime", o.isedit.equals("2") && !o.log.isEmpty() ? o.log.get(o.log.size() - 1).time : "");
        m.put("uhasread", 1);
        m.put("arr", new ArrayList<>(o.oimgs));
        m.put("arrpro", new ArrayList<>());
        m.put("strArr", new ArrayList<>());
        m.put("ptypeidFamily", o.ptypeid);
        m.put("cancelReason", "");
        m.put("worknum", "");
        return m;
    }

    Map<String, Object> tagView(Tag t, int level, String parentid, int sort, List<String> selected) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("typeid", t.typeid);
        m.put("typeName", t.typeName);
        m.put("levels", level);
        m.put("isSelected", selected.contains(t.typeid) ? 1 : 0);
        m.put("tstatus", 1);
        m.put("sort", sort);
        m.put("icon", "");
        m.put("parentid", parentid);
        if (t.childList != null) {
            List<Map<String, Object>> children = new ArrayList<>();
            int i = 1;
            for (Tag c : t.childList) children.add(tagView(c, level + 1, t.typeid, i++, selected));
            m.put("childList", children);
        }
        return m;
    }

    /** BillBean per month with entries, newest first; the month now running has no month bill yet. */
    List<Map<String, Object>> monthBills(int pid) {
        String current = month(now());
        List<String> months = new ArrayList<>();
        for (BillEntry b : data.bills) {
            String mo = month(b.choosedate);
            if (b.pid == pid && !mo.isEmpty() && !mo.equals(current) && !months.contains(mo)) months.add(mo);
        }
        months.sort((x, y) -> y.compareTo(x));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String mo : months) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("seqid", Integer.parseInt(mo.replace("-", "")));
            m.put("pid", pid);
            m.put("zdzq", mo);
            m.put("zdstime", mo + "-01");
            m.put("zdetime", lastDay(mo));
            m.put("isread", data.confirmedMonths.contains(mo) ? "3" : "1");
            m.put("sftime", "");
            m.put("ydtime", "");
            m.put("sfuserid", 0);
            m.put("yduserid", 0);
            list.add(m);
        }
        return list;
    }

    static String lastDay(String month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(parse(month + "-01 00:00:00"));
        c.add(java.util.Calendar.MONTH, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** BillDetailsBean over the given entries; {@code yue} is the balance after {@code upTo}. */
    Map<String, Object> billDetails(int pid, List<BillEntry> entries, String upTo) {
        int yue = 0, kou = 0, recharge = 0;
        for (BillEntry b : data.bills) {
            if (b.pid == pid && (upTo == null || b.choosedate.compareTo(upTo) <= 0)) yue += balanceDelta(b);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        List<BillEntry> sorted = new ArrayList<>(entries);
        sorted.sort((x, y) -> y.choosedate.compareTo(x.choosedate));
        for (BillEntry b : sorted) {
            if (b.status == 10) kou += Math.abs(b.money);
            if (b.status == 1 || b.status == 5) recharge += Math.abs(b.money);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("did", b.did);
            m.put("status", b.status);
            m.put("money", b.status == 1 || b.status == 5 ? Math.abs(b.money) : -Math.abs(b.money));
            m.put("dtype", b.dtype);
            m.put("oid", b.oid);
            m.put("choosedate", b.choosedate);
            m.put("createdtime", b.choosedate);
            m.put("ctime", b.choosedate);
            m.put("happendate", b.happendate.isEmpty() ? b.choosedate : b.happendate);
            m.put("remark", b.remark);
            m.put("username", b.username);
            rows.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("yue", String.valueOf(yue));
        m.put("sumKouKan", String.valueOf(kou));
        m.put("sumRecharge", String.valueOf(recharge));
        m.put("result", rows);
        return m;
    }

    // ---------------------------------------------------------------- made files

    /** A small PNG of one colour, written by hand (no imaging library needed). */
    static byte[] solidPng(int w, int h, int seed) {
        int r = 90 + Math.abs(seed % 130), g = 90 + Math.abs((seed >> 8) % 130), b = 90 + Math.abs((seed >> 16) % 130);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(r);
                    raw.write(g);
                    raw.write(b);
                }
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        writeInt(out, body.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
