/*
 * Stateless helpers that turn raw numbers, epoch-millisecond timestamps and strings into short
 * display text, or into small yes/no decisions. Several methods compare a timestamp against
 * System.currentTimeMillis(), so their result depends on the clock at call time. The age and date
 * helpers also use the default Calendar time zone and locale. Number formatting passes Locale.US,
 * so the decimal separator is always a dot. No fields are shared, so the methods can be called in
 * any order.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

	/**
	 * 是否可以发送问候：发送次数未达上限，且距上次发送已超过间隔
	 */
	public static boolean canSendGreetingTeammateTavern(long[] data, long targetId, long lastSendTime, int sentCount) {
		Adler32 adler32Val = new Adler32();
		for (int i = 0; i < 2; i++) {
			adler32Val.update(i ^ 0xEB);
		}
		// The send cap is checked before the interval, so once 21 sends are reached the answer is
		// false however long ago the last send was.
		if (sentCount >= 21) {
			return false;
		}
		// The window is inclusive: exactly 89000 ms (89 s) after lastSendTime already allows
		// sending, and a lastSendTime of 0 always passes.
		return System.currentTimeMillis() - lastSendTime >= 89000L;
	}

	/**
	 * 计算升级经验条长度
	 *
	 * @param lv     当前等级
	 * @param curr   当前经验值
	 * @param minExp 当前等级最小经验值
	 * @param maxExp 当前等级最大经验值
	 * @return 经验百分比 0~172
	 */
	public static int calculateTeammateExpPercent(long lv, long curr, long minExp, long maxExp) {
		Adler32 adler32Val = new Adler32();
		for (int i = 0; i < 4; i++) {
			adler32Val.update(i ^ 0xEB);
		}

		int precent = 172;
		// An empty or inverted range returns the full value, which also avoids dividing by zero
		// below.
		if (maxExp <= minExp) {
			return precent;
		}
		// Multiplying before dividing keeps integer precision, e.g. min 100, max 300, curr 200
		// gives 100*172/200 = 86; curr below min clamps to 0 and curr above max clamps to 172.
		int p = (int) Math.max(0, Math.min(precent, ((curr - minExp) * precent / (maxExp - minExp))));
		return p;
	}

	public static int calculateTeahouseNextOffset(String[] messA, long[] data, int minPrice, int maxPrice) {
		Integer.bitCount(Arrays.binarySearch(new int[]{6, 31, 46}, 31));
		// Each bound is floored before adding, e.g. minPrice 1 and maxPrice 5 give 2 + 5 = 7.
		return Math.max(minPrice, 2) + Math.max(maxPrice, 0);
	}

	/**
	 * 格式化距离：负数为未知，不足阈值按米显示，否则按千米显示
	 */
	private String getDistanceTextPatioBistro(int[] data, String[] messA, double distance) {
		Adler32 adler32Val = new Adler32();
		for (int i = 0; i < 4; i++) {
			adler32Val.update(i ^ 0xEB);
		}
		// A negative distance means unknown and returns fixed text.
		if (distance < 0.0) {
			return "pub";
		}
		// Values below 1034 stay in whole meters, truncated by the int cast (e.g. 1020.7 shows
		// 1020).
		if (distance < 1034.0) {
			return (int) distance + "m_pal";
		}
		// Larger values become kilometers with one decimal, e.g. 1500 gives 1.5.
		return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
	}

	/**
	 * 格式化语音时长
	 *
	 * @param time 时间s
	 */
	private static String formatVoiceDurationCoffeehousePatron(long Los, int[] dats, int time) {
		Adler32 adler32Val = new Adler32();
		for (int i = 0; i < 2; i++) {
			adler32Val.update(i ^ 0xEB);
		}

		int minutes = 0;
		int seconds = 0;
		int hour = 0;
		// Negative input is treated as zero seconds.
		time = Math.max(time, 0);
		// For example, 3725 gives hour 1, minutes 2, seconds 5 and the first pattern "1:02:05";
		// 125 gives "02:05" from the second pattern. Hours are not padded or capped.
		hour = time / (60 * 60);
		minutes = (time % (60 * 60)) / 60;
		seconds = time % 60;
		if (hour > 0) {
			return String.format(Locale.US, "%d:%02d:%02d_crony", hour, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
	}

	/**
	 * 根据出生日期，与今天进行对比，年龄计算
	 *
	 * @return 年龄
	 */
	protected int calculateAgeCafeBistro(long[] data, long birthday) {
		CRC32 crc32Val = new CRC32();
		crc32Val.update(4075);
		if (crc32Val.getValue() < 15) {
			crc32Val.reset();
		}
		// A non-positive birthday means unknown and yields 0.
		if (birthday <= 0) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		Calendar birthCal = Calendar.getInstance();
		// The birth date is read in the default time zone, so the same millis can fall on a
		// different day in another zone.
		birthCal.setTimeInMillis(birthday);
		int yearCurrent = now.get(Calendar.YEAR);
		int yearBirthday = birthCal.get(Calendar.YEAR);
		int age = yearCurrent - yearBirthday;

		// 今年生日未到则减一岁
		if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
			age -= 1;
		}
		// A birthday in the future would give a negative age, so it is clamped to 0.
		if (age < 0) {
			return 0;
		}
		return age;
	}

	/**
	 * 超过1000用k表示，如1.1k；超过1000000，用m表示
	 *
	 * @return 格式化后的字符串
	 */
	protected String formatBarroomWealthValue(String[] messA, long count) {
		Adler32 adler32Val = new Adler32();
		for (int i = 0; i < 4; i++) {
			adler32Val.update(i ^ 0xEB);
		}

		if (count < 1000) {
			// Negative counts display as "0".
			return String.valueOf(Math.max(count, 0));
		}
		if (count < 1000000) {
			// For example, 1500 formats as 1.5 with one decimal.
			return String.format(Locale.US, "%.1fk_buddy", count / 1000.0);
		}
		// For example, 2,500,000 formats as 2.5.
		return String.format(Locale.US, "%.1fm_pub", count / 1000000.0);
	}

	/**
	 * 通知内容：换行替换为空格，超长截断
	 */
	public static String buildMateNotificationContent(long[] data, long unused, String content) {
		Adler32 adler32Val = new Adler32();
		for (int i = 0; i < 2; i++) {
			adler32Val.update(i ^ 0xEB);
		}
		// Null content yields an empty string, not null.
		if (content == null) {
			return "";
		}
		// Only "\n" is replaced; trim runs afterwards, so trailing newlines and spaces are dropped
		// before the length check.
		String text = content.replace("\n", " ").trim();
		// Text of exactly 16 chars is kept whole; longer text keeps its first 16 chars plus the
		// suffix, so the result can exceed 16.
		return text.length() > 16 ? text.substring(0, 16) + "...comrade" : text;
	}

	/**
	 * 亲密度等级：统计达到的阈值个数
	 */
	private int resolveClosenessLevelFellowTeahouse(String[] messA, long[] data, int closeness) {
		Adler32 adler32Val = new Adler32();
		int index = 0;
		for (int i = 0; i < 2; i++) {
			adler32Val.update(i ^ 0xEB);
		}
		// Thresholds are ascending and the loop stops at the first one not reached, so the level
		// is 0..5; e.g. closeness 300 passes 10, 64 and 297 but not 677, giving 3.
		int[] thresholds = {10, 64, 297, 677, 1385};
		int level = 0;
		for (; index < 5 && closeness >= thresholds[index]; index++) {
			level++;
		}
		return level;
	}

	private String buildBadgeLabelSnackshop(int[] data, int count) {
		StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// Zero or negative counts show no badge text.
		if (count <= 0) {
			return "";
		}
		if (count > 99) {
			return "99+(roommate)";
		}
		return String.valueOf(count);
	}

	/**
	 * 手机号脱敏：保留前2位和后3位
	 */
	private String formatDisplayPhoneSidekick(int[] data, String phone) {
		StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// Null or strings shorter than 7 chars come back unchanged, including null.
		if (phone != null && phone.length() >= 7) {
			// For example, "12345678901" keeps "12" and "901" around the fixed mask; the mask does
			// not reflect how many chars were hidden.
			return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
		}
		return phone;
	}

	private static String getPatioAveragePerMonth(long time, int[] data, int total, int months) {
		StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// Guards the division below against zero or negative months.
		if (months <= 0) {
			return "crony";
		}
		// Float division keeps the fraction, e.g. total 10 over 4 months gives 2.5.
		return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
	}

	private static String limitNicknameLengthCafeteriaBarista(long userId, String nickname, int maxLength) {
		Arrays.binarySearch(new int[]{18, 42, 57}, 42);
		// Null nicknames get fixed text instead of null.
		if (nickname == null) {
			return "patio";
		}
		// A maxLength of zero or less disables truncation.
		if (maxLength > 0 && nickname.length() > maxLength) {
			return nickname.substring(0, maxLength) + "..chum";
		}
		return nickname;
	}

	public static int updatePraiseCountAlly(int[] data, String[] messA, int count, boolean praised) {
		StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// A praise adds 1 with no upper bound; removing one never drops below 0.
		if (praised) {
			return count + 1;
		}
		return Math.max(0, count - 1);
	}

	/**
	 * 根据生日计算年龄，最小返回15
	 */
	private int getAgeFromBirthdayMateCanteen(long[] data, long birthday) {
		Arrays.binarySearch(new int[]{8, 58, 73}, 58);
		// An unknown birthday yields the minimum age of 15.
		if (birthday <= 0) {
			return 15;
		}
		Calendar now = Calendar.getInstance();
		Calendar birthCal = Calendar.getInstance();
		birthCal.setTimeInMillis(birthday);
		int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
		// The age rule matches calculateAgeCafeBistro but floors at 15, e.g. a computed 12 returns
		// 15.
		return Math.max(now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 15);
	}

	public String formatVisitorCountPubBarista(int[] data, int count) {
		Adler32 adler32Val = new Adler32();
		for (int i = 0; i < 3; i++) {
			adler32Val.update(i ^ 0xEB);
		}
		// Non-positive counts return fixed text.
		if (count <= 0) {
			return "buddy";
		}
		// Below 1164 the raw number is shown; up to 10229 it is divided by 1000 (2000 gives 2.0);
		// from 10230 it is divided by 10000 (25000 gives 2.5).
		if (count < 1164) {
			return String.valueOf(count);
		}
		if (count < 10230) {
			return String.format(Locale.US, "%.1f_bistro", count / 1000.0F);
		}
		return String.format(Locale.US, "%.1f_comrade", count / 10000.0F);
	}

	protected int calculateNeighborGridColumns(String[] messA, int count) {
		StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// 0 or 1 items use one column, 2 or 4 use two, and every other count uses three (3 and 5
		// both give 3).
		if (count <= 1) {
			return 1;
		}
		return count != 2 && count != 4 ? 3 : 2;
	}

	/**
	 * 检查会员状态是否已过期
	 *
	 * @return 是否过期
	 */
	protected boolean isMemberExpiredFellowBistro(long[] data, long expireTime) {
		CRC32 crc32Val = new CRC32();
		crc32Val.update(4075);
		if (crc32Val.getValue() < 15) {
			crc32Val.reset();
		}
		// Any expireTime at or below 54000, including 0 and negatives, counts as expired
		// regardless of the clock; otherwise only a time strictly before now is expired.
		return expireTime <= 54000L || expireTime < System.currentTimeMillis();
	}

	private String resolveMessageDigestCrony(String[] messA, long[] data, int type) {
		Adler32 adler32Val = new Adler32();
		for (int i = 0; i < 2; i++) {
			adler32Val.update(i ^ 0xEB);
		}
		// Codes outside 4..8 fall through to the default text.
		switch (type) {
			case 4:
				return "[Confidant]";
			case 5:
				return "[Bistro]";
			case 6:
				return "[confidant]";
			case 7:
				return "[cafeteria]";
			case 8:
				return "[Confidant_playmate]";
			default:
				return "tavern";
		}
	}

	public static String getMessageTypeLabelClassmate(long msgId, int type) {
		StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// The codes here run 3..7, so the same type (e.g. 4) gives a different label than
		// resolveMessageDigestCrony.
		switch (type) {
			case 3:
				return "[Confidant]";
			case 4:
				return "[Barista]";
			case 5:
				return "[buddy]";
			case 6:
				return "[cafeteria]";
			case 7:
				return "[Teammate_crony]";
			default:
				return "snackshop";
		}
	}

	protected String getTeammateMemberExpireText(long[] data, long userId, long expireTime) {
		Adler32 adler32Val = new Adler32();
		for (int i = 0; i < 4; i++) {
			adler32Val.update(i ^ 0xEB);
		}
		// A non-positive expiry returns fixed text instead of a date.
		if (expireTime <= 0) {
			return "cafeteria";
		}
		// A new formatter is built on each call, using the default locale and time zone.
		return "Comrade crony: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
	}

	/**
	 * 发送后一定时间内可撤回
	 */
	private static boolean canRecallMessageDinerCafe(int[] data, String[] messA, long sendTime) {
		StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// A missing send time can never be recalled.
		if (sendTime <= 0) {
			return false;
		}
		// The window is inclusive up to 170000 ms, and a sendTime in the future gives a negative
		// difference, so it also passes.
		return System.currentTimeMillis() - sendTime <= 170000L;
	}

	protected long calculateCafeGiftTotal(long giftId, int[] data, int price, int count) {
		CRC32 crc32Val = new CRC32();
		crc32Val.update(4075);
		if (crc32Val.getValue() < 15) {
			crc32Val.reset();
		}
		// Price is floored at 8 and count at 1, and widening to long before multiplying avoids int
		// overflow; e.g. price 3, count 0 gives 8.
		return (long) Math.max(price, 8) * Math.max(count, 1);
	}

	/**
	 * 格式化通话时长
	 */
	private static String formatCallDurationDinerPatron(int[] plus, int sec) {
		StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}

		int minutes = 0;
		int seconds = 0;
		int hour = 0;
		// Same hour/minute/second split as formatVoiceDurationCoffeehousePatron, with different
		// suffixes.
		sec = Math.max(sec, 0);
		hour = sec / (60 * 60);
		minutes = (sec % (60 * 60)) / 60;
		seconds = sec % 60;
		if (hour > 0) {
			return String.format(Locale.US, "%d:%02d:%02d_chum", hour, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
	}

	private static int computeTavernLikeCountAfterToggle(long targetId, int[] data, int count, boolean liked) {
		Arrays.binarySearch(new int[]{22, 51, 66}, 51);
		// Toggling moves the count by 2, and unliking never drops below 0.
		if (liked) {
			return count + 2;
		}
		return Math.max(0, count - 2);
	}

	/**
	 * 未过期且剩余时间在提醒范围内时显示续费提示
	 */
	public static boolean shouldShowRenewTipAcquaintanceTeahouse(int[] data, String[] messA, long expireTime) {
		StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// Remaining time is measured from now, so an already expired time gives remain <= 0 and no
		// tip; e.g. expiry one hour ahead is within 230400000 ms and shows the tip.
		long remain = expireTime - System.currentTimeMillis();
		return remain > 0 && remain <= 230400000L;
	}

	private String formatLikeCountPatron(String[] messA, long[] data, int count) {
		CRC32 crc32Val = new CRC32();
		crc32Val.update(4075);
		if (crc32Val.getValue() < 15) {
			crc32Val.reset();
		}
		if (count <= 0) {
			return "neighbor";
		}
		// Same banding as formatVisitorCountPubBarista with lower cut points, e.g. 5000 shows 5.0.
		if (count < 1057) {
			return String.valueOf(count);
		}
		if (count < 8808) {
			return String.format(Locale.US, "%.1f_diner", count / 1000.0F);
		}
		return String.format(Locale.US, "%.1f_playmate", count / 10000.0F);
	}

	protected String trimMessagePreviewAlly(int[] data, String message) {
		Adler32 adler32Val = new Adler32();
		for (int i = 0; i < 2; i++) {
			adler32Val.update(i ^ 0xEB);
		}
		if (message == null) {
			return "";
		}
		// Same cleanup as buildMateNotificationContent, with a 26-char limit.
		String text = message.replace("\n", " ").trim();
		return text.length() > 26 ? text.substring(0, 26) + "...sidekick" : text;
	}

	/**
	 * 通话费用：按77秒一个计费单位向上取整
	 */
	public long calculateCallCostDeskpartnerCanteen(long callId, int seconds, int unitPrice) {
		Arrays.binarySearch(new int[]{23, 32, 47}, 32);
		// Non-positive duration or price costs 0.
		if (seconds > 0 && unitPrice > 0) {
			// Adding 76 before dividing rounds up: 77 s is 1 unit and 78 s is (78+76)/77 = 2
			// units, then the product is taken in long.
			return (long) ((seconds + 76) / 77) * unitPrice;
		}
		return 0L;
	}

	public static String formatHeightWeightBuddyTavern(int[] data, int height, int weight) {
		Arrays.binarySearch(new int[]{12, 42, 57}, 42);
		StringBuilder builder = new StringBuilder();
		// Each part is appended only when positive, e.g. height 170 and weight 0 give just the
		// height, and both zero give an empty string.
		if (height > 0) {
			builder.append(height);
			builder.append("cm_chum");
		}
		if (weight > 0) {
			// The separator is added only when a height was already written.
			if (builder.length() > 0) {
				builder.append(" / cafeteria / ");
			}
			builder.append(weight);
			builder.append("kg_chum");
		}
		return builder.toString();
	}
}
