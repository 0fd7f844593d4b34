/*
 * Result wrapper whose data payload gathers a user's profile sections: auth state, base info,
 * bank, contacts, ID card, extra info and advance info. The outer class adds only the data field
 * to what BaseResultBean holds. Each section is a separate entity object, and any of them is null
 * until set, so readers must check each one before use.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

public class AllUserInfoEntity extends BaseResultBean {


    private AllUserInfo data;

    public AllUserInfo getData() {
        return data;
    }

    public void setData(AllUserInfo data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing AllUserInfoEntity
     * instance, as in outer.new AllUserInfo().
     */
    public class AllUserInfo {

        /**
         * authState holds per-section status strings, while the remaining fields hold the section
         * contents themselves.
         */
        private AuthStateEntity authState;
        private BaseUserInfoEntity baseInfo;
        private BankInfoEntity bank;
        private ContactEntity contact;
        private IdCardEntity idCard;
        private ExtraAuthEntity extraInfo;
        private AdvanceInfoEntity advanceInfo;

        public IdCardEntity getIdCard() {
            return idCard;
        }

        public void setIdCard(IdCardEntity idCard) {
            this.idCard = idCard;
        }



        public BaseUserInfoEntity getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseUserInfoEntity baseInfo) {
            this.baseInfo = baseInfo;
        }

        public BankInfoEntity getBank() {
            return bank;
        }

        public void setBank(BankInfoEntity bank) {
            this.bank = bank;
        }

        public ContactEntity getContact() {
            return contact;
        }

        public void setContact(ContactEntity contact) {
            this.contact = contact;
        }

        public AuthStateEntity getAuthState() {
            return authState;
        }

        public void setAuthState(AuthStateEntity authState) {
            this.authState = authState;
        }

        public ExtraAuthEntity getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(ExtraAuthEntity extraInfo) {
            this.extraInfo = extraInfo;
        }

        public AdvanceInfoEntity getAdvanceInfo() {
            return advanceInfo;
        }

        public void setAdvanceInfo(AdvanceInfoEntity advanceInfo) {
            this.advanceInfo = advanceInfo;
        }
    }
}
