package com.solrolin.epbett.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

@Entity
@Table(name = "EP_TODO")
public class EpTodo {

    @Column(name = "USER_ID")
    private String userId;

    @Column(name = "TODO_TYPE")
    private String todoType;

    @Column(name = "TODO_DATE")
    private Date todoDate;

    @Column(name = "DUE_DATE")
    private Date dueDate;

    @Column(name = "TODO_NAME")
    private String todoName;

    /**
     * Character maps the one-character flag column.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "ACK_DATE")
    private Date ackDate;

    @Column(name = "SRC_DOC_ID")
    private String srcDocId;

    @Column(name = "SRC_DOC_DATE")
    private Date srcDocDate;

    @Column(name = "COMPLETE_DATE")
    private Date completeDate;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "SRC_ORG_ID")
    private String srcOrgId;

    @Column(name = "SRC_LOC_ID")
    private String srcLocId;

    @Column(name = "SRC_APP_CODE")
    private String srcAppCode;

    /**
     * The tests link a to-do to another EP_TODO row by setting this to that row's REC_KEY.
     */
    @Column(name = "SRC_REC_KEY")
    private BigInteger srcRecKey;

    @Column(name = "SITE_NUM")
    private Integer siteNum;

    /**
     * The identity has no generation strategy, so whatever inserts rows must assign REC_KEY, as
     * the tests do.
     */
    @Id
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * With no setters, introspection finds only read-only properties, and prepare reads them
     * through these methods.
     */
    public String getUserId() {
        return userId;
    }

    public String getTodoType() {
        return todoType;
    }

    public Date getTodoDate() {
        return todoDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public String getTodoName() {
        return todoName;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public Date getAckDate() {
        return ackDate;
    }

    public String getSrcDocId() {
        return srcDocId;
    }

    public Date getSrcDocDate() {
        return srcDocDate;
    }

    public Date getCompleteDate() {
        return completeDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getSrcOrgId() {
        return srcOrgId;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public String getSrcAppCode() {
        return srcAppCode;
    }

    public BigInteger getSrcRecKey() {
        return srcRecKey;
    }

    public Integer getSiteNum() {
        return siteNum;
    }

    public BigDecimal getRecKey() {
        return recKey;
    }
}
