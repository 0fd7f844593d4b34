/*
 * Carries a response whose payload is a nested SettingContent holding seven lists of ItemValue
 * options. Each option is a text/value pair plus a selection flag. SettingResultEntity extends
 * BaseResultBean and adds only the data field. SettingContent and ItemValue are inner, non-static
 * classes, so each ItemValue instance belongs to an enclosing SettingContent, which belongs to an
 * enclosing SettingResultEntity. Every field starts as null or false and changes only through its
 * setter.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

import java.util.ArrayList;

public class SettingResultEntity extends BaseResultBean {
    private SettingContent data;

    public SettingContent getData() {
        return data;
    }

    public void setData(SettingContent data) {
        this.data = data;
    }


    /**
     * Because this class is inner rather than static, creating one directly needs an existing
     * outer object, as in outer.new SettingContent(). The getters return the stored ArrayList
     * itself, so a caller that changes a returned list changes it for every other holder of this
     * object.
     */
    public class SettingContent {
        private ArrayList<ItemValue> firstRelationship;//第一联系人选项
        private ArrayList<ItemValue> secondRelationship;//第二联系人选项
        private ArrayList<ItemValue> education;//学历选项列表
        private ArrayList<ItemValue> marriage;//婚姻状况选择
        private ArrayList<ItemValue> occupation;//职业类型选择
        private ArrayList<ItemValue> salary;//月薪选项
        private ArrayList<ItemValue> bank;//银行卡列表

        public ArrayList<ItemValue> getFirstRelationship() {
            return firstRelationship;
        }

        public void setFirstRelationship(ArrayList<ItemValue> firstRelationship) {
            this.firstRelationship = firstRelationship;
        }

        public ArrayList<ItemValue> getSecondRelationship() {
            return secondRelationship;
        }

        public void setSecondRelationship(ArrayList<ItemValue> secondRelationship) {
            this.secondRelationship = secondRelationship;
        }

        public ArrayList<ItemValue> getEducation() {
            return education;
        }

        public void setEducation(ArrayList<ItemValue> education) {
            this.education = education;
        }

        public ArrayList<ItemValue> getMarriage() {
            return marriage;
        }

        public void setMarriage(ArrayList<ItemValue> marriage) {
            this.marriage = marriage;
        }

        public ArrayList<ItemValue> getOccupation() {
            return occupation;
        }

        public void setOccupation(ArrayList<ItemValue> occupation) {
            this.occupation = occupation;
        }

        public ArrayList<ItemValue> getSalary() {
            return salary;
        }

        public void setSalary(ArrayList<ItemValue> salary) {
            this.salary = salary;
        }

        public ArrayList<ItemValue> getBank() {
            return bank;
        }

        public void setBank(ArrayList<ItemValue> bank) {
            this.bank = bank;
        }

        /**
         * Each option pairs a display text with a separate value string. The two are independent,
         * and neither is checked against the other.
         */
        public class ItemValue {
            private String text;
            private String value;
            /**
             * Defaults to false and changes only through setSelected. The accessor pair is
             * isSelected/setSelected, so the bean property is named selected while the field is
             * named isSelected.
             */
            private boolean isSelected;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
