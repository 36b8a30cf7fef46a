// Stand-in for the game-center data SDK's daily counter record: a date and that day's index, written as JSON.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import com.google.gson.Gson;

public class CountBean {
    private String date;
    private int dIndex;

    public CountBean(String date, int dIndex) {
        this.date = date;
        this.dIndex = dIndex;
    }

    public String getDate() {
        return date;
    }

    public int getdIndex() {
        return dIndex;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
