/*
 * A pure holder with no logic. Six count-and-list pairs sit side by side, one for each mix of
 * level (AllLevel, CurrentLevel) and kind (total, ordinary, terminal), all tied to one department
 * through deptCode. Each getter returns the stored list itself, and each setter keeps the list it
 * is given, so appending to a getter's result changes this model directly.
 */
package com.huawei.hwmbiz.contact.cache.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts of one department loaded so far, with the server's total count, for the
 * department with all its sub-departments (AllLevel) and for the department alone
 * (CurrentLevel), each as total, ordinary users and hard terminals. A count of -1 means that
 * list has not been queried yet.
 */
public class DepartmentContactInfoModel {

    /**
     * Starts as "" rather than null, so reading it before setDeptCode gives an empty code.
     */
    private String deptCode = "";

    /**
     * Stays -1 until set. The paired list starts empty either way, so only this count tells "not
     * queried yet" (-1) apart from "queried and nobody found" (0).
     */
    private int allLevelTotalCount = -1;

    /**
     * Starts as an empty list and is null only if a caller passes null to the setter. It can hold
     * fewer contacts than allLevelTotalCount, e.g. 20 loaded of a count of 75.
     */
    private List<CorporateContactInfoModel> allLevelTotalList = new ArrayList<>();

    private int allLevelOrdinaryCount = -1;

    private List<CorporateContactInfoModel> allLevelOrdinaryList = new ArrayList<>();

    /**
     * The terminal pair starts at -1 and an empty list like the others and is set on its own, so
     * nothing here keeps total equal to ordinary plus terminal.
     */
    private int allLevelTerminalCount = -1;

    private List<CorporateContactInfoModel> allLevelTerminalList = new ArrayList<>();

    /**
     * The CurrentLevel counts are kept apart from the AllLevel ones for the same department, and
     * each starts at -1 on its own.
     */
    private int currentLevelTotalCount = -1;

    private List<CorporateContactInfoModel> currentLevelTotalList = new ArrayList<>();

    private int currentLevelOrdinaryCount = -1;

    private List<CorporateContactInfoModel> currentLevelOrdinaryList = new ArrayList<>();

    private int currentLevelTerminalCount = -1;

    private List<CorporateContactInfoModel> currentLevelTerminalList = new ArrayList<>();

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public int getAllLevelTotalCount() {
        return allLevelTotalCount;
    }

    public void setAllLevelTotalCount(int allLevelTotalCount) {
        this.allLevelTotalCount = allLevelTotalCount;
    }

    /**
     * Returns the live list, not a copy, so adding a loaded page to it grows the model's own list.
     */
    public List<CorporateContactInfoModel> getAllLevelTotalList() {
        return allLevelTotalList;
    }

    /**
     * Replaces the list reference outright and leaves the count as it was; the count must be set
     * separately.
     */
    public void setAllLevelTotalList(List<CorporateContactInfoModel> allLevelTotalList) {
        this.allLevelTotalList = allLevelTotalList;
    }

    public int getAllLevelOrdinaryCount() {
        return allLevelOrdinaryCount;
    }

    public void setAllLevelOrdinaryCount(int allLevelOrdinaryCount) {
        this.allLevelOrdinaryCount = allLevelOrdinaryCount;
    }

    public List<CorporateContactInfoModel> getAllLevelOrdinaryList() {
        return allLevelOrdinaryList;
    }

    public void setAllLevelOrdinaryList(List<CorporateContactInfoModel> allLevelOrdinaryList) {
        this.allLevelOrdinaryList = allLevelOrdinaryList;
    }

    public int getAllLevelTerminalCount() {
        return allLevelTerminalCount;
    }

    public void setAllLevelTerminalCount(int allLevelTerminalCount) {
        this.allLevelTerminalCount = allLevelTerminalCount;
    }

    public List<CorporateContactInfoModel> getAllLevelTerminalList() {
        return allLevelTerminalList;
    }

    public void setAllLevelTerminalList(List<CorporateContactInfoModel> allLevelTerminalList) {
        this.allLevelTerminalList = allLevelTerminalList;
    }

    public int getCurrentLevelTotalCount() {
        return currentLevelTotalCount;
    }

    public void setCurrentLevelTotalCount(int currentLevelTotalCount) {
        this.currentLevelTotalCount = currentLevelTotalCount;
    }

    public List<CorporateContactInfoModel> getCurrentLevelTotalList() {
        return currentLevelTotalList;
    }

    public void setCurrentLevelTotalList(List<CorporateContactInfoModel> currentLevelTotalList) {
        this.currentLevelTotalList = currentLevelTotalList;
    }

    public int getCurrentLevelOrdinaryCount() {
        return currentLevelOrdinaryCount;
    }

    public void setCurrentLevelOrdinaryCount(int currentLevelOrdinaryCount) {
        this.currentLevelOrdinaryCount = currentLevelOrdinaryCount;
    }

    public List<CorporateContactInfoModel> getCurrentLevelOrdinaryList() {
        return currentLevelOrdinaryList;
    }

    public void setCurrentLevelOrdinaryList(List<CorporateContactInfoModel> currentLevelOrdinaryList) {
        this.currentLevelOrdinaryList = currentLevelOrdinaryList;
    }

    public int getCurrentLevelTerminalCount() {
        return currentLevelTerminalCount;
    }

    public void setCurrentLevelTerminalCount(int currentLevelTerminalCount) {
        this.currentLevelTerminalCount = currentLevelTerminalCount;
    }

    public List<CorporateContactInfoModel> getCurrentLevelTerminalList() {
        return currentLevelTerminalList;
    }

    public void setCurrentLevelTerminalList(List<CorporateContactInfoModel> currentLevelTerminalList) {
        this.currentLevelTerminalList = currentLevelTerminalList;
    }
}
