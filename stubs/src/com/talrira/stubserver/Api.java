// Replacement for the app's own HTTP server (not available): the index.php?r=api/<name> endpoints.
// Each answers {"code":200,"msg":...,"data":...}; a refusal answers another code with a message the
// app can show (105 for a missing or unknown token, 201 for other refusals, 100 for an unbound
// WeChat id in wx-login and for wx-register's refusals, whose message the bind screen shows only then).
package com.talrira.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.talrira.stubserver.Store.Member;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;
import java.util.Map;

/**
 * Maps each endpoint name to a handler that reads the Req, reads and changes the Store's
 * collections, and returns the code/msg/data envelope. Handlers refuse by throwing Refusal, and
 * handle turns that into an envelope carrying the refusal's own code.
 */
class Api {
    /**
     * Price in gold of one paid look at another member; it is both deducted and quoted in the
     * success message of gold().
     */
    static final int GOLD_PER_VIEW = 5;

    /** One parsed request: first value of each param, and uploaded temp files by field name. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> files = new HashMap<>();

        /**
         * Missing params read as "" and present ones are trimmed, so handlers test with isEmpty
         * rather than for null. A value of only spaces also counts as missing.
         */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** "" for the app's catch-all filter values. */
        String filter(String name) {
            // For example, city=全部 gives "", which the list handlers treat as no city filter at
            // all.
            String v = p(name);
            return v.equals("全部") || v.equals("全市") ? "" : v;
        }

