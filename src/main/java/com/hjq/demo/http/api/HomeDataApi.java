/*
 * Pairs a fixed relative path with a reply Bean that bundles several parts: image slots with their
 * links, an id String, two lists of Strings, and two lists of the nested records GoodsTypes and
 * Lanmus. Callers read each part through a getter and, for the nested lists, iterate and read each
 * record's own getters. The class does no parsing or checking itself, so every field stays null
 * until its setter runs.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

import java.util.List;

/**
 * 首页数据接口
 */
public final class HomeDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "index/index";
    }

    public static final class Bean {

        /**
         * l_img pairs with l_url and r_img with r_url, while m_img has no matching url field;
         * accessors rename them, so l_img is read with getLImg.
         */
        private String l_img;
        private String l_url;
        private String r_img;
        private String r_url;
        private String m_img;
        private String jutuike_pub_id;
        /**
         * Each list getter returns the stored reference, not a copy, and yields null rather than
         * an empty list when never set, so callers should guard before iterating.
         */
        private List<String> goods_tabs;
        private List<GoodsTypes> goods_types;
        private List<Lanmus> lanmus;
        private List<String> hdps;

        public String getLImg() {
            return l_img;
        }

        public String getLUrl() {
            return l_url;
        }

        public String getRImg() {
            return r_img;
        }

        public String getRUrl() {
            return r_url;
        }

        public String getMImg() {
            return m_img;
        }

        public String getJutuikePubId() {
            return jutuike_pub_id;
        }

        public List<String> getGoodsTabs() {
            return goods_tabs;
        }

        public List<GoodsTypes> getGoodsTypes() {
            return goods_types;
        }

        public List<Lanmus> getLanmus() {
            return lanmus;
        }

        public List<String> getHdps() {
            return hdps;
        }

        public void setLImg(String l_img) {
            this.l_img = l_img;
        }

        public void setLUrl(String l_url) {
            this.l_url = l_url;
        }

        public void setRImg(String r_img) {
            this.r_img = r_img;
        }

        public void setRUrl(String r_url) {
            this.r_url = r_url;
        }

        public void setMImg(String m_img) {
            this.m_img = m_img;
        }

        public void setJutuikePubId(String jutuike_pub_id) {
            this.jutuike_pub_id = jutuike_pub_id;
        }

        public void setGoodsTabs(List<String> goods_tabs) {
            this.goods_tabs = goods_tabs;
        }

        public void setGoodsTypes(List<GoodsTypes> goods_types) {
            this.goods_types = goods_types;
        }

        public void setLanmus(List<Lanmus> lanmus) {
            this.lanmus = lanmus;
        }

        public void setHdps(List<String> hdps) {
            this.hdps = hdps;
        }

        /**
         * Static nested, so instances need no enclosing Bean and can be built on their own.
         */
        public static class GoodsTypes {

            /**
             * All five GoodsTypes fields are Strings, sort included, so any ordering done on sort
             * as text puts "10" before "9" unless it is parsed first.
             */
            private String title;
            private String title2;
            private String keyword;
            private String code;
            private String sort;

            public String getTitle() {
                return title;
            }

            public String getTitle2() {
                return title2;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getCode() {
                return code;
            }

            public String getSort() {
                return sort;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitle2(String title2) {
                this.title2 = title2;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }
        }

        public static class Lanmus {

            /**
             * Each Lanmus entry holds one image, one link and one name; all three stay null until
             * set.
             */
            private String img;
            private String url;
            private String name;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
