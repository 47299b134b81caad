/*
 * Part of the backend stand-in (see Backend): the worker's balance and bill, bank cards,
 * withdrawals and pay password.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

class Bill {
    private Bill() {
    }

    static void register(final Backend b) {
        b.onLoggedIn("/recycling/account/my-balance", r -> {
            JsonObject data = new JsonObject();
            for (String field : new String[]{"balance", "income", "expense"}) {
                data.addProperty(field, balance(r.worker, field));
            }
            data.addProperty("real_balance", balance(r.worker, "balance"));
            return Backend.ok(data);
        });

        b.onLoggedIn("/recycling/account/record", r -> Backend.ok(b.rowsOf("bills", r.worker)));

        b.onLoggedIn("/common/category/bank-list", r -> Backend.ok(b.table("banks")));

        b.onLoggedIn("/recycling/account/my-bankcard", r -> {
            JsonArray cards = new JsonArray();
            for (JsonElement row : b.rowsOf("bank_cards", r.worker)) {
                JsonObject card = row.getAsJsonObject();
                JsonObject bank = b.find("banks", "id", card.get("bank_id").getAsInt());
                JsonObject shown = new JsonObject();
                shown.add("id", card.get("id"));
                shown.add("bank_number", card.get("bank_number"));
                shown.add("bank_name", bank.get("name"));
                shown.add("bank_icon", bank.get("icon"));
                cards.add(shown);
            }
            return Backend.ok(cards);
        });

        b.onLoggedIn("/recycling/account/add-bankcard", r -> {
            if (b.find("banks", "id", r.getInt("bank_id")) == null) {
                throw new Backend.Refused("没有该银行");
            }
            String number = r.get("bank_number");
            if (!number.matches("\\d{12,19}")) {
                throw new Backend.Refused("银行卡号不正确");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", b.nextId("bank_cards"));
            card.add("worker_id", r.worker.get("id"));
            card.addProperty("bank_id", r.getInt("bank_id"));
            card.addProperty("bank_number", number);
            card.addProperty("cardholder", r.get("cardholder"));
            b.table("bank_cards").add(card);
            return Backend.ok(new JsonObject());
        });

        b.onLoggedIn("/recycling/account/delete-bankcard", r -> {
            for (Iterator<JsonElement> it = b.table("bank_cards").iterator(); it.hasNext(); ) {
                JsonObject card = it.next().getAsJsonObject();
                if (card.get("worker_id").equals(r.worker.get("id"))
                        && r.form.containsValue(card.get("id").getAsString())) {
                    it.remove();
                }
            }
            return Backend.ok(new JsonObject());
        });

        b.onLoggedIn("/recycling/account/withdraw", r -> {
            JsonObject card = null;
            for (JsonElement row : b.rowsOf("bank_cards", r.worker)) {
                if (row.getAsJsonObject().get("bank_number").getAsString().equals(r.get("bank_number"))) {
                    card = row.getAsJsonObject();
                }
            }
            if (card == null) {
                throw new Backend.Refused("银行卡不存在");
            }
            checkPayPassword(r.worker, r.get("pay_passwd"));
            int amount = r.getInt("amount");
            if (amount <= 0) {
                throw new Backend.Refused("提现金额不正确");
            }
            if (amount > balance(r.worker, "balance")) {
                throw new Backend.Refused("余额不足");
            }
            r.worker.addProperty("balance", balance(r.worker, "balance") - amount);
            r.worker.addProperty("expense", balance(r.worker, "expense") + amount);
            String number = card.get("bank_number").getAsString();
            b.addBill(r.worker, "提现到尾号" + number.substring(number.length() - 4), -amount);
            return Backend.ok(new JsonObject());
        });

        b.onLoggedIn("/recycling/account/set-pay-password", r -> {
            b.checkSmsCode(r.worker.get("phone").getAsString(), r.get("verify_code"));
            r.worker.addProperty("pay_passwd", r.get("pay_passwd"));
            JsonObject data = new JsonObject();
            data.addProperty("pay_password", 1);
            return Backend.ok(data);
        });

        b.onLoggedIn("/recycling/account/modify-pay-password", r -> {
            checkPayPassword(r.worker, r.get("old_passwd"));
            r.worker.addProperty("pay_passwd", r.get("pay_passwd"));
            return Backend.ok(new JsonObject());
        });
    }

    static float balance(JsonObject worker, String field) {
        return worker.has(field) ? worker.get(field).getAsFloat() : 0f;
    }

    static void checkPayPassword(JsonObject worker, String md5) {
        String stored = worker.get("pay_passwd").getAsString();
        if (stored.isEmpty()) {
            throw new Backend.Refused("还没有设置支付密码");
        }
        if (!stored.equals(md5)) {
            throw new Backend.Refused("支付密码错误");
        }
    }
}
