/*
 * Part of the backend stand-in (see Backend): daily sign-in and sign-out. Four slots a day at
 * the seconds of the day in sign_setup; a sign-in opens an hour before its time and is late
 * for sign_late seconds after it, a sign-out is open for an hour from its time. Records are
 * kept per worker and day ("yyyy-MM-dd").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

class Sign {
    private Sign() {
    }

    static void register(final Backend b) {
        b.onLoggedIn("/recycling/sign/status", r -> {
            LocalDate today = b.today();
            JsonObject setup = b.db.getAsJsonObject("sign_setup").deepCopy();
            setup.addProperty("now", secondOfDay(b));
            JsonObject station = b.find("stations", "id", r.worker.get("station_id").getAsInt());
            JsonObject coordinates = new JsonObject();
            for (String field : new String[]{"latitude", "longitude", "coverage"}) {
                coordinates.add(field, station.get(field));
            }
            int continuation = 0;
            for (LocalDate day = record(b, r.worker, today, 0) != null ? today : today.minusDays(1);
                 hasRecord(b, r.worker, day); day = day.minusDays(1)) {
                continuation++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("continuation", continuation);
            data.add("sign", slots(b, r.worker, today));
            data.add("sign_setup", setup);
            data.add("coordinates", coordinates);
            return Backend.ok(data);
        });

        b.onLoggedIn("/recycling/sign/clock", r -> {
            int type = r.getInt("type");
            int status = status(b, r.worker, b.today(), type);
            if (status != 1 && status != 2) {
                throw new Backend.Refused("现在不能签到");
            }
            JsonObject sign = new JsonObject();
            sign.add("worker_id", r.worker.get("id"));
            sign.addProperty("day", b.today().toString());
            sign.addProperty("type", type);
            sign.addProperty("time", b.now());
            sign.addProperty("late", status == 2);
            b.table("signs").add(sign);
            return Backend.ok(new JsonObject());
        });

        b.onLoggedIn("/recycling/sign/calendar", r -> {
            JsonArray days = new JsonArray();
            LocalDate first = LocalDate.parse(r.get("month") + "-01");
            for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
                if (hasRecord(b, r.worker, day)) {
                    JsonObject shown = new JsonObject();
                    shown.addProperty("day", day.toString());
                    shown.addProperty("status", abnormal(slots(b, r.worker, day)) ? 1 : 0);
                    days.add(shown);
                }
            }
            return Backend.ok(days);
        });

        b.onLoggedIn("/recycling/sign/detail", r -> {
            JsonArray slots = slots(b, r.worker, LocalDate.parse(r.get("day")));
            JsonObject data = new JsonObject();
            data.addProperty("status", abnormal(slots) ? 1 : 0);
            data.add("sign", slots);
            return Backend.ok(data);
        });
    }

    private static long secondOfDay(Backend b) {
        return Instant.ofEpochSecond(b.now()).atZone(ZoneId.systemDefault()).toLocalTime().toSecondOfDay();
    }

    private static JsonObject record(Backend b, JsonObject worker, LocalDate day, int type) {
        for (JsonElement row : b.rowsOf("signs", worker)) {
            JsonObject sign = row.getAsJsonObject();
            if (sign.get("day").getAsString().equals(day.toString()) && (type == 0 || sign.get("type").getAsInt() == type)) {
                return sign;
            }
        }
        return null;
    }

    private static boolean hasRecord(Backend b, JsonObject worker, LocalDate day) {
        return record(b, worker, day, 0) != null;
    }

    /** 0 not yet, 1 open, 2 open but late, 3 signed, 4 missed, 5 signed late. */
    private static int status(Backend b, JsonObject worker, LocalDate day, int type) {
        JsonObject sign = record(b, worker, day, type);
        if (sign != null) {
            return sign.get("late").getAsBoolean() ? 5 : 3;
        }
        int compared = day.compareTo(b.today());
        if (compared != 0) {
            return compared < 0 ? 4 : 0;
        }
        JsonObject setup = b.db.getAsJsonObject("sign_setup");
        long time = setup.get(new String[]{"sign_one", "sign_two", "sign_three", "sign_four"}[type - 1]).getAsLong();
        long now = secondOfDay(b);
        if (type == 1 || type == 3) {
            long late = setup.get("sign_late").getAsLong();
            return now < time - 3600 ? 0 : now < time ? 1 : now < time + late ? 2 : 4;
        }
        return now < time ? 0 : now < time + 3600 ? 1 : 4;
    }

    private static JsonArray slots(Backend b, JsonObject worker, LocalDate day) {
        JsonArray slots = new JsonArray();
        for (int type = 1; type <= 4; type++) {
            JsonObject sign = record(b, worker, day, type);
            JsonObject slot = new JsonObject();
            slot.addProperty("type", type);
            slot.addProperty("status", status(b, worker, day, type));
            slot.addProperty("time", sign == null ? 0 : sign.get("time").getAsLong());
            slots.add(slot);
        }
        return slots;
    }

    private static boolean abnormal(JsonArray slots) {
        for (JsonElement slot : slots) {
            int status = slot.getAsJsonObject().get("status").getAsInt();
            if (status == 4 || status == 5) {
                return true;
            }
        }
        return false;
    }
}