        /**
         * Looks only at uploaded files, so a plain param with the same name does not count.
         */
        boolean hasFile(String name) {
            return files.containsKey(name);
        }
    }

    /** Thrown by handlers to answer a refusal. */
    static class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        /**
         * Sent as the envelope's code. refuse() uses 201 and me() uses 105, while call() re-codes
         * wx-register's refusals to 100.
         */
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * The store is shared by all requests. Every handler runs while handle holds its monitor, so
     * handlers change its lists without any further locking.
     */
    private final Store s;

    Api(Store store) {
        this.s = store;
    }

    /**
     * Locking the store for the whole call keeps concurrent requests from interleaving their
     * changes. A Refusal becomes its code and message with null data. An IOException, which comes
     * from saving an upload, becomes 500.
     */
    JsonObject handle(String name, Req r) {
        synchronized (s) {
            try {
                return call(name, r);
            } catch (Refusal e) {
                return answer(e.code, e.getMessage(), JsonNull.INSTANCE);
            } catch (IOException e) {
                return answer(500, "服务器错误：" + e.getMessage(), JsonNull.INSTANCE);
            }
        }
    }

    /**
     * Builds the one envelope shape that every endpoint returns, whether it succeeds or refuses.
     */
    static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    static JsonObject ok(String msg, JsonElement data) {
        return answer(200, msg, data);
    }

    /**
     * Returns the exception rather than throwing it, so call sites read "throw refuse(...)"; 201
     * is the generic refusal code.
     */
    private static Refusal refuse(String msg) {
        return new Refusal(201, msg);
    }

    /**
     * Unknown names are answered with 404 and are never thrown, so they skip handle's catch
     * blocks.
     */
    private JsonObject call(String name, Req r) throws Refusal, IOException {
        switch (name) {
            case "send-register-msg": return sendRegisterMsg(r);
            case "send-forgot-pwd-msg": return sendForgotPwdMsg(r);
            case "register": return register(r);
            case "login": return login(r);
            case "forgot-pwd": return forgotPwd(r);
            case "wx-login": return wxLogin(r);
            case "wx-register":
                // Catching here, rather than in handle, re-codes the refusals of this endpoint
                // only.
                try {
                    return wxRegister(r);
                } catch (Refusal e) {
                    return answer(100, e.getMessage(), JsonNull.INSTANCE);
                }
            case "get-my-info": return ok("获取成功", s.memberJson(me(r)));
            case "get-member-info": return memberInfo(r);
            case "get-member-list": return memberList(r);
            case "update-name": return updateName(r);
            case "update-avatar": return updateAvatar(r);
            case "update-work-area": return updateWorkArea(r);
            case "update-company-img": return updateCompanyImg(r);
            case "apply-master": return applyMaster(r);
            case "apply-company": return applyCompany(r);
            case "create-buy": return createBuy(r);
            case "notify": return payNotify(r);
            case "gold": return gold(r);
            case "get-view-me-member": return viewMe(r);
            case "create-news": return createNews(r);
            case "create-news-find-company1": return createFindCompany(r);
            case "check-new-order": return checkNewOrder(r);
            case "get-my-order-list": return myOrders(r);
            case "get-order": return order(r);
            case "get-my-news-list": return myNews(r);
            case "create-master-news": return createMasterNews(r);
            case "get-master-news": return masterNews(r);
            case "get-master-news-history": return masterNewsHistory(r);
            case "create-product": return createProduct(r);
            case "get-my-product": return myProducts(r);
            case "get-product": return productList(r);
            case "change-status": return changeStatus(r);
            case "location": return location(r);
            // These five lookups need no token and answer with store data directly.
            case "get-banner": return ok("获取成功", s.data.banners);
            case "get-message": return ok("获取成功", s.data.messages);
            case "get-version": return ok("获取成功", s.data.version);
            case "get-buy-gold": return ok("获取成功", packages());
            case "join-us": return ok("获取成功", new JsonPrimitive(s.data.join_us));
            case "get-gold-history": return goldHistory(r);
            default: return answer(404, "接口不存在：" + name, JsonNull.INSTANCE);
        }
    }

    // ---- accounts ----

    private Member me(Req r) throws Refusal {
        // Handlers that need a logged-in member call this first, so a missing, empty or unknown
        // token is refused with 105 before anything is changed.
        Member m = s.byToken(r.p("token"));
        if (m == null) throw new Refusal(105, "登录已过期，请重新登录");
        return m;
    }

    private static String tel(Req r) throws Refusal {
        String tel = r.p("tel");
        // Accepts exactly 11 digits starting with 1: 12345678901 passes, while a 10-digit number
        // or one with a leading + fails.
        if (!tel.matches("1\\d{10}")) throw refuse("手机号码格式不正确");
        return tel;
    }

    private JsonObject tokenData(Member m) {
        JsonObject o = new JsonObject();
        // The token comes from s.login(m) and is requested anew for every answer built here. type
        // is "2" for a master and "3" for a company, as the apply handlers set it.
        Store.put(o, "token", s.login(m), "member_id", m.id, "type", m.type);
        return o;
    }

    private JsonObject sendRegisterMsg(Req r) throws Refusal {
        // Nothing checks here whether the phone is already registered; register refuses a taken
        // number later.
        s.sendSms("register", tel(r));
        return ok("验证码已发送", JsonNull.INSTANCE);
    }

    private JsonObject sendForgotPwdMsg(Req r) throws Refusal {
        String tel = tel(r);
        if (s.byTel(tel) == null) throw refuse("该手机号未注册");
        s.sendSms("forgot", tel);
        return ok("验证码已发送", JsonNull.INSTANCE);
    }

    private JsonObject register(Req r) throws Refusal {
        String tel = tel(r);
        if (r.p("pwd").isEmpty()) throw refuse("请输入密码");
        if (!r.p("pwd").equals(r.p("rpwd"))) throw refuse("两次密码不一致");
        if (s.byTel(tel) != null) throw refuse("该手机号已注册");
        // The SMS code is checked only after the passwords and the number have passed.
        if (!s.checkSms("register", tel, r.p("code"))) throw refuse("验证码错误");
        Member m = s.newMember(tel);
        // The stored value is Store.hash of phone and password, the same pair that login and
        // forgotPwd hash to compare or replace it.
        m.pwd = Store.hash(tel, r.p("pwd"));
        // No token is returned, so the app must call login after registering.
        return ok("注册成功", JsonNull.INSTANCE);
    }

    private JsonObject login(Req r) throws Refusal {
        Member m = s.byTel(r.p("tel"));
        if (m == null || !m.pwd.equals(Store.hash(m.tel, r.p("pwd")))) throw refuse("账号或密码错误");
        return ok("登录成功", tokenData(m));
    }

    private JsonObject forgotPwd(Req r) throws Refusal {
        Member m = s.byTel(r.p("tel"));
        if (m == null) throw refuse("该手机号未注册");
        // Only forgot-pwd requires six characters; register accepts any non-empty password.
        if (r.p("pwd").length() < 6) throw refuse("密码至少六位");
        if (!s.checkSms("forgot", m.tel, r.p("code"))) throw refuse("验证码错误");
        m.pwd = Store.hash(m.tel, r.p("pwd"));
        m.updated_at = System.currentTimeMillis();
        // Drops every token mapped to this member, so existing sessions must log in again with the
        // new password. The loop runs over a copy so that removing entries does not disturb the
        // iteration.
        for (Map.Entry<String, String> e : new ArrayList<>(s.tokens.entrySet())) {
            if (e.getValue().equals(m.id)) s.tokens.remove(e.getKey());
        }
        return ok("密码修改成功", JsonNull.INSTANCE);
    }

    private JsonObject wxLogin(Req r) throws Refusal {
        if (r.p("weixin_id").isEmpty()) throw refuse("缺少微信账号");
        Member m = s.byWeixin(r.p("weixin_id"));
        if (m == null) return answer(100, "请绑定手机号", JsonNull.INSTANCE);
        return ok("登录成功", tokenData(m));
    }

    /** Binds a WeChat id to the phone's account, creating the account when the phone is new. */
    private JsonObject wxRegister(Req r) throws Refusal {
        String tel = tel(r);
        String weixinId = r.p("weixin_id");
        if (weixinId.isEmpty()) throw refuse("缺少微信账号");
        Member bound = s.byWeixin(weixinId);
        // An id already bound to this same phone may bind again. An id bound to a different phone
        // is refused, so this path never binds one WeChat id to two accounts.
        if (bound != null && !bound.tel.equals(tel)) throw refuse("该微信已绑定其他手机号");
        // Uses the "register" SMS purpose, so the code must come from send-register-msg.
        if (!s.checkSms("register", tel, r.p("code"))) throw refuse("验证码错误");
        Member m = s.byTel(tel);
        // An existing account keeps its password and data and only gains the WeChat id,
        // overwriting any earlier one. A new account gets no password here.
        if (m == null) m = s.newMember(tel);
        m.weixin_id = weixinId;
        m.weixin_params = r.p("weixin_params");
        m.updated_at = System.currentTimeMillis();
        return ok("绑定成功", tokenData(m));
    }

    private JsonObject memberInfo(Req r) throws Refusal {
        Member m = s.byId(r.p("member_id"));
        if (m == null) throw refuse("用户不存在");
        Member caller = s.byToken(r.p("token"));
        // A logged-in caller who views someone else records a free view (no gold is spent), which
        // then shows up in the target's get-view-me-member list. Anonymous calls and self-views
        // record nothing.
        if (caller != null && caller != m) addView(caller, m, "", "");
        return ok("获取成功", s.memberJson(m));
    }

    private JsonObject updateName(Req r) throws Refusal {
        Member m = me(r);
        if (r.p("name").isEmpty()) throw refuse("请填写名称");
        m.name = r.p("name");
        m.updated_at = System.currentTimeMillis();
        return ok("修改成功", JsonNull.INSTANCE);
    }

    private JsonObject updateAvatar(Req r) throws Refusal, IOException {
        Member m = me(r);
        if (!r.hasFile("avatar")) throw refuse("请上传头像");
        String url = upload(r, "avatar");
        // Replaces the whole avatar list rather than appending, so afterwards the list holds only
        // this URL.
        m.avatar = new ArrayList<>(Collections.singletonList(url));
        m.updated_at = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("file_path", url);
        return ok("头像修改成功", o);
    }

    /** Stores the text; for a master it also sets city and county from "省市区" text. */
    private JsonObject updateWorkArea(Req r) throws Refusal {
        Member m = me(r);
        String area = r.p("work_area");
        if (area.isEmpty()) throw refuse("请选择服务区域");
        m.work_area = area;
        m.updated_at = System.currentTimeMillis();
        if (m.master != null) {
            String rest = area;
            // The province ends at 省, or at the last character of 自治区 (index+2). For example,
            // "广东省深圳市南山区" gives p=2, province "广东省" and rest "深圳市南山区". Text containing neither
            // keeps the whole string for the city split.
            int p = rest.indexOf("省") >= 0 ? rest.indexOf("省") : rest.indexOf("自治区") >= 0 ? rest.indexOf("自治区") + 2 : -1;
            if (p >= 0) {
                m.master.province = rest.substring(0, p + 1);
                rest = rest.substring(p + 1);
            }
            int c = rest.indexOf("市");
            // Needs a 市 that is neither first nor last. "深圳市南山区" sets city "深圳市" and county "南山区",
            // while "北京市" alone, with nothing after 市, changes neither.
            if (c > 0 && c < rest.length() - 1) {
                m.master.city = rest.substring(0, c + 1);
                m.master.county = rest.substring(c + 1);
                m.master.updated_at = m.updated_at;
            }
        }
        return ok("修改成功", JsonNull.INSTANCE);
    }

    private JsonObject updateCompanyImg(Req r) throws Refusal, IOException {
        Member m = me(r);
        if (m.company == null) throw refuse("你还不是商家");
        if (r.p("description").isEmpty()) throw refuse("请输入活动内容");
        m.company.description = r.p("description");
        // Field imgsN replaces slot N-1 when that slot exists and appends otherwise. With two
        // stored images, imgs3 becomes the third; with one stored image, imgs3 alone lands in the
        // second slot.
        for (int i = 1; i <= 4; i++) {
            if (!r.hasFile("imgs" + i)) continue;
            String url = upload(r, "imgs" + i);
            if (i - 1 < m.company.imgs.size()) m.company.imgs.set(i - 1, url);
            else m.company.imgs.add(url);
        }
        m.company.updated_at = m.updated_at = System.currentTimeMillis();
        return ok("修改成功", JsonNull.INSTANCE);
    }

    private String upload(Req r, String field) throws IOException {
        // Passes the temp file and the field's param value (null when absent) to Store.saveUpload;
        // its result is kept as the file's URL.
        return s.saveUpload(r.files.get(field), r.params.get(field));
    }

    private List<String> uploads(Req r, String... fields) throws IOException {
        List<String> urls = new ArrayList<>();
        // Skips fields that were not uploaded, so the list can be shorter than fields. For
        // example, sending only skill_img2 gives a one-element list.
        for (String f : fields) if (r.hasFile(f)) urls.add(upload(r, f));
        return urls;
    }

    // ---- certification and payment ----

    private JsonObject applyMaster(Req r) throws Refusal, IOException {
        Member m = me(r);
        if (m.type.equals("3")) throw refuse("你已认证商家");
        // A company cannot apply as a master. An approved master cannot reapply, but one not yet
        // approved may resubmit.
        if (m.type.equals("2") && m.approve.equals("1")) throw refuse("你已认证师傅");
        if (r.p("name").isEmpty() || r.p("city").isEmpty() || r.p("work_age").isEmpty()
                || !r.p("master_type").matches("[1-4]")) throw refuse("请完善您的信息");
        if (!r.hasFile("avatar")) throw refuse("请上传头像");
        if (!r.hasFile("id_img1") || !r.hasFile("id_img2")) throw refuse("请上传身份证");
        long now = System.currentTimeMillis();
        Store.Master master = m.master != null ? m.master : new Store.Master();
        // A resubmission reuses the member's Master record with its id and created_at; only a
        // first application gets a new id.
        if (master.id == null) {
            master.id = s.newId();
            master.created_at = now;
        }
        master.province = r.p("province");
        master.city = r.p("city");
        master.county = r.p("county");
        master.master_type = r.p("master_type");
        master.work_age = r.p("work_age");
        master.ins = r.p("ins");
        master.description = r.p("description");
        master.price = r.p("price").isEmpty() ? "[]" : r.p("price");
        master.category = r.p("category");
        // The image lists are rebuilt from this request alone, so a resubmission without skill or
        // work images clears the old ones.
        master.id_img = uploads(r, "id_img1", "id_img2");
        master.skill_img = uploads(r, "skill_img1", "skill_img2");
        master.work_img = uploads(r, "work_img1", "work_img2");
        master.updated_at = now;
        m.master = master;
        m.avatar = uploads(r, "avatar");
        m.name = r.p("name");
        m.id_number = r.p("id_number");
        m.type = "2";
        // Resetting approve to "0" hides the member from get-member-list until approve is "1"
        // again. s.review is called only after every field is set.
        m.approve = "0";
        m.updated_at = now;
        s.review(m);
        return ok("提交成功", JsonNull.INSTANCE);
    }

    private JsonObject applyCompany(Req r) throws Refusal, IOException {
        Member m = me(r);
        if (m.type.equals("2")) throw refuse("你已认证师傅");
        // Mirrors applyMaster: a master cannot become a company, and only an approved company is
        // blocked from reapplying.
        if (m.type.equals("3") && m.approve.equals("1")) throw refuse("你已认证商家");
        if (r.p("name").isEmpty() || r.p("city").isEmpty() || !r.p("company_type").matches("[1-3]"))
            throw refuse("请完善您的信息");
        if (!r.hasFile("avatar")) throw refuse("请上传公司logo");
        if (!r.hasFile("licence")) throw refuse("请上传营业执照");
        long now = System.currentTimeMillis();
        Store.Company c = m.company != null ? m.company : new Store.Company();
        if (c.id == null) {
            c.id = s.newId();
            c.created_at = now;
        }
        // The company phone falls back to the member's login phone.
        c.tel = r.p("tel").isEmpty() ? m.tel : r.p("tel");
        c.company_type = r.p("company_type");
        c.description = r.p("description");
        c.province = r.p("province");
        c.city = r.p("city");
        c.county = r.p("county");
        c.gonsiguimo = r.p("gonsiguimo");
        c.fuwuquyu = r.p("fuwuquyu");
        c.zhuanchangfengge = r.p("zhuanchangfengge");
        c.licence_url = uploads(r, "licence");
        // As in applyMaster, licence and images come from this request only, so earlier ones are
        // dropped on resubmission.
        c.imgs = uploads(r, "imgs1", "imgs2", "imgs3", "imgs4");
        c.updated_at = now;
        m.company = c;
        m.avatar = uploads(r, "avatar");
        m.name = r.p("name");
        m.type = "3";
        m.approve = "0";
        m.updated_at = now;
        s.review(m);
        return ok("提交成功", JsonNull.INSTANCE);
    }

    private JsonArray packages() {
        JsonArray a = new JsonArray();
        for (Store.Pkg p : s.data.packages) {
            JsonObject o = new JsonObject();
            // Sends only id, title, money and gold; a package's certify value is not exposed.
            Store.put(o, "id", p.id, "title", p.title, "money", p.money, "gold", p.gold);
            a.add(o);
        }
        return a;
    }

    /** A prepay order for package id, in the fields the WeChat SDK's PayReq takes. */
    private JsonObject createBuy(Req r) throws Refusal {
        Member m = me(r);
        Store.Pkg pkg = s.pkg(r.p("id"));
        if (pkg == null) throw refuse("请选择充值金额");
        // A package with certify set is a certification fee. Only a member whose type equals it
        // may buy it, and only until payNotify has recorded payment by setting approve_gold to
        // "1".
        if (!pkg.certify.isEmpty()) {
            if (!m.type.equals(pkg.certify)) throw refuse("请先提交认证资料");
            if (m.approve_gold.equals("1")) throw refuse("认证费已缴纳，请等待审核");
        }
        Store.Buy b = new Store.Buy();
        // prepay_id is the key that payNotify looks up in s.buys. The millisecond time plus random
        // hex keeps two orders placed in the same millisecond apart.
        b.prepay_id = "wx" + System.currentTimeMillis() + Store.randomHex(6);
        b.member_id = m.id;
        b.pkg_id = pkg.id;
        s.buys.put(b.prepay_id, b);
        String appid = s.data.wechat.get("appid").getAsString();
        String partnerid = s.data.wechat.get("partnerid").getAsString();
        String noncestr = Store.randomHex(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The fields are joined as key=value pairs in ascending key order, the merchant key is
        // appended, and the MD5 hex is upper-cased. These are the same values returned below for
        // the app's pay request.
        String sign = Store.md5("appid=" + appid + "&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid="
                + partnerid + "&prepayid=" + b.prepay_id + "&timestamp=" + timestamp + "&key="
                + s.data.wechat.get("key").getAsString()).toUpperCase();
        JsonObject o = new JsonObject();
        Store.put(o, "appid", appid, "partnerid", partnerid, "prepayid", b.prepay_id, "noncestr", noncestr,
                "timestamp", timestamp, "package", "Sign=WXPay", "sign", sign,
                "money", pkg.money, "gold", pkg.gold);
        return ok("下单成功", o);
    }

    /** Payment result for a prepay order: credits the package once and records it. */
    private JsonObject payNotify(Req r) throws Refusal {
        Store.Buy b = s.buys.get(r.p("prepay_id"));
        if (b == null) throw refuse("订单不存在");
        if (b.paid) return ok("订单已支付", JsonNull.INSTANCE);
        // paid is set before crediting, so a repeated notify for the same prepay_id answers
        // success without crediting twice.
        b.paid = true;
        Member m = s.byId(b.member_id);
        Store.Pkg pkg = s.pkg(b.pkg_id);
        // Package gold is kept as a string: for example, "100" credits 100 gold, with the package
        // title passed to addGold.
        int gold = Integer.parseInt(pkg.gold);
        s.addGold(m, gold, pkg.title);
        if (!pkg.certify.isEmpty()) {
            // For a certification fee, the payment is recorded first and then s.review is called
            // again.
            m.approve_gold = "1";
            s.review(m);
        }
        m.updated_at = System.currentTimeMillis();
        return ok("支付成功", JsonNull.INSTANCE);
    }

    /** Spends gold to see a member's phone (viewMaster) or a post's publisher (viewNews). */
    private JsonObject gold(Req r) throws Refusal {
        Member m = me(r);
        String action = r.p("action");
        if (!action.equals("viewMaster") && !action.equals("viewNews")) throw refuse("未知操作");
        Member target = s.byId(r.p("target_id"));
        if (target == null) throw refuse("用户不存在");
        // Looking at yourself is free and records nothing.
        if (target == m) return ok("查看成功", JsonNull.INSTANCE);
        if (m.gold < GOLD_PER_VIEW) throw refuse("你的金币不足，请充值");
        // The balance is checked and then charged: a member with 12 gold ends with 7, and one with
        // 4 is refused. Repeat views of the same target are charged again, and each one raises
        // view_count.
        s.addGold(m, -GOLD_PER_VIEW, (action.equals("viewMaster") ? "联系师傅：" : "查看信息：") + target.name);
        target.view_count++;
        addView(m, target, "", "");
        JsonObject o = new JsonObject();
        // gold is the new balance as a string; tel is the target's phone, returned only once the
        // charge has succeeded.
        Store.put(o, "gold", String.valueOf(m.gold), "tel", target.tel);
        return ok("扣除" + GOLD_PER_VIEW + "金币", o);
    }

    /**
     * Keeps one view per viewer and target: an older one is removed first, then a fresh one with
     * the current time is appended, so a repeat view becomes the newest. The break stops the loop
     * right after the list has been changed.
     */
    private void addView(Member viewer, Member target, String name, String tel) {
        for (Store.View v : s.views) {
            if (v.member_id.equals(viewer.id) && v.view_member_id.equals(target.id)) {
                s.views.remove(v);
                break;
            }
        }
        Store.View v = new Store.View();
        v.id = s.newId();
        v.member_id = viewer.id;
        v.view_member_id = target.id;
        v.name = name;
        v.tel = tel;
        v.created_at = System.currentTimeMillis();
        s.views.add(v);
    }

    private JsonObject viewMe(Req r) throws Refusal {
        Member m = me(r);
        List<Store.View> list = new ArrayList<>();
        // Selects views whose target is this member, so the list shows who looked at them, not
        // whom they looked at.
        for (Store.View v : s.views) if (v.view_member_id.equals(m.id)) list.add(v);
        return newestPage(list, r, s::viewJson);
    }

    // ---- members ----

    private JsonObject memberList(Req r) {
        String type = r.p("type");
        String masterType = r.p("master_type");
        String companyType = r.p("company_type");
        String city = r.filter("city");
        String county = r.filter("county");
        String category = r.filter("category");
        String sort = r.p("sort");
        List<Member> list = new ArrayList<>();
        for (Member m : s.members) {
            if (!type.isEmpty() && !m.type.equals(type)) continue;
            if ((m.type.equals("2") || m.type.equals("3")) && !m.approve.equals("1")) continue;
            String mCity = m.master != null ? m.master.city : m.company != null ? m.company.city : "";
            String mCounty = m.master != null ? m.master.county : m.company != null ? m.company.county : "";
            if (!city.isEmpty() && !city.equals(mCity)) continue;
            // The county filter matches a name in the member's comma list, or the member's city
            // itself. So county=深圳市 matches a member whose city is 深圳市, whatever their county.
            if (!county.isEmpty() && !split(mCounty).contains(county) && !county.equals(mCity)) continue;
            if (m.master != null) {
                if (!masterType.isEmpty() && !masterType.equals(m.master.master_type)) continue;
                if (!category.isEmpty() && !split(m.master.category).contains(category)) continue;
                // sort works as a filter here, not an ordering: status1 keeps masters taking
                // orders and status2 keeps the rest. Members without a master record ignore it,
                // and results stay in store order.
                if (sort.equals("status1") && !m.master.status.equals("1")) continue;
                if (sort.equals("status2") && m.master.status.equals("1")) continue;
            } else if (!masterType.isEmpty()) {
                // A master_type filter drops every member without a master record, and
                // company_type below does the same for companies.
                continue;
            }
            if (m.company != null) {
                if (!companyType.isEmpty() && !companyType.equals(m.company.company_type)) continue;
                if (!category.isEmpty() && !companyDeals(m, category)) continue;
            } else if (!companyType.isEmpty()) {
                continue;
            }
            list.add(m);
        }
        JsonArray a = new JsonArray();
        for (Member m : page(list, r)) a.add(s.memberJson(m));
        return ok("获取成功", a);
    }

    /** A company deals in a category when one of its products has it or its specialities name it. */
    private boolean companyDeals(Member m, String category) {
        for (Store.Product p : s.products) if (p.member_id.equals(m.id) && p.category.equals(category)) return true;
        // Product categories must match exactly, while the two speciality texts match by
        // substring.
        return m.company.zhuanchangfengge.contains(category) || m.company.fuwuzhuanchang.contains(category);
    }

    private static List<String> split(String commaList) {
        List<String> out = new ArrayList<>();
        // Splits on ASCII or full-width commas and drops blank parts: "水电, ，油漆" gives [水电, 油漆].
        for (String part : commaList.split("[,，]")) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }

    private JsonObject changeStatus(Req r) throws Refusal {
        Member m = me(r);
        if (m.master == null) throw refuse("你还不是师傅");
        String status = r.p("status");
        // Only "1" and "2" are accepted, and "1" is the status that createNews and the status1
        // filter treat as taking orders.
        if (!status.equals("1") && !status.equals("2")) throw refuse("状态不正确");
        m.master.status = status;
        m.master.updated_at = m.updated_at = System.currentTimeMillis();
        return ok(status.equals("1") ? "已开始接单" : "已停止接单", JsonNull.INSTANCE);
    }

    private JsonObject location(Req r) {
        Map<String, String> loc = new HashMap<>();
        // Works with or without a token. A member's location replaces their previous one, while
        // locations without a member pile up in anonymousLocations.
        for (String k : Arrays.asList("province", "city", "county", "lat", "lng")) loc.put(k, r.p(k));
        loc.put("time", Store.now());
        Member m = s.byToken(r.p("token"));
        if (m != null) m.location = loc;
        else s.anonymousLocations.add(loc);
        return ok("定位已记录", JsonNull.INSTANCE);
    }

    private JsonObject goldHistory(Req r) throws Refusal {
        Member m = me(r);
        List<Store.GoldEntry> list = new ArrayList<>();
        for (Store.GoldEntry e : s.goldHistory) if (e.member_id.equals(m.id)) list.add(e);
        return newestPage(list, r, s::goldJson);
    }

    // ---- requests and orders ----

    private static String masterTypeOf(String type) {
        // Accepts either the type name or its digit, so a request may send either form. Anything
        // else gives "".
        switch (type) {
            case "装修师傅": case "1": return "1";
            case "安装师傅": case "2": return "2";
            case "建筑师傅": case "3": return "3";
            case "货车师傅": case "4": return "4";
            default: return "";
        }
    }

    /** A find-a-master request; every approved master of its type and category taking orders gets an order. */
    private JsonObject createNews(Req r) throws Refusal {
        Member m = me(r);
        if (r.p("type").isEmpty() || r.p("description").isEmpty() || r.p("tel").isEmpty())
            throw refuse("请完善您的信息");
        Store.News n = news(m, r);
        n.type = r.p("type");
        n.category = r.p("category");
        n.pay_method = r.p("pay_method");
        n.description = r.p("description");
        String masterType = masterTypeOf(n.type);
        List<String> wanted = split(n.category);
        // Each matching master gets one order pointing at the news. With no category, every
        // approved master of the type who is taking orders matches; otherwise a master needs at
        // least one category in common. The requester is skipped.
        int count = 0;
        for (Member master : s.members) {
            if (master == m || master.master == null || !master.approve.equals("1")) continue;
            if (!master.master.master_type.equals(masterType) || !master.master.status.equals("1")) continue;
            if (!wanted.isEmpty() && Collections.disjoint(wanted, split(master.master.category))) continue;
            Store.Order o = new Store.Order();
            o.id = s.newId();
            o.member_id = master.id;
            o.news_id = n.id;
            o.created_at = n.created_at;
            s.orders.add(o);
            count++;
        }
        JsonObject o = new JsonObject();
        // orders is the count as a string. It can be "0" when no master matched, and the news is
        // stored anyway.
        Store.put(o, "id", n.id, "orders", String.valueOf(count));
        return ok("发布成功", o);
    }

    /** A find-a-company request: the named company, or every approved decoration company, gets a contact. */
    private JsonObject createFindCompany(Req r) throws Refusal {
        Member m = me(r);
        if (r.p("tel").isEmpty() || r.p("area").isEmpty()) throw refuse("请完善您的信息");
        List<Member> companies = new ArrayList<>();
        // With company_id, only that company is used, approved or not; without it, every approved
        // company of type "1" is used. This check runs before news(), so a bad company_id stores
        // nothing.
        if (!r.p("company_id").isEmpty()) {
            Member c = s.byId(r.p("company_id"));
            if (c == null || c.company == null) throw refuse("商家不存在");
            companies.add(c);
        } else {
            for (Member c : s.members) {
                if (c.company != null && c.approve.equals("1") && c.company.company_type.equals("1")) companies.add(c);
            }
        }
        Store.News n = news(m, r);
        n.type = "装修公司";
        n.company_id = r.p("company_id");
        n.huxing = r.p("huxing");
        n.mianji = r.p("mianji");
        n.yugujia = r.p("yugujia");
        n.zhaungxiufangshi = r.p("zhaungxiufangshi");
        n.zhaungxiufengge = r.p("zhaungxiufengge");
        // The description defaults to a summary: huxing 三室, mianji 90 and yugujia 10万 give "户型：三室
        // 面积：90 预算：10万".
        n.description = r.p("description").isEmpty()
                ? ("户型：" + n.huxing + " 面积：" + n.mianji + " 预算：" + n.yugujia).trim() : r.p("description");
        // No orders are made here. Each company gets a view carrying the request's name and phone,
        // which shows up in its get-view-me-member list.
        for (Member c : companies) if (c != m) addView(m, c, n.name, n.tel);
        JsonObject o = new JsonObject();
        Store.put(o, "id", n.id, "companies", String.valueOf(companies.size()));
        return ok("发布成功", o);
    }

    /**
     * Fills the fields that both request kinds share and adds the News to the store at once, so
     * callers set the rest on the stored object. Name and phone fall back to the member's.
     */
    private Store.News news(Member m, Req r) {
        Store.News n = new Store.News();
        n.id = s.newId();
        n.member_id = m.id;
        n.province = r.p("province");
        n.city = r.p("city");
        n.county = r.p("county");
        n.area = r.p("area");
        n.name = r.p("name").isEmpty() ? m.name : r.p("name");
        n.tel = r.p("tel").isEmpty() ? m.tel : r.p("tel");
        n.created_at = System.currentTimeMillis();
        s.news.add(n);
        return n;
    }

    /** 200 once for orders the master has not been told about yet, 201 otherwise. */
    private JsonObject checkNewOrder(Req r) throws Refusal {
        Member m = me(r);
        int fresh = 0;
        for (Store.Order o : s.orders) {
            if (o.member_id.equals(m.id) && !o.seen) {
                // Once marked seen, an order is no longer counted, so the next poll answers 201
                // until a new order arrives.
                o.seen = true;
                fresh++;
            }
        }
        if (fresh == 0) throw refuse("暂无新订单");
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(fresh));
        return ok("你有新的订单", o);
    }

    private JsonObject myOrders(Req r) throws Refusal {
        Member m = me(r);
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : s.orders) {
            if (o.member_id.equals(m.id)) {
                // Listing marks every order of the member as seen, including orders outside the
                // returned page.
                o.seen = true;
                list.add(o);
            }
        }
        return newestPage(list, r, s::orderJson);
    }

    private JsonObject order(Req r) throws Refusal {
        Member m = me(r);
        for (Store.Order o : s.orders) {
            // The member's first order in store order whose id matches, or whose news_id matches,
            // is returned.
            if (o.member_id.equals(m.id) && (o.id.equals(r.p("id")) || o.news_id.equals(r.p("news_id")))) {
                o.seen = true;
                return ok("获取成功", s.orderJson(o));
            }
        }
        throw refuse("订单不存在");
    }

    private JsonObject myNews(Req r) throws Refusal {
        Member m = me(r);
        List<Store.News> list = new ArrayList<>();
        for (Store.News n : s.news) if (n.member_id.equals(m.id)) list.add(n);
        return newestPage(list, r, s::newsJson);
    }

    private JsonObject createMasterNews(Req r) throws Refusal {
        Member m = me(r);
        if (m.master == null || !m.approve.equals("1")) throw refuse("只有认证师傅才能发布");
        // Only types "1" and "2" may be posted, and both description and price are required.
        if (!r.p("type").equals("1") && !r.p("type").equals("2")) throw refuse("发布类型不正确");
        if (r.p("description").isEmpty() || r.p("price").isEmpty()) throw refuse("请完善您的信息");
        Store.MasterNews n = new Store.MasterNews();
        n.id = s.newId();
        n.member_id = m.id;
        n.province = r.p("province");
        n.city = r.p("city");
        n.county = r.p("county");
        n.area = r.p("area");
        n.type = r.p("type");
        n.cat1 = r.p("cat1");
        n.cat2 = r.p("cat2");
        n.endtime = r.p("endtime");
        n.description = r.p("description");
        n.price = r.p("price");
        n.tel = r.p("tel").isEmpty() ? m.tel : r.p("tel");
        n.created_at = System.currentTimeMillis();
        s.masterNews.add(n);
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        return ok("发布成功", o);
    }

    private JsonObject masterNews(Req r) {
        String type = r.p("type");
        String city = r.filter("city");
        String county = r.filter("county");
        // The category 货跑跑 is replaced by 货车师傅 before it is matched against cat1 or the cat2 list.
        String category = r.filter("category").equals("货跑跑") ? "货车师傅" : r.filter("category");
        List<Store.MasterNews> list = new ArrayList<>();
        for (Store.MasterNews n : s.masterNews) {
            if (!type.isEmpty() && !n.type.equals(type)) continue;
            if (!city.isEmpty() && !n.city.equals(city)) continue;
            // As in memberList, the county filter also matches a post whose city equals the county
            // value.
            if (!county.isEmpty() && !n.county.equals(county) && !n.city.equals(county)) continue;
            if (!category.isEmpty() && !n.cat1.equals(category) && !split(n.cat2).contains(category)) continue;
            list.add(n);
        }
        return newestPage(list, r, s::masterNewsJson);
    }

    private JsonObject masterNewsHistory(Req r) throws Refusal {
        Member m = me(r);
        List<Store.MasterNews> list = new ArrayList<>();
        for (Store.MasterNews n : s.masterNews) if (n.member_id.equals(m.id)) list.add(n);
        return newestPage(list, r, s::masterNewsJson);
    }

    // ---- products ----

    private JsonObject createProduct(Req r) throws Refusal, IOException {
        Member m = me(r);
        if (m.company == null || !m.approve.equals("1")) throw refuse("只有认证商家才能发布商品");
        if (r.p("product_name").isEmpty() || r.p("price").isEmpty() || r.p("description").isEmpty())
            throw refuse("请完善您的信息");
        if (!r.hasFile("img")) throw refuse("请上传商品图片");
        Store.Product p = new Store.Product();
        p.id = s.newId();
        p.member_id = m.id;
        p.province = r.p("province");
        // The city may come from the request, but the county is always taken from the company
        // record.
        p.city = r.p("city").isEmpty() ? m.company.city : r.p("city");
        p.county = m.company.county;
        p.product_name = r.p("product_name");
        p.price = r.p("price");
        p.category = r.p("category");
        p.description = r.p("description");
        p.factory_name = r.p("factory_name").isEmpty() ? m.name : r.p("factory_name");
        // Factory name and phone fall back to the member's name and the company phone.
        p.factory_tel = r.p("tel").isEmpty() ? m.company.tel : r.p("tel");
        p.img = uploads(r, "img");
        p.created_at = System.currentTimeMillis();
        s.products.add(p);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        return ok("发布成功", o);
    }

    private JsonObject myProducts(Req r) throws Refusal {
        Member m = me(r);
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s.products) if (p.member_id.equals(m.id)) list.add(p);
        return newestPage(list, r, s::productJson);
    }

    private JsonObject productList(Req r) {
        String city = r.filter("city");
        String county = r.filter("county");
        String category = r.filter("category");
        String owner = r.p("member_id");
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s.products) {
            // Needs no token. Every filter is an exact match, and member_id limits the list to one
            // owner's products.
            if (!city.isEmpty() && !p.city.equals(city)) continue;
            if (!county.isEmpty() && !p.county.equals(county)) continue;
            if (!category.isEmpty() && !p.category.equals(category)) continue;
            if (!owner.isEmpty() && !p.member_id.equals(owner)) continue;
            list.add(p);
        }
        return newestPage(list, r, s::productJson);
    }

    // ---- lists ----

    /** The answer to a list request: the page of the list asked for, newest first. */
    private static <T extends Store.Rec> JsonObject newestPage(List<T> list, Req r, Function<T, JsonObject> json) {
        JsonArray a = new JsonArray();
        for (T item : page(newestFirst(list), r)) a.add(json.apply(item));
        return ok("获取成功", a);
    }

    /** Newest first; later ids first on equal times. */
    private static <T extends Store.Rec> List<T> newestFirst(List<T> list) {
        // Sorts the given list in place and returns that same list. Ids are parsed as ints for the
        // tie-break, so on equal times "12" comes before "9"; ids must be numeric.
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                int c = Long.compare(b.created_at, a.created_at);
                return c != 0 ? c : Integer.compare(Integer.parseInt(b.id), Integer.parseInt(a.id));
            }
        });
        return list;
    }

    /** pageSize (default 20) and 1-based page. */
    private static <T> List<T> page(List<T> list, Req r) {
        // Missing or non-numeric values fall back to size 20 and page 1, and page 0 counts as 1.
        // With 45 items, pageSize=20 and page=3, from is 40 and items 40 to 44 are returned. A
        // page past the end, or pageSize=0, gives an empty list.
        int size = r.p("pageSize").matches("\\d+") ? Integer.parseInt(r.p("pageSize")) : 20;
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }
}
