/*
 * Holds a billing detail response: three summary amounts kept as strings and a list of ResultBean
 * rows, each a flat record of one entry's dates, address, contact and numeric ids, amounts and
 * status. Every value passes through plain getters and setters unchanged. Summary and row strings
 * start empty, while the row list is null until setResult is called.
 */
package com.evvania.rc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes the list held in result, so the list implementation and its
 * rows must themselves be serializable; ResultBean is.
 */
public class BillDetailsBean implements Serializable {
    /**
     * Summary totals are text starting as ''; parse them before arithmetic, and expect an
     * untouched value not to parse as a number.
     */
    private String yue = "", sumKouKan ="", sumRecharge ="";
    /**
     * Null until set, so code iterating getResult must handle null; the getter returns this same
     * list reference, not a copy.
     */
    private List<ResultBean> result;

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public String getSumRecharge() {
        return sumRecharge;
    }

    public void setSumRecharge(String sumRecharge) {
        this.sumRecharge = sumRecharge;
    }

    public String getSumKouKan() {
        return sumKouKan;
    }

    public void setSumKouKan(String sumKouKan) {
        this.sumKouKan = sumKouKan;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so a row serializes without any enclosing BillDetailsBean instance.
     */
    public static class ResultBean implements Serializable {
        /**
         * Twelve string fields in one declaration, each starting as '' so getters never return
         * null unless null is set explicitly.
         */
        private String choosedate = "", createdtime = "", ctime = "", happendate = "", paddress = "", pcontent = "", pservetime = "", purealname = "", remark = "", tname = "", umobile = "", username = "";
        /**
         * Ten ints default to 0; because status 0 means not yet chosen, a row whose status was
         * never set reads the same as one explicitly in that state, and money, chargeye and
         * depositye hold whole ints only.
         */
        private int chargeye, delid, depositye, did, money, oid, operator, pusex, status, dtype; //status 状态（0未选择，1通过，2失败，3已选择，4待确认，5完成，6逾期）

        public String getChoosedate() {
            return choosedate;
        }

        public void setChoosedate(String choosedate) {
            this.choosedate = choosedate;
        }

        public String getCreatedtime() {
            return createdtime;
        }

        public void setCreatedtime(String createdtime) {
            this.createdtime = createdtime;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getHappendate() {
            return happendate;
        }

        public void setHappendate(String happendate) {
            this.happendate = happendate;
        }

        public String getPaddress() {
            return paddress;
        }

        public void setPaddress(String paddress) {
            this.paddress = paddress;
        }

        public String getPcontent() {
            return pcontent;
        }

        public void setPcontent(String pcontent) {
            this.pcontent = pcontent;
        }

        public String getPservetime() {
            return pservetime;
        }

        public void setPservetime(String pservetime) {
            this.pservetime = pservetime;
        }

        public String getPurealname() {
            return purealname;
        }

        public void setPurealname(String purealname) {
            this.purealname = purealname;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public String getUmobile() {
            return umobile;
        }

        public void setUmobile(String umobile) {
            this.umobile = umobile;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getChargeye() {
            return chargeye;
        }

        public void setChargeye(int chargeye) {
            this.chargeye = chargeye;
        }

        public int getDelid() {
            return delid;
        }

        public void setDelid(int delid) {
            this.delid = delid;
        }

        public int getDepositye() {
            return depositye;
        }

        public void setDepositye(int depositye) {
            this.depositye = depositye;
        }

        public int getDid() {
            return did;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getDtype() {
            return dtype;
        }

        public void setDtype(int dtype) {
            this.dtype = dtype;
        }

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        public int getOperator() {
            return operator;
        }

        public void setOperator(int operator) {
            this.operator = operator;
        }

        public int getPusex() {
            return pusex;
        }

        public void setPusex(int pusex) {
            this.pusex = pusex;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Accepts any int unchanged, including values outside the 0 to 6 codes listed on the
         * field.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
