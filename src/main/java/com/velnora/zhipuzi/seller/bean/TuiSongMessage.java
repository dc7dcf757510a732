/*
 * Mutable message holder where every field is public and also has a getter and a setter. Both
 * routes reach the same storage, so a value written directly to a field is exactly what the
 * matching getter returns. The accessor names keep the underscore spelling of their fields, as in
 * getOrder_id and setReason_type.
 */
package com.velnora.zhipuzi.seller.bean;

public class TuiSongMessage {
    /**
     * The fields are public, so the accessors add no checks. A setter stores its argument as
     * given, null included, and direct writes bypass the setters entirely.
     */
    public String content;
    public String order_id;
    public String order_type;
    public String order_no;
    public String status;
    public String title;
    public String restaurant_number;
    public String third_name;
    public String reason_type;
    /**
     * Each getter returns the stored reference unchanged and returns null for any field that was
     * never set.
     */
    public String getContent() {
        return content;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRestaurant_number() {
        return restaurant_number;
    }

    public String getThird_name() {
        return third_name;
    }

    public void setRestaurant_number(String restaurant_number) {
        this.restaurant_number = restaurant_number;
    }

    public void setThird_name(String third_name) {
        this.third_name = third_name;
    }

    public String getReason_type() {
        return reason_type;
    }

    public void setReason_type(String reason_type) {
        this.reason_type = reason_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
