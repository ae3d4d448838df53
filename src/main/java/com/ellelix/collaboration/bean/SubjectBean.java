/*
 * Holds one cost subject row with every scalar value kept as a string. Most numeric getters return
 * their value passed through NumberUtils.formatNumber instead of the raw string. Code and name
 * getters fall back across fields: getAcctCode and getAcctcode use getCode when their own field is
 * null, and getCode tries code, then acctCode, then acctcode. getFullName builds "code:name" from
 * these when no full name is set. A few getters do not read their same-named field and return a
 * constant or another field instead.
 */
package com.ellelix.collaboration.bean;

import android.text.TextUtils;

import com.ellelix.collaboration.utils.NumberUtils;

import java.util.List;

public class SubjectBean extends MyTag {

    /**
     * acctCode and acctcode differ only in case and hold separate values. Each getter falls back
     * to getCode when its own field is null.
     */
    private String acctCode;
    private String acctName;
    private String acctcode;
    private String accountClassify;
    private String adjust;
    private String apportionType;
    private String changeCost;
    /**
     * getCode prefers this over both account codes. Setting it changes what getAcctCode,
     * getAcctcode and getFullName return whenever their own fields are null.
     */
    private String code;
    private String department;
    /**
     * 动态成本
     */
    private String dynamicCost;
    private String forbidAmount;
    private String forbidOut;
    private String forbidOutRate;
    private String forbidScale;
    private String fullName;
    private String gestor;
    private String leaf;
    private String month;
    /**
     * Only setOid writes this field. getOid returns subject instead.
     */
    private String oid;
    private String remark;
    private String subject;
    private String subjectName;
    private String unHappen;
    private String unHappenCost;
    private String unHappenRemark;
    private String unit;
    private String thisFinalUpDiff;
    private String thisFinalUpDiffRate;
    private String thisFinalUpDiffRemark;
    private String expectFinalDiffRemark;
    private String happenCost;
    private String savings;
    private String diff;
    private String diffRate;
    private String rate;
    private String struid;
    /**
     * Returned by getDisplayLists as the same list reference that setDisplayLists stored.
     */
    private List<DisplayValueBean> displayLists;
    /**
     * getDynamicColor returns a fixed colour and does not read this field. finalColor and
     * getFinalColor behave the same way.
     */
    private String dynamicColor;
    private String expectOutBalanceRate;
    private String finalColor;
    private String finalCost;
    private String intendCost;

    private String preWarnAmount;

    private String preWarnOut;
    private String preWarnOutRate;
    private String preWarnScale;
    private String finalbalanceRate;

    /**
     * 调整金额
     */
    private String adjustMentCost;

    /**
     * 调整数量
     */
    private String adjustMentCostCounts;

    /**
     * 调整总金额
     */
    private String adjustMentCostTotal;

    private String adjustCount;

    /**
     * 调整备注
     */
    private String adjustRemark;
    private String origFinalCost;
    private String adjustPrice;
    private String targetCost;
    private String targetAndAlreadHappenCost;
    private String handDate;
    private String currentUnitPrice;
    private String currentCount;
    private String originalCount;
    private String originalUnitPrice;

    private String overspending;

    private String predictionDate;

    /**
     * Formats at read time. A null field goes straight to NumberUtils.formatNumber, so that
     * method's null handling decides the result.
     */
    public String getUpDynamicFinal() {
        return NumberUtils.formatNumber(upDynamicFinal);
    }

    /**
     * Declared after its getter. Like the other numeric strings, it is stored raw and formatted
     * only when read.
     */
    private String upDynamicFinal;

    public SubjectBean() {
    }

    public String getAccountClassify() {
        return accountClassify;
    }

    public String getAcctCode() {
        // Only null falls back to getCode. An acctCode of "" is returned as is. Example: acctCode
        // null and code "A1" give "A1".
        return acctCode == null?getCode():acctCode;
    }

    public String getAcctName() {
        return acctName;
    }

    public String getAcctcode() {
        // Same fallback as getAcctCode, keyed on the lower-case field. With acctcode null, code
        // null and acctCode "5001", getCode returns "5001".
        return acctcode == null?getCode():acctcode;
    }

    public String getAdjust() {
        // setAdjust stores the raw value and only this getter formats it, so the field and the
        // getter can differ. The numeric getters below follow the same pattern.
        return NumberUtils.formatNumber(adjust);
    }

