/*
 * Static helpers for an Android chat app. They format and parse dates with SimpleDateFormat, and
 * they build a folder tree under external storage. They decide whether a scheduled time falls in a
 * window around now, produce relative-time labels in Chinese, convert between px, sp and dp, and
 * check the top activity. Each call builds its own SimpleDateFormat and reads the clock itself, so
 * the only shared state is TAG. The folder getters create just their last path level, because
 * File.mkdir makes one directory. checkDir, through makeDir, must therefore create the root and
 * its subfolders before those getters can succeed. isInNMinutes dispatches on dataType to four
 * checks that share the timeSet/num/minuteNum convention, which isIn10Minutes and isNeedDispItem
 * also use.
 */
package com.pelnora.zytchat.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Common {
	/**
	 * Log tag taken from the class's simple name.
	 */
	private static final String TAG			= Common.class.getSimpleName();
	

	/**
	 * 格式化时间
	 * 
	 * @param calendar
	 * @return
	 */
	public static String timeFormat(Date calendar) {
		// Date.getTime() returns a long, which is boxed to Long; DateFormat.format(Object) accepts
		// any Number as epoch milliseconds. For 5 March 09:07 local time the result is "03月05日
		// 09:07".
		String nowTime = "";
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		nowTime = formatter.format(calendar.getTime());
		return nowTime;
	}
	
	/**
	 * 规定格式转换为发布时间
	 * @param date
	 * @return
	 */
	public static String formatToReleaeTime(Date date) {
		String nowTime = "";
		// With three y letters, SimpleDateFormat pads the year to at least three digits and never
		// truncates it, so a four-digit year still prints in full. The 14-digit result is what
		// dateToDispTime(String) parses back with "yyyyMMddHHmmss".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyMMddHHmmss");
		nowTime = formatter.format(date.getTime());
		return nowTime;
	}
	
	public static String formatDateToTime(Date date, String format) {
		// An invalid pattern throws IllegalArgumentException from the constructor, and a null date
		// throws NullPointerException; neither is caught.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date.getTime());
	}
	
	public static String formatToReleaeTime(Date date, String format) {
		String nowTime = "";
		// Behaves the same as formatDateToTime: the pattern comes from the caller, and the time is
		// formatted in the default time zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		nowTime = formatter.format(date.getTime());
		return nowTime;
	}
	
	/**
	 * 规定格式转换为发布时间
	 * @return
	 */
	public static String formatToReleaeTime() {
		String nowTime = "";
		Date date = new Date();
		// Same 14-digit stamp as formatToReleaeTime(Date), taken at the moment of the call.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyMMddHHmmss");
		nowTime = formatter.format(date.getTime());
		return nowTime;
	}
	
	/**
	 * 解析时间
	 * 
	 * @param str
	 *            yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static Date converToDate(String str) {
		// Returns null when the text does not match, so callers must null-check. The parser is
		// lenient by default, so an out-of-range field such as day 30 in February rolls over into
		// the next month. Text after a matching prefix is ignored.
		Date date = null;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = df.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * 解析时间
	 * @param str		时间字符串
	 * @param format	格式
	 * @return
	 */
	public static Date converToDate(String str, String format) {
		// Same as the one-argument version but with a caller-supplied pattern. Only ParseException
		// is caught, so a null string or a bad pattern still throws.
		Date date = null;
		try {
			DateFormat df = new SimpleDateFormat(format);
			date = df.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/*
	 * 检查SD卡是否有效
	 */
	public static boolean isSDAvailable() {
		// 判断sd卡是否存在
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		// Only the exact MEDIA_MOUNTED state counts. A read-only or removed card gives false, and
		// every folder getter below then returns null.
		return sdcardExist;
	}

	/**
	 * 获取应用的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		// Despite its name, this variable holds the versionName string. The method returns "" when
		// that name is null or empty, or when the package lookup throws; the exception is logged.
		String versionCode = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// 获取当前应用的包信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionCode = packInfo.versionName;
			int version = packInfo.versionCode;
			if (versionCode == null || versionCode.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}
	
	/**
	 * 获得相册的保存路径
	 * 
	 * @return
	 */
	public static String getAlbumDir(Context context, String userId) {
		// Returns null when storage is unavailable, otherwise <external>/zytchat/album/<userId>.
		// mkdir creates only the last level, so zytchat/album must already exist (see checkDir).
		// The path string is returned whatever mkdir does, and a null userId becomes the literal
		// segment "null".
		String mainPath = null;
		if (isSDAvailable()) {
			mainPath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "zytchat" + File.separator + "album" + File.separator + userId;
			File mainPathFile = new File(mainPath);
			if (mainPathFile != null && !mainPathFile.exists()) {
				mainPathFile.mkdir();
				Log.d(TAG, "====================>mkdir  >  "
						+ mainPathFile.toString());
			}
		}
		return mainPath;
	}
	
	/**
	 * 获得名片的保存路径
	 * 
	 * @return
	 */
	public static String getHeaderThumbDir(Context context) {
		// Unlike the album and thumbnail getters, this folder has no per-user segment; it is
		// <external>/zytchat/header_thumb. It returns null when storage is not mounted.
		String mainPath = null;
		if (isSDAvailable()) {
			mainPath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "zytchat" + File.separator + "header_thumb";
			File mainPathFile = new File(mainPath);
			if (mainPathFile != null && !mainPathFile.exists()) {
				mainPathFile.mkdir();
				Log.d(TAG, "====================>mkdir  >  "
						+ mainPathFile.toString());
			}
			Logger.e(TAG, "mainPath = " + mainPath);
		}
		return mainPath;
	}
	
	/**
	 * 获得发布照片的保存路径
	 * 
	 * @return
	 */
	public static String getReleaseThumbDir(Context context, String userName) {
		// Per-user folder <external>/zytchat/release_thumb/<userName>. Its parent is created by
		// makeDir, and it returns null without mounted storage.
		String mainPath = null;
		if (isSDAvailable()) {
			mainPath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "zytchat" + File.separator + "release_thumb" + File.separator + userName;
			File mainPathFile = new File(mainPath);
			if (mainPathFile != null && !mainPathFile.exists()) {
				mainPathFile.mkdir();
				Log.d(TAG, "====================>mkdir  >  "
						+ mainPathFile.toString());
			}
			Logger.e(TAG, "mainPath = " + mainPath);
		}
		return mainPath;
	}
	
	/**
	 * 获得相册缩略图的保存路径
	 * 
	 * @return
	 */
	public static String getAlbumThumbDir(Context context, String userName) {
		// Per-user folder <external>/zytchat/album_thumb/<userName>. The parent must exist before
		// this single-level mkdir can succeed.
		String mainPath = null;
		if (isSDAvailable()) {
			mainPath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "zytchat" + File.separator + "album_thumb" + File.separator + userName;
			File mainPathFile = new File(mainPath);
			if (mainPathFile != null && !mainPathFile.exists()) {
				mainPathFile.mkdir();
				Log.d(TAG, "====================>mkdir  >  "
						+ mainPathFile.toString());
			}
			Logger.e(TAG, "mainPath = " + mainPath);
		}
		return mainPath;
	}
	
	/**
	 * 检查目录
	 * 
	 * @return
	 */
	public static boolean checkDir(Context context) {
		// Returns true in every case, whether or not storage is mounted or the folders were
		// created. It is the call that prepares the parents the per-user getters depend on.
		if (isSDAvailable()) {
			String sdPath = Environment.getExternalStorageDirectory().getPath();
			makeDir(sdPath + File.separator + "zytchat");
		} else {
			Log.d(TAG, "the sdcard is disable");
		}
		return true;
	}
	
	/**
	 * 检查文件是否存在
	 * @param filepath
	 * @return
	 */
	public static boolean isFileExist(String filepath) {
		// A null path throws NullPointerException from the File constructor.
		File file = new File(filepath);
		return file.exists();
	}
	
	/**
	 * 删除文件
	 * @param filepath
	 */
	public static boolean deleteFile(String filepath) {
		// Directories and missing paths give false. For an existing regular file the method
		// returns true without checking whether delete() itself succeeded.
		File file = new File(filepath);
		if (file != null && file.exists() && !file.isDirectory()) {
			file.delete();
			return true;
		}
		return false;
	}

	/**
	 * Creates the app root first and then its four subfolders album, album_thumb, release_thumb
	 * and header_thumb. The order matters because each mkdir needs its parent to exist already.
	 * Existing folders are left untouched, so repeated calls are harmless.
	 */
	private static void makeDir(String mainPath) {
		File mainPathFile = new File(mainPath);
		if (mainPathFile != null && !mainPathFile.exists()) {
			mainPathFile.mkdir();
			Log.d(TAG, "====================>mkdir  >  " + mainPath);
		}

		File albumPathFile = new File(mainPath + File.separator + "album");
		if (albumPathFile != null && !albumPathFile.exists()) {
			albumPathFile.mkdir();
			Log.d(TAG, "====================>mkdir  >  "
					+ albumPathFile.toString());
		}
		
		File albumThumbPathFile = new File(mainPath + File.separator + "album_thumb");
		if (albumThumbPathFile != null && !albumThumbPathFile.exists()) {
			albumThumbPathFile.mkdir();
			Log.d(TAG, "====================>mkdir  >  "
					+ albumThumbPathFile.toString());
		}
		
		File releaseThumbPathFile = new File(mainPath + File.separator + "release_thumb");
		if (releaseThumbPathFile != null && !releaseThumbPathFile.exists()) {
			releaseThumbPathFile.mkdir();
			Log.d(TAG, "====================>mkdir  >  "
					+ releaseThumbPathFile.toString());
		}
		
		File headerThumbPathFile = new File(mainPath + File.separator + "header_thumb");
		if (headerThumbPathFile != null && !headerThumbPathFile.exists()) {
			headerThumbPathFile.mkdir();
			Log.d(TAG, "====================>mkdir  >  "
					+ headerThumbPathFile.toString());
		}

	}

	/**
	 * 是否是今日的时间
	 * 
	 * @param time
	 *            yyyyMMddHHmm
	 * @return
	 */
	public static boolean isTodayTime(String time) {
		// Expects "yyyyMMddHHmm" and returns false if parsing fails.
		boolean rlt = false;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");

		Date curDate = new Date(); // 当前时间

		try {
			Date asDate = formatter.parse(time);
			// Subtracting the seconds elapsed today from now gives today's midnight (keeping now's
			// millisecond part), and adding 23:59:59 gives the end of today. At 14:30:20 this is
			// today 23:59:59. A time of today 08:00 is about 16 h earlier, under one day, so the
			// result is true. Yesterday 20:00 is about 28 h earlier, so the result is false.
			long todayMaxMS = curDate.getTime()
					- (curDate.getHours() * 3600 + curDate.getMinutes() * 60 + curDate
							.getSeconds()) * 1000 + 23 * 3600 * 1000 + 59 * 60
					* 1000 + 59 * 1000;

			// The test passes whenever the parsed time is less than 24 h before the end of today,
			// which also covers every later time because the difference is then negative.
			if ((todayMaxMS - asDate.getTime()) / 1000 < 1 * 24 * 60 * 60) {
				rlt = true;
			} else {
				rlt = false;
			}
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		return rlt;
	}
	
	
	/**
	 * 根据事件触发类型判断是否在用户设置的时间范围内
	 * 时间类型是按照相对时间的，即当前时刻对应轴上的起点0
	 * @param timeSet yyyyMMddHHmm	时间表达式
	 * @param num					未使用
	 * @param minuteNum				偏差分钟数
	 * @return						返回-1-过期不触发，0-不在范围 ，1-在范围
	 */
	public static int isInNMinutesBySignal(String timeSet, int num, int minuteNum) {
		// For a one-off "yyyyMMddHHmm" time: 0 before it, 1 from it until minuteNum minutes after,
		// -1 after that. A parse failure also gives -1. num is not read.
		int rlt = -1;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");

		Date curDate = new Date(); // 当前时间
		
		try {
			Date asDate = formatter.parse(timeSet);
			long curMS = curDate.getTime();
			long tmMS = asDate.getTime();
			
			if (curMS < tmMS) {
				rlt = 0;
			} else {	// 当前时间在时间表达式之后
				// With the time set to 12:00 and minuteNum 5, now 12:03 gives del 180 ≤ 300, so 1;
				// now 12:06 gives 360 > 300, so -1. The boundary is inclusive.
				long del = (curMS - tmMS)/1000;		// 时间差，单位：秒
				long maxSecond = minuteNum*60;
				if (del > maxSecond) {
					rlt = -1;
				}
				else {
					rlt = 1;
				}
			}
		}
		catch (ParseException ex) {
			ex.printStackTrace();
		}

		return rlt;
	}

	/**
	 * 根据事件触发类型判断是否在用户设置的时间范围内
	 * 时间类型是按照相对时间的，即当前时刻对应轴上的起点0
	 * @param timeSet HHmm	时间表达式
	 * @param num			未使用
	 * @param minuteNum		偏差分钟数
	 * @return				返回-1-过期不触发，0-不在范围 ，1-在范围
	 */
	public static int isInNMinutesByDay(String timeSet, int num, int minuteNum) {
		// Daily "HHmm" check. Despite their names, curSecond and tmSecond hold minutes since
		// midnight. A parse failure gives -1, and num is not read.
		int rlt = -1;
		SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
		
		// 一天的分钟数
		long timeBias = 1440;

		Calendar cal = Calendar.getInstance();
		
		try {
			Date asDate = formatter.parse(timeSet);
			long curSecond = (cal.get(Calendar.HOUR_OF_DAY))*60+(cal.get(Calendar.MINUTE));
			long tmSecond = asDate.getHours()*60+asDate.getMinutes();
			
			// Now earlier than the set time is read as the set time having passed yesterday, so
			// 1440 is added. For a set time of 23:58 with minuteNum 5, now 00:02 becomes 1442 -
			// 1438 = 4, so 1. At 10:00 the gap is 602 and the result stays -1.
			if (curSecond < tmSecond) {
				curSecond += timeBias;
				long del = (curSecond - tmSecond);		// 过期时间，单位：分钟
				if (del <= minuteNum) {
					rlt = 1;
				}
			}
			else {
				// Later the same day, a gap of more than minuteNum minutes gives 0, otherwise 1.
				if ((curSecond - tmSecond) > minuteNum) {
					// 表达已经过期
					rlt = 0;
				}
				else {
					// 表达式在当前用户设置范围之内
					rlt = 1;
				}
			}
		}
		catch (ParseException ex) {
			ex.printStackTrace();
		}

		return rlt;
	}
	
	/**
	 * 根据事件触发类型判断是否在用户设置的时间范围内
	 * 时间类型是按照相对时间的，即当前时刻对应轴上的起点0
	 * @param timeSet HHmm	时间表达式
	 * @param num			星期几(1-7)
	 * @param minuteNum		偏差分钟数
	 * @return				返回-1-过期不触发，0-不在范围 ，1-在范围
	 */
	public static int isInNMinutesByWeek(String timeSet, int num, int minuteNum) {
		// Weekly "HHmm" check; num is the day of the week, 1 = Monday to 7 = Sunday. A parse
		// failure, or a num two or more days before today, gives -1.
		int rlt = -1;
		SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
		
		// 一天的分钟数
		long timeBias = 1440;

		Calendar cal = Calendar.getInstance();
		
		try {
			Date asDate = formatter.parse(timeSet);
			// Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 1 and mapping
			// 0 to 7 gives Monday = 1 through Sunday = 7, matching num.
			int curday = cal.get(Calendar.DAY_OF_WEEK) - 1;
			if (curday == 0) {
				curday = 7;
			}
			long curSecond = ((cal.get(Calendar.HOUR_OF_DAY))*60+(cal.get(Calendar.MINUTE)))*1;
			long tmSecond = ((asDate.getHours())*60+(asDate.getMinutes()))*1;
			
			// This must be tested before num > curday: on Monday a Sunday setting (7 > 1) would
			// otherwise give 0 instead of using the after-midnight grace. For Sunday 23:55 with
			// minuteNum 10, Monday 00:03 gives 3 + 1440 - 1435 = 8, so 1.
			if (num == 7 && curday == 1) {
				if (curSecond < tmSecond) {
					curSecond += timeBias;
					long del = (curSecond - tmSecond);		// 过期时间，单位：分钟
					if (del > minuteNum) {
						rlt = -1;
					}
					else {
						rlt = 1;
					}
				}
				else {
					rlt = -1;
				}
			}
			else if (num == curday) {
				// 如果是同一天，则不存在跨区
				if (curSecond < tmSecond) {
					rlt = -1;
				}
				else if (curSecond >= tmSecond) {
					if ((curSecond - tmSecond) > minuteNum) {
						// 表达已经过期
						rlt = 0;
					}
					else {
						// 表达式在当前用户设置范围之内
						rlt = 1;
					}
				}
			}
			else if (num > curday) {
				rlt = 0;
			}
			else if (num == curday - 1) {
				// 表达式过期
				if (curSecond < tmSecond) {
					curSecond += timeBias;
					long del = (curSecond - tmSecond);		// 过期时间，单位：分钟
					if (del > minuteNum) {
						rlt = -1;
					}
					else {
						rlt = 1;
					}
				}
				else {
					rlt = -1;
				}
			}
		}
		catch (ParseException ex) {
			ex.printStackTrace();
		}

		return rlt;
	}
	
	/**
	 * 根据事件触发类型判断是否在用户设置的时间范围内
	 * 时间类型是按照相对时间的，即当前时刻对应轴上的起点0
	 * @param timeSet HHmm	时间表达式
	 * @param num			日期
	 * @param minuteNum		偏差分钟数
	 * @return				返回-1-过期不触发，0-不在范围 ，1-在范围
	 */
	public static int isInNMinutesByMonth(String timeSet, int num, int minuteNum) {
		// Monthly "HHmm" check; num is the day of the month. Unlike the weekly check, a same-day
		// time still ahead gives 0 and a passed window gives -1.
		int rlt = -1;
		SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
		
		// 一天的分钟数
		long timeBias = 1440;

		Calendar cal = Calendar.getInstance();
		
		try {
			Date asDate = formatter.parse(timeSet);
			int curday = cal.get(Calendar.DAY_OF_MONTH);
			long curSecond = (cal.get(Calendar.HOUR_OF_DAY))*60+(cal.get(Calendar.MINUTE));
			long tmSecond = (asDate.getHours())*60+(asDate.getMinutes());
			int maxDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			
			if (curday < num) {
				rlt = 0;
			}
			else if (num == curday) {
				// 如果是同一天，则不存在跨区
				if (curSecond < tmSecond) {
					rlt = 0;
				}
				else {
					if ((curSecond - tmSecond) > minuteNum) {
						// 表达已经过期
						rlt = -1;
					}
					else {
						// 表达式在当前用户设置范围之内
						rlt = 1;
					}
				}
			}
			else if (num == curday - 1 && curSecond < tmSecond) {
				curSecond += timeBias;
				long del = (curSecond - tmSecond);		// 过期时间，单位：分钟
				if (del > minuteNum) {
					rlt = -1;
				}
				else {
					rlt = 1;
				}
			}
			else {
				rlt = -1;
			}
		}
		catch (ParseException ex) {
			ex.printStackTrace();
		}

		return rlt;
	}

	/**
	 * 根据事件触发类型判断是否在用户设置的时间范围内
	 * 时间类型是按照相对时间的，即当前时刻对应轴上的起点0
	 * @param timeSet yyyyMMddHHmm 或者是  HHmm
	 * @param dataType	        日期类型(0:当前,1:星期,2:月,3:日)
	 * @param num		  星期几或日期
	 * @return   			  返回-1-过期不触发，0-不在范围 ，1-在范围
	 */
	public static int isInNMinutes(String timeSet, int dataType, int num, int minuteNum) {
		// dataType 0 means a one-off "yyyyMMddHHmm" time, 1 weekly, 2 monthly and 3 daily (all
		// three "HHmm"). Any other dataType gives -1. num is passed through but only the weekly
		// and monthly checks read it.
		int rlt = -1;
		
		switch (dataType) {
		case 0:
			rlt = isInNMinutesBySignal(timeSet, num, minuteNum);
			break;
		case 1:
			rlt = isInNMinutesByWeek(timeSet, num, minuteNum);
			break;
		case 2:
			rlt = isInNMinutesByMonth(timeSet, num, minuteNum);
			break;
		case 3:
			rlt = isInNMinutesByDay(timeSet, num, minuteNum);
			break;
		}

		return rlt;
	}

	/**
	 * 根据事件触发类型判断是否需要展示在用户设置的时间范围内
	 * 时间类型是按照相对时间的，即当前时刻对应轴上的起点0
	 * @param timeSet yyyyMMddHHmm 或者是  HHmm
	 * @param dataType	        日期类型(0:当前,1:星期,2:月,3:日)
	 * @param num		  星期几或日期
	 * @return   			  返回-1-过期，0-不在十分钟内，1-在十分钟内
	 */
	public static int isIn10Minutes(String timeSet, int dataType, int num) {
		// Looks ahead rather than back: -1 when the time has passed, 0 when it is more than 10
		// minutes away, 1 when it is within 10 minutes. A parse failure or an unknown dataType
		// gives -1.
		int rlt = -1;
		
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMddHHmm");
		SimpleDateFormat formatter2 = new SimpleDateFormat("HHmm");
		Date asDate = null;
		if (dataType == 0) {
			// 当前
			Date curDate = new Date(); // 当前时间
			try {
				asDate = formatter1.parse(timeSet);
				if (curDate.getTime() > asDate.getTime()) {
					// 表达式已经过期
					rlt = -1;
				}
				else {
					// A gap of exactly 600 s still counts as inside the window.
					long del = (asDate.getTime() - curDate.getTime())/1000;		// 距触发时间，单位：秒
					if (del > 10*60) {
						rlt = 0;
					}
					else {
						rlt = 1;
					}
				}
			}
			catch (ParseException ex) {
				ex.printStackTrace();
			}
			return rlt;
		}
		else {
			try {
				Calendar cal = Calendar.getInstance();
					// The "HHmm" parse runs before the switch, so a bad string skips every branch
					// and leaves -1.
					asDate = formatter2.parse(timeSet);
					switch (dataType) {
					case 1:
						int curday = cal.get(Calendar.DAY_OF_WEEK) - 1;
						if (curday == 0) {
							curday = 7;
						}
						// Minutes since midnight; the trailing *1 keeps the value unchanged.
						long curSecond = ((cal.get(Calendar.HOUR_OF_DAY))*60+(cal.get(Calendar.MINUTE)))*1;
						long tmSecond = ((asDate.getHours())*60+(asDate.getMinutes()))*1;
						
						if (num < curday) {
							// The only earlier-day case that can fire is Sunday now with a Monday
							// setting in its first 10 minutes, shifted past midnight. At Sunday
							// 23:55 (1435) with Monday 00:05 (5 + 1440 = 1445) the gap is 10, so
							// 1.
							if (curday == 7 && num == 1) {
								// 跨周
								if (tmSecond < 10) {
									tmSecond += 1440; // 将时间扩展到次日
								}
								if (tmSecond - curSecond > 10) {
									rlt = -1;
								}
								else {
									rlt = 1;
								}
							}
							else {
								rlt = -1;
							}
						}
						else if (num == curday) {
							if (curSecond > tmSecond) {
								// 表达已经过期
								rlt = -1;
							}
							else if (curSecond <= tmSecond) {
								if ((tmSecond - curSecond) > 10) {
									rlt = 0;
								}
								else {
									rlt = 1;
								}
							}
						}
						else if (num > curday) {
							if (tmSecond < 10) {
								// A later day counts only when its setting is in its first 10
								// minutes, measured across the days in between. Tuesday 23:55 with
								// Wednesday 00:03 gives 3 + 1440 - 1435 = 8, so 1.
								if (tmSecond + (num - curday)*24*60 - curSecond > 10) {
									rlt = 0;
								}
								else {
									rlt = 1;
								}
							}
							else {
								rlt = 0;
							}
						}
						break;
					case 2:
						int date = cal.get(Calendar.DAY_OF_MONTH);
						curSecond = (cal.get(Calendar.HOUR_OF_DAY))*60+(cal.get(Calendar.MINUTE));
						tmSecond = (asDate.getHours())*60+(asDate.getMinutes());
						int maxDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
						
						if (num < date) {
							// 当月最后一天且设定为1号时，可能跨月
							if (date == maxDayOfMonth && num == 1) {
								if (tmSecond + 1440 - curSecond > 10) {
									rlt = -1;
								}
								else {
									rlt = 1;
								}
							}
							else {
								// 事件表达式已经过期
								rlt = -1;
							}
						}
						else if (num == date) {
							if (tmSecond < curSecond) {
								rlt = -1;
							}
							else if (tmSecond - curSecond > 10) {
								rlt = 0;
							}
							else {
								rlt = 1;
							}
						}
						else if (num > date) {
							// For a later day, only settings in the first 10 minutes after
							// midnight are measured, with 1440 added; every other later setting
							// gives 0.
							if (tmSecond < 10) {
								tmSecond += 1440; // 将时间扩展到次日
								if (tmSecond - curSecond > 10) {
									rlt = 0;
								}
								else {
									rlt = 1;
								}
							}
							else {
								rlt = 0;
							}
						}
						break;
					case 3:
						curSecond = (cal.get(Calendar.HOUR_OF_DAY))*60+(cal.get(Calendar.MINUTE));
						tmSecond = (asDate.getHours())*60+(asDate.getMinutes());
						// Daily: a setting in the first 10 minutes of the day is always taken as
						// the coming midnight, so it never returns -1. At 23:52 a setting of 00:01
						// gives 1441 - 1432 = 9, so 1.
						if (tmSecond < 10) {
							tmSecond += 1440; // 将时间扩展到次日
							if (tmSecond - curSecond > 10) {
								rlt = 0;
							}
							else {
								rlt = 1;
							}
						}
						else {
							if (tmSecond < curSecond) {
								rlt = -1;
							}
							else if (tmSecond - curSecond > 10) {
								rlt = 0;
							}
							else {
								rlt = 1;
							}
						}
						break;
					}
			}
			catch (ParseException ex) {
				ex.printStackTrace();
			}
		}

		return rlt;
	}
	
	/**
	 * Tells whether the setting's time has already passed. Daily items compare hour and minute
	 * only, and an equal minute gives false. A one-off item compares full instants. Monthly and
	 * weekly items always give true. Any other dataType, or a parse failure, gives false.
	 */
	public static boolean isNeedDispItem(String timeSet, int dataType, int num) {
		String dateString = "";
		boolean rlt = false;
		if (dataType != 0) {
			dateString = "HHmm";
		}
		else {
			dateString = "yyyyMMddHHmm";
		}
		SimpleDateFormat formatter2 = new SimpleDateFormat(dateString);
		Date asDate = null;
		try {
			asDate = formatter2.parse(timeSet);
			Date curDate = new Date(); // 当前时间
			if (dataType == 3) {
				if (curDate.getHours() > asDate.getHours()) {
					rlt = true;
				}
				else if (curDate.getHours() == asDate.getHours()) {
					if (curDate.getMinutes() > asDate.getMinutes()) {
						rlt = true;
					}
				}
			}
			else if (dataType == 0) {
				// 当前
				if (curDate.getTime() > asDate.getTime()) {
					// 表达式已经过期
					rlt = true;
				}
			}
			else if (dataType == 2) {
				Calendar cal = Calendar.getInstance();
				int maxDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH) + 1;
				rlt = true;
			}
			else if (dataType == 1) {
				rlt = true;
			}
		}
		catch (ParseException ex) {
			ex.printStackTrace();
		}
		return rlt;
	}
	
	
	/**
	 * Parses with the caller's pattern and prints a 12-hour time with a morning or afternoon
	 * prefix. Hours above 12 are reduced by 12, so 12 stays under the morning prefix and midnight
	 * prints as 00. "1830" with "HHmm" gives "下午 06:30". A parse failure gives "".
	 */
	public static String formatTimeByDay(String timeSet, String src) {
		SimpleDateFormat formatter = new SimpleDateFormat(src);
		Date asDate = null;
		
		String rlt = "";
		
		try {
			asDate = formatter.parse(timeSet);
			
			int hour = asDate.getHours();
			int minute = asDate.getMinutes();
			
			if (hour > 12) {
				rlt += "下午 ";
				hour -= 12;
			}
			else {
				rlt += "上午 ";
				
			}
			
			rlt += outputDigit(hour) + ":" + outputDigit(minute);
		}
		catch (ParseException ex) {
			ex.printStackTrace();
		}
		return rlt;
	}
	
	/**
	 * Same parsing as formatTimeByDay but keeps the 24-hour clock: "0905" with "HHmm" gives
	 * "09:05". A parse failure gives "".
	 */
	public static String formatTime(String timeSet, String src) {
		SimpleDateFormat formatter = new SimpleDateFormat(src);
		Date asDate = null;
		
		String rlt = "";
		
		try {
			asDate = formatter.parse(timeSet);
			
			int hour = asDate.getHours();
			int minute = asDate.getMinutes();
			rlt += outputDigit(hour) + ":" + outputDigit(minute);
		}
		catch (ParseException ex) {
			ex.printStackTrace();
		}
		return rlt;
	}
	
	/**
	 * Reformats a "yyyyMMddHHmm" string into the long year-month-day form with hour and minute. It
	 * returns "" when the input does not parse.
	 */
	public static String formatDispEventHintTime2(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyyMMddHHmm");
		SimpleDateFormat formatter2 = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm");

		try {
			Date asDate = formatter.parse(time);
			
			return formatter2.format(asDate);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return "";
	}
	
	/**
	 * trigdays marks a target still in the future and picks the forward wording over the backward
	 * one. days is the absolute distance in seconds from 23:59:59 today to the target. It falls
	 * into buckets of less than 1, 2 or 3 days, with a whole-day count beyond that.
	 */
	public static String formatDispEventHintTime(String time) {
		String output = "";

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyyMMddHHmm");

		Date curDate = new Date(); // 当前时间
		try {
			Date asDate = formatter.parse(time);
			boolean trigdays = false;
			if (curDate.getTime() < asDate.getTime()) {
				trigdays = true;
			}
			long todayMaxMS = Math.abs(curDate.getTime()
					- (curDate.getHours() * 3600 + curDate.getMinutes() * 60 + curDate
							.getSeconds()) * 1000 + 23 * 3600 * 1000 + 59 * 60 * 1000 + 59 * 1000);
			long days = Math.abs(todayMaxMS - asDate.getTime()) / 1000;
			
			// 输出小时格式
			String dHour = "";
			String dMH = "";
			// Hours above 12 are shown minus 12 and zero-padded, 10 to 12 are shown as they are,
			// and 0 to 9 get a leading zero. Minutes are padded to two digits below.
			if (asDate.getHours() >= 10) {
				if (asDate.getHours() > 12) {
					dMH = outputDigit(asDate.getHours() - 12);
				}
				else {
					dMH = asDate.getHours()+"";
				}
			}
			else {
				dMH = "0"+asDate.getHours();
			}
			
			if (asDate.getMinutes() >= 10) {
				dHour = asDate.getMinutes()+"";
			}
			else {
				dHour = "0"+asDate.getMinutes();
			}
			
			// For a past target: at 14:00 today, yesterday 09:05 lies 1 day 14:54:59 before the
			// end of today. That falls in the second bucket and, with trigdays false, gives the
			// yesterday-morning label with "09:05".
			if (days < 1 * 24 * 60 * 60) {
				// 小于24小时
				if (asDate.getHours() > 12)
					output += "今天  下午 ";
				else
					output += "今天  上午 ";
				
				output += dMH + ":" + dHour;
			} else if (days < 2 * 24 * 60 * 60) {
				// 小于48小时
				if (asDate.getHours() > 12) {
					if (trigdays) {
						output += "明天  下午 ";
					}
					else {
						output += "昨天  下午 ";
					}
				}
				else {
					if (trigdays) {
						output += "明天  上午 ";
					}
					else {
						output += "昨天  上午 ";
					}
				}
				
				output += dMH + ":" + dHour;
			} else if (days < 3 * 24 * 60 * 60) {
				// 小于72小时
				if (asDate.getHours() > 12) {
					if (trigdays) {
						output += "后天  下午 ";
					}
					else {
						output += "前天  下午 ";
					}
				}
				else {
					if (trigdays) {
						output += "后天  上午 ";
					}
					else {
						output += "前天  上午 ";
					}
				}
				
				output += dMH + ":" + dHour;
			} else {
				// 输出日期
				if (asDate.getHours() > 12) {
					if (trigdays) {
						output += days / (24 * 60 * 60) + "天后" + "  下午 ";
					}
					else {
						output += days / (24*60*60) + "天前" + "  下午 ";
					}
				}
				else {
					if (trigdays) {
						output += days / (24 * 60 * 60) + "天后" + "  上午 ";
					}
					else {
						output += days / (24*60*60) + "天前" + "  上午 ";
					}
				}
				
				output += dMH + ":" + dHour;
			}
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		return output;
	}
	
	/**
	 * 小于10的数字显示为两个数字
	 * 帮助系统使用
	 * @param digit
	 * @return
	 */
	public static String outputDigit(int digit) {
		// Pads 0 to 9 to two characters: 7 gives "07", 12 gives "12".
		String string = "";
		if (digit > 9) {
			string += digit;
		}
		else {
			string += "0" + digit;
		}
		return string;
	}
	
	/**
	 * 格式化时间提示信息day:hour:minute
	 * @param day
	 * @param hour
	 * @param minute
	 * @return
	 */
	public static String formatDispHintTime(int day, int hour, int minute) {
		Date curDate = new Date(); // 当前时间
		
		String trigTime = "";
		// day is zero-based and shown plus one: day 4, hour 15, minute 8 gives "05日  下午 03:08".
		trigTime = outputDigit(day + 1) + "日  ";
		
		if (hour > 12) {
			trigTime += "下午 " + outputDigit(hour - 12) + ":" + outputDigit(minute);
		}
		else {
			trigTime += "上午 " + outputDigit(hour)	+ ":" + outputDigit(minute);
		}
		
		return trigTime;
	}
	
	/**
	 * 格式化时间提示信息weekday:hour:minute
	 * @param day
	 * @param hour
	 * @param minute
	 * @return
	 */
	public static String formatDispHintTime1(int day, int hour, int minute) {
		Date curDate = new Date(); // 当前时间
		
		String trigTime = "";
		// day indexes this array from 0 = Monday to 6 = Sunday; any other value throws
		// ArrayIndexOutOfBoundsException.
		String[] weekArrays = {"星期一", "星期二", "星期三", 
				"星期四", "星期五","星期六",
				"星期日"};
		trigTime = weekArrays[day] + "  ";
		
		if (hour > 12) {
			trigTime += "下午 " + outputDigit(hour - 12) + ":" + outputDigit(minute);
		}
		else {
			trigTime += "上午 " + outputDigit(hour)	+ ":" + outputDigit(minute);
		}
		
		return trigTime;
	}
	
	/**
	 * 格式化时间提示信息year:month:day:hour:minute
	 * @param add_year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @return
	 */
	public static String formatDispHintTime3(int add_year, int month, int day, int hour, int minute) {
		Date curDate = new Date(); // 当前时间
		
		String trigTime = "";
		// Date.getYear() counts from 1900. The two int additions run before the string
		// concatenation, so the printed year is the current year plus add_year. month and day are
		// zero-based and shown plus one.
		trigTime = (add_year + 1900) + curDate.getYear() + "年" + outputDigit(month + 1) + "月" + outputDigit(day + 1) + "日  ";
		
		if (hour > 12) {
			trigTime += "下午 " + outputDigit(hour - 12) + ":" + outputDigit(minute);
		}
		else {
			trigTime += "上午 " + outputDigit(hour)	+ ":" + outputDigit(minute);
		}
		
		return trigTime;
	}


	public static String formatDispHintTime2(int day, int hour, int minute) {
		String trigTime = "";
		Date curDate = new Date(); // 当前时间
		// day picks the prefix directly (0 morning, 1 afternoon), independently of hour; any other
		// value throws ArrayIndexOutOfBoundsException.
		String[] weekArrays = {"上午", "下午"};
		trigTime = weekArrays[day] + " ";
		
		if (hour > 12) {
			trigTime += outputDigit(hour - 12) + ":" + outputDigit(minute);
		}
		else {
			trigTime += outputDigit(hour)	+ ":" + outputDigit(minute);
		}
		
		return trigTime;
	}
	
	
	/**
	 * Past-only version of the event hint label, with a caller pattern. It has no future wording
	 * and no absolute value, so a target after the end of today makes days negative and lands in
	 * the first bucket.
	 */
	public static String formatDispTime(String time, String format) {
		String output = "";

		SimpleDateFormat formatter = new SimpleDateFormat(format);

		Date curDate = new Date(); // 当前时间
		try {
			Date asDate = formatter.parse(time);
			long todayMaxMS = curDate.getTime()
					- (curDate.getHours() * 3600 + curDate.getMinutes() * 60 + curDate
							.getSeconds()) * 1000 + 23 * 3600 * 1000 + 59 * 60 * 1000 + 59 * 1000;
			// Seconds between the end of today and the target. Anything since midnight today is
			// under one day, yesterday is under two, and so on.
			long days = (todayMaxMS - asDate.getTime()) / 1000;
			
			// 输出小时格式
			String dMH = "";
			String dHour = "";
			if (asDate.getHours() >= 10) {
				if (asDate.getHours() > 12) {
					dMH = outputDigit(asDate.getHours() - 12);
				}
				else {
					dMH = asDate.getHours()+"";
				}
			}
			else {
				dMH = "0"+asDate.getHours();
			}
			
			if (asDate.getMinutes() >= 10) {
				dHour = asDate.getMinutes()+"";
			}
			else {
				dHour = "0"+asDate.getMinutes();
			}
			
			if (days < 1 * 24 * 60 * 60) {
				// 小于24小时
				if (asDate.getHours() > 12)
					output += "下午 ";
				else
					output += "上午 ";
				output += dMH + ":" + dHour;
			} else if (days < 2 * 24 * 60 * 60) {
				// 小于48小时
				if (asDate.getHours() > 12)
					output += "昨天  下午 ";
				else
					output += "昨天  上午 ";
				output += dMH + ":" + dHour;
			} else if (days < 3 * 24 * 60 * 60) {
				// 小于72小时
				if (asDate.getHours() > 12)
					output += "前天  下午 ";
				else
					output += "前天  上午 ";
				output += dMH + ":" + dHour;
			} else {
				if (asDate.getHours() > 12)
					output += days / (24 * 60 * 60) + "天前" + "  下午 ";
				else
					output += days / (24*60*60) + "天前" + "  上午 ";
				output += dMH + ":" + dHour;
			}
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		return output;
	}
	
	
	/**
	 * Same labels as formatDispTime(time, format) with the pattern fixed to "yyyyMMddHHmm".
	 */
	public static String formatDispTime(String time) {
		String output = "";

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyyMMddHHmm");

		Date curDate = new Date(); // 当前时间
		try {
			Date asDate = formatter.parse(time);
			long todayMaxMS = curDate.getTime()
					- (curDate.getHours() * 3600 + curDate.getMinutes() * 60 + curDate
							.getSeconds()) * 1000 + 23 * 3600 * 1000 + 59 * 60
					* 1000 + 59 * 1000;
			long days = (todayMaxMS - asDate.getTime()) / 1000;
			
			// 输出小时格式
			String dMH = "";
			String dHour = "";
			if (asDate.getHours() >= 10) {
				if (asDate.getHours() > 12) {
					dMH = outputDigit(asDate.getHours() - 12);
				}
				else {
					dMH = asDate.getHours()+"";
				}
			}
			else {
				dMH = "0"+asDate.getHours();
			}
			
			if (asDate.getMinutes() >= 10) {
				dHour = asDate.getMinutes()+"";
			}
			else {
				dHour = "0"+asDate.getMinutes();
			}
			
			if (days < 1 * 24 * 60 * 60) {
				// 小于24小时
				if (asDate.getHours() > 12)
					output += "下午 ";
				else
					output += "上午 ";
				output += dMH + ":" + dHour;
			} else if (days < 2 * 24 * 60 * 60) {
				// 小于48小时
				if (asDate.getHours() > 12)
					output += "昨天  下午 ";
				else
					output += "昨天  上午 ";
				output += dMH + ":" + dHour;
			} else if (days < 3 * 24 * 60 * 60) {
				// 小于72小时
				if (asDate.getHours() > 12)
					output += "前天  下午 ";
				else
					output += "前天  上午 ";
				output += dMH + ":" + dHour;
			} else {
				if (asDate.getHours() > 12)
					output += days / (24 * 60 * 60) + "天前" + "  下午 ";
				else
					output += days / (24*60*60) + "天前" + "  上午 ";
				output += dMH + ":" + dHour;
			}
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		return output;
	}

	/**
	 * 日期转化为与当前时间的差距时间
	 * 
	 * @param time1
	 *            时间字符串
	 * @param format
	 *            格式
	 * @return
	 */
	public static String dateToDispTime(String time1, String format) {
		// Coarse "ago" label from the gap in seconds. 45 s gives "45秒前", 90 s gives "1分前", and 3 h
		// 10 m gives "3小时前". Gaps under 27 days give whole days.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date date1 = null;
		Date now = new Date();

		String rlt = "";

		try {
			date1 = formatter.parse(time1);

			long diff = (now.getTime() - date1.getTime()) / 1000;
			if (diff < 60) {
				rlt = diff + "秒前";
			} else if (diff < 60 * 60) {
				rlt = diff / 60 + "分前";
			} else if (diff < 60 * 60 * 24) {
				rlt = diff / 3600 + "小时前";
			} else if (diff < 60 * 60 * 24 * 27) {
				rlt = diff / 86400 + "天前";
			} else if (
				// 同月
				(now.getMonth() == date1.getMonth())) {
				rlt = diff / 86400 + "天前";
			} else if (now.getYear() == date1.getYear()) {
				rlt = (now.getMonth() - date1.getMonth()) + "月前";

			} else {
				rlt = (now.getYear() - date1.getYear()) + "年前";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return rlt;
	}

	public static String dateToDispTime(String time1) {
		// Expects the 14-digit stamp produced by formatToReleaeTime; the labels match
		// dateToDispTime(time1, format).
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date1 = null;
		Date now = new Date();

		String rlt = "";

		try {
			date1 = formatter.parse(time1);

			long diff = (now.getTime() - date1.getTime()) / 1000;
			if (diff < 60) {
				rlt = diff + "秒前";
			} else if (diff < 60 * 60) {
				rlt = diff / 60 + "分前";
			} else if (diff < 60 * 60 * 24) {
				rlt = diff / 3600 + "小时前";
			} else if (diff < 60 * 60 * 24 * 27) {
				rlt = diff / 86400 + "天前";
			} else if (
				// 同月
				(now.getMonth() == date1.getMonth())) {
				rlt = diff / 86400 + "天前";
			} else if (now.getYear() == date1.getYear()) {
				rlt = (now.getMonth() - date1.getMonth()) + "月前";

			} else {
				rlt = (now.getYear() - date1.getYear()) + "年前";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return rlt;
	}
	
	//将px值转换为sp值
	public static float Px2Sp(Context context, float pxValue) {
		// scaledDensity includes the user's font-size setting, so the same px value maps to fewer
		// sp when fonts are enlarged.
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;;
		return (pxValue / fontScale);
	}
	
	public static int Sp2Px( Context mContext, float spValue) {
	        
			// The cast truncates toward zero rather than rounding.
			return 	(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, mContext.getResources().getDisplayMetrics());  
	    }
	 
	
	//根据手机的分辨率将dp的单位转化为px(像素) 
	public static int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 before the cast rounds non-negative results to the nearest pixel: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5, where plain truncation would give 4.
		return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * 获取屏幕宽度
	 * 
	 */
	public static int getScreenWidth(Activity activity) {
		WindowManager wm = activity.getWindowManager();
		Display dm = wm.getDefaultDisplay();
		// Width in pixels of the activity's default display.
		return dm.getWidth();
	}
	
	/**
	 * 是否在应用的前台
	 * 
	 * @param contextName
	 * @return
	 */
	public static boolean isForeground(Context context, String contextName) {
		// Compares the simple class name of the top activity in the most recent task with
		// contextName. A null context or an empty name gives false.
		if (context == null) {
			return false;
		}

		if (TextUtils.isEmpty(contextName)) {
			return false;
		}

		ActivityManager am = (ActivityManager) context 
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Only the single most recent task is requested. Since Android 5.0 this call returns only
		// the caller's own tasks, so the check can only be true for this app's activities.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1); 
		if (list != null && list.size() > 0) { 
			ComponentName cpn = list.get(0).topActivity;
			String startActivity = cpn.getClassName();
			// Keeps the text after the last dot, so "a.b.ChatActivity" becomes "ChatActivity"; a
			// name with no dot is kept whole because lastIndexOf returns -1.
			startActivity = startActivity.substring(startActivity.lastIndexOf('.') + 1);

			if (startActivity.equals(contextName)) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

}
