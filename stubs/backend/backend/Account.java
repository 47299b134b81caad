/*
 * Part of the backend stand-in (see Backend): version check, log in, SMS codes, register,
 * password reset, image upload, identity review, unread count, push client id.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Account {
    private Account() {
    }

    static void register(final Backend b) {
        b.on("/version/", r -> b.db.getAsJsonObject("version"));

        b.on("/recycling/user/login", r -> {
            JsonObject worker = b.worker(r.get("login"));
            if (worker == null) {
                throw new Backend.Refused("账号不存在");
            }
            if (!worker.get("passwd").getAsString().equals(r.get("passwd"))) {
                throw new Backend.Refused("密码错误");
            }
            r.setCookie = b.newSession(worker.get("id").getAsInt());
            JsonObject station = b.find("stations", "id", worker.get("station_id").getAsInt());
            JsonObject data = new JsonObject();
            data.add("id", worker.get("id"));
            data.add("status", worker.get("status"));
            data.addProperty("pay_password", worker.get("pay_passwd").getAsString().isEmpty() ? 0 : 1);
            data.add("name", worker.get("name"));
            data.add("account", worker.get("account"));
            data.add("avatar", worker.get("avatar"));
            data.add("station_id", worker.get("station_id"));
            data.add("station_name", station.get("name"));
            data.add("recycling_station_address", station.get("address"));
            return Backend.ok(data);
        });

        b.on("/common/message/verify-code", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("code", b.newSmsCode(r.get("phone")));
            return Backend.ok(data);
        });

        b.on("/recycling/user/register", r -> {
            String phone = r.get("phone");
            if (b.worker(phone) != null) {
                throw new Backend.Refused("该手机号已注册");
            }
            b.checkSmsCode(phone, r.get("verify_code"));
            JsonObject worker = new JsonObject();
            worker.addProperty("id", b.nextId("workers"));
            worker.addProperty("phone", phone);
            worker.addProperty("passwd", r.get("passwd"));
            worker.addProperty("status", 8);
            worker.addProperty("name", "");
            worker.addProperty("account", "W" + phone.substring(7));
            worker.addProperty("avatar", "");
            worker.addProperty("station_id", 1);
            worker.addProperty("pay_passwd", "");
            b.table("workers").add(worker);
            JsonObject data = new JsonObject();
            data.add("id", worker.get("id"));
            return Backend.ok(data);
        });

        b.on("/recycling/user/reset-password", r -> {
            JsonObject worker = b.worker(r.get("phone"));
            if (worker == null) {
                throw new Backend.Refused("账号不存在");
            }
            b.checkSmsCode(r.get("phone"), r.get("verify_code"));
            worker.addProperty("passwd", r.get("passwd"));
            return Backend.ok(new JsonObject());
        });

        b.on("/common/upload/multi-images", r -> {
            JsonArray urls = new JsonArray();
            for (Map.Entry<String, byte[]> upload : new TreeMap<>(r.uploads).entrySet()) {
                urls.add(b.saveFile(upload.getKey().replaceAll("\\W", "") + ".jpg", upload.getValue()));
            }
            JsonObject data = new JsonObject();
            data.add("url", urls);
            return Backend.ok(data);
        });

        b.on("/recycling/user/check", r -> {
            JsonObject worker = b.find("workers", "id", r.getInt("id"));
            if (worker == null) {
                throw new Backend.Refused("账号不存在");
            }
            for (String field : new String[]{"name", "id_card", "gender", "card_front_img", "card_back_img"}) {
                worker.addProperty(field, r.get(field));
            }
            worker.addProperty("status", 4);
            JsonObject data = new JsonObject();
            data.addProperty("status", 4);
            return Backend.ok(data);
        });

        b.onLoggedIn("/recycling/message/bulk-unread", r -> {
            int unread = 0;
            for (JsonElement message : b.rowsOf("messages", r.worker)) {
                unread += message.getAsJsonObject().get("read").getAsInt() == 0 ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("unread", unread);
            return Backend.ok(data);
        });

        b.onLoggedIn("/recycling/message/list", r -> {
            List<JsonObject> messages = new ArrayList<>();
            for (JsonElement message : b.rowsOf("messages", r.worker)) {
                messages.add(message.getAsJsonObject());
            }
            messages.sort((m1, m2) -> Long.compare(m2.get("created_at").getAsLong(), m1.get("created_at").getAsLong()));
            return Backend.ok(b.page(messages, r));
        });

        b.onLoggedIn("/recycling/user/push-cid", r -> {
            r.worker.addProperty("cid", r.get("cid"));
            r.worker.addProperty("device_type", r.getInt("device_type"));
            return Backend.ok(new JsonObject());
        });
    }
}