    public String getAdjustCount() {
        return NumberUtils.formatNumber(adjustCount);
    }

    public String getAdjustMentCost() {
        return NumberUtils.formatNumber(adjustMentCost);
    }

    public String getAdjustMentCostCounts() {
        return NumberUtils.formatNumber(adjustMentCostCounts);
    }

    public String getAdjustMentCostTotal() {
        return NumberUtils.formatNumber(adjustMentCostTotal);
    }

    public String getAdjustPrice() {
        return NumberUtils.formatNumber(adjustPrice);
    }

    public String getAdjustRemark() {
        return adjustRemark;
    }

    public String getApportionType() {
        return apportionType;
    }

    public String getChangeCost() {
        return NumberUtils.formatNumber(changeCost);
    }

    /**
     * Reads the raw fields rather than getAcctCode/getAcctcode, because those call back into this
     * method when null and would recurse without end. When neither account code is set the
     * result is "". Example: acctCode null and acctcode "5001" give "5001".
     */
    public String getCode() {
        // without a code, fall back to whichever account code is set
        return code == null?(!TextUtils.isEmpty(acctCode)?acctCode:(acctcode == null?"":acctcode)) :code;
    }

    public String getCurrentCount() {
        return NumberUtils.formatNumber(currentCount);
    }

    public String getCurrentUnitPrice() {
        return NumberUtils.formatNumber(currentUnitPrice);
    }

    public String getDepartment() {
        return department;
    }

    public String getDiff() {
        return NumberUtils.formatNumber(diff);
    }

    public String getDiffRate() {
        // A rate is formatted like any other number here. No percent sign is added or removed in
        // this class.
        return NumberUtils.formatNumber(diffRate);
    }

    public List<DisplayValueBean> getDisplayLists() {
        // No copy is made, so changes to the returned list show up in this bean.
        return displayLists;
    }

    public String getDynamicColor() {
        // Always returns the same hex colour, whatever setDynamicColor stored.
        return "#F86262";
    }

    public String getDynamicCost() {
        return NumberUtils.formatNumber(dynamicCost);
    }

    public String getExpectFinalDiffRemark() {
        return expectFinalDiffRemark;
    }

    public String getExpectOutBalanceRate() {
        return NumberUtils.formatNumber(expectOutBalanceRate);
    }

    public String getFinalColor() {
        // Always returns the same hex colour. The finalColor field set by setFinalColor is not
        // consulted.
        return "#5AD2BF";
    }

    public String getFinalCost() {
        return NumberUtils.formatNumber(finalCost);
    }

    public String getFinalbalanceRate() {
        return NumberUtils.formatNumber(finalbalanceRate);
    }

    public String getForbidAmount() {
        return NumberUtils.formatNumber(forbidAmount);
    }

    public String getForbidOut() {
        return NumberUtils.formatNumber(forbidOut);
    }

    public String getForbidOutRate() {
        return NumberUtils.formatNumber(forbidOutRate);
    }

    public String getForbidScale() {
        return NumberUtils.formatNumber(forbidScale);
    }

    public String getFullName() {
        // A null or empty fullName is replaced by getAcctcode() + ":" + getName(). Example:
        // fullName "", acctcode null, code "02" and acctName "Steel" give "02:Steel". If acctName
        // and subjectName are both null, string concatenation makes the text end in ":null".
        return TextUtils.isEmpty(fullName)?getAcctcode()+":"+getName():fullName;
    }

    public String getGestor() {
        return gestor;
    }

    public String getHandDate() {
        return handDate;
    }

    public String getHappenCost() {
        return NumberUtils.formatNumber(happenCost);
    }

    public String getIntendCost() {
        return NumberUtils.formatNumber(intendCost);
    }

    public String getLeaf() {
        return leaf;
    }

    public String getMonth() {
        return month;
    }

    public String getName() {
        // Prefers acctName and falls back to subjectName only when acctName is null, so an empty
        // acctName is still returned.
        return acctName == null?getSubjectName():getAcctName();
    }

    public String getOid() {
        // Returns the subject field. The oid field set by setOid is not read here.
        return getSubject();
    }

    public String getOrigFinalCost() {
        return NumberUtils.formatNumber(origFinalCost);
    }

