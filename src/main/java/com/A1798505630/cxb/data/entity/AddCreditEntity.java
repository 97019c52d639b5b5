/*
 * Groups two local row types for the add-credit screen. Neither extends BaseBean nor is
 * Serializable, so they are not read from a server answer or passed through an Intent as shown;
 * the screen builds and changes them in code.
 */
package com.A1798505630.cxb.data.entity;

/**
 * Credit type rows of the add-credit screen (built locally).
 */
public class AddCreditEntity {

    /**
     * Every field has a setter, since rows are built by hand and select is flipped as the user
     * chooses.
     */
    public static class CreditTypeBean {
        private String name;
        private String values;
        /**
         * Stays false until code sets it.
         */
        private boolean select;
        private int type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Holds the same four fields as CreditTypeBean in another order; the two classes are separate
     * types and can't be used in place of each other.
     */
    public static class CreditTypeItemBean {
        private String values;
        private boolean select;
        private String name;
        /**
         * A plain int, set by whoever builds the row.
         */
        private int type;

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
