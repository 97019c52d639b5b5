/*
 * Models the home-page response as one DataBean with a field per section: banners, gifAdv, sort
 * tabs, notice, tangram, distribution, shops, new goods, hot goods and recommended goods. All nine
 * section types wrap a list of the same ListBean. Eight of them also carry ratio strings, and five
 * carry an AdvertBean that may be null. Fields are only read here, none is written by this code,
 * and any section missing from the data stays null.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Home page sections (API_HOME_INDEX).
 */
public class HomeIndexBean extends BaseBean {
    /**
     * Null until populated. Each section getter below can also return null, so a caller rendering
     * the page checks each section before reading its list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean declares no serialVersionUID, so the runtime derives one from its shape; adding a
     * section field makes copies serialized before the change fail to load with
     * InvalidClassException.
     */
    public static class DataBean implements Serializable {
        /**
         * Each section is a separate field, so a payload that omits one leaves only that field
         * null while the others still fill.
         */
        private BannersBean banners;
        private GifAdvBean gifAdv;
        private TabSortBean tabSort;
        /**
         * notice reuses the NewGoodsBean shape, so it exposes the same advRatio, imgRatio, advert
         * and list getters as newGoods while staying a separate field.
         */
        private NewGoodsBean notice;
        private TangramBean tangram;
        private DistributionBean distribution;
        private ShopsBean shops;
        private NewGoodsBean newGoods;
        private HotGoodsBean hotGoods;
        private RecommendGoodsBean recommendGoods;

        public BannersBean getBanners() {
            return banners;
        }

        public GifAdvBean getGifAdv() {
            return gifAdv;
        }

        public TabSortBean getTabSort() {
            return tabSort;
        }

        public NewGoodsBean getNotice() {
            return notice;
        }

        public TangramBean getTangram() {
            return tangram;
        }

        public DistributionBean getDistribution() {
            return distribution;
        }

        public ShopsBean getShops() {
            return shops;
        }

        public NewGoodsBean getNewGoods() {
            return newGoods;
        }

        public HotGoodsBean getHotGoods() {
            return hotGoods;
        }

        public RecommendGoodsBean getRecommendGoods() {
            return recommendGoods;
        }

        public static class BannersBean implements Serializable {
            /**
             * Ratios stay as raw strings. Nothing here parses or checks them, so a caller that
             * sizes a view must parse them and guard against null itself.
             */
            private String bannerRatio;
            private List<ListBean> list;

            public String getBannerRatio() {
                return bannerRatio;
            }

            public List<ListBean> getList() {
                return list;
            }
        }

        public static class GifAdvBean implements Serializable {
            /**
             * Named gifRatio rather than bannerRatio, so code that handles banners and this strip
             * generically cannot share one getter name.
             */
            private String gifRatio;
            private List<ListBean> list;

            public String getGifRatio() {
                return gifRatio;
            }

            public List<ListBean> getList() {
                return list;
            }
        }

        public static class TabSortBean implements Serializable {
            private String bgImgUrl;
            private String bgRatio;
            private String tabRatio;
            /**
             * The colour stays a raw string; nothing here validates it before a caller parses it.
             */
            private String textColor;
            private List<ListBean> list;

            public String getBgImgUrl() {
                return bgImgUrl;
            }

            public String getBgRatio() {
                return bgRatio;
            }

            public String getTabRatio() {
                return tabRatio;
            }

            public String getTextColor() {
                return textColor;
            }

            public List<ListBean> getList() {
                return list;
            }
        }

        /**
         * Holds only a list, with no ratio or advert, unlike every other section type.
         */
        public static class TangramBean implements Serializable {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }
        }

        /**
         * Distribution, shops, new goods and hot goods declare identical fields but are distinct
         * types, so a helper written for one cannot take another without an overload or a shared
         * supertype.
         */
        public static class DistributionBean implements Serializable {
            private String advRatio;
            private String imgRatio;
            private AdvertBean advert;
            private List<ListBean> list;

            public String getAdvRatio() {
                return advRatio;
            }

            public String getImgRatio() {
                return imgRatio;
            }

            public AdvertBean getAdvert() {
                return advert;
            }

            public List<ListBean> getList() {
                return list;
            }
        }

        public static class ShopsBean implements Serializable {
            private String advRatio;
            private String imgRatio;
            private AdvertBean advert;
            private List<ListBean> list;

            public String getAdvRatio() {
                return advRatio;
            }

            public String getImgRatio() {
                return imgRatio;
            }

            public AdvertBean getAdvert() {
                return advert;
            }

            public List<ListBean> getList() {
                return list;
            }
        }

        public static class NewGoodsBean implements Serializable {
            private String advRatio;
            private String imgRatio;
            private AdvertBean advert;
            private List<ListBean> list;

            public String getAdvRatio() {
                return advRatio;
            }

            public String getImgRatio() {
                return imgRatio;
            }

            public AdvertBean getAdvert() {
                return advert;
            }

            public List<ListBean> getList() {
                return list;
            }
        }

        public static class HotGoodsBean implements Serializable {
            private String advRatio;
            private String imgRatio;
            private AdvertBean advert;
            private List<ListBean> list;

            public String getAdvRatio() {
                return advRatio;
            }

            public String getImgRatio() {
                return imgRatio;
            }

            public AdvertBean getAdvert() {
                return advert;
            }

            public List<ListBean> getList() {
                return list;
            }
        }

        /**
         * Lacks imgRatio, unlike the four section types above it, so code copied from them must
         * drop that getter.
         */
        public static class RecommendGoodsBean implements Serializable {
            private String advRatio;
            private AdvertBean advert;
            private List<ListBean> list;

            public String getAdvRatio() {
                return advRatio;
            }

            public AdvertBean getAdvert() {
                return advert;
            }

            public List<ListBean> getList() {
                return list;
            }
        }

        /**
         * Advert block attached to a section. signId and markId are ints defaulting to 0 when
         * absent, and detailUrl stays null.
         */
        public static class AdvertBean implements Serializable {
            private String imgUrl;
            private int signId;
            private int markId;
            private String detailUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public int getSignId() {
                return signId;
            }

            public int getMarkId() {
                return markId;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }

        /**
         * One row shape serves every section: banner rows, goods rows and shop rows all use it,
         * and keys a given payload lacks stay null or 0.
         */
        public static class ListBean implements Serializable {
            private String title;
            private String subTitle;
            private String subDesc;
            private String imgUrl;
            private String detailUrl;
            private int signId;
            private int markId;
            private String goodsId;
            private String shopId;
            private String shopName;
            private String shopLogoUrl;
            private String goodsName;
            private String goodsTypeStr;
            /**
             * price and originalPrice are text, so comparing them, for example to show a discount,
             * needs parsing first; either may be null.
             */
            private String price;
            private String originalPrice;
            private int isPromotionBonus;
            /**
             * A long, so values above 2,147,483,647, the int maximum, still fit; its unit is not
             * fixed by this class.
             */
            private long countdown;
            /**
             * sortId is text, so an id such as "007" keeps its leading zeros.
             */
            private String sortId;
            private String sortName;

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getSubDesc() {
                return subDesc;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public int getSignId() {
                return signId;
            }

            public int getMarkId() {
                return markId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public String getShopLogoUrl() {
                return shopLogoUrl;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsTypeStr() {
                return goodsTypeStr;
            }

            public String getPrice() {
                return price;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public int getIsPromotionBonus() {
                return isPromotionBonus;
            }

            public long getCountdown() {
                return countdown;
            }

            public String getSortId() {
                return sortId;
            }

            public String getSortName() {
                return sortName;
            }
        }
    }
}
