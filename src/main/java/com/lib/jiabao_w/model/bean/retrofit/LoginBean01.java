/*
 * Plain holder for a status code, page counters, a message and a nested record of user and station
 * fields; toString prints all of them, including the nested record.
 */
package com.lib.jiabao_w.model.bean.retrofit;

public class LoginBean01 {

    private Integer code;
    private Integer currPage;
    private Integer totalPage;
    private Data data;

    private String msg;

    @Override
    public String toString() {
        // A null field prints as null; data delegates to Data.toString, so its output appears
        // nested and labeled DataBean.
        return "LoginBean01{" +
                "code=" + code +
                ", currPage=" + currPage +
                ", totalPage=" + totalPage +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing LoginBean01.
     */
    class  Data{

        private Integer id;
        private String name;
        private String phone;
        private String recycling_station_name;
        private String recycling_station_address;
        private Integer last_login_time;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", recycling_station_name='" + recycling_station_name + '\'' +
                    ", recycling_station_address='" + recycling_station_address + '\'' +
                    ", last_login_time=" + last_login_time +
                    '}';
        }
    }

}
