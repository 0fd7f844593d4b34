/*
 * Describes a loan product: loan and actual amounts, a term, several rate fields, an extra overdue
 * period and a continuation fee, plus an id, type, name and creation time. It extends DBFlow's
 * BaseModel, so instances inherit that library's model operations. The accessors only store and
 * return values; no amount or fee is computed in this class.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class LoanProductEntity extends BaseModel {
    /**
     * Amounts and day counts are float, while every rate and the continuation fee are double, so
     * arithmetic that mixes them widens to double. A float keeps about seven significant digits:
     * 12345678 reads back exactly, but 123456789 becomes 123456792.
     */
    private float loanAmount;
    private float auctualAmount;
    /**
     * loanDays is a float, so fractional day counts can be stored, and whole-day logic must round
     * or truncate the value it reads.
     */
    private float loanDays;
    private double interestRate;
    private double creditQueryFeeRate;
    private double managementFeeRate;
    private double overdueFeeRate;
    private double extraOverdueFeeRate;
    /**
     * Stored as a float, like loanDays.
     */
    private float extraOverdueFeeDays;
    private double continuationFee;

    /**
     * A primitive long, so a product without an id reads as 0.
     */
    private long id;

    private String type;
    private String productName;
    /**
     * createTime is kept as raw text, and no date parsing happens here.
     */
    private String createTime;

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

    public double getContinuationFee() {
        return continuationFee;
    }

    public void setContinuationFee(double continuationFee) {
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
