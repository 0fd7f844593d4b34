/*
 * Holds one loan order as plain fields with getters and setters. It keeps the order's own id, the
 * merchant and owner ids, and the product it was taken under as a nested LoanProduct. It also
 * carries the requested, paid-out and repaid amounts, the dates and state as raw strings, and
 * three lists of continuation, repayment and overdue records typed by other entity classes. No
 * method computes anything: each getter returns the stored value or reference, and each setter
 * replaces it. LoanRecordResultEntity keeps a list of these and OrderDetailResultEntity keeps one,
 * so a field renamed here changes what both carry.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

import java.util.List;

public class LoanRecordContentEntity {

    /*
    * id	订单ID	long
       merchantId	商户ID	long
       ownerId	借款用户ID	long
       loanProduct	借款产品信息	LoanProduct
       loanAmount	用户借款金额	float
       actualPayAmount	实际打款金额	float
       actualRepayAmount	实际还款金额	float
       payDate	预计放款时间	string
       repayDate	预计还款时间	string
       state	订单状态	string
       createTime	订单创建时间	string
       continuationList	续期列表,见 ContinuationResultEntity	List
       repaymentList	还款列表	List
       overdueList	逾期列表	List
    * */
    private long id ;
    /**
     * Ids and amounts are primitives, so an unset value reads as 0 rather than null and cannot be
     * told apart from a real zero.
     */
    private long merchantId ;
    private long ownerId ;
    private LoanProduct loanProduct ;
    private float loanAmount;
    private float actualPayAmount;
    private float actualRepayAmount ;
    /**
     * Dates and state stay as strings, and nothing here parses or checks them, so their format is
     * whatever the setter was given.
     */
    private String payDate ;
    private String repayDate ;
    private String state ;
    private String createTime ;
    /**
     * The three lists start as null and are only filled through their setters, so code reading
     * them has to allow for null as well as an empty list.
     */
    private List<ContinuationResultEntity.ContinuationResultContentEntity> continuationList;//续期列表
    private List<RepayResultEntity.RepayResultContentEntity> repaymentList ;//还款列表
    private List<OverDueResultEntity> overdueList;//逾期列表

    /**
     * loanAmount, the overdue fee and the extra overdue fee each sit beside a separately stored
     * discount. No method here nets an amount against its discount, so any payable total has to be
     * worked out by the caller.
     */
    private float loanAmountDiscount;
    private float overdueFee;//逾期服务费(金额)
    private float overdueFeeDiscount;
    private float extraOverdueFee;
    private float extraOverdueFeeDiscount;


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

    /**
     * Returns the nested product object itself, so changes made through it show up in this record.
     */
    public LoanProduct getLoanProduct() {
        return loanProduct;
    }

    public void setLoanProduct(LoanProduct loanProduct) {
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

    /**
     * Hands back the stored list, not a copy, so adding to it changes this record's continuation
     * list. The repayment and overdue getters below behave the same way.
     */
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

    public float getLoanAmountDiscount() {
        return loanAmountDiscount;
    }

    public void setLoanAmountDiscount(float loanAmountDiscount) {
        this.loanAmountDiscount = loanAmountDiscount;
    }


    public float getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(float overdueFee) {
        this.overdueFee = overdueFee;
    }

    public float getOverdueFeeDiscount() {
        return overdueFeeDiscount;
    }

    public void setOverdueFeeDiscount(float overdueFeeDiscount) {
        this.overdueFeeDiscount = overdueFeeDiscount;
    }

    public float getExtraOverdueFee() {
        return extraOverdueFee;
    }

    public void setExtraOverdueFee(float extraOverdueFee) {
        this.extraOverdueFee = extraOverdueFee;
    }

    public float getExtraOverdueFeeDiscount() {
        return extraOverdueFeeDiscount;
    }

    public void setExtraOverdueFeeDiscount(float extraOverdueFeeDiscount) {
        this.extraOverdueFeeDiscount = extraOverdueFeeDiscount;
    }

    /**
     * LoanProduct is a non-static inner class, so creating one with new needs an enclosing
     * LoanRecordContentEntity instance. Its field names match the fourteen column names of
     * LoanProductEntity_Table, though continuationFee is a float here while that table binds it as
     * Double.
     */
    public class LoanProduct{

        private float loanAmount ;//借款金额
        private float auctualAmount ;//到账金额
        private float loanDays ;//借款天数
        private double interestRate ;//利率
        private double creditQueryFeeRate ;//征信查询费手续费率
        private double managementFeeRate ;//账户管理费手续费率
        private double overdueFeeRate ;//逾期服务费手续费率
        private double extraOverdueFeeRate ;//逾期顺延费手续费率
        private float extraOverdueFeeDays ;//逾期顺延费天数
        private float continuationFee ;//续期手续费
        /**
         * id, type, productName and createTime carry no inline notes. type and createTime are
         * plain strings with no format enforced here.
         */
        private long id ;
        private String type ;
        private String productName ;
        private String createTime ;

        public float getLoanAmount() {
            return loanAmount;
        }

        public void setLoanAmount(float loanAmount) {
            this.loanAmount = loanAmount;
        }

        public float getAuctualAmount() {
            return auctualAmount;
        }

        public void setAuctualAmount(float auctualAmount) {
            this.auctualAmount = auctualAmount;
        }

        public float getLoanDays() {
            return loanDays;
        }

        public void setLoanDays(float loanDays) {
            this.loanDays = loanDays;
        }

        public double getInterestRate() {
            return interestRate;
        }

        public void setInterestRate(double interestRate) {
            this.interestRate = interestRate;
        }

        public double getCreditQueryFeeRate() {
            return creditQueryFeeRate;
        }

        public void setCreditQueryFeeRate(double creditQueryFeeRate) {
            this.creditQueryFeeRate = creditQueryFeeRate;
        }

        public double getManagementFeeRate() {
            return managementFeeRate;
        }

        public void setManagementFeeRate(double managementFeeRate) {
            this.managementFeeRate = managementFeeRate;
        }

        public double getOverdueFeeRate() {
            return overdueFeeRate;
        }

        public void setOverdueFeeRate(double overdueFeeRate) {
            this.overdueFeeRate = overdueFeeRate;
        }

        public double getExtraOverdueFeeRate() {
            return extraOverdueFeeRate;
        }

        public void setExtraOverdueFeeRate(double extraOverdueFeeRate) {
            this.extraOverdueFeeRate = extraOverdueFeeRate;
        }

        public float getExtraOverdueFeeDays() {
            return extraOverdueFeeDays;
        }

        public void setExtraOverdueFeeDays(float extraOverdueFeeDays) {
            this.extraOverdueFeeDays = extraOverdueFeeDays;
        }

        public float getContinuationFee() {
            return continuationFee;
        }

        public void setContinuationFee(float continuationFee) {
            this.continuationFee = continuationFee;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

}
