/*
 * Part of the backend stand-in (see Backend): the worker's warehouse and bookings with the
 * sorting centre. A booking waits for the centre (1); the centre weighs it (7, weighBooking()),
 * the worker confirms the weight (8, awaiting the centre's payment); a waiting booking can be
 * rescheduled or cancelled (5).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Sorting {
    private Sorting() {
    }

    static void register(final Backend b) {
        b.onLoggedIn("/recycling/station/sorting-info", r -> Backend.ok(b.db.getAsJsonObject("sorting_center")));

        b.onLoggedIn("/common/category/waste-list", r -> Backend.ok(categories(b, null)));

        b.onLoggedIn("/sorting/center/price-list", r -> {
            JsonObject data = new JsonObject();
            data.add("list", categories(b, "sorting_default_price"));
            return Backend.ok(data);
        });

        b.onLoggedIn("/sorting/center/visiting-period-list", r -> {
            JsonArray days = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                JsonObject day = new JsonObject();
                day.addProperty("day", b.today().plusDays(i).toString());
                day.add("periods", b.db.get("visiting_periods"));
                days.add(day);
            }
            return Backend.ok(days);
        });

        b.onLoggedIn("/recycling/warehouse/list", r -> {
            JsonObject data = new JsonObject();
            data.add("list", b.rowsOf("warehouse", r.worker));
            return Backend.ok(data);
        });

        b.onLoggedIn("/recycling/warehouse/edit", r -> {
            for (JsonObject chosen : r.categories()) {
                JsonObject stock = null;
                for (JsonElement row : b.rowsOf("warehouse", r.worker)) {
                    if (row.getAsJsonObject().get("second_id").equals(chosen.get("second_id"))) {
                        stock = row.getAsJsonObject();
                    }
                }
                if (stock == null) {
                    stock = new JsonObject();
                    stock.add("worker_id", r.worker.get("id"));
                    stock.add("second_id", chosen.get("second_id"));
                    b.table("warehouse").add(stock);
                }
                stock.add("my_weight", chosen.get("my_weight"));
            }
            return Backend.ok(new JsonObject());
        });

        b.onLoggedIn("/common/order/sorting-subscribe", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject chosen : r.categories()) {
                JsonObject item = new JsonObject();
                item.add("second_id", chosen.get("second_id"));
                item.addProperty("weight", chosen.get("weight").getAsBigDecimal().setScale(1, RoundingMode.HALF_UP).toPlainString());
                items.add(item);
            }
            if (items.size() == 0) {
                throw new Backend.Refused("没有废品");
            }
            JsonObject booking = new JsonObject();
            int id = b.nextId("bookings");
            booking.addProperty("id", id);
            booking.addProperty("serial", String.format("S%d%03d", b.now(), id));
            booking.add("worker_id", r.worker.get("id"));
            booking.addProperty("status", 1);
            booking.addProperty("visiting_day", r.get("visiting_day"));
            booking.addProperty("created_at", b.now());
            booking.addProperty("cancel_time", 0);
            booking.addProperty("finish_time", 0);
            booking.addProperty("flow", "");
            booking.add("items", items);
            b.table("bookings").add(booking);
            return Backend.ok(new JsonObject());
        });

        list(b, "/common/order/sorting-all-list", 1, 4, 5, 6, 7, 8, 9, 10);
        list(b, "/common/order/sorting-unfinished-list", 1, 4, 7, 8, 9, 10);
        list(b, "/common/order/sorting-finish-list", 6);
        list(b, "/common/order/sorting-cancel-list", 5);

        b.onLoggedIn("/common/order/sorting-detail", r -> {
            JsonObject booking = booking(b, r);
            JsonObject data = booking.deepCopy();
            data.remove("items");
            boolean accepted = booking.get("status").getAsInt() != 1;
            JsonObject center = b.db.getAsJsonObject("sorting_center");
            data.addProperty("sorting_name", center.get("name").getAsString());
            data.addProperty("sorting_phone", accepted ? center.get("phone").getAsString() : "");
            data.addProperty("sorting_contacts", center.get("contacts").getAsString());
            BigDecimal estimate = BigDecimal.ZERO;
            JsonArray scrap = new JsonArray();
            for (JsonElement row : booking.getAsJsonArray("items")) {
                JsonObject item = row.getAsJsonObject();
                JsonObject waste = b.find("wastes", "id", item.get("second_id").getAsInt());
                BigDecimal price = waste.get("sorting_default_price").getAsBigDecimal();
                BigDecimal total = price.multiply(item.get("weight").getAsBigDecimal()).setScale(1, RoundingMode.HALF_UP);
                estimate = estimate.add(total);
                JsonObject shown = new JsonObject();
                shown.add("category_name", waste.get("name"));
                shown.add("price", waste.get("sorting_default_price"));
                shown.addProperty("total_price", total.toPlainString());
                shown.add("weight", item.get("weight"));
                shown.addProperty("center_weight", item.has("center_weight") ? item.get("center_weight").getAsString() : "");
                scrap.add(shown);
            }
            data.addProperty("estimate_price", estimate.toPlainString());
            data.add("scrap_info", scrap);
            return Backend.ok(data);
        });

        b.onLoggedIn("/common/order/sorting-modify-visiting", r -> {
            JsonObject booking = waiting(b, r);
            booking.addProperty("visiting_day", r.get("visiting_day"));
            JsonObject data = new JsonObject();
            data.add("visiting_day", booking.get("visiting_day"));
            data.add("serial", booking.get("serial"));
            JsonObject answer = Backend.ok(data);
            answer.addProperty("msg", "修改成功");
            return answer;
        });

        b.onLoggedIn("/common/order/sorting-cancel-order", r -> {
            JsonObject booking = waiting(b, r);
            booking.addProperty("status", 5);
            booking.addProperty("cancel_time", b.now());
            JsonObject answer = Backend.ok(new JsonObject());
            answer.addProperty("msg", "取消成功");
            return answer;
        });

        b.onLoggedIn("/common/order/sorting-confirm-weight", r -> {
            JsonObject booking = booking(b, r);
            if (booking.get("status").getAsInt() != 7) {
                throw new Backend.Refused("订单不是待称重状态");
            }
            booking.addProperty("status", 8);
            JsonObject answer = Backend.ok(new JsonObject());
            answer.addProperty("msg", "确认成功");
            return answer;
        });
    }

    /** The top categories with their wastes (and, if given, each waste's price field). */
    private static JsonArray categories(Backend b, String priceField) {
        JsonArray kinds = new JsonArray();
        for (JsonElement row : b.table("categories")) {
            JsonObject kind = row.getAsJsonObject().deepCopy();
            JsonArray child = new JsonArray();
            for (JsonElement waste : b.table("wastes")) {
                JsonObject w = waste.getAsJsonObject();
                if (w.get("category_id").equals(kind.get("id"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", w.get("id"));
                    item.add("name", w.get("name"));
                    if (priceField != null) {
                        item.add(priceField, w.get(priceField));
                    }
                    child.add(item);
                }
            }
            kind.add("child", child);
            kinds.add(kind);
        }
        return kinds;
    }

    private static void list(final Backend b, String path, final Integer... statuses) {
        b.onLoggedIn(path, r -> {
            List<JsonObject> bookings = new ArrayList<>();
            for (JsonElement row : b.rowsOf("bookings", r.worker)) {
                JsonObject booking = row.getAsJsonObject();
                if (Arrays.asList(statuses).contains(booking.get("status").getAsInt())) {
                    JsonArray names = new JsonArray();
                    for (JsonElement item : booking.getAsJsonArray("items")) {
                        names.add(b.find("wastes", "id", item.getAsJsonObject().get("second_id").getAsInt()).get("name"));
                    }
                    JsonObject shown = new JsonObject();
                    shown.add("serial", booking.get("serial"));
                    shown.add("status", booking.get("status"));
                    shown.add("visiting_day", booking.get("visiting_day"));
                    shown.add("category_name", names);
                    shown.addProperty("count", names.size());
                    bookings.add(shown);
                }
            }
            bookings.sort((b1, b2) -> b2.get("serial").getAsString().compareTo(b1.get("serial").getAsString()));
            JsonObject data = new JsonObject();
            data.add("list", b.page(bookings, r));
            return Backend.ok(data);
        });
    }

    private static JsonObject booking(Backend b, Backend.Request r) {
        JsonObject booking = b.find("bookings", "serial", r.get("serial"));
        if (booking == null || !booking.get("worker_id").equals(r.worker.get("id"))) {
            throw new Backend.Refused("订单不存在");
        }
        return booking;
    }

    /** A booking that the sorting centre has not accepted yet. */
    private static JsonObject waiting(Backend b, Backend.Request r) {
        JsonObject booking = booking(b, r);
        if (booking.get("status").getAsInt() != 1) {
            throw new Backend.Refused("分拣中心已接单，不能修改");
        }
        return booking;
    }
}
