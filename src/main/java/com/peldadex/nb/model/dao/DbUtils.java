/*
 * Static DBFlow helpers for the local database: deleteTable removes every row of the given model's
 * table, and queryBondedDevices selects the BondDevices rows whose user_id column equals the given
 * id.
 */
package com.peldadex.nb.model.dao;

import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices_Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

public class DbUtils { 
  public static void deleteTable(Class modelClass){
      Delete.table(modelClass);
  }
    /**
     * 查询指定userId的所有绑定设备
     * @param userId 当前用户的id
     */
    public static List<BondDevices> queryBondedDevices(String userId){
        return new Select().from(BondDevices.class).where(BondDevices_Table.user_id.eq(userId)).queryList();
    }

}