    public String getOriginalCount() {
        return NumberUtils.formatNumber(originalCount);
    }

    public String getOriginalUnitPrice() {
        return NumberUtils.formatNumber(originalUnitPrice);
    }

    public String getOverspending() {
        return NumberUtils.formatNumber(overspending);
    }

    public String getPreWarnAmount() {
        return NumberUtils.formatNumber(preWarnAmount);
    }

    public String getPreWarnOut() {
        return NumberUtils.formatNumber(preWarnOut);
    }

    public String getPreWarnOutRate() {
        return NumberUtils.formatNumber(preWarnOutRate);
    }

    public String getPreWarnScale() {
        return NumberUtils.formatNumber(preWarnScale);
    }

    public String getPredictionDate() {
        return predictionDate;
    }

    public String getRate() {
        // Formatted like the other amounts. The stored string is kept unchanged in the field.
        return NumberUtils.formatNumber(rate);
    }

    public String getRemark() {
        return remark;
    }

    public String getSavings() {
        return NumberUtils.formatNumber(savings);
    }

    public String getStruid() {
        return struid;
    }

    public String getSubject() {
        // getOid also returns this value, so the two getters always agree.
        return subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTargetAndAlreadHappenCost() {
        return NumberUtils.formatNumber(targetAndAlreadHappenCost);
    }

    public String getTargetCost() {
        return NumberUtils.formatNumber(targetCost);
    }

    public String getThisFinalUpDiff() {
        return NumberUtils.formatNumber(thisFinalUpDiff);
    }

    public String getThisFinalUpDiffRate() {
        return NumberUtils.formatNumber(thisFinalUpDiffRate);
    }

    public String getThisFinalUpDiffRemark() {
        return thisFinalUpDiffRemark;
    }

    public String getUnHappen() {
        return NumberUtils.formatNumber(unHappen);
    }

    public String getUnHappenCost() {
        return NumberUtils.formatNumber(unHappenCost);
    }

    public String getUnHappenRemark() {
        return unHappenRemark;
    }

    public String getUnit() {
        return unit;
    }

    public void setAccountClassify(String accountClassify) {
        this.accountClassify = accountClassify;
    }

    public void setAcctCode(String acctCode) {
        // Read by getAcctCode, and by getCode, which counts it only when it is non-empty.
        this.acctCode = acctCode;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public void setAcctcode(String acctcode) {
        // Read by getAcctcode, and by getCode as its last choice before "".
        this.acctcode = acctcode;
    }

    public void setAdjust(String adjust) {
        this.adjust = adjust;
    }

    public void setAdjustCount(String adjustCount) {
        this.adjustCount = adjustCount;
    }

    public void setAdjustMentCost(String adjustMentCost) {
        this.adjustMentCost = adjustMentCost;
    }

    public void setAdjustMentCostCounts(String adjustMentCostCounts) {
        this.adjustMentCostCounts = adjustMentCostCounts;
    }

    public void setAdjustMentCostTotal(String adjustMentCostTotal) {
        this.adjustMentCostTotal = adjustMentCostTotal;
    }

    public void setAdjustPrice(String adjustPrice) {
        this.adjustPrice = adjustPrice;
    }

    public void setAdjustRemark(String adjustRemark) {
        this.adjustRemark = adjustRemark;
    }

    public void setApportionType(String apportionType) {
        this.apportionType = apportionType;
    }

    public void setChangeCost(String changeCost) {
        this.changeCost = changeCost;
    }

    public void setCode(String code) {
        // A non-null code wins in getCode even when it is empty. For example, "" hides both
        // account codes, and getAcctCode then returns "" when acctCode is null.
        this.code = code;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }

    public void setCurrentUnitPrice(String currentUnitPrice) {
        this.currentUnitPrice = currentUnitPrice;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public void setDiffRate(String diffRate) {
        this.diffRate = diffRate;
    }

    public void setDisplayLists(List<DisplayValueBean> displayLists) {
        this.displayLists = displayLists;
    }

    public void setDynamicColor(String dynamicColor) {
        // Only stores the value. getDynamicColor ignores it.
        this.dynamicColor = dynamicColor;
    }

    public void setDynamicCost(String dynamicCost) {
        this.dynamicCost = dynamicCost;
    }

    public void setExpectFinalDiffRemark(String expectFinalDiffRemark) {
        this.expectFinalDiffRemark = expectFinalDiffRemark;
    }

    public void setExpectOutBalanceRate(String expectOutBalanceRate) {
        this.expectOutBalanceRate = expectOutBalanceRate;
    }

    public void setFinalColor(String finalColor) {
        // Only stores the value. getFinalColor ignores it.
        this.finalColor = finalColor;
    }

    public void setFinalCost(String finalCost) {
        this.finalCost = finalCost;
    }

    public void setFinalbalanceRate(String finalbalanceRate) {
        this.finalbalanceRate = finalbalanceRate;
    }

    public void setForbidAmount(String forbidAmount) {
        // Stored raw. getForbidAmount formats it on every read.
        this.forbidAmount = forbidAmount;
    }

    public void setForbidOut(String forbidOut) {
        this.forbidOut = forbidOut;
    }

    public void setForbidOutRate(String forbidOutRate) {
        this.forbidOutRate = forbidOutRate;
    }

    public void setForbidScale(String forbidScale) {
        this.forbidScale = forbidScale;
    }

    public void setFullName(String fullName) {
        // Passing null or "" makes getFullName build the name from the code and name getters
        // instead.
        this.fullName = fullName;
    }

    public void setGestor(String gestor) {
        this.gestor = gestor;
    }

    public void setHandDate(String handDate) {
        this.handDate = handDate;
    }

    public void setHappenCost(String happenCost) {
        this.happenCost = happenCost;
    }

    public void setIntendCost(String intendCost) {
        this.intendCost = intendCost;
    }

    public void setLeaf(String leaf) {
        this.leaf = leaf;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOid(String oid) {
        // Nothing in this class reads the value back. getOid reads subject.
        this.oid = oid;
    }

    public void setOrigFinalCost(String origFinalCost) {
        this.origFinalCost = origFinalCost;
    }

    public void setOriginalCount(String originalCount) {
        this.originalCount = originalCount;
    }

    public void setOriginalUnitPrice(String originalUnitPrice) {
        this.originalUnitPrice = originalUnitPrice;
    }

    public void setOverspending(String overspending) {
        this.overspending = overspending;
    }

    public void setPreWarnAmount(String preWarnAmount) {
        this.preWarnAmount = preWarnAmount;
    }

    public void setPreWarnOut(String preWarnOut) {
        this.preWarnOut = preWarnOut;
    }

    public void setPreWarnOutRate(String preWarnOutRate) {
        this.preWarnOutRate = preWarnOutRate;
    }

    public void setPreWarnScale(String preWarnScale) {
        this.preWarnScale = preWarnScale;
    }

    public void setPredictionDate(String predictionDate) {
        this.predictionDate = predictionDate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSavings(String savings) {
        this.savings = savings;
    }

    public void setStruid(String struid) {
        this.struid = struid;
    }

    public void setSubject(String subject) {
        // This value also becomes what getOid returns.
        this.subject = subject;
    }

    public void setSubjectName(String subjectName) {
        // getName and getFullName use this only while acctName is null.
        this.subjectName = subjectName;
    }

    public void setTargetAndAlreadHappenCost(String targetAndAlreadHappenCost) {
        this.targetAndAlreadHappenCost = targetAndAlreadHappenCost;
    }

    public void setTargetCost(String targetCost) {
        this.targetCost = targetCost;
    }

    public void setThisFinalUpDiff(String thisFinalUpDiff) {
        this.thisFinalUpDiff = thisFinalUpDiff;
    }

    public void setThisFinalUpDiffRate(String thisFinalUpDiffRate) {
        this.thisFinalUpDiffRate = thisFinalUpDiffRate;
    }

    public void setThisFinalUpDiffRemark(String thisFinalUpDiffRemark) {
        this.thisFinalUpDiffRemark = thisFinalUpDiffRemark;
    }

    public void setUnHappen(String unHappen) {
        this.unHappen = unHappen;
    }

    public void setUnHappenCost(String unHappenCost) {
        this.unHappenCost = unHappenCost;
    }

    public void setUnHappenRemark(String unHappenRemark) {
        this.unHappenRemark = unHappenRemark;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpDynamicFinal(String upDynamicFinal) {
        // Stored raw. getUpDynamicFinal formats it on read.
        this.upDynamicFinal = upDynamicFinal;
    }
}
