/*
 * Local SQLite store, reached through the getInstance singleton, for per-scene search history,
 * cached API responses keyed by an MD5 of the request key, province-city-county area data and
 * activity reminders. onCreate builds all four tables, and onUpgrade rebuilds only the search
 * history table. Each query or write method fetches a readable or writable database from the
 * static dbHelper instance into the shared db field, rather than from this, so getInstance must
 * have run before any of them is called. insertCityArea clears tb_city_area and writes the nested
 * area data as JSON to a private file, while getCityDataAll rebuilds a three-level
 * Province/City/County tree from tb_city_area rows linked through parent_id.
 */
package com.A1798505630.cxb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.data.entity.ApiCacheResult;
import com.A1798505630.cxb.data.entity.CityAreaEntity;
import com.A1798505630.cxb.data.entity.SearchHotEntity;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";

    /**
     * Application context when built through getInstance; insertCityArea uses it to open the
     * private city file.
     */
    private Context context;
    /**
     * Overwritten by every method before use, so no method relies on a handle left behind by
     * another.
     */
    private SQLiteDatabase db;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile DBHelper dbHelper;

    /**
     * The unsynchronized first check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from creating two helpers; only the
     * application context is kept, so a passed-in Activity is not held by the singleton.
     */
    public static DBHelper getInstance(Context context) {
        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper(context.getApplicationContext());
                }
            }
        }
        return dbHelper;
    }

    public DBHelper(Context context) {
        // Database file kitnote.db at schema version 5; raising this number makes the framework
        // call onUpgrade on existing installs.
        super(context, "kitnote.db", null, 5);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call onCreate again after dropping one table without
        // failing on the tables that remain; api_time holds seconds, as written by
        // insertApiResult.
        String sqlCacheApi = "create table IF NOT EXISTS tb_api_result (  _id  integer primary key autoincrement , " +
                "api_key  TEXT  , api_result TEXT   , api_time integer   )";
        db.execSQL(sqlCacheApi);

        // search_scene is the tag that keeps separate histories apart.
        String sqlHistory = "create table IF NOT EXISTS tb_search_history (  _id  integer primary key autoincrement , " +
                "search_name TEXT ,search_scene integer )";
        db.execSQL(sqlHistory);

        String sqlCityArea = "create table IF NOT EXISTS tb_city_area (  _id  integer primary key autoincrement , " +
                "parent_id  TEXT  , area_id TEXT   , area_name TEXT   )";
        db.execSQL(sqlCityArea);

        // rush_time and add_time are stored as formatted text, not as millisecond numbers.
        String sqlRushAlarm = "create table IF NOT EXISTS tb_rush_alarm (  _id  integer primary key autoincrement , " +
                "activity_id  integer  , goods_id  integer  , rush_scene integer , " +
                " rush_time TEXT , add_time TEXT  )";
        db.execSQL(sqlRushAlarm);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Whatever the old and new versions are, only tb_search_history is dropped; onCreate then
        // recreates it, and IF NOT EXISTS leaves the other three tables and their rows untouched.
        dropTable(db, "tb_search_history");
        onCreate(db);

    }

    //============================搜索历史============================

    /**
     * 查询十条搜索历史
     * @param tag
     * @return
     */
    public List<SearchHotEntity.DataBean.ListBean> getSearchHistory(int tag) {
        List<SearchHotEntity.DataBean.ListBean> tempList = new ArrayList<>();

        db = dbHelper.getReadableDatabase();
        // distinct with limit 0,10 returns at most 10 different names for the scene, so a keyword
        // inserted several times shows once.
        String sql = "select distinct ";
        sql += "search_name";
        sql += " from tb_search_history";
        // The tag is an int, so concatenating it can only add digits to the SQL text.
        sql += " where search_scene=" + tag;
        sql += " order by  _id desc limit 0,10 ";
        LogUtils.i(TAG, "sql=" + sql);

        Cursor cursor = db.rawQuery(sql, null);//注意：cursor获得select的结果集
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Each row becomes a ListBean with only its keyword set.
            SearchHotEntity.DataBean.ListBean entity = new SearchHotEntity.DataBean.ListBean();
            entity.setKeyword(cursor.getString(cursor.getColumnIndex("search_name")));
            tempList.add(entity);
            cursor.moveToNext();
        }
        cursor.close();
        return tempList;
    }

    /**
     * 单独插入一条搜索数据
     * @param name
     * @param tag
     * @return
     */
    public boolean insertHistoryOne(String name,int tag) {
        boolean isInsert;
        // A null or empty name is rejected without opening the database.
        if (!TextUtils.isEmpty(name)){
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("search_name", name);
            values.put("search_scene", tag);
            // insert returns the new row id, or -1 on error, and any positive id counts as
            // success; there is no duplicate check, so the same name can be stored many times.
            long insert = db.insert("tb_search_history", null, values);
            isInsert = 0 < insert ? true : false;
        }else {
            isInsert = false;
        }
        return isInsert;
    }
    /**
     * 单独删除搜索数据
     * @param name
     * @return
     */
    public boolean deleteHistoryOne(String name) {
        boolean isDelete;
        if (!TextUtils.isEmpty(name)){
            db = dbHelper.getWritableDatabase();
            // Removes every row with this name across all scenes, because search_scene is not in
            // the where clause; returns true when at least one row went.
            int delete = db.delete("tb_search_history", "search_name=?",
                    new String[]{name});
            isDelete = 0 >= delete ? false : true;
        }else {
            isDelete = false;
        }
        return isDelete;
    }
    /**
     * 删除搜索记录
     * @return
     */
    public boolean deleteHistoryTag(int tag) {
        db = dbHelper.getWritableDatabase();
        // Clears one scene's history; returns false when that scene was already empty.
        int delete = db.delete("tb_search_history", "search_scene=?",
                new String[]{String.valueOf(tag)});
        boolean dTemp= delete > 0 ? true : false;
        return dTemp;
    }

    //============================缓存接口============================
    /**
     * 缓存接口
     * @param key
     * @param result
     * @return
     */
    public boolean insertApiResult(String key,String result) {
        boolean isInsert;
        // Both key and result must be non-empty; otherwise nothing is written and false is
        // returned.
        if (!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(result)){
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The key is stored as its MD5 hex string, so a key of any length becomes one
            // fixed-width lookup value; getApiResult hashes the same way to find the row.
            values.put("api_key", EncryptUtils.encryptMD5ToString(key));
            values.put("api_result", result);
            // Integer division of the millisecond clock gives whole seconds.
            values.put("api_time", System.currentTimeMillis()/1000);
            long iTemp = 0;
            // 判断是否存在
            if (isExistApi(EncryptUtils.encryptMD5ToString(key))) {
                iTemp = db.update("tb_api_result", values, "api_key=?",
                        new String[]{EncryptUtils.encryptMD5ToString(key)});
            } else {
                iTemp = db.insert("tb_api_result", null, values);
            }
            LogUtils.i(TAG," insert===== "+iTemp);
            isInsert = 0 < iTemp ? true : false;
        }else {
            isInsert = false;
        }
        return isInsert;
    }

    /**
     * 获取缓存接口数据
     * @param key
     * @return
     */
    public ApiCacheResult getApiResult(String key) {
        ApiCacheResult api = null;
        // An empty key returns null, but a non-empty key with no cached row still returns an
        // ApiCacheResult on which no setter was called, so null does not signal a cache miss.
        if (TextUtils.isEmpty(key)) {
            api = null;
        } else {
            api = new ApiCacheResult();
            db = dbHelper.getWritableDatabase();
            String sql = "select * from tb_api_result where api_key = '" + EncryptUtils.encryptMD5ToString(key) + "'";
            LogUtils.i(TAG, "sql=" + sql);
            Cursor cursor = db.rawQuery(sql, null);//注意：cursor获得select的结果集
            cursor.moveToFirst();
            // If several rows ever matched, each pass overwrites the previous values, so the last
            // row read wins.
            while (!cursor.isAfterLast()) {
                api.setResult(cursor.getString(cursor.getColumnIndex("api_result")));
                api.setTime(cursor.getInt(cursor.getColumnIndex("api_time")));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return api;
    }

    /**
     * 接口是否存在
     * @return
     */
    public boolean isExistApi(String key) {
        // Expects the already-hashed key, as insertApiResult passes it; a raw key finds no row.
        boolean isExist;
        db = dbHelper.getReadableDatabase();
        String sql = "select _id  from tb_api_result where api_key = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(key)});//注意：cursor获得select的结果集
        cursor.moveToFirst();
        // A row counts only when one is present and its _id is positive; isAfterLast is tested
        // first, so getInt is never called on an empty cursor.
        if (cursor.isAfterLast() || !(cursor.getInt(0) > 0)) {
            cursor.close();
            LogUtils.i(TAG," insert=====  notexist ");
            //不存在
            isExist = false;
        }else {
            cursor.close();
            LogUtils.i(TAG," insert=====  exist ");
            isExist = true;
        }
        return isExist;
    }

    //============================城市============================
    //缓存城市数据
    public boolean insertCityArea(CityAreaEntity cityEntity,int version){
        boolean isInsert;
        // cityEntity is dereferenced before the try, so null throws out of the method; a null data
        // list fails inside the try instead and returns false.
        List<CityAreaEntity.DataBean> provinceBean = cityEntity.getData();
        db = dbHelper.getWritableDatabase();
        // Every row of tb_city_area is cleared here, before the transaction begins, so the
        // deletion stands even if a later step fails.
        deleteAll("tb_city_area");
        try {
            LogUtils.d(TAG,"insertCityArea---start---"+System.currentTimeMillis());
            //实现组装逻辑（省-市-区）
            db.beginTransaction();//开启事务
            ArrayList<Map<String, Object>> provinces = new ArrayList<>();
            for (int i = 0; i < provinceBean.size(); i++) {
                if (provinceBean.get(i) == null) {
                    continue;//结束本次循环，继续下次循环
                }
                Map<String, Object> province = new HashMap<>();//省份
                province.put("areaId", provinceBean.get(i).getProvinceId());
                province.put("areaName", provinceBean.get(i).getProvince());

                //处理城市
                if (provinceBean.get(i).getList() == null) {
                    continue;
                }
                // Provinces with a null city list were skipped above; an empty list is dropped
                // too, because provinces.add runs only inside citySize > 0.
                int citySize = provinceBean.get(i).getList().size();//取出里面城市的大小
                if (citySize > 0) {
                    ArrayList<Map<String, Object>> cities = new ArrayList<>();//装载城市
                    for (int j = 0; j < citySize; j++) {
                        CityAreaEntity.DataBean.ListBean cityBean = provinceBean.get(i).getList().get(j);//取出城市并获取其大小
                        Map<String, Object> city = new HashMap<>();
                        city.put("areaId", cityBean.getCityId());
                        city.put("areaName", cityBean.getCity());
                        // The map is added before its counties are attached, and since the list
                        // holds the same map, the later put of counties still appears in the
                        // output.
                        cities.add(city);

                        // A city with a null or empty county list keeps only areaId and areaName,
                        // with no counties key.
                        if (cityBean.getAreaList() == null) {
                            continue;
                        }
                        //处理区县
                        int areaSize = cityBean.getAreaList().size();
                        if (areaSize > 0) {
                            ArrayList<Map<String, Object>> counties = new ArrayList<>();//装载区县
                            for (int k = 0; k < areaSize; k++) {
                                CityAreaEntity.DataBean.ListBean.AreaListBean countyBean = cityBean.getAreaList().get(k);
                                Map<String, Object> county = new HashMap<>();
                                county.put("areaId", countyBean.getAreaId());
                                county.put("areaName", countyBean.getArea());
                                counties.add(county);
                            }
                            //城市包含多个区县
                            city.put("counties", counties);
                        }
                    }
                    province.put("cities", cities);
                    provinces.add(province);
                }
            }
            // For example, one province with two cities, where only the first has three counties,
            // becomes one object whose cities array has two entries, and only the first of them
            // carries a counties array.
            String json = GsonUtils.listToJsonString(provinces);
            LogUtils.i(TAG, "=======gson======" + json);

            // MODE_PRIVATE replaces any earlier contents, so the file holds only the latest city
            // data; getBytes uses the platform default charset.
            FileOutputStream out = context.openFileOutput("city_info.txt", Context.MODE_PRIVATE);
            out.write(json.getBytes());
            out.close();

            LogUtils.d(TAG,"insertCityArea---end---"+System.currentTimeMillis()+";;;;"+version);
            //入库成功则更新城市信息版本
            SPUtils.getInstance().put("city_version_loc", version);
            isInsert = 0 < version ? true : false;
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            isInsert = false;
        } finally {
            db.endTransaction();
        }
        return isInsert;
    }

    /**
     * 查询城市信息
     */
    public ArrayList<Province> getCityDataAll() {
        ArrayList<Province> provinces = new ArrayList<>();
        db = dbHelper.getReadableDatabase();
        // Top-level rows have parent_id equal to the string '0'; each province's area_id is then
        // used as parent_id to find its cities, and each city's area_id to find its counties.
        String sqlP = "select * from tb_city_area where parent_id ='0'";
        LogUtils.i(TAG,"sqlP="+sqlP);
        Cursor cursor = db.rawQuery(sqlP, null);
        cursor.moveToFirst();
        LogUtils.d(TAG,"getCityDataAll---start---"+System.currentTimeMillis());
        while (!cursor.isAfterLast()) {
            Province province = new Province();
            String pid = cursor.getString(cursor.getColumnIndex("area_id"));
            province.setAreaId(pid);
            province.setAreaName(cursor.getString(cursor.getColumnIndex("area_name")));

            // One query runs per province and one per city, so 2 provinces with 3 cities each take
            // 1 + 2 + 6 = 9 queries.
            String sqlC = "select * from tb_city_area where parent_id  = '" + pid + "'";
            LogUtils.i(TAG,"sqlC="+sqlC);

            ArrayList<City> cityList = new ArrayList<>();
            Cursor cAear = db.rawQuery(sqlC, null);
            cAear.moveToFirst();
            while (!cAear.isAfterLast()) {
                City city = new City();
                String cid = cAear.getString(cAear.getColumnIndex("area_id"));
                city.setAreaId(cid);
                city.setAreaName(cAear.getString(cAear.getColumnIndex("area_name")));

                String sqlA = "select * from tb_city_area where parent_id  = '" + cid + "'";
                LogUtils.i(TAG,"sqlA="+sqlA);

                ArrayList<County> countyList = new ArrayList<>();
                Cursor dAear = db.rawQuery(sqlA, null);
                dAear.moveToFirst();
                while (!dAear.isAfterLast()) {
                    County area = new County();
                    String aid = dAear.getString(dAear.getColumnIndex("area_id"));
                    area.setAreaId(aid);
                    area.setAreaName(dAear.getString(dAear.getColumnIndex("area_name")));
                    countyList.add(area);
                    dAear.moveToNext();
                }
                dAear.close();
                // A city without county rows gets an empty list, never null.
                city.setCounties(countyList);
                cityList.add(city);
                cAear.moveToNext();
            }
            cAear.close();
            province.setCities(cityList);
            provinces.add(province);
            cursor.moveToNext();
        }
        cursor.close();
        LogUtils.d(TAG,"getCityDataAll---end---"+System.currentTimeMillis());
        return provinces;
    }

    //============================提醒============================

    public boolean isExistRushAlarm(int activityId) {
        boolean isExist;
        db = dbHelper.getReadableDatabase();
        // The quoted value is still compared as a number because activity_id has integer affinity.
        String sql = "select _id  from tb_rush_alarm where activity_id = '"+ activityId +"'";
        Cursor cursor = db.rawQuery(sql, null);//注意：cursor获得select的结果集
        cursor.moveToFirst();
        // The existence test follows the same rule as isExistApi: a first row must be present and
        // its _id must be positive.
        if (cursor.isAfterLast() || !(cursor.getInt(0) > 0)) {
            cursor.close();
            LogUtils.i(TAG," insert=====  notexist ");
            //不存在
            isExist = false;
        }else {
            cursor.close();
            LogUtils.i(TAG," insert=====  exist ");
            isExist = true;
        }
        return isExist;
    }

    /**
     * 提醒 添加
     * @return
     */
    public boolean insertRushAlarm(String activityId,String goodsId,long remindTime) {
        boolean isInsert;
        // Only activityId is checked for emptiness; Integer.valueOf throws NumberFormatException
        // for a non-numeric activityId or goodsId, including an empty goodsId.
        if (!StringUtils.isEmpty(activityId)){
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("activity_id", Integer.valueOf(activityId));
            values.put("goods_id", Integer.valueOf(goodsId));
            // rush_scene is fixed at 1 for every row this method writes.
            values.put("rush_scene", 1);
            // remindTime and the current time are both formatted as date-time strings by TimeUtils
            // before storage.
            values.put("rush_time", TimeUtils.millis2String(remindTime));
            values.put("add_time", TimeUtils.getNowString());
            long iTemp = 0;
            // 判断是否存在
            if (!isExistRushAlarm(Integer.valueOf(activityId))) {
                //不存在，添加
                iTemp = db.insert("tb_rush_alarm", null, values);
            }
            LogUtils.i(TAG," insert===== "+iTemp);
            isInsert = 0 >= iTemp ? false : true;
        }else {
            isInsert = false;
        }
        return isInsert;
    }

    /**
     *
     * 删除提醒 (删除)
     * @return
     */
    public boolean deleteRushAlarm(int activityId) {
        LogUtils.d("deleteRushAlarm==="+"activityId==="+activityId);
        db = dbHelper.getWritableDatabase();
        // Removes every reminder for this activity; returns true only if at least one row existed.
        int delete = db.delete("tb_rush_alarm", "activity_id=?",
                new String[]{String.valueOf(activityId)});
        boolean dTemp= delete > 0 ? true : false;
        return dTemp;
    }

    //============================【system】============================

    /**
     * 删除表
     */
    public void dropTable(SQLiteDatabase db, String tbName) {
        // The table name is joined into the SQL text, since names cannot be bound as parameters;
        // if exists makes dropping a missing table a no-op.
        String sqlDrop = "drop table if exists " + tbName;
        LogUtils.d(sqlDrop);
        db.execSQL(sqlDrop);
    }

    /**
     * 表添加一列
     * @param db
     * @param tbName
     * @param cName
     * @param cType
     */
    public void alterTableColumn(SQLiteDatabase db, String tbName, String cName, String cType) {
        // For example, tb_search_history, add_time and TEXT build an ALTER TABLE statement that
        // adds a TEXT column add_time; SQLite throws if that column already exists.
        String sqlAlter = "alter table " + tbName + " add column " + cName + "  " + cType;
        LogUtils.d(sqlAlter);
        db.execSQL(sqlAlter);
    }

    /**
     * 清空某一张表
     * @param table
     */
    public void deleteAll(String table){
        db = dbHelper.getWritableDatabase();
        // A null where clause deletes every row but keeps the table and its schema.
        db.delete(table, null, null);
    }
}
