/*
 * Response type of NetAPI.modifySortingVisiting: the inherited BaseBean part plus a data object
 * with a visiting day and an order serial.
 */
package com.lib.jiabao_w.model.bean.retrofit;

public class ModifySoringVisitingBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances exist without an enclosing bean; its field names match the
     * visiting_day and serial form fields that modifySortingVisiting sends.
     */
    public static class DataBean {

        private String visiting_day;
        private String serial;

        public String getVisiting_day() {
            return visiting_day;
        }

        public void setVisiting_day(String visiting_day) {
            this.visiting_day = visiting_day;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

    }

    /**
     * Has the same fields and accessors as DataBean; the data field above is typed DataBean, not
     * this class.
     */
    public static class DebugBean {

        private String visiting_day;
        private String serial;

        public String getVisiting_day() {
            return visiting_day;
        }

        public void setVisiting_day(String visiting_day) {
            this.visiting_day = visiting_day;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }
    }
}
