/*
 * Part of the backend stand-in (see Backend): large-item door-to-door orders. An order waits for
 * a worker of its station (1), is taken (2), picked up (3), then paid (6); its reference amount
 * is the sum of each item's count times its category's guidance price.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class Large {
    private Large() {
    }

    static void register(final Backend b) {
        b.onLoggedIn("/common/category/bulk-list", r -> {
            JsonArray kinds = new JsonArray();
            for (JsonElement kind : b.table("bulk_categories")) {
                if (kind.getAsJsonObject().get("parent_id").getAsString().equals(r.get("parent_id"))) {
                    kinds.add(kind);
                }
            }
            return Backend.ok(kinds);
        });

        b.onLoggedIn("/common/order/bulk-list", r -> {
            int state = r.getInt("state");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement row : b.table("bulk_orders")) {
                JsonObject order = row.getAsJsonObject();
                int status = order.get("status").getAsInt();
                boolean mine = status == 1 ? order.get("station_id").equals(r.worker.get("station_id"))
                        : order.get("worker_id").equals(r.worker.get("id"));
                if (mine && (status == state || state == 2 && status == 3)) {
                    orders.add(order);
                }
            }
            orders.sort((o1, o2) -> Long.compare(o2.get("updated_at").getAsLong(), o1.get("updated_at").getAsLong()));
            return Backend.ok(b.page(orders, r));
        });

        b.onLoggedIn("/common/order/bulk-detail", r -> {
            JsonObject order = order(b, r);
            order.addProperty("recycling_read_at", b.now());
            JsonObject info = order.deepCopy();
            info.remove("items");
            info.add("account", b.find("customers", "id", order.get("customer_id").getAsInt()).get("account"));
            info.addProperty("reference_amount", referenceAmount(b, order));
            JsonArray scrap = new JsonArray();
            for (JsonElement row : order.getAsJsonArray("items")) {
                JsonObject item = row.getAsJsonObject().deepCopy();
                JsonObject second = b.find("bulk_categories", "id", item.get("second_id").getAsInt());
                item.add("second_name", second.get("name"));
                item.add("first_name", b.find("bulk_categories", "id", second.get("parent_id").getAsInt()).get("name"));
                item.add("price", second.get("guidance_price"));
                scrap.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("order_info", info);
            data.add("scrap_info", scrap);
            return Backend.ok(data);
        });

        b.onLoggedIn("/common/order/bulk-take", r -> {
            JsonObject order = order(b, r);
            if (order.get("status").getAsInt() != 1) {
                throw new Backend.Refused("订单已被接");
            }
            order.add("worker_id", r.worker.get("id"));
            return moveTo(b, order, 2);
        });

        b.onLoggedIn("/common/order/bulk-pickup", r -> {
            JsonObject order = order(b, r);
            if (order.get("status").getAsInt() != 2 || !"1".equals(r.get("pickup"))) {
                throw new Backend.Refused("订单不是待上门状态");
            }
            return moveTo(b, order, 3);
        });

        b.onLoggedIn("/common/order/bulk-modify", r -> {
            JsonObject order = order(b, r);
            int status = order.get("status").getAsInt();
            if (status != 2 && status != 3) {
                throw new Backend.Refused("订单不能修改");
            }
            JsonArray items = new JsonArray();
            for (JsonObject chosen : r.categories()) {
                JsonObject item = new JsonObject();
                item.addProperty("second_id", chosen.get("second_id").getAsInt());
                item.addProperty("weight", chosen.get("weight").getAsInt());
                if (b.find("bulk_categories", "id", item.get("second_id").getAsInt()) == null) {
                    throw new Backend.Refused("没有该大件种类");
                }
                items.add(item);
            }
            order.add("items", items);
            return moveTo(b, order, status);
        });
    }

    private static JsonObject moveTo(Backend b, JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("updated_at", b.now());
        return Backend.ok(new JsonObject());
    }

    private static JsonObject order(Backend b, Backend.Request r) {
        JsonObject order = b.find("bulk_orders", "serial", r.get("serial"));
        boolean visible = order != null && (order.get("status").getAsInt() == 1
                ? order.get("station_id").equals(r.worker.get("station_id"))
                : order.get("worker_id").equals(r.worker.get("id")));
        if (!visible) {
            throw new Backend.Refused("订单不存在");
        }
        return order;
    }

    private static int referenceAmount(Backend b, JsonObject order) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement row : order.getAsJsonArray("items")) {
            JsonObject item = row.getAsJsonObject();
            BigDecimal price = b.find("bulk_categories", "id", item.get("second_id").getAsInt()).get("guidance_price").getAsBigDecimal();
            total = total.add(price.multiply(item.get("weight").getAsBigDecimal()));
        }
        return total.intValue();
    }
}
