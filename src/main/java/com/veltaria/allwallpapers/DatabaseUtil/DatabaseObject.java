/*
 * Bundles the arguments of one Management.getDataFromDatabase call. Each setter returns this, so a
 * call can be built as one chain, and any field left unset stays null. Management switches on
 * dbOperation and reads from wallpaperObject for every operation it handles, so both must be set
 * before the call.
 */
package com.veltaria.allwallpapers.DatabaseUtil;

import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;

/**
 * One database operation: the table (typeOperation), the operation and the row it uses.
 */
public class DatabaseObject {

    private Constant.TYPE typeOperation;
    private Constant.DB dbOperation;
    private WallpaperObject wallpaperObject;

    public Constant.TYPE getTypeOperation() {
        return typeOperation;
    }

    public DatabaseObject setTypeOperation(Constant.TYPE typeOperation) {
        this.typeOperation = typeOperation;
        return this;
    }

    public Constant.DB getDbOperation() {
        return dbOperation;
    }

    public DatabaseObject setDbOperation(Constant.DB dbOperation) {
        this.dbOperation = dbOperation;
        return this;
    }

    public WallpaperObject getWallpaperObject() {
        return wallpaperObject;
    }

    public DatabaseObject setWallpaperObject(WallpaperObject wallpaperObject) {
        this.wallpaperObject = wallpaperObject;
        return this;
    }
}
