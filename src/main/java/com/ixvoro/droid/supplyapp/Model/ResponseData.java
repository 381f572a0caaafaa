/*
 * Holds one row of response values as plain String fields, each reached through its own getter and
 * setter, with no parsing, trimming or checks. Different screens fill different subsets. The
 * adapters read ward, cnt, label, value, the units and total, and the workflow-related fields and
 * remarks. The other fields are only set and got. Every field starts null and changes only through
 * its setter, so a row shows null for anything its source did not set.
 */
package com.ixvoro.droid.supplyapp.Model;

public class ResponseData {

    /**
     * Read as row text by NewAppRequestAsOnAdapter, NewConReqAdapter and SummaryAdapter.
     */
    private String ward;

    /**
     * Shown in SummaryAdapter's total column exactly as stored; keeping it a String means setText
     * displays it rather than treating it as a resource id.
     */
    private String total;

    /**
     * Read by SummaryAdapter into ZeroUnitTxt, OneToTxt and fiftyTxt; nothing here relates them to
     * total.
     */
    private String units0;
    private String units125;
    private String units2650;


    /**
     * No adapter in this document reads these fields; they pass only through their accessors.
     */
    private String monyyyy;

    /**
     * Distinct from the lower-case id field below; getID and getId return different values.
     */
    private String ID;

    private String menuId;

    private String userId;
    private String servertype;
    private String requestmonth;
    private String newconnmonth;

    private String month;
    private String pmtmonth;

    /**
     * Shared by NewAppRequestAsOnAdapter and NewConReqAdapter as the count column.
     */
    private String cnt;
    /**
     * CheckAppListItemAdapter shows this unfiltered, unlike the four fields that follow.
     */
    private String REMARKS;

    /**
     * CheckAppListItemAdapter blanks these four when they are empty or the literal text "null".
     */
    private String workflow;
    private String Todo;
    private String ActionAt;
    private String AtionBy;

    /**
     * The flag value is kept as a String, not a boolean, so any comparison must be done on text.
     */
    private String ISCLOSED;

    private String AppDate;
    private String RecId;
    private String ACCNO;

    private String COMPLTYPE;
    private String ComplStatus;

    private String AppTime;

    private String lowbill;
    private String nillbill;
    private String highbill;
    private String wrongbill;

    private String flag;

    /**
     * CM19Adapter shows label in its first TextView and value in its second.
     */
    private String value;
    private String label;

    private String id;

    private String cntward;

    /**
     * Not read by any adapter here; set and got only.
     */
    private String amount;
    private String center;
    private String yamt;
    private String xlabel;



    /**
     * Like the fields above, these are stored as Strings, so any arithmetic on amounts needs
     * parsing by the caller.
     */
    private String updt;
    private String trn;
    private String cf;
    private String xbillingmonth;
    private String rbillamount;
    private String rpayment;
    private String billamount;
    private String payment;
    private String arrears;
    private String rarrears;

    /**
     * Leaves every field null; a row is filled field by field through the setters.
     */
    public ResponseData() {

    }

    public String getUnits0() {
        return units0;
    }
    public void setUnits0(String units0) {
        this.units0 = units0;
    }

    public String getUnits125() {
        return units125;
    }

    public void setUnits125(String units125) {
        this.units125 = units125;
    }

    public String getUnits2650() {
        return units2650;
    }

    public void setUnits2650(String units2650) {
        this.units2650 = units2650;
    }
    public String getMonyyyy() {
        return monyyyy;
    }

