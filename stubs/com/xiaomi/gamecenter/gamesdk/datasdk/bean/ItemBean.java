// Stand-in for the game-center data SDK's item record (type only).
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class ItemBean {
}
