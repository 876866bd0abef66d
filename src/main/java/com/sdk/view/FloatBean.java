/*
 * Plain holder for the menu data that FloatView and MySdkGridAdapter read. The getters hand back
 * the stored list itself rather than a copy, and every field stays null until set.
 */
package com.sdk.view;

import java.util.List;

/**
 * The floating menu: isbind is "1" once the account is bound, and each item in list has a name
 * ("user", "kf", "share", "fb_...", ...), a url and light ("1" shows its red dot).
 */
public class FloatBean {
    /**
     * The adapter compares this against "1", so null and any other value both mean unbound.
     */
    private String isbind;
    private List<ListBean> list;

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String name;
        private String url;
        /**
         * Only "1" lights the item; null or "0" leaves it dark.
         */
        private String light;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLight() {
            return light;
        }

        public void setLight(String light) {
            this.light = light;
        }
    }
}
