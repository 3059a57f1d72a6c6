/*
 * Plain holder for a response made of a list of MoreDatas, a message and an int status, with a
 * getter and setter for each and a toString that prints all three.
 */
package com.example.MoreServer;

import java.util.ArrayList;

public class HomeMoreDatasServlet {
    ArrayList<MoreDatas> moreDatas;
    String msg;
    int status;

    public HomeMoreDatasServlet() {
        super();
    }

    public HomeMoreDatasServlet(ArrayList<MoreDatas> moreDatas, String msg,
            int status) {
        super();
        // Keeps the caller's list itself, not a copy, so later changes to that list show here.
        this.moreDatas = moreDatas;
        this.msg = msg;
        this.status = status;
    }

    @Override
    public String toString() {
        return "HomeMoreDatasServlet [moreDatas=" + moreDatas + ", msg=" + msg
                + ", status=" + status + "]";
    }

    public ArrayList<MoreDatas> getMoreDatas() {
        return moreDatas;
    }

    public void setMoreDatas(ArrayList<MoreDatas> moreDatas) {
        this.moreDatas = moreDatas;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
