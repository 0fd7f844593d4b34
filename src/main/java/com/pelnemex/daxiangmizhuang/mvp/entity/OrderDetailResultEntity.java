/*
 * Carries one order in data as a LoanRecordContentEntity, on top of whatever BaseResultBean holds,
 * and declares an inner OrderDetailContent with matching order fields. OrderDetailContent has the
 * id, merchant, owner, product, amount, date, state and list fields of LoanRecordContentEntity,
 * but not its discount and fee amounts, and it reuses LoanRecordContentEntity.LoanProduct for the
 * product. getData and setData work with LoanRecordContentEntity, so the single order here and the
 * rows in the paged list share one record shape.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

import java.util.List;

public class OrderDetailResultEntity extends BaseResultBean{

    /**
     * Stays null until setData is called, so code reading getData has to handle a missing order.
     */
    private LoanRecordContentEntity data ;

    public LoanRecordContentEntity getData() {
        return data;
    }

    public void setData(LoanRecordContentEntity data) {
        this.data = data;
    }

    /**
     * OrderDetailContent is a non-static inner class, so constructing it with new needs an
     * enclosing OrderDetailResultEntity instance. Its getters and setters store and return fields
     * exactly as given, lists included, without copying.
     */
    public class OrderDetailContent{
        private long id ;
        private long merchantId ;
        private long ownerId ;
        /**
         * Uses the same nested product type as the list records, so product fields read the same
         * here as in LoanRecordContentEntity.
         */
        private LoanRecordContentEntity.LoanProduct loanProduct ;
        private float loanAmount;
        private float actualPayAmount;
        private float actualRepayAmount ;
        private String payDate ;
        private String repayDate ;
        private String state ;
        private String createTime ;
        /**
         * The three list fields use the same element types as LoanRecordContentEntity and default
         * to null until set.
         */
        private List<ContinuationResultEntity.ContinuationResultContentEntity> continuationList;//续期列表
        private List<RepayResultEntity.RepayResultContentEntity> repaymentList ;//还款列表
        private List<OverDueResultEntity> overdueList;//逾期列表

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public long getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(long ownerId) {
            this.ownerId = ownerId;
        }

        public LoanRecordContentEntity.LoanProduct getLoanProduct() {
            return loanProduct;
        }

        public void setLoanProduct(LoanRecordContentEntity.LoanProduct loanProduct) {
            this.loanProduct = loanProduct;
        }

        public float getLoanAmount() {
            return loanAmount;
        }

        public void setLoanAmount(float loanAmount) {
            this.loanAmount = loanAmount;
        }

        public float getActualPayAmount() {
            return actualPayAmount;
        }

        public void setActualPayAmount(float actualPayAmount) {
            this.actualPayAmount = actualPayAmount;
        }

        public float getActualRepayAmount() {
            return actualRepayAmount;
        }

        public void setActualRepayAmount(float actualRepayAmount) {
            this.actualRepayAmount = actualRepayAmount;
        }

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<ContinuationResultEntity.ContinuationResultContentEntity> getContinuationList() {
            return continuationList;
        }

        public void setContinuationList(List<ContinuationResultEntity.ContinuationResultContentEntity> continuationList) {
            this.continuationList = continuationList;
        }

        public List<RepayResultEntity.RepayResultContentEntity> getRepaymentList() {
            return repaymentList;
        }

        public void setRepaymentList(List<RepayResultEntity.RepayResultContentEntity> repaymentList) {
            this.repaymentList = repaymentList;
        }

        public List<OverDueResultEntity> getOverdueList() {
            return overdueList;
        }

        public void setOverdueList(List<OverDueResultEntity> overdueList) {
            this.overdueList = overdueList;
        }
    }

}
