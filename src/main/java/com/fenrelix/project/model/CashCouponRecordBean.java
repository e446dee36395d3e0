package com.fenrelix.project.model;

/**
 * One line of the 旧版提现券/金币/手机碎片 records (account/getWithdrawalLog, getCoinLog, getPhoneLog).
 * sourceType is the ledger code named by UserUtil.findNameBySourceType; type 1 is income, 2 is spending.
 */
public class CashCouponRecordBean {

    public int sourceType;
    /**
     * Text, shown as sent after a + or - sign.
     */
    public String amount;
    public int type;
    public String createTime;
}
