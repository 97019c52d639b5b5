/*
 * Central place for the local SQLite database name, schema version, table names, column names and
 * the CREATE TABLE statements built from them by string concatenation. Every table has an
 * autoincrement integer primary key named _id. Each CREATE uses IF NOT EXISTS, so running it
 * against a database that already has the table does nothing.
 */
package com.A1798505630.cxb.db;

public class DbConfig {
	public static final String DB_NAME = "kitnote.db";

	// 表名
	public static final String TB_SEARCH_HISTORY = "tb_search_history";
	public static final String TB_API_RESULT = "tb_api_result";
	public static final String TB_CITY_AREA = "tb_city_area";
	public static final String TB_RUSH_ALARM = "tb_rush_alarm";

	// 表内字段
	public static final String KEY_PRIMARY_ID = "_id";

	// 历史搜索
	public static final String SEARCH_NAME = "search_name";
	public static final String SEARCH_SCENE = "search_scene";

	// API缓存表
	public static final String API_KEY = "api_key";
	public static final String API_RESULT = "api_result";
	public static final String API_TIME = "api_time";

	// CITY-AREA缓存表
	public static final String CITY_PARENT_ID = "parent_id";
	public static final String AREA_ID = "area_id";
	public static final String AREA_NAME = "area_name";

	// 参与闪电购活动提醒
	public static final String RUSH_ACTIVITY_ID = "activity_id";
	public static final String RUSH_GOODS_ID = "goods_id";
	public static final String RUSH_SCENE = "rush_scene";
	/**
	 * In the rush alarm table, rush_time and add_time are declared TEXT, while the activity, goods
	 * and scene columns are integer.
	 */
	public static final String RUSH_TIME = "rush_time";
	public static final String ADD_TIME = "add_time";

	// 升级
	public static final int DB_VERSION = 5;

	// sql语句
	public static final String DROP_TABLE = "drop table if exists ";
	/**
	 * The concatenation depends on the spaces and commas inside each literal; dropping one merges
	 * a column name with its type or the next column and yields invalid SQL.
	 */
	public static final String CREATE_SEARCH_HISTORY_TABLE = "create table IF NOT EXISTS " + TB_SEARCH_HISTORY + " (  "
			+ KEY_PRIMARY_ID + "  integer primary key autoincrement , " + SEARCH_NAME + " TEXT " + ","
			+ SEARCH_SCENE + " integer )";
	public static final String CREATE_API_RESULT_TABLE = "create table IF NOT EXISTS " + TB_API_RESULT + " (  "
			+ KEY_PRIMARY_ID + "  integer primary key autoincrement , " + API_KEY + "  TEXT " + " , " + API_RESULT
			+ " TEXT  " + " , " + API_TIME + " integer  " + " )";
	public static final String CREATE_CITY_AREA_TABLE = "create table IF NOT EXISTS " + TB_CITY_AREA + " (  "
			+ KEY_PRIMARY_ID + "  integer primary key autoincrement , " + CITY_PARENT_ID + "  TEXT " + " , " + AREA_ID
			+ " TEXT  " + " , " + AREA_NAME + " TEXT  " + " )";
	/**
	 * A rush alarm row ties an activity id and a goods id to a scene and two time columns. None of
	 * the five data columns has a constraint, so any of them may be null.
	 */
	public static final String CREATE_RUSH_ALARM_TABLE = "create table IF NOT EXISTS " + TB_RUSH_ALARM + " (  "
			+ KEY_PRIMARY_ID + "  integer primary key autoincrement , " + RUSH_ACTIVITY_ID + "  integer " + " , "
			+ RUSH_GOODS_ID + "  integer " + " , " + RUSH_SCENE + " integer " + ",  " + RUSH_TIME + " TEXT " + ", "
			+ ADD_TIME + " TEXT " + " )";
}
