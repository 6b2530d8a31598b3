/*
 * Builds its path by appending the public page field as the id query value; the reply Bean holds
 * title, addt, hits and content.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

/**
 * 获取文章信息
 */
public final class NewsInfoApi implements IRequestApi {

    public String page;

    public NewsInfoApi() {

    }

    public NewsInfoApi(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    /**
     * Sets page before building, so passing "12" returns "article/show?id=12"; with page never
     * set, as after the no-arg constructor, getApi() yields "article/show?id=null".
     */
    public String setPageAndGetUrl(String page) {
        this.page = page;
        return getApi();
    }

    @Override
    public String getApi() {
        return "article/show?id=" + this.page;
    }

    public static final class Bean {

        private String title;
        private String addt;
        private int hits;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getAddt() {
            return addt;
        }

        public int getHits() {
            return hits;
        }

        public String getContent() {
            return content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAddt(String addt) {
            this.addt = addt;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
