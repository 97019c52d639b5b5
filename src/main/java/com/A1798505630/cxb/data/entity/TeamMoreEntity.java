/*
 * Carries one page of open groups for a group-buy activity: DataBean pairs totalPage with the
 * page's list, and each ListBean holds a group's id, name, image, needed and remaining counts and
 * a timer. The getters return fields as held, so a missing list is null.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Open groups of a team activity (API_TEAM_LIST_MORE).
 */
public class TeamMoreEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Same fields and types as TeamDetailEntity's GroupArrBean, so code copying between the
         * two maps each field one to one.
         */
        public static class ListBean implements Serializable {
            private String groupId;
            private String name;
            private String imgUrl;
            private String needNum;
            private String residueSum;
            private long timerCount;

            public String getGroupId() {
                return groupId;
            }

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getNeedNum() {
                return needNum;
            }

            public String getResidueSum() {
                return residueSum;
            }

            public long getTimerCount() {
                return timerCount;
            }

            public void setTimerCount(long timerCount) {
                this.timerCount = timerCount;
            }
        }
    }
}
