/*
 * Part of the backend stand-in (see Backend): avatar, account password, common questions,
 * feedback.
 */
package backend;

import com.google.gson.JsonObject;

class Setting {
    private Setting() {
    }

    static void register(final Backend b) {
        b.onLoggedIn("/recycling/user/modify-avatar", r -> {
            byte[] image = r.uploads.get("recycling_avatar");
            if (image == null || image.length == 0) {
                throw new Backend.Refused("没有上传头像");
            }
            r.worker.addProperty("avatar", b.saveFile("avatar.jpg", image));
            JsonObject data = new JsonObject();
            data.add("avatar", r.worker.get("avatar"));
            return Backend.ok(data);
        });

        b.onLoggedIn("/recycling/user/modify-password", r -> {
            if (!r.worker.get("passwd").getAsString().equals(r.get("old_passwd"))) {
                throw new Backend.Refused("原密码不正确");
            }
            r.worker.addProperty("passwd", r.get("passwd"));
            return Backend.ok(new JsonObject());
        });

        b.on("/common/opinion/common-questions", r -> Backend.ok(b.table("questions")));

        b.onLoggedIn("/common/opinion/recycling-add", r -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", b.nextId("feedbacks"));
            feedback.add("worker_id", r.worker.get("id"));
            feedback.addProperty("content", r.get("content"));
            b.table("feedbacks").add(feedback);
            return Backend.ok(new JsonObject());
        });
    }
}
