package com.syvetor.basis.componentprovider.syh.bean;

/**
 * 移动安全联盟（MSA）给出的设备标识：OAID、VAID、AAID，以及数盟的 CDID。
 */
public class MdidInfoBean {

    private String oaid;
    private String vaid;
    private String aaid;
    private String cdid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }
}
