/*
 * Part of the backend stand-in (see Backend): customers, stations and their prices, recovery
 * orders, and payments (balance with the pay password, Alipay, WeChat). An order's amount is
 * the sum of each item's weight times the worker's station price.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

class Recovery {
    private Recovery() {
    }

    static void register(final Backend b) {
        b.onLoggedIn("/customer/public/info", r -> {
            JsonObject customer = b.find("customers", "id", r.get("id"));
            if (customer == null) {
                throw new Backend.Refused("账号不存在");
            }
            JsonObject data = customer.deepCopy();
            data.remove("passwd");
            return Backend.ok(data);
        });

        b.onLoggedIn("/customer/public/activate", r -> {
            JsonObject customer = b.find("customers", "id", r.get("id"));
            if (customer == null) {
                throw new Backend.Refused("账号不存在");
            }
            if (customer.get("status").getAsInt() == 1) {
                throw new Backend.Refused("该用户已激活");
            }
            customer.addProperty("nickname", r.get("nickname"));
            customer.addProperty("phone", r.get("phone"));
            customer.addProperty("passwd", r.get("passwd"));
            customer.addProperty("status", 1);
            return Backend.ok(new JsonObject());
        });

        b.onLoggedIn("/recycling/station/list", r -> Backend.ok(list(b.table("stations"))));

        b.onLoggedIn("/recycling/station/waste-category", r -> {
            JsonArray kinds = new JsonArray();
            for (JsonElement row : b.table("categories")) {
                JsonObject kind = row.getAsJsonObject().deepCopy();
                JsonArray child = new JsonArray();
                for (JsonElement waste : wastesOf(b, kind)) {
                    JsonObject price = stationPrice(b, r.getInt("station_id"), waste.getAsJsonObject().get("id").getAsInt());
                    if (price != null) {
                        JsonObject item = new JsonObject();
                        item.add("id", waste.getAsJsonObject().get("id"));
                        item.add("name", waste.getAsJsonObject().get("name"));
                        item.add("guidance_price", price.get("price"));
                        child.add(item);
                    }
                }
                kind.add("child", child);
                kinds.add(kind);
            }
            return Backend.ok(list(kinds));
        });

        b.onLoggedIn("/common/order/waste-submit", r -> {
            JsonObject customer = b.find("customers", "id", r.get("customer_id"));
            if (customer == null || customer.get("status").getAsInt() != 1) {
                throw new Backend.Refused("顾客不存在或未激活");
            }
            int station = r.worker.get("station_id").getAsInt();
            JsonArray items = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject chosen : r.categories()) {
                JsonObject price = stationPrice(b, station, chosen.get("second_id").getAsInt());
                if (price == null) {
                    throw new Backend.Refused("回收点没有该品类");
                }
                BigDecimal weight = chosen.get("weight").getAsBigDecimal().setScale(1, RoundingMode.HALF_UP);
                BigDecimal amount = weight.multiply(price.get("price").getAsBigDecimal()).setScale(1, RoundingMode.HALF_UP);
                JsonObject item = new JsonObject();
                item.add("second_id", chosen.get("second_id"));
                item.addProperty("weight", weight.toPlainString());
                item.add("price", price.get("price"));
                item.addProperty("amount", amount.toPlainString());
                items.add(item);
                total = total.add(amount);
            }
            if (items.size() == 0) {
                throw new Backend.Refused("没有废品");
            }
            JsonObject order = new JsonObject();
            int id = b.nextId("waste_orders");
            order.addProperty("id", id);
            order.addProperty("serial", String.format("R%d%03d", b.now(), id));
            order.add("worker_id", r.worker.get("id"));
            order.add("customer_id", customer.get("id"));
            order.addProperty("status", 4);
            order.addProperty("created_at", b.now());
            order.addProperty("updated_at", b.now());
            order.addProperty("flow", "");
            order.addProperty("amount", total);
            order.add("items", items);
            b.table("waste_orders").add(order);
            JsonObject data = new JsonObject();
            data.add("serial", order.get("serial"));
            return Backend.ok(data);
        });

        b.onLoggedIn("/common/order/waste-list", r -> {
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement row : b.rowsOf("waste_orders", r.worker)) {
                JsonObject order = row.getAsJsonObject();
                if (order.get("status").getAsInt() == r.getInt("state")) {
                    JsonObject customer = b.find("customers", "id", order.get("customer_id").getAsInt());
                    JsonObject shown = new JsonObject();
                    shown.add("serial", order.get("serial"));
                    shown.add("customer_account", customer.get("account"));
                    shown.add("customer_nickname", customer.get("nickname"));
                    shown.add("updated_at", order.get("updated_at"));
                    shown.add("status", order.get("status"));
                    shown.addProperty("actual_amount", order.has("actual_amount") ? order.get("actual_amount").getAsString() : "");
                    orders.add(shown);
                }
            }
            orders.sort((o1, o2) -> Long.compare(o2.get("updated_at").getAsLong(), o1.get("updated_at").getAsLong()));
            return Backend.ok(b.page(orders, r));
        });

        b.onLoggedIn("/common/order/waste-detail", r -> {
            JsonObject order = wasteOrder(b, r);
            JsonObject info = new JsonObject();
            for (String field : new String[]{"status", "serial", "created_at", "updated_at", "flow"}) {
                info.add(field, order.get(field));
            }
            JsonObject customer = b.find("customers", "id", order.get("customer_id").getAsInt()).deepCopy();
            customer.remove("passwd");
            JsonArray scrap = new JsonArray();
            for (JsonElement row : order.getAsJsonArray("items")) {
                JsonObject item = row.getAsJsonObject().deepCopy();
                item.add("second_name", b.find("wastes", "id", item.get("second_id").getAsInt()).get("name"));
                scrap.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("order_info", info);
            data.add("customer_info", customer);
            data.add("scrap_info", scrap);
            data.add("amount", order.get("amount"));
            return Backend.ok(data);
        });

        b.onLoggedIn("/common/order/waste-cancel", r -> {
            JsonObject order = wasteOrder(b, r);
            if (order.get("status").getAsInt() != 4) {
                throw new Backend.Refused("订单不能取消");
            }
            order.addProperty("status", 5);
            order.addProperty("updated_at", b.now());
            return Backend.ok(new JsonObject());
        });

        b.onLoggedIn("/recycling/pay/green-pay", r -> {
            JsonObject order = b.unpaidOrder(r);
            JsonObject data = new JsonObject();
            String stored = r.worker.get("pay_passwd").getAsString();
            float amount = Float.parseFloat(r.get("actual_amount"));
            String msg = null;
            if (stored.isEmpty() || !stored.equals(r.get("pay_passwd"))) {
                data.addProperty("error_no", 1);
                msg = "支付密码错误";
            } else if (amount > Bill.balance(r.worker, "balance")) {
                data.addProperty("error_no", 2);
                msg = "余额不足";
            }
            if (msg != null) {
                JsonObject answer = Backend.fail(msg);
                answer.add("data", data);
                return answer;
            }
            r.worker.addProperty("balance", Bill.balance(r.worker, "balance") - amount);
            r.worker.addProperty("expense", Bill.balance(r.worker, "expense") + amount);
            b.addBill(r.worker, "订单" + order.get("serial").getAsString() + "支付", -amount);
            b.markPaid(order, amount);
            return Backend.ok(data);
        });

        b.onLoggedIn("/recycling/pay/ali-pay", r -> {
            JsonObject order = b.unpaidOrder(r);
            JsonObject data = new JsonObject();
            // Unlike a real Alipay app order string, which carries app_id, method, biz_content and
            // an RSA signature, this one holds only the trade number, amount and subject,
            // unsigned.
            data.addProperty("url", "out_trade_no=" + order.get("serial").getAsString()
                    + "&total_amount=" + r.get("actual_amount") + "&subject=recycling");
            b.pendingPayments.put(order.get("serial").getAsString(), Float.parseFloat(r.get("actual_amount")));
            return Backend.ok(data);
        });

        b.onLoggedIn("/recycling/pay/wx-pay", r -> {
            JsonObject order = b.unpaidOrder(r);
            String serial = order.get("serial").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("partnerid", "1900000109");
            data.addProperty("prepayid", "wx" + serial);
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", Long.toHexString(b.now()));
            data.addProperty("timestamp", String.valueOf(b.now()));
            // Unlike WeChat Pay, whose app payment sign is an MD5 or HMAC-SHA256 digest of these
            // parameters with the merchant key, this stub signs with the hex of String.hashCode()
            // over serial and amount only.
            data.addProperty("sign", Integer.toHexString((serial + r.get("actual_amount")).hashCode()));
            b.pendingPayments.put(serial, Float.parseFloat(r.get("actual_amount")));
            return Backend.ok(data);
        });
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return data;
    }

    private static JsonArray wastesOf(Backend b, JsonObject kind) {
        JsonArray wastes = new JsonArray();
        for (JsonElement waste : b.table("wastes")) {
            if (waste.getAsJsonObject().get("category_id").equals(kind.get("id"))) {
                wastes.add(waste);
            }
        }
        return wastes;
    }

    private static JsonObject stationPrice(Backend b, int station, int waste) {
        for (JsonElement row : b.table("station_prices")) {
            JsonObject price = row.getAsJsonObject();
            if (price.get("station_id").getAsInt() == station && price.get("waste_id").getAsInt() == waste) {
                return price;
            }
        }
        return null;
    }

    private static JsonObject wasteOrder(Backend b, Backend.Request r) {
        JsonObject order = b.find("waste_orders", "serial", r.get("serial"));
        if (order == null || !order.get("worker_id").equals(r.worker.get("id"))) {
            throw new Backend.Refused("订单不存在");
        }
        return order;
    }
}
