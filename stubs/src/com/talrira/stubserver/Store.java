// Replacement for the app's own HTTP server (not available): the in-memory state (accounts, tokens,
// SMS codes, requests, orders, views, products, payments, gold history), the operator's data loaded
// from /server-data.json, and the JSON shapes the app's domain classes read.
package com.talrira.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {
    static final String BASE = "http://203.0.113.1";
    static final SecureRandom RANDOM = new SecureRandom();

    static class Member {
        String id, tel, pwd, type = "1", name = "", id_number = "", approve = "0", approve_gold = "0";
        String weixin_id = "", weixin_params = "", work_area = "";
        int gold, view_count, star_count, star_times;
        long created_at, updated_at;
        List<String> avatar = new ArrayList<>();
        Master master;
        Company company;
        Map<String, String> location;
    }

    static class Master {
        String id, province = "陕西省", city = "", county = "", area = "", master_type = "1", work_age = "",
                ins = "0", description = "", price = "[]", category = "", status = "1";
        List<String> id_img = new ArrayList<>(), skill_img = new ArrayList<>(), work_img = new ArrayList<>();
        long created_at, updated_at;
    }

    static class Company {
        String id, province = "陕西省", city = "", county = "", area = "", company_type = "1", tel = "",
                description = "", fuwuquyu = "", fuwuzhuanchang = "", gonsiguimo = "", tesefuwu = "",
                zhuanchangfengge = "";
        List<String> licence_url = new ArrayList<>(), imgs = new ArrayList<>();
        long created_at, updated_at;
    }

    /** Records listed newest first. */
    static class Rec {
        String id;
        long created_at;
    }

    /** A request from create-news (find a master) or create-news-find-company1 (find a company). */
    static class News extends Rec {
        String member_id, province = "", city = "", county = "", area = "", description = "", pay_method = "",
                name = "", tel = "", type = "", category = "", huxing = "", mianji = "", yugujia = "",
                zhaungxiufangshi = "", zhaungxiufengge = "", company_id = "";
    }

    /** A master's own post from create-master-news: type "1" overwork, "2" apprentice wanted. */
    static class MasterNews extends Rec {
        String member_id, province = "", city = "", county = "", area = "", type = "", cat1 = "", cat2 = "",
                endtime = "", description = "", price = "", tel = "";
    }

    static class Order extends Rec {
        String member_id, news_id;
        boolean seen;
    }

    /** member_id looked at (or asked for) view_member_id; name/tel replace the viewer's when given. */
    static class View extends Rec {
        String member_id, view_member_id, name = "", tel = "";
    }

    static class Product extends Rec {
        String member_id, province = "", city = "", county = "", area = "", product_name = "", price = "",
                category = "", description = "", factory_name = "", factory_tel = "";
        List<String> img = new ArrayList<>();
    }

    static class Pkg {
        String id, title = "", money = "", gold = "0", certify = "";
    }

    static class Buy {
        String prepay_id, member_id, pkg_id;
        boolean paid;
    }

    static class GoldEntry extends Rec {
        String member_id, title, gold;
    }

    static class Review {
        List<String> approve = new ArrayList<>();
    }

    /** Layout of server-data.json. */
    static class Data {
        JsonObject wechat = new JsonObject();
        JsonObject version = new JsonObject();
        JsonArray banners = new JsonArray();
        JsonArray messages = new JsonArray();
        String join_us = "";
        List<Pkg> packages = new ArrayList<>();
        List<Member> members = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        Review review = new Review();
    }

    final Data data;
    final List<Member> members;
    final List<Product> products;
    final List<News> news = new ArrayList<>();
    final List<MasterNews> masterNews = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<View> views = new ArrayList<>();
    final List<GoldEntry> goldHistory = new ArrayList<>();
    final List<Map<String, String>> anonymousLocations = new ArrayList<>();
    final Map<String, Buy> buys = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // token -> member id
    final Map<String, String[]> smsCodes = new HashMap<>();      // purpose:tel -> {code, sent ms}
    final Map<String, String> lastSms = new HashMap<>();         // tel -> last code
    final Path uploadDir;
    private int nextId = 1;

    Store() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/server-data.json");
        if (in == null) throw new IOException("server-data.json not on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        uploadDir = Files.createTempDirectory("stubserver-uploads");
        long now = System.currentTimeMillis();
        members = data.members;
        products = data.products;
        for (Member m : members) nextId = Math.max(nextId, Integer.parseInt(m.id) + 1);
        for (Product p : products) nextId = Math.max(nextId, Integer.parseInt(p.id) + 1);
        for (Member m : members) {
            m.pwd = hash(m.tel, m.pwd == null ? "" : m.pwd);
            if (m.created_at == 0) m.created_at = now;
            m.updated_at = m.created_at;
            if (m.master != null && m.master.id == null) m.master.id = newId();
            if (m.company != null && m.company.id == null) m.company.id = newId();
            review(m);
        }
        for (Product p : products) if (p.created_at == 0) p.created_at = now;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    static String hash(String tel, String pwd) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return hex(md.digest((tel + ":" + pwd).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    Member byId(String id) {
        for (Member m : members) if (m.id.equals(id)) return m;
        return null;
    }

    Member byTel(String tel) {
        for (Member m : members) if (m.tel.equals(tel)) return m;
        return null;
    }

    Member byWeixin(String weixinId) {
        for (Member m : members) if (!m.weixin_id.isEmpty() && m.weixin_id.equals(weixinId)) return m;
        return null;
    }

    Member byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : byId(id);
    }

    Member newMember(String tel) {
        Member m = new Member();
        m.id = newId();
        m.tel = tel;
        m.pwd = "";
        m.created_at = m.updated_at = System.currentTimeMillis();
        members.add(m);
        return m;
    }

    String login(Member m) {
        String token = randomHex(16);
        tokens.put(token, m.id);
        return token;
    }

    /** Generates a code for send-register-msg / send-forgot-pwd-msg and "sends" it to the log. */
    String sendSms(String purpose, String tel) {
        int len = 4 + RANDOM.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) code.append(RANDOM.nextInt(10));
        smsCodes.put(purpose + ":" + tel, new String[]{code.toString(), now()});
        lastSms.put(tel, code.toString());
        System.out.println("SMS code for " + tel + ": " + code);
        return code.toString();
    }

    /** True when code is the last one sent to tel for this purpose within 10 minutes; it is used up. */
    boolean checkSms(String purpose, String tel, String code) {
        String[] sent = smsCodes.get(purpose + ":" + tel);
        if (sent == null || !sent[0].equals(code)) return false;
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > 10 * 60 * 1000L) return false;
        smsCodes.remove(purpose + ":" + tel);
        return true;
    }

    /** Applies the operator's review list: a paid applicant named there becomes approved. */
    void review(Member m) {
        if ((m.type.equals("2") || m.type.equals("3")) && m.approve.equals("0") && m.approve_gold.equals("1")
                && data.review.approve.contains(m.tel)) {
            m.approve = "1";
            m.updated_at = System.currentTimeMillis();
        }
    }

    void addGold(Member m, int amount, String title) {
        m.gold += amount;
        GoldEntry e = new GoldEntry();
        e.id = newId();
        e.member_id = m.id;
        e.title = title;
        e.gold = (amount >= 0 ? "+" : "") + amount;
        e.created_at = System.currentTimeMillis();
        goldHistory.add(e);
    }

    Pkg pkg(String id) {
        for (Pkg p : data.packages) if (p.id.equals(id)) return p;
        return null;
    }

    /** Copies an uploaded temp file into the upload folder and returns the URL it is served at. */
    String saveUpload(String tempPath, String originalName) throws IOException {
        String ext = "";
        if (originalName != null && originalName.lastIndexOf('.') > 0) {
            ext = originalName.substring(originalName.lastIndexOf('.')).toLowerCase();
            if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = "";
        }
        String name = "u" + newId() + "_" + randomHex(4) + ext;
        Files.copy(Paths.get(tempPath), uploadDir.resolve(name), StandardCopyOption.REPLACE_EXISTING);
        return BASE + "/uploads/" + name;
    }

    // ---- JSON shapes ----

    static JsonArray files(List<String> urls) {
        JsonArray a = new JsonArray();
        for (String url : urls) {
            JsonObject o = new JsonObject();
            o.addProperty("file_path", url);
            a.add(o);
        }
        return a;
    }

    static void put(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
    }

    private JsonObject memberBase(Member m) {
        JsonObject o = new JsonObject();
        put(o, "id", m.id, "tel", m.tel, "type", m.type, "name", m.name,
                "star_count", String.valueOf(m.star_count), "star_times", String.valueOf(m.star_times),
                "view_count", String.valueOf(m.view_count), "gold", String.valueOf(m.gold),
                "id_number", m.id_number, "approve", m.approve, "approve_gold", m.approve_gold,
                "created_at", String.valueOf(m.created_at), "updated_at", String.valueOf(m.updated_at),
                "work_area", m.work_area, "weixin_id", m.weixin_id, "weixin_params", m.weixin_params);
        return o;
    }

    /** The member record read as CommonUserInfo, MasterInfo and CompanyInfo. */
    JsonObject memberJson(Member m) {
        JsonObject o = memberBase(m);
        o.add("avatar", files(m.avatar));
        o.add("master", m.master == null ? JsonNull.INSTANCE : masterJson(m));
        o.add("company", m.company == null ? JsonNull.INSTANCE : companyJson(m));
        return o;
    }

    private JsonObject masterJson(Member m) {
        Master s = m.master;
        JsonObject o = new JsonObject();
        put(o, "id", s.id, "member_id", m.id, "province", s.province, "city", s.city, "county", s.county,
                "area", s.area, "master_type", s.master_type, "work_age", s.work_age, "ins", s.ins,
                "description", s.description, "price", s.price, "category", s.category, "status", s.status,
                "created_at", String.valueOf(s.created_at), "updated_at", String.valueOf(s.updated_at));
        o.add("id_img", files(s.id_img));
        o.add("skill_img", files(s.skill_img));
        o.add("work_img", files(s.work_img));
        return o;
    }

    private JsonObject companyJson(Member m) {
        Company c = m.company;
        JsonObject o = new JsonObject();
        put(o, "id", c.id, "member_id", m.id, "province", c.province, "city", c.city, "county", c.county,
                "area", c.area, "company_type", c.company_type, "tel", c.tel, "description", c.description,
                "fuwuquyu", c.fuwuquyu, "fuwuzhuanchang", c.fuwuzhuanchang, "gonsiguimo", c.gonsiguimo,
                "tesefuwu", c.tesefuwu, "zhuanchangfengge", c.zhuanchangfengge,
                "created_at", String.valueOf(c.created_at), "updated_at", String.valueOf(c.updated_at));
        o.add("licence_url", files(c.licence_url));
        o.add("imgs", files(c.imgs));
        return o;
    }

    /** CompanyOrderInfo.member: flat, avatar a single URL. */
    JsonObject flatMemberJson(Member m, String name, String tel) {
        JsonObject o = memberBase(m);
        if (name != null && !name.isEmpty()) o.addProperty("name", name);
        if (tel != null && !tel.isEmpty()) o.addProperty("tel", tel);
        o.addProperty("avatar", m.avatar.isEmpty() ? "" : m.avatar.get(0));
        return o;
    }

    JsonObject newsJson(News n) {
        JsonObject o = new JsonObject();
        put(o, "id", n.id, "member_id", n.member_id, "province", n.province, "city", n.city, "county", n.county,
                "area", n.area, "tel", n.tel, "name", n.name, "pay_method", n.pay_method, "type", n.type,
                "category", n.category, "huxing", n.huxing, "mianji", n.mianji, "yugujia", n.yugujia,
                "zhaungxiufangshi", n.zhaungxiufangshi, "zhaungxiufengge", n.zhaungxiufengge,
                "company_id", n.company_id, "description", n.description,
                "created_at", String.valueOf(n.created_at), "updated_at", String.valueOf(n.created_at));
        return o;
    }

    JsonObject masterNewsJson(MasterNews n) {
        Member m = byId(n.member_id);
        JsonObject o = new JsonObject();
        put(o, "id", n.id, "member_id", n.member_id, "province", n.province, "city", n.city, "county", n.county,
                "area", n.area, "type", n.type, "cat1", n.cat1, "cat2", n.cat2, "category", n.cat2,
                "endtime", n.endtime, "description", n.description, "price", n.price,
                "name", m == null ? "" : m.name, "tel", n.tel,
                "created_at", String.valueOf(n.created_at), "updated_at", String.valueOf(n.created_at));
        JsonObject member = new JsonObject();
        put(member, "id", n.member_id, "name", m == null ? "" : m.name, "tel", m == null ? "" : m.tel);
        member.add("avatar", files(m == null ? new ArrayList<String>() : m.avatar));
        o.add("member", member);
        return o;
    }

    JsonObject orderJson(Order r) {
        JsonObject o = new JsonObject();
        put(o, "id", r.id, "member_id", r.member_id, "news_id", r.news_id,
                "created_at", String.valueOf(r.created_at), "updated_at", String.valueOf(r.created_at));
        for (News n : news) if (n.id.equals(r.news_id)) o.add("news", newsJson(n));
        return o;
    }

    JsonObject viewJson(View v) {
        JsonObject o = new JsonObject();
        put(o, "id", v.id, "member_id", v.member_id, "view_member_id", v.view_member_id,
                "created_at", String.valueOf(v.created_at), "updated_at", String.valueOf(v.created_at));
        Member viewer = byId(v.member_id);
        o.add("member", viewer == null ? JsonNull.INSTANCE : flatMemberJson(viewer, v.name, v.tel));
        return o;
    }

    JsonObject productJson(Product p) {
        JsonObject o = new JsonObject();
        put(o, "id", p.id, "member_id", p.member_id, "province", p.province, "city", p.city, "county", p.county,
                "area", p.area, "product_name", p.product_name, "price", p.price, "category", p.category,
                "description", p.description, "factory_name", p.factory_name, "factory_tel", p.factory_tel,
                "created_at", String.valueOf(p.created_at), "updated_at", String.valueOf(p.created_at));
        o.add("img", files(p.img));
        return o;
    }

    JsonObject goldJson(GoldEntry e) {
        JsonObject o = new JsonObject();
        put(o, "id", e.id, "member_id", e.member_id, "title", e.title, "gold", e.gold,
                "created_at", String.valueOf(e.created_at), "updated_at", String.valueOf(e.created_at));
        return o;
    }

    /** A test-facing copy of an account: the member record plus its stored location. */
    Map<String, Object> accountMap(Member m) {
        @SuppressWarnings("unchecked")
        Map<String, Object> map = new Gson().fromJson(memberJson(m), LinkedHashMap.class);
        if (m.location != null) map.put("location", new LinkedHashMap<>(m.location));
        return map;
    }
}
