/*
 * Gson target for the news-flash reply: a "news" array whose items each carry id, picture, title,
 * level and publish, all kept as strings. A1024MarketNewspaperF reads the list in its Retrofit
 * callback, and NewsAdapter reads items from it.
 */
package com.fx678.finace.a1024.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * for: 接口解析参数
 */
public class A1024NewsResponse {

    /**
     * Stays null when the JSON has no "news" key, which is why fetchNews checks getNews() for null
     * as well as for empty.
     */
    @SerializedName("news")
    public List<A1024News> news;

    public List<A1024News> getNews() {
        return news;
    }

    /**
     * Static so Gson can build items without an enclosing response instance.
     */
    public static class A1024News {
        @SerializedName("id")
        private String id;
        @SerializedName("picture")
        private String picture;
        @SerializedName("title")
        private String title;
        @SerializedName("level")
        private String level;
        /**
         * JSON key "publish" holds publish time in Unix seconds as a string; it serves as the
         * paging cursor in fetchNews and is parsed with Long.valueOf in NewsAdapter, so it must be
         * numeric.
         */
        @SerializedName("publish")
        private String unixtimePublish;

        public String getId() {
            return id;
        }

        public String getLevel() {
            return level;
        }

        public String getPicture() {
            return picture;
        }

        public String getTitle() {
            return title;
        }

        public String getUnixtimePublish() {
            return unixtimePublish;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnixtimePublish(String unixtimePublish) {
            this.unixtimePublish = unixtimePublish;
        }

        /**
         * Used in logging; prints every field, null ones as "null".
         */
        @Override
        public String toString() {
            return "A1024News{" +
                    "id='" + id + '\'' +
                    ", picture='" + picture + '\'' +
                    ", title='" + title + '\'' +
                    ", level='" + level + '\'' +
                    ", unixtimePublish='" + unixtimePublish + '\'' +
                    '}';
        }
    }
}