    public void setMonyyyy(String monyyyy) {
        this.monyyyy = monyyyy;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getServertype() {
        return servertype;
    }

    public void setServertype(String servertype) {
        this.servertype = servertype;
    }

    public String getRequestmonth() {
        return requestmonth;
    }

    public void setRequestmonth(String requestmonth) {
        this.requestmonth = requestmonth;
    }

    public String getNewconnmonth() {
        return newconnmonth;
    }

    public void setNewconnmonth(String newconnmonth) {
        this.newconnmonth = newconnmonth;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPmtmonth() {
        return pmtmonth;
    }

    public void setPmtmonth(String pmtmonth) {
        this.pmtmonth = pmtmonth;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public String getWorkflow() {
        return workflow;
    }

    public void setWorkflow(String workflow) {
        this.workflow = workflow;
    }

    public String getTodo() {
        return Todo;
    }

    public void setTodo(String todo) {
        Todo = todo;
    }

    public String getActionAt() {
        return ActionAt;
    }

    public void setActionAt(String actionAt) {
        ActionAt = actionAt;
    }

    /**
     * Called by CheckAppListItemAdapter under this exact name for the action-by column.
     */
    public String getAtionBy() {
        return AtionBy;
    }

    public void setAtionBy(String ationBy) {
        AtionBy = ationBy;
    }

    public String getISCLOSED() {
        return ISCLOSED;
    }

    public void setISCLOSED(String ISCLOSED) {
        this.ISCLOSED = ISCLOSED;
    }



    public String getAppDate() {
        return AppDate;
    }

    public void setAppDate(String appDate) {
        AppDate = appDate;
    }

    public String getRecId() {
        return RecId;
    }

    public void setRecId(String recId) {
        RecId = recId;
    }


    public String getACCNO() {
        return ACCNO;
    }

    public void setACCNO(String ACCNO) {
        this.ACCNO = ACCNO;
    }

    public String getCOMPLTYPE() {
        return COMPLTYPE;
    }

    public void setCOMPLTYPE(String COMPLTYPE) {
        this.COMPLTYPE = COMPLTYPE;
    }

    public String getComplStatus() {
        return ComplStatus;
    }

    public void setComplStatus(String complStatus) {
        ComplStatus = complStatus;
    }

    public String getAppTime() {
        return AppTime;
    }

    public void setAppTime(String appTime) {
        AppTime = appTime;
    }

    public String getLowbill() {
        return lowbill;
    }

    public void setLowbill(String lowbill) {
        this.lowbill = lowbill;
    }


    public String getNillbill() {
        return nillbill;
    }

    public void setNillbill(String nillbill) {
        this.nillbill = nillbill;
    }

    public String getHighbill() {
        return highbill;
    }

    public void setHighbill(String highbill) {
        this.highbill = highbill;
    }



    public String getWrongbill() {
        return wrongbill;
    }

    public void setWrongbill(String wrongbill) {
        this.wrongbill = wrongbill;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Returned as stored; CM19Adapter passes it to setText, where null shows an empty TextView.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the lower-case id field, not the one behind getID.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCntward() {
        return cntward;
    }

    public void setCntward(String cntward) {
        this.cntward = cntward;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getYamt() {
        return yamt;
    }

    public void setYamt(String yamt) {
        this.yamt = yamt;
    }

    public String getXlabel() {
        return xlabel;
    }

    public void setXlabel(String xlabel) {
        this.xlabel = xlabel;
    }

    /**
     * Read by SummaryAdapter; no check ties it to the three unit fields.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Used by three adapters, so changing its contents affects each of those lists.
     */
    public String getWard() {
        return ward;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }

    public String getUpdt() {
        return updt;
    }

    public void setUpdt(String updt) {
        this.updt = updt;
    }

    public String getTrn() {
        return trn;
    }

    public void setTrn(String trn) {
        this.trn = trn;
    }

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }


    /**
     * Stored as given, with no month format enforced.
     */
    public String getXbillingmonth() {
        return xbillingmonth;
    }

    public void setXbillingmonth(String xbillingmonth) {
        this.xbillingmonth = xbillingmonth;
    }

    public String getRbillamount() {
        return rbillamount;
    }

    public void setRbillamount(String rbillamount) {
        this.rbillamount = rbillamount;
    }

    public String getRpayment() {
        return rpayment;
    }

    public void setRpayment(String rpayment) {
        this.rpayment = rpayment;
    }

    public String getBillamount() {
        return billamount;
    }

    public void setBillamount(String billamount) {
        this.billamount = billamount;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getArrears() {
        return arrears;
    }

    public void setArrears(String arrears) {
        this.arrears = arrears;
    }


    /**
     * Like every accessor here, it returns the reference as stored, null until setRarrears runs.
     */
    public String getRarrears() {
        return rarrears;
    }

    public void setRarrears(String rarrears) {
        this.rarrears = rarrears;
    }

}
