/*
 * Stand-in for the servers the app talks to and that cannot be reached here:
 *  - the app's own back end (ApiConstants.baseUrl + its paths: sign-up, config, menu, zones, orders,
 *    offers, OTP, profile, wallet, cards, referral, feedback);
 *  - the payment gateway (ApiConstants.paymentTxnsUrl, ApiConstants.paymentHandlePayUrl and the bank
 *    and card pages its payment browser loads; billing is not rebuilt: a payment stays unpaid until
 *    its bank page is submitted);
 *  - Google place autocomplete and place details (ApiConstants.placesUrl).
 * Written from the app's callers and /work/shared/gaps/server-api.md. Zones, dishes, offers and places
 * come from stubs/data/backend.json (read relative to the working directory). It listens on
 * 127.0.0.1 on a free port; every call is a form-encoded POST (GET for places, pages and images) and
 * every API answer is one JSON object.
 */
package com.zaltenia.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaltenia.zaltenia.utils.ApiConstants;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackEnd {

    public static final class User {
        public String id, udid, imei, email, name, phone, regId, dzId, referralCode;
        public boolean verified, notifications = true;
        public final List<JSONObject> addresses = new ArrayList<>();
    }

    public static final class Order {
        public String id, userId, dzId, state = "InCart", address, building, latLong, phone, offerCode, paymentType;
        public final Map<String, Integer> items = new LinkedHashMap<>();
        public int total, discount, deliveryCharge, walletUsed, netPayable;
        public float rating;
        public long created, placed, nextStep;
        public JSONObject deliveryPerson;
    }

    public static final class Entry {
        public String txId, userId, type;
        public int amount, balance;
        public boolean debit;
        public long time;
    }

    public static final class Payment {
        public String id, userId, txnId, method, status = "NEW";
        public int amount;
        public boolean credited;
    }

    public static final class Card {
        public String token, userId, masked, brand, month, year, fingerprint;
    }

    static final String[] STATES = {"Confirmed", "DeliveryAssigned", "DeliveryActivated", "Delivered"};

    final JSONObject data, settings;
    final HttpServer server;
    final Random random = new Random();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Entry> ledger = new ArrayList<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final List<Card> cards = new ArrayList<>();
    final Map<String, String[]> otps = new HashMap<>();
    final Map<String, Integer> stock = new HashMap<>();
    final Map<String, Map<String, String>> feedback = new LinkedHashMap<>();
    final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    int nextId = 1000;

    private BackEnd() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/backend.json")), StandardCharsets.UTF_8));
        settings = data.getJSONObject("settings");
        JSONArray menu = data.getJSONArray("menu");
        for (int i = 0; i < menu.length(); i++) {
            stock.put(menu.getJSONObject(i).getString("menu_id"), menu.getJSONObject(i).getInt("stock"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; }));
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1 with the data of stubs/data/backend.json. */
    public static BackEnd start() throws IOException {
        try {
            BackEnd backEnd = new BackEnd();
            backEnd.server.start();
            return backEnd;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Points the app's server settings at this server. */
    public void pointApp() {
        ApiConstants.baseUrl = url();
        ApiConstants.paymentTxnsUrl = url() + "/txns";
        ApiConstants.paymentHandlePayUrl = url() + "/payment/handlePay";
        ApiConstants.placesUrl = url() + "/maps/api/place";
    }

    // State read by tests.
    public synchronized List<User> users() { return new ArrayList<>(users.values()); }
    public synchronized User user(String id) { return users.get(id); }
    public synchronized List<Order> orders() { return new ArrayList<>(orders.values()); }
    public synchronized Order order(String id) { return orders.get(id); }
    public synchronized Payment payment(String id) { return payments.get(id); }
    public synchronized int stock(String menuId) { return stock.get(menuId); }
    public synchronized String otp(String phone) { return otps.containsKey(phone) ? otps.get(phone)[0] : null; }
    public synchronized String sms(String phone) { return otps.containsKey(phone) ? otps.get(phone)[2] : null; }
    public synchronized Map<String, String> lastRequest(String path) { return lastRequests.get(path); }
    public synchronized Map<String, Map<String, String>> feedback() { return new LinkedHashMap<>(feedback); }
    public synchronized int balance(String userId) { return balanceOf(userId); }

    public synchronized List<Entry> ledger(String userId) {
        List<Entry> list = new ArrayList<>();
        for (Entry e : ledger) if (e.userId.equals(userId)) list.add(e);
        return list;
    }

    public synchronized List<Card> cards(String userId) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards) if (c.userId.equals(userId)) list.add(c);
        return list;
    }

    /** Moves a placed order to its next delivery state (Confirmed, DeliveryAssigned, DeliveryActivated, Delivered). */
    public synchronized void advanceOrder(String orderId) {
        advance(orders.get(orderId));
    }

    // ---------------------------------------------------------------------------------------------

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        }
        Object answer;
        int code = 200;
        synchronized (this) {
            lastRequests.put(path, p);
            try {
                answer = dispatch(path, p);
                if (answer == null) { code = 404; answer = new JSONObject().put("status_id", "404").put("status", "Unknown path " + path); }
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                answer = "{\"status_id\":\"500\"}";
            }
        }
        byte[] bytes;
        String type;
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            type = "image/png";
        } else {
            String text = answer.toString();
            type = text.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            bytes = text.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    Object dispatch(String path, Map<String, String> p) throws Exception {
        if (path.startsWith("/img/")) return image(path);
        if (path.startsWith("/pages/")) return page(data.getJSONObject("pages").optString(path.substring(7), "<h1>Not found</h1>"));
        User u = users.get(p.get("user_id"));
        switch (path) {
            case "/login/user_details": return signUp(p);
            case "/config/get_config":
                if (u == null) return new JSONObject().put("status_id", "1").put("status", "Unknown user");
                return config(u);
            case "/login/update_device_data":
                if (u == null) return new JSONObject().put("status_id", "1");
                u.regId = p.get("reg_id");
                return new JSONObject();
            case "/menu/menu_details": return menu(p, u);
            case "/menu/list_add_on": return addOns(p);
            case "/zone/zone_details": return zones();
            case "/check_in_delivery_zone/validate": return validateZone(new JSONObject(p.get("delivery_details")));
            case "/order/order_details": return order(p, u);
            case "/order/validate_offer": return validateOffer(p, u);
            case "/order/get_order": return getOrder(p, u);
            case "/order/my_orders": return myOrders(new JSONObject(p.get("order_details")));
            case "/order/order_rating": {
                Order o = orders.get(p.get("order_id"));
                if (o == null) return new JSONObject().put("status_id", "1");
                o.rating = Float.parseFloat(p.get("rating"));
                return new JSONObject();
            }
            case "/login/generate_otp": {
                String code = String.format("%06d", random.nextInt(1000000));
                String sms = "Your Dazo verification code is :" + code;
                otps.put(p.get("phone_no"), new String[]{code, String.valueOf(now() + settings.getLong("otp_valid_seconds")), sms});
                System.out.println("BackEnd: SMS to " + p.get("phone_no") + ": " + sms);
                return new JSONObject();
            }
            case "/login/verify_otp": {
                String[] otp = otps.get(p.get("phone_no"));
                boolean ok = u != null && otp != null && otp[0].equals(p.get("otp")) && now() <= Long.parseLong(otp[1]);
                if (ok) {
                    otps.remove(p.get("phone_no"));
                    u.verified = true;
                    u.phone = p.get("phone_no");
                }
                return new JSONObject().put("response", String.valueOf(ok));
            }
            case "/user/user_details":
                if (u == null) return new JSONObject().put("status_id", "1");
                return new JSONObject().put("is_verified", u.verified).put("has_wallet", hasWallet(u))
                        .put("wallet_amount", balanceOf(u.id)).put("name", str(u.name)).put("email", str(u.email)).put("phone_no", str(u.phone));
            case "/login/update_user_details":
                if (u == null) return new JSONObject().put("status_id", "1");
                u.email = p.get("email");
                u.name = p.get("user_name");
                return new JSONObject();
            case "/notification/update":
                if (u == null) return new JSONObject().put("status_id", "1");
                u.notifications = "true".equalsIgnoreCase(p.get("is_notification"));
                return new JSONObject();
            case "/wallet/get_amount":
                return new JSONObject().put("wallet_amount", u == null ? 0 : balanceOf(u.id)).put("has_wallet", u != null && hasWallet(u));
            case "/transaction/get_details": return transactions(new JSONObject(p.get("transaction_details")));
            case "/payment/create_transaction": return createTransaction(p, u);
            case "/payment/update_transaction": return updateTransaction(p, u);
            case "/payment/add_card": return addCard(p, u);
            case "/payment/list_card": return listCards(u);
            case "/payment/delete_card": {
                for (Iterator<Card> it = cards.iterator(); it.hasNext(); ) {
                    Card c = it.next();
                    if (u != null && c.userId.equals(u.id) && c.token.equals(p.get("card_token"))) {
                        it.remove();
                        return new JSONObject();
                    }
                }
                return new JSONObject().put("status_id", "404");
            }
            case "/referral/get_referral_code": return referral(u);
            case "/feedback/get_data": return feedbackForm(p);
            case "/feedback/submit_data":
            case "/feedback/skip": {
                Map<String, String> entry = new LinkedHashMap<>(p);
                entry.put("skipped", String.valueOf(path.endsWith("skip")));
                feedback.put(p.get("order_id") + "/" + p.get("menu_id"), entry);
                return new JSONObject();
            }
            case "/txns": return txns(p);
            case "/payment/handlePay": return handlePay(p);
            case "/pay": return bankPage(byTxn(p.get("txn_id")));
            case "/pay/submit": return submitBankPage(p);
            case "/payment/return": return page("<p>Returning to the app...</p>");
            case "/maps/api/place/autocomplete/json": return autocomplete(p.get("input"));
            case "/maps/api/place/details/json": return placeDetails(p.get("placeid"));
            default: return null;
        }
    }

    // --- users and config ------------------------------------------------------------------------

    JSONObject signUp(Map<String, String> p) throws JSONException {
        JSONObject device = new JSONArray(p.get("device_details")).optJSONObject(0);
        JSONObject address = new JSONArray(p.get("address_details")).optJSONObject(0);
        JSONArray emails = new JSONArray(p.get("email"));
        String email = null;
        for (int i = emails.length() - 1; i >= 0; i--) {
            JSONObject e = emails.optJSONObject(i);
            if (e != null && e.has("email") && (email == null || "1".equals(e.optString("isPrimary")))) email = e.getString("email");
        }
        String udid = device == null ? null : device.optString("device_udid", null);
        String imei = device == null ? null : device.optString("device_imei", null);
        User user = null;
        for (User known : users.values()) {
            if ((udid != null && udid.equals(known.udid)) || (imei != null && imei.equals(known.imei))
                    || (email != null && email.equals(known.email))) user = known;
        }
        if (user == null) {
            user = new User();
            user.id = String.valueOf(++nextId);
            users.put(user.id, user);
        }
        if (udid != null) user.udid = udid;
        if (imei != null) user.imei = imei;
        if (user.email == null) user.email = email;
        if (device != null && !device.optString("reg_id", "null").equals("null")) user.regId = device.getString("reg_id");
        JSONObject answer = new JSONObject().put("user_id", user.id);
        JSONObject zone = data.getJSONArray("zones").getJSONObject(0);
        if (address != null) {
            user.addresses.add(address);
            double lat = address.optDouble("lat", 0), lng = address.optDouble("lng", 0);
            // 0.0,0.0 is the app's "no location fix": the default zone is used without complaint.
            JSONObject found = zoneAt(lat, lng);
            if (found != null) zone = found;
            else if (lat != 0 || lng != 0) answer.put("response", settings.getString("out_of_area_message"));
        }
        user.dzId = zone.getString("dz_id");
        return answer.put("dz_id", user.dzId);
    }

    JSONObject config(User u) throws JSONException {
        JSONObject c = new JSONObject()
                .put("enable_send_invoice", true).put("show_img_sold_out", true)
                .put("session_time_out", settings.getLong("session_time_out"))
                .put("return_url", url() + "/payment/return")
                .put("terms_url", url() + "/pages/terms").put("about_us_url", url() + "/pages/about")
                .put("privacy_policy_url", url() + "/pages/privacy")
                .put("verify_user", true).put("order_limit", settings.getInt("add_on_limit"))
                .put("show_help_chat", settings.getString("show_help_chat"))
                .put("notification_status", u == null || u.notifications).put("is_verified", u != null && u.verified);
        int count = 0;
        for (Order o : orders.values()) {
            if (u == null || !o.userId.equals(u.id) || o.placed == 0) continue;
            count++;
            progress(o);
            if (!o.state.equals("Delivered")) c.put("order_id", o.id);
            for (String menuId : o.items.keySet()) {
                if (o.state.equals("Delivered") && !feedback.containsKey(o.id + "/" + menuId)) {
                    c.put("feedback", new JSONObject().put("order_id", o.id).put("menu_id", menuId));
                }
            }
        }
        return c.put("order_count", count);
    }

    boolean hasWallet(User u) {
        return u.verified || !ledger(u.id).isEmpty();
    }

    JSONObject referral(User u) throws JSONException {
        if (u == null) return new JSONObject().put("status_id", "1");
        if (u.referralCode == null) {
            String base = u.name != null ? u.name : u.email != null ? u.email : "FRIEND";
            u.referralCode = base.replaceAll("[^A-Za-z]", "").toUpperCase() + u.id;
            if (u.referralCode.length() > 10) u.referralCode = u.referralCode.substring(0, 6) + u.id;
        }
        JSONObject r = data.getJSONObject("referral");
        return new JSONObject().put("referral_code", u.referralCode)
                .put("share_msg", String.format(r.getString("share_msg"), u.referralCode))
                .put("screen_msg", r.getString("screen_msg")).put("share_img", url() + "/img/" + r.getString("share_img") + ".png");
    }

    // --- zones and menu --------------------------------------------------------------------------

    JSONObject zone(String id) throws JSONException {
        JSONArray zones = data.getJSONArray("zones");
        for (int i = 0; i < zones.length(); i++) if (zones.getJSONObject(i).getString("dz_id").equals(id)) return zones.getJSONObject(i);
        return null;
    }

    JSONObject zoneAt(double lat, double lng) throws JSONException {
        JSONArray zones = data.getJSONArray("zones");
        for (int i = 0; i < zones.length(); i++) {
            JSONArray poly = zones.getJSONObject(i).getJSONArray("polygon");
            boolean inside = false;
            for (int a = 0, b = poly.length() - 1; a < poly.length(); b = a++) {
                double latA = poly.getJSONArray(a).getDouble(0), lngA = poly.getJSONArray(a).getDouble(1);
                double latB = poly.getJSONArray(b).getDouble(0), lngB = poly.getJSONArray(b).getDouble(1);
                if ((lngA > lng) != (lngB > lng) && lat < (latB - latA) * (lng - lngA) / (lngB - lngA) + latA) inside = !inside;
            }
            if (inside) return zones.getJSONObject(i);
        }
        return null;
    }

    static boolean isOpen(JSONObject zone) {
        String[] hours = zone.optString("hours", "00:00-24:00").split("-");
        int now = LocalTime.now().toSecondOfDay() / 60;
        return now >= minutes(hours[0]) && now < minutes(hours[1]);
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    JSONObject dish(String menuId) throws JSONException {
        JSONArray menu = data.getJSONArray("menu");
        for (int i = 0; i < menu.length(); i++) if (menu.getJSONObject(i).getString("menu_id").equals(menuId)) return menu.getJSONObject(i);
        return null;
    }

    JSONObject kitchen(String kitchenId) throws JSONException {
        JSONArray kitchens = data.getJSONArray("kitchens");
        for (int i = 0; i < kitchens.length(); i++) if (kitchens.getJSONObject(i).getString("kitchen_id").equals(kitchenId)) return kitchens.getJSONObject(i);
        return new JSONObject();
    }

    static boolean servedIn(JSONObject dish, String dzId) {
        return dish.optJSONArray("zones").toString().contains("\"" + dzId + "\"");
    }

    static int unitPrice(JSONObject dish) {
        return dish.has("discount_price") ? dish.optInt("discount_price") : dish.optInt("price");
    }

    JSONObject menuItem(JSONObject dish, int position) throws JSONException {
        JSONObject kitchen = kitchen(dish.getString("kitchen_id"));
        String image = url() + "/img/" + dish.getString("menu_id") + ".png";
        JSONObject item = new JSONObject().put("menu_id", dish.getString("menu_id")).put("title", dish.getString("title"))
                .put("description", dish.optString("description")).put("details", dish.optString("details"))
                .put("price", String.valueOf(dish.getInt("price"))).put("left_qty", String.valueOf(stock.get(dish.getString("menu_id"))))
                .put("is_veg", dish.getBoolean("is_veg")).put("item_image_big", image).put("item_image_small", image)
                .put("partner", kitchen.optString("partner")).put("partner_category", kitchen.optString("partner_category"))
                .put("partner_logo", url() + "/img/" + dish.getString("kitchen_id") + ".png").put("kitchen_id", dish.getString("kitchen_id"))
                .put("is_add_on", dish.optBoolean("is_add_on")).put("count", 0).put("priority_order", String.valueOf(position));
        if (dish.has("discount_price")) item.put("discount_price", String.valueOf(dish.getInt("discount_price")));
        return item;
    }

    JSONObject menu(Map<String, String> p, User u) throws JSONException {
        double lat = Double.parseDouble(p.get("lat")), lng = Double.parseDouble(p.get("lng"));
        boolean located = lat != 0 || lng != 0;
        JSONObject zone = "1".equals(p.get("ignore_dz")) && located ? zoneAt(lat, lng) : null;
        if (zone == null) zone = zone(p.get("dz_id"));
        if (zone == null) zone = data.getJSONArray("zones").getJSONObject(0);
        String dzId = zone.getString("dz_id");
        String category = p.get("category") == null ? "pulse" : p.get("category").toLowerCase();
        JSONArray items = new JSONArray();
        StringBuilder addOnPartners = new StringBuilder();
        JSONArray menu = data.getJSONArray("menu");
        for (int i = 0; i < menu.length(); i++) {
            JSONObject dish = menu.getJSONObject(i);
            if (!servedIn(dish, dzId)) continue;
            if (dish.optBoolean("is_add_on")) {
                if (addOnPartners.indexOf(dish.getString("kitchen_id")) < 0) addOnPartners.append(addOnPartners.length() > 0 ? "," : "").append(dish.getString("kitchen_id"));
            } else if (dish.getString("category").equals(category)) {
                items.put(menuItem(dish, i));
            }
        }
        boolean open = isOpen(zone);
        int balance = u == null ? 0 : balanceOf(u.id);
        boolean allowed = u != null && balance >= -settings.getInt("outstanding_limit");
        JSONObject deliveryZone = new JSONObject().put("dz_id", dzId).put("screen_title", zone.getString("title"))
                .put("is_delight", zone.getBoolean("is_delight")).put("meal_type", category).put("is_open", open)
                .put("closed_title", zone.optString("closed_title", "Kitchen closed"))
                .put("closed_message", zone.optString("closed_message", "We are closed now, please come back later"))
                .put("open_title", zone.getString("title")).put("open_msg", "We are cooking")
                .put("order_limit", zone.getString("order_limit")).put("add_on_partner", addOnPartners.toString())
                .put("out_of_delivery_area_title", "Out of delivery area")
                .put("out_of_delivery_area_message", settings.getString("out_of_area_message"))
                .put("dsz_active", true).put("show_help_chat", "true".equals(settings.getString("show_help_chat")));
        JSONObject userData = new JSONObject().put("out_of_dz", "1".equals(p.get("ignore_dz")) && located && zoneAt(lat, lng) == null)
                .put("is_user_allowed_to_transact", allowed)
                .put("failure_msg", allowed ? "" : u == null ? "Please restart the app" : settings.getString("blocked_message"));
        JSONObject order = new JSONObject().put("min_cart_value", zone.getInt("min_cart_value")).put("delivery_charge", zone.getInt("delivery_charge"))
                .put("delivery_msg", "Free delivery on orders above Rs " + zone.getInt("min_cart_value"));
        return new JSONObject().put("delivery_zone", deliveryZone).put("user_data", userData).put("menu", items).put("order", order);
    }

    JSONObject addOns(Map<String, String> p) throws JSONException {
        JSONArray ids = new JSONArray(p.get("menu_ids"));
        List<String> kitchens = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject dish = dish(ids.optString(i));
            if (dish != null) kitchens.add(dish.getString("kitchen_id"));
        }
        JSONArray items = new JSONArray();
        JSONArray menu = data.getJSONArray("menu");
        for (int i = 0; i < menu.length(); i++) {
            JSONObject dish = menu.getJSONObject(i);
            if (dish.optBoolean("is_add_on") && servedIn(dish, p.get("dz_id")) && kitchens.contains(dish.getString("kitchen_id"))) items.put(menuItem(dish, i));
        }
        return new JSONObject().put("menu", items);
    }

    JSONObject zones() throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray zones = data.getJSONArray("zones");
        for (int i = 0; i < zones.length(); i++) {
            JSONObject z = zones.getJSONObject(i);
            list.put(new JSONObject().put("dz_id", z.getString("dz_id")).put("title", z.getString("title")).put("is_open", isOpen(z)));
        }
        return new JSONObject().put("response", list);
    }

    JSONObject validateZone(JSONObject details) throws JSONException {
        JSONObject zone = zoneAt(Double.parseDouble(details.getString("lat")), Double.parseDouble(details.getString("lng")));
        if (zone == null) return new JSONObject().put("dz_id", JSONObject.NULL);
        String dzId = zone.getString("dz_id");
        boolean redirect = false;
        if (!dzId.equals(details.optString("dz_id"))) {
            for (String menuId : cart(details).keySet()) {
                JSONObject dish = dish(menuId);
                if (dish == null || !servedIn(dish, dzId)) redirect = true;
            }
        }
        return new JSONObject().put("dz_id", dzId).put("redirect", redirect);
    }

    // --- orders ----------------------------------------------------------------------------------

    /** The cart in a request: the first array (also inside JSON text values) of menu ids or of objects with menu_id. */
    static Map<String, Integer> cart(Object value) throws JSONException {
        Map<String, Integer> items = new LinkedHashMap<>();
        if (value instanceof String) value = json((String) value);
        if (value instanceof Map) {
            for (Object v : ((Map<?, ?>) value).values()) if (items.isEmpty()) items = cart(v);
        } else if (value instanceof JSONObject) {
            // A map of menu_id to cart line, or an object holding the cart somewhere inside.
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                Object v = object.get(keys.next());
                if (v instanceof JSONObject && ((JSONObject) v).has("menu_id")) addLine(items, (JSONObject) v, null);
            }
            for (Iterator<String> keys = object.keys(); keys.hasNext() && items.isEmpty(); ) items = cart(object.get(keys.next()));
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) addLine(items, array.optJSONObject(i), array.optJSONObject(i) == null ? array.optString(i) : null);
        }
        return items;
    }

    static void addLine(Map<String, Integer> items, JSONObject line, String menuId) throws JSONException {
        if (line != null) menuId = line.optString("menu_id", null);
        if (menuId == null || menuId.isEmpty()) return;
        int qty = 1;
        if (line != null) for (String key : new String[]{"qty", "quantity", "orderedQty", "total_qty", "count"}) {
            if (line.has(key)) { qty = line.getInt(key); break; }
        }
        if (qty > 0) items.put(menuId, (items.containsKey(menuId) ? items.get(menuId) : 0) + qty);
    }

    /** The JSON object or array in a text value, or null when it holds none. */
    static Object json(String text) {
        try {
            text = text.trim();
            return text.startsWith("{") ? new JSONObject(text) : text.startsWith("[") ? new JSONArray(text) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Form fields plus the fields of any JSON-object text value, so that wrapped and flat requests read alike. */
    static Map<String, String> flatten(Map<String, String> p) throws JSONException {
        Map<String, String> flat = new HashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (json(e.getValue()) instanceof JSONObject) {
                JSONObject object = (JSONObject) json(e.getValue());
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    flat.put(key, object.optString(key));
                }
            }
        }
        flat.putAll(p);
        return flat;
    }

    static String first(Map<String, String> p, String... keys) {
        for (String key : keys) if (p.get(key) != null && !p.get(key).isEmpty()) return p.get(key);
        return null;
    }

    int itemsTotal(Order o) throws JSONException {
        int total = 0;
        for (Map.Entry<String, Integer> line : o.items.entrySet()) total += unitPrice(dish(line.getKey())) * line.getValue();
        return total;
    }

    /**
     * /order/order_details. The action is the "action" field (create_order, update_order,
     * confirm_order) when sent; otherwise no order id means create, an address without a payment
     * type means update, anything else confirm.
     */
    JSONObject order(Map<String, String> form, User u) throws JSONException {
        Map<String, String> p = flatten(form);
        if (u == null) u = users.get(p.get("user_id"));
        if (u == null) return new JSONObject().put("status_id", "1").put("status", "Unknown user");
        String action = first(p, "action", "type", "tag");
        String orderId = first(p, "order_id", "CurrentOrderId", "current_order_id");
        String address = first(p, "delivery_address", "address");
        Map<String, Integer> items = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> line : cart(form).entrySet()) if (dish(line.getKey()) != null) items.put(line.getKey(), line.getValue());
        if (action == null) action = orderId == null ? "create" : address != null && first(p, "payment_type", "payment_mode", "mode") == null ? "update" : "confirm";
        Order o;
        if (action.contains("create")) {
            o = new Order();
            o.id = String.valueOf(++nextId);
            o.userId = u.id;
            o.created = now();
            orders.put(o.id, o);
        } else {
            o = orders.get(orderId);
            if (o == null || !o.userId.equals(u.id)) return new JSONObject().put("status_id", "1").put("status", "Unknown order");
        }
        if (o.placed != 0) return new JSONObject().put("status_id", "208").put("status", "Order already placed");
        String dzId = first(p, "dz_id");
        o.dzId = dzId != null ? dzId : o.dzId != null ? o.dzId : u.dzId;
        if (!items.isEmpty()) o.items.clear();
        o.items.putAll(items);
        if (address != null) o.address = address;
        String building = first(p, "building", "nearby", "landmark");
        if (building != null) o.building = building;
        String latLong = first(p, "lat_long", "latlong", "latLong");
        if (latLong == null && p.get("lat") != null && p.get("lng") != null) latLong = p.get("lat") + "," + p.get("lng");
        if (latLong != null) o.latLong = latLong;
        String phone = first(p, "phone", "phone_no", "phone_number");
        if (phone != null) o.phone = phone;
        o.total = itemsTotal(o);
        if (!action.contains("confirm")) return new JSONObject().put("order_id", o.id);

        for (Map.Entry<String, Integer> line : o.items.entrySet()) {
            if (stock.get(line.getKey()) < line.getValue()) return new JSONObject().put("response", "sold_out").put("order_id", o.id);
        }
        String code = first(p, "offer_code", "/order/validate_offer");
        if (code != null && offerError(code, o, u) == null) o.offerCode = code;
        o.discount = o.offerCode == null || offerError(o.offerCode, o, u) != null ? 0 : discount(offer(o.offerCode), o.total);
        JSONObject zone = zone(o.dzId);
        o.deliveryCharge = zone != null && o.total - o.discount < zone.getInt("min_cart_value") ? zone.getInt("delivery_charge") : 0;
        int payable = o.total - o.discount + o.deliveryCharge;
        o.walletUsed = Math.min(Math.max(balanceOf(u.id), 0), payable);
        o.netPayable = payable - o.walletUsed;
        String paymentType = first(p, "payment_type", "payment_mode");
        JSONObject answer = new JSONObject().put("order_id", o.id).put("net_payable", String.valueOf(o.netPayable)).put("wallet_balance", o.walletUsed);
        if (o.netPayable > 0 && !"cod".equalsIgnoreCase(paymentType)) {
            o.state = "MakePayment";
            return answer.put("payment_screen", "true");
        }
        o.paymentType = o.netPayable > 0 ? "cod" : paymentType != null ? paymentType : "wallet";
        for (Map.Entry<String, Integer> line : o.items.entrySet()) stock.put(line.getKey(), stock.get(line.getKey()) - line.getValue());
        if (o.walletUsed > 0) book(u.id, "Order payment", o.walletUsed, true);
        o.state = STATES[0];
        o.placed = now();
        o.nextStep = o.placed + settings.getLong("state_step_seconds");
        return answer.put("payment_screen", "false").put("order_state", o.state);
    }

    JSONObject offer(String code) throws JSONException {
        JSONArray offers = data.getJSONArray("offers");
        for (int i = 0; i < offers.length(); i++) if (offers.getJSONObject(i).getString("code").equalsIgnoreCase(code)) return offers.getJSONObject(i);
        return null;
    }

    /** Why the code does not apply to the order, or null when it does. */
    String offerError(String code, Order o, User u) throws JSONException {
        JSONObject offer = offer(code);
        if (offer == null || !offer.optBoolean("active", true)) return "Invalid offer code";
        if (offer.has("zones") && !servedIn(offer, o.dzId)) return "This offer is not valid in your area";
        if (o.total < offer.optInt("min_order")) return "Order for at least Rs " + offer.getInt("min_order") + " to use this offer";
        if (offer.optBoolean("once_per_user")) {
            for (Order other : orders.values()) {
                boolean samePhone = other.phone != null && o.phone != null && other.phone.endsWith(o.phone.substring(Math.max(0, o.phone.length() - 10)));
                if (other.placed != 0 && code.equalsIgnoreCase(other.offerCode) && (other.userId.equals(u.id) || samePhone)) return "You have already used this offer";
            }
        }
        return null;
    }

    static int discount(JSONObject offer, int total) {
        int d = offer.has("percent") ? total * offer.optInt("percent") / 100 : offer.optInt("flat");
        if (offer.has("max_discount")) d = Math.min(d, offer.optInt("max_discount"));
        return Math.min(d, total);
    }

    JSONObject validateOffer(Map<String, String> p, User u) throws JSONException {
        Order o = orders.get(p.get("order_id"));
        if (u == null || o == null || !o.userId.equals(u.id)) return new JSONObject().put("is_valid", false).put("msg", "Unknown order").put("total_amount", 0).put("discount_amount", 0);
        if (p.get("phone") != null && !p.get("phone").isEmpty()) o.phone = p.get("phone");
        if (p.get("dz_id") != null) o.dzId = p.get("dz_id");
        o.total = itemsTotal(o);
        String code = p.get("offer_code");
        String error = offerError(code, o, u);
        if (error != null) return new JSONObject().put("is_valid", false).put("msg", error).put("total_amount", o.total).put("discount_amount", 0);
        o.offerCode = code;
        o.discount = discount(offer(code), o.total);
        return new JSONObject().put("is_valid", true).put("msg", offer(code).getString("msg"))
                .put("total_amount", o.total - o.discount).put("discount_amount", o.discount);
    }

    void advance(Order o) {
        if (o == null || o.placed == 0 || o.state.equals("Delivered")) return;
        for (int i = 0; i < STATES.length - 1; i++) {
            if (STATES[i].equals(o.state)) {
                o.state = STATES[i + 1];
                break;
            }
        }
        if (o.deliveryPerson == null) {
            JSONArray people = data.optJSONArray("delivery_people");
            o.deliveryPerson = people.optJSONObject(Integer.parseInt(o.id) % people.length());
        }
        o.nextStep = now() + settings.optLong("state_step_seconds");
    }

    /** Time moves a placed order on by one state every state_step_seconds (0 = only advanceOrder does). */
    void progress(Order o) {
        long step = settings.optLong("state_step_seconds");
        while (step > 0 && o.placed != 0 && !o.state.equals("Delivered") && now() >= o.nextStep) advance(o);
    }

    static String[] stateTexts(String state) {
        switch (state) {
            case "Confirmed": return new String[]{"Order confirmed", "Your meal is being prepared"};
            case "DeliveryAssigned": return new String[]{"Packed and ready", "A delivery partner has been assigned"};
            case "DeliveryActivated": return new String[]{"On the way", "Your meal is on its way"};
            case "Delivered": return new String[]{"Delivered", "Enjoy your meal"};
            default: return new String[]{"Awaiting payment", "Complete the payment to place the order"};
        }
    }

    JSONObject getOrder(Map<String, String> p, User u) throws JSONException {
        Order o = null;
        if (p.get("order_id") != null) {
            o = orders.get(p.get("order_id"));
            if (o == null || u == null || !o.userId.equals(u.id)) return new JSONObject().put("status_id", "1").put("status", "Unknown order");
        } else if (u != null) {
            for (Order other : orders.values()) if (other.userId.equals(u.id) && other.placed != 0) o = other;
        }
        if (o == null) return new JSONObject().put("response", "null");
        progress(o);
        String[] texts = stateTexts(o.state);
        JSONArray lines = new JSONArray();
        int quantity = 0;
        for (Map.Entry<String, Integer> line : o.items.entrySet()) {
            JSONObject dish = dish(line.getKey());
            quantity += line.getValue();
            lines.put(new JSONObject().put("menu_id", line.getKey()).put("title", dish.getString("title"))
                    .put("partner", kitchen(dish.getString("kitchen_id")).optString("partner")).put("total_qty", line.getValue())
                    .put("sold_price", unitPrice(dish)).put("price", dish.getInt("price")).put("is_veg", dish.getBoolean("is_veg"))
                    .put("item_image_big", url() + "/img/" + line.getKey() + ".png"));
        }
        JSONObject details = new JSONObject().put("order_id", o.id).put("order_state", o.state)
                .put("delivery_title", texts[0]).put("delivery_message", texts[1])
                .put("time_placed", String.valueOf(o.placed != 0 ? o.placed : o.created))
                .put("delivery_address", str(o.address))
                .put("order_rating", o.rating).put("menu_count", quantity).put("total_menu_qty", quantity)
                .put("original_amount", o.total + o.deliveryCharge).put("discount_amount", o.discount)
                .put("net_payable", o.netPayable).put("total_amount", o.total - o.discount + o.deliveryCharge)
                .put("delivery_charge", o.deliveryCharge).put("delivery_string", "Delivery charge")
                .put("item_image_big", lines.length() > 0 ? lines.getJSONObject(0).getString("item_image_big") : "")
                .put("menu_details", lines);
        if (o.discount > 0) details.put("discount_string", "Offer " + o.offerCode);
        else if (o.walletUsed > 0) details.put("discount_string", "Paid from wallet Rs " + o.walletUsed);
        if (o.deliveryPerson != null) {
            details.put("dp_name", o.deliveryPerson.getString("name")).put("phone_number", o.deliveryPerson.getString("phone"))
                    .put("image", url() + "/img/" + o.deliveryPerson.getString("image") + ".png");
        }
        return new JSONObject().put("order_details", new JSONArray().put(details));
    }

    JSONObject myOrders(JSONObject q) throws JSONException {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId.equals(q.optString("user_id")) && o.placed != 0) list.add(o);
        Collections.reverse(list);
        JSONArray page = new JSONArray();
        int start = Integer.parseInt(q.optString("start", "0")), limit = Integer.parseInt(q.optString("limit", "20"));
        for (int i = start; i < list.size() && i < start + limit; i++) {
            Order o = list.get(i);
            progress(o);
            String[] texts = stateTexts(o.state);
            String firstTitle = o.items.isEmpty() ? "" : dish(o.items.keySet().iterator().next()).getString("title");
            int quantity = 0;
            for (int qty : o.items.values()) quantity += qty;
            page.put(new JSONObject().put("order_id", o.id).put("order_state", o.state).put("time_placed", String.valueOf(o.placed))
                    .put("total_amount", String.valueOf(o.total - o.discount + o.deliveryCharge))
                    .put("menu_title", o.items.size() > 1 ? firstTitle + " + " + (o.items.size() - 1) + " more" : firstTitle)
                    .put("menu_count", String.valueOf(quantity))
                    .put("dp_name", o.deliveryPerson == null ? "" : o.deliveryPerson.getString("name"))
                    .put("delivery_title", texts[0]).put("delivery_message", texts[1])
                    .put("is_acitve", o.state.equals("Delivered") || o.state.equals("Cancelled") ? "0" : "1"));
        }
        return new JSONObject().put("order_details", page);
    }

    JSONObject feedbackForm(Map<String, String> p) throws JSONException {
        JSONObject dish = dish(p.get("menu_id"));
        if (dish == null) return null;
        JSONObject menuData = new JSONObject().put("menu_id", p.get("menu_id")).put("menu_title", dish.getString("title"))
                .put("partner", kitchen(dish.getString("kitchen_id")).optString("partner"))
                .put("menu_image", url() + "/img/" + p.get("menu_id") + ".png").put("sold_price", unitPrice(dish)).put("is_veg", dish.getBoolean("is_veg"));
        return new JSONObject().put("menu_data", menuData).put("feedback_reasons", data.getJSONArray("feedback_reasons"));
    }

    // --- wallet, payments, cards -----------------------------------------------------------------

    int balanceOf(String userId) {
        int balance = 0;
        for (Entry e : ledger) if (e.userId.equals(userId)) balance += e.debit ? -e.amount : e.amount;
        return balance;
    }

    void book(String userId, String type, int amount, boolean debit) {
        Entry e = new Entry();
        e.txId = "W" + (++nextId);
        e.userId = userId;
        e.type = type;
        e.amount = amount;
        e.debit = debit;
        e.time = now();
        ledger.add(e);
        e.balance = balanceOf(userId);
    }

    JSONObject transactions(JSONObject q) throws JSONException {
        List<Entry> list = ledger(q.optString("user_id"));
        Collections.reverse(list);
        JSONArray page = new JSONArray();
        int start = Integer.parseInt(q.optString("start", "0")), limit = Integer.parseInt(q.optString("limit", "20"));
        for (int i = start; i < list.size() && i < start + limit; i++) {
            Entry e = list.get(i);
            page.put(new JSONObject().put("tx_id", e.txId).put("user_id", e.userId).put("transaction_type", e.type)
                    .put("amount", e.amount).put("is_debit", e.debit).put("wallet_balance", e.balance)
                    .put("created_date", String.valueOf(e.time)).put("provider", "wallet").put("status", "SUCCESS"));
        }
        return new JSONObject().put("transaction_details", page);
    }

    JSONObject createTransaction(Map<String, String> p, User u) throws JSONException {
        int amount;
        try {
            amount = (int) Double.parseDouble(p.get("amount"));
            if (amount != Double.parseDouble(p.get("amount")) || amount <= 0 || u == null) amount = 0;
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (amount == 0) return new JSONObject().put("response", "Incorrect parameter").put("title", "Payment failed").put("status", "Please enter a valid amount");
        Payment payment = new Payment();
        payment.id = "P" + (++nextId);
        payment.userId = u.id;
        payment.amount = amount;
        payments.put(payment.id, payment);
        return new JSONObject().put("order_id", payment.id).put("amount", amount).put("status", payment.status);
    }

    JSONObject updateTransaction(Map<String, String> p, User u) throws JSONException {
        Payment payment = payments.get(p.get("order_id"));
        String status = payment == null || u == null || !payment.userId.equals(u.id) ? "NOT_FOUND" : payment.status;
        if (status.equals("CHARGED") && !payment.credited) {
            payment.credited = true;
            book(u.id, "Recharge", payment.amount, false);
        }
        int balance = u == null ? 0 : balanceOf(u.id);
        return new JSONObject().put("order_id", p.get("order_id")).put("status", status).put("wallet_amount", balance)
                .put("is_user_allowed_to_transact", u != null && balance >= -settings.getInt("outstanding_limit"));
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** Why the card cannot pay, or null. */
    static String cardError(String number, String month, String year) {
        if (number == null || !number.matches("[0-9]{13,19}") || !luhn(number)) return "Invalid card number";
        return expiryError(month, year);
    }

    static String expiryError(String month, String year) {
        try {
            int m = Integer.parseInt(month), y = Integer.parseInt(year);
            if (y < 100) y += 2000;
            java.time.YearMonth now = java.time.YearMonth.now();
            if (m < 1 || m > 12 || java.time.YearMonth.of(y, m).isBefore(now)) return "Card expired";
        } catch (RuntimeException e) {
            return "Invalid expiry date";
        }
        return null;
    }

    JSONObject addCard(Map<String, String> p, User u) throws JSONException {
        String number = p.get("card_number") == null ? null : p.get("card_number").replaceAll("[ -]", "");
        if (u == null || cardError(number, p.get("card_exp_month"), p.get("card_exp_year")) != null) return new JSONObject().put("status_id", "1");
        String fingerprint = Integer.toHexString(number.hashCode()) + number.substring(number.length() - 4);
        Card card = null;
        for (Card c : cards(u.id)) if (c.fingerprint.equals(fingerprint)) card = c;
        if (card == null) {
            card = new Card();
            card.token = "tok_" + (++nextId);
            card.userId = u.id;
            card.fingerprint = fingerprint;
            card.masked = number.substring(0, 4) + "-XXXXXXXX-" + number.substring(number.length() - 4);
            card.brand = number.matches(ApiConstants.masterCardPattern) ? "MASTERCARD" : number.matches(ApiConstants.visaCardPattern) ? "VISA" : "OTHER";
            cards.add(card);
        }
        card.month = p.get("card_exp_month");
        card.year = p.get("card_exp_year");
        return new JSONObject().put("card_token", card.token);
    }

    JSONObject listCards(User u) throws JSONException {
        if (u == null) return new JSONObject().put("status_id", "1");
        JSONObject answer = new JSONObject().put("customer_id", "cust_" + u.id).put("guest", "false");
        JSONArray list = new JSONArray();
        for (Card c : cards(u.id)) {
            list.put(new JSONObject().put("card_number", c.masked).put("card_brand", c.brand).put("card_token", c.token)
                    .put("card_exp_month", c.month).put("card_exp_year", c.year).put("card_fingerprint", c.fingerprint)
                    .put("card_isin", c.masked.substring(0, 4)).put("card_type", "DEBIT").put("card_reference", c.token));
        }
        // The key "cards" is left out when there is none: the app reads cards[0] whenever it is there.
        return list.length() == 0 ? answer : answer.put("cards", list);
    }

    // --- gateway ---------------------------------------------------------------------------------

    JSONObject txns(Map<String, String> p) throws JSONException {
        Payment payment = payments.get(p.get("order_id"));
        if (payment == null) return new JSONObject().put("status_id", "404").put("status", "Unknown order");
        if (payment.status.equals("CHARGED")) return new JSONObject().put("status_id", "409").put("status", "Already paid");
        payment.txnId = payment.id + "-" + (++nextId);
        payment.method = first(p, "payment_method", "payment_method_type");
        payment.status = "PENDING_VBV";
        JSONObject authentication = new JSONObject().put("method", "POST").put("url", url() + "/pay")
                .put("params", new JSONObject().put("order_id", payment.id).put("txn_id", payment.txnId));
        return new JSONObject().put("order_id", payment.id).put("txn_id", payment.txnId).put("status", payment.status)
                .put("payment", new JSONObject().put("authentication", authentication));
    }

    /** The card page: checks the card (or saved-card token), then shows the bank's OTP page. */
    String handlePay(Map<String, String> p) throws JSONException {
        Payment payment = payments.get(p.get("order_id"));
        if (payment == null || payment.status.equals("CHARGED")) return page("<h1>Unknown or paid order</h1>");
        String error;
        String token = first(p, "card_token");
        if (token != null) {
            Card card = null;
            for (Card c : cards(payment.userId)) if (c.token.equals(token)) card = c;
            error = card == null ? "Unknown card" : expiryError(card.month, card.year);
        } else {
            String number = first(p, "card_number");
            error = cardError(number == null ? null : number.replaceAll("[ -]", ""), first(p, "card_exp_month"), first(p, "card_exp_year"));
        }
        String cvv = first(p, "card_security_code", "cvv", "card_cvv");
        if (error == null && (cvv == null || !cvv.matches("[0-9]{3,4}"))) error = "Invalid CVV";
        payment.txnId = payment.id + "-" + (++nextId);
        payment.method = token != null ? "saved_card" : "card";
        if (error != null) {
            payment.status = "AUTHORIZATION_FAILED";
            return returnPage(payment, error);
        }
        payment.status = "PENDING_VBV";
        return bankPage(payment);
    }

    Payment byTxn(String txnId) {
        for (Payment payment : payments.values()) if (payment.txnId != null && payment.txnId.equals(txnId)) return payment;
        return null;
    }

    String bankPage(Payment payment) {
        if (payment == null) return page("<h1>Unknown transaction</h1>");
        String txnId = payment.txnId;
        return page("<h1>Secure payment</h1><p>Pay Rs " + payment.amount + " for order " + payment.id + "</p>"
                + "<form method=\"GET\" action=\"/pay/submit\"><input type=\"hidden\" name=\"txn_id\" value=\"" + txnId + "\">"
                + "<p>Enter the one-time password: <input type=\"tel\" name=\"otp\" inputmode=\"numeric\"></p>"
                + "<button name=\"result\" value=\"success\">Pay</button> <button name=\"result\" value=\"cancel\">Cancel</button></form>"
                // In the app's payment browser the page asks for the OTP footer, as a bank page's script does.
                + "<script>if (window.UberInterface) UberInterface.sendResponseToAcs(\"REACHED_OTP_STATE\");</script>");
    }

    /** Submitting the bank page: result=cancel fails the payment, anything else charges it. */
    String submitBankPage(Map<String, String> p) {
        Payment payment = byTxn(p.get("txn_id"));
        if (payment == null) return page("<h1>Unknown transaction</h1>");
        if (payment.status.equals("PENDING_VBV")) payment.status = "cancel".equals(p.get("result")) ? "AUTHORIZATION_FAILED" : "CHARGED";
        return returnPage(payment, payment.status);
    }

    String returnPage(Payment payment, String message) {
        String target;
        try {
            target = url() + "/payment/return?order_id=" + payment.id + "&status=" + URLEncoder.encode(payment.status, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return page("<p>" + message + "</p><p><a id=\"return\" href=\"" + target + "\">Back to the app</a></p>"
                + "<script>window.location.href = \"" + target + "\";</script>");
    }

    // --- places, pages, images -------------------------------------------------------------------

    JSONObject autocomplete(String input) throws JSONException {
        JSONArray predictions = new JSONArray();
        JSONArray places = data.getJSONArray("places");
        // Only the input parameter is read: the key, location, radius, components and session
        // token that Google's Place Autocomplete accepts are ignored here, and any place whose
        // name plus address contains the text as a substring, case-insensitively, is offered.
        String needle = input == null ? "" : input.trim().toLowerCase();
        // A missing or blank input gives an empty list with ZERO_RESULTS in this stub, where
        // Google answers a request without input with INVALID_REQUEST.
        for (int i = 0; i < places.length() && !needle.isEmpty(); i++) {
            JSONObject place = places.getJSONObject(i);
            String description = place.getString("name") + ", " + place.getString("formatted_address");
            // Each prediction carries only description and place_id, while Google's predictions
            // also hold fields such as terms, types and structured_formatting.
            if (description.toLowerCase().contains(needle)) predictions.put(new JSONObject().put("description", description).put("place_id", place.getString("place_id")));
        }
        return new JSONObject().put("predictions", predictions).put("status", predictions.length() > 0 ? "OK" : "ZERO_RESULTS");
    }

    /**
     * Only the placeid parameter is read: the key and the fields selection that Google's Place
     * Details accepts are ignored.
     */
    JSONObject placeDetails(String placeId) throws JSONException {
        JSONArray places = data.getJSONArray("places");
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            if (place.getString("place_id").equals(placeId)) {
                JSONObject location = new JSONObject().put("lat", place.getDouble("lat")).put("lng", place.getDouble("lng"));
                // The result holds only place_id, name, formatted_address and geometry.location,
                // while Google's details also return fields such as address_components and
                // geometry.viewport.
                return new JSONObject().put("status", "OK").put("result", new JSONObject().put("place_id", placeId).put("name", place.getString("name"))
                        .put("formatted_address", place.getString("formatted_address")).put("geometry", new JSONObject().put("location", location)));
            }
        }
        return new JSONObject().put("status", "NOT_FOUND");
    }

    static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>";
    }

    /** A plain square whose colour follows the image name. */
    static byte[] image(String path) throws IOException {
        BufferedImage square = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) square.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(square, "png", png);
        return png.toByteArray();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String str(String s) {
        return s == null ? "" : s;
    }
}
